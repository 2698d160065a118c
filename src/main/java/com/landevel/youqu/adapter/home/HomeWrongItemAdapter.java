/*
 * Pages wrong-question review fragments in a ViewPager through FragmentStatePagerAdapter.
 * refreshData replaces the list, and getItemPosition makes the pager rebuild every page so that
 * the new list takes effect.
 */
package com.landevel.youqu.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.HomeWrongCompletionItemFragment;
import com.landevel.youqu.fragment.home.HomeWrongItemFragment;

import java.util.ArrayList;

public class HomeWrongItemAdapter extends FragmentStatePagerAdapter {

    private ArrayList<BaseFragment> fragments;
    private FragmentManager manager;

    public HomeWrongItemAdapter(ArrayList<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.manager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = fragments.get(position);
        if (fragment != null) {
            if (fragment instanceof HomeWrongCompletionItemFragment) {
                // A null entry yields null; any entry that is not a
                // HomeWrongCompletionItemFragment must be a HomeWrongItemFragment, or the cast
                // below throws.
                return (HomeWrongCompletionItemFragment) fragments.get(position);
            } else {
                return (HomeWrongItemFragment) fragments.get(position);
            }
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that every current page is gone after
        // notifyDataSetChanged, so it destroys them and calls getItem again against the new list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void refreshData(ArrayList<BaseFragment> wrongFragments) {
        fragments = wrongFragments;
        notifyDataSetChanged();
    }
}
