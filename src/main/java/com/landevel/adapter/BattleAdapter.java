/*
 * Supplies the pages of a swipeable question pager, with one QuesBattleFragment per entry in the
 * given question list. getItem builds a page the first time its position is requested. It caches
 * that page in a list indexed by position, so later requests for the same position return the same
 * instance.
 */
package com.landevel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.landevel.bean.QuestionInfoBean;
import com.landevel.fragment.QuesBattleFragment;

import java.util.ArrayList;
import java.util.List;

public class BattleAdapter extends FragmentStatePagerAdapter {
    private ArrayList<QuestionInfoBean> data;
    /**
     * Page cache indexed by position; a null slot marks a page not built yet.
     */
    private List<Fragment> fragments;

    public BattleAdapter(FragmentManager fm, ArrayList<QuestionInfoBean> data) {
        super(fm);
        this.data = data;
        fragments = new ArrayList<>();

    }

    @Override
    public Fragment getItem(int position) {
        // Pages may be requested out of order; slots for pages not yet requested are held empty
        // until they are requested.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        if (fragments.get(position) == null) {
            // Each page receives its question, its zero-based index and the total count, e.g.
            // index 2 of 10 for the third of ten questions.
            QuesBattleFragment quesBattleFragment = QuesBattleFragment.newInstance(data.get(position), position, data.size());
            fragments.set(position, quesBattleFragment);
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the question list, so it changes if that list changes.
        return data.size();
    }
}
