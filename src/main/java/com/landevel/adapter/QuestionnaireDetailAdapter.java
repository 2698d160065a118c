package com.landevel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.landevel.bean.QuestionInfoBean;
import com.landevel.fragment.QuestionnaireFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One questionnaire page per question; fragments are cached in order of creation.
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
        // Assumes pages are requested in increasing order; asking for position 3 with only one
        // cached fragment would add it at index 1 and then fail on get(3).
        if (position > fragments.size() - 1) {
            // Each page receives its question, its index and the total count.
            Fragment fragment = QuestionnaireFragment.newInstance(data.get(position), position, data.size());
            fragments.add(fragment);
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
