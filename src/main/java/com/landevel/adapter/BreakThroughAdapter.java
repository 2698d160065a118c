package com.landevel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.landevel.bean.QuestionInfoBean;
import com.landevel.fragment.QuesAndAnsFragment;
import com.landevel.fragment.QuesOrAnsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager whose page type depends on questionFrom: 1 gives QuesAndAnsFragment, any other value
 * QuesOrAnsFragment.
 */
public class BreakThroughAdapter extends FragmentStatePagerAdapter {
    private ArrayList<QuestionInfoBean> data;
    private List<Fragment> fragments;
    /**
     * Fixed for the adapter's life, so the cached list holds only one fragment type.
     */
    private int questionFrom;

    public BreakThroughAdapter(FragmentManager fm, ArrayList<QuestionInfoBean> data, int questionFrom) {
        super(fm);
        this.data = data;
        this.questionFrom = questionFrom;
        fragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        if (questionFrom == 1) {
            // Caching relies on pages being requested in order from 0; an out-of-order position
            // breaks the index.
            if (position > fragments.size() - 1) {
                QuesAndAnsFragment quesAndAnsFragment = QuesAndAnsFragment.newInstance(data.get(position), position, data.size());
                fragments.add(quesAndAnsFragment);
            }

            return fragments.get(position);

        } else {
            if (position > fragments.size() - 1) {
                QuesOrAnsFragment quesOrAnsFragment = QuesOrAnsFragment.newInstance(data.get(position), position, data.size());
                fragments.add(quesOrAnsFragment);
            }
            return fragments.get(position);
        }
    }

    @Override
    public int getCount() {
        // Page count follows data, so data must not be null.
        return data.size();
    }


}
