/*
 * Pages through wrong-answer fragments the caller supplies, returning each stored instance as a
 * page; refreshData swaps in a new list and rebuilds the pages.
 */
package com.landevel.youqu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.iyouqu.WrongCompletionItemFragment;
import com.landevel.youqu.fragment.iyouqu.WrongItemFragment;

import java.util.ArrayList;

/**
 * 错题item查看
 */
public class WrongItemAdapter extends FragmentStatePagerAdapter {
    private ArrayList<BaseFragment> fragments;

    public WrongItemAdapter(ArrayList<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public android.support.v4.app.Fragment getItem(int position) {//加载真实的fragment
        BaseFragment baseFragment = fragments.get(position);
        return baseFragment != null ? baseFragment instanceof WrongCompletionItemFragment ? (WrongCompletionItemFragment) baseFragment
                : (WrongItemFragment) baseFragment : null;
    }

    /**
     * Reporting every page as gone makes FragmentStatePagerAdapter destroy and request all pages
     * again on notifyDataSetChanged, so fragments from a list passed to refreshData replace the
     * old ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Keeps the given list by reference.
     */
    public void refreshData(ArrayList<BaseFragment> list) {
        fragments = list;
        notifyDataSetChanged();
    }
}
