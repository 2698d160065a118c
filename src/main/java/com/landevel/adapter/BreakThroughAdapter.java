/*
 * Supplies the pages of a question pager, one per question in the list. The questionFrom value
 * fixed at construction decides the page kind: 1 builds QuesAndAnsFragment pages, and any other
 * value builds QuesOrAnsFragment pages. Built pages are cached by position, so each position is
 * built once.
 */
package com.landevel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.landevel.bean.QuestionInfoBean;
import com.landevel.fragment.QuesAndAnsFragment;
import com.landevel.fragment.QuesOrAnsFragment;

import java.util.ArrayList;
import java.util.List;

public class BreakThroughAdapter extends FragmentStatePagerAdapter {
    private ArrayList<QuestionInfoBean> data;
    private List<Fragment> fragments;
    /**
     * Read on every getItem call but set only in the constructor, so all pages of one adapter are
     * of the same kind.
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
            // The cache is padded with empty slots so pages may be requested in any order.
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            if (fragments.get(position) == null) {
                // Each page gets its question, its zero-based index and the total count, e.g.
                // index 0 of 5 for the first of five.
                QuesAndAnsFragment quesAndAnsFragment = QuesAndAnsFragment.newInstance(data.get(position), position, data.size());
                fragments.set(position, quesAndAnsFragment);
            }

            return fragments.get(position);

        } else {
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            if (fragments.get(position) == null) {
                // Uses the same cache and arguments as the branch above, only with the other
                // fragment class.
                QuesOrAnsFragment quesOrAnsFragment = QuesOrAnsFragment.newInstance(data.get(position), position, data.size());
                fragments.set(position, quesOrAnsFragment);
            }
            return fragments.get(position);
        }
    }

    @Override
    public int getCount() {
        // Page count tracks the question list size, whichever kind of page is built.
        return data.size();
    }


}
