package com.landevel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.landevel.bean.QuestionInfoBean;
import com.landevel.fragment.QuestionnaireFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One questionnaire page per question; fragments are cached at their page position.
 */
public class QuestionnaireDetailAdapter extends FragmentStatePagerAdapter {

    private List<QuestionInfoBean> data;
    private List<Fragment> fragments;

    public QuestionnaireDetailAdapter(FragmentManager fm, List<QuestionInfoBean> data) {
        super(fm);
        this.data = data;
        fragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        // Pages may be requested in any order; empty slots are kept until their page is requested.
        while (position > fragments.size() - 1) {
            fragments.add(null);
        }
        if (fragments.get(position) == null) {
            // Each page receives its question, its index and the total count.
            Fragment fragment = QuestionnaireFragment.newInstance(data.get(position), position, data.size());
            fragments.set(position, fragment);
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
