/*
 * Pages through a caller-supplied list of wrong-answer fragments, returning each stored instance
 * cast to one of the two fragment types ending in 1; refreshData replaces the list and rebuilds
 * the pages.
 */
package com.landevel.youqu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.iyouqu.WrongItemCompletionFragment1;
import com.landevel.youqu.fragment.iyouqu.WrongItemFragment1;

import java.util.ArrayList;

/**
 * 错题item查看的适配器
 */
public class WrongItemAdapter1 extends FragmentStatePagerAdapter {
    private ArrayList<BaseFragment> fragments;

    public WrongItemAdapter1(ArrayList<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public android.support.v4.app.Fragment getItem(int position) {//加载真实的fragment
        // A null entry in the list is returned as a null page.
        BaseFragment baseFragment = fragments.get(position);
        return baseFragment != null ? baseFragment instanceof WrongItemCompletionFragment1 ? (WrongItemCompletionFragment1) baseFragment
                : (WrongItemFragment1) baseFragment : null;
    }

    /**
     * POSITION_NONE for every page forces all pages to be destroyed and fetched again from the
     * current list whenever notifyDataSetChanged is called.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void refreshData(ArrayList<BaseFragment> list) {
        fragments = list;
        notifyDataSetChanged();
    }
}
