/*
 * Supplies wrong-item question fragments to a ViewPager from a list that the caller builds.
 * Because getItemPosition always returns POSITION_NONE, every notifyDataSetChanged, including the
 * one in refreshData, makes the pager drop and re-add all pages, so a replaced list fully rebuilds
 * the pages.
 */
package com.landevel.youqu.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.HomeCheckPassCompletionWrongItemFragment;
import com.landevel.youqu.fragment.home.HomeCheckPassWrongItemFragment;

import java.util.ArrayList;

/**
 * describe: 闯关错题Viewpager的适配器
 */
public class HomeCheckPassWrongItemAdapter extends FragmentStatePagerAdapter {

    private ArrayList<BaseFragment> fragments;

    private FragmentManager manager;

    public HomeCheckPassWrongItemAdapter(ArrayList<BaseFragment> fragments, FragmentManager
            fm) {
        super(fm);
        this.fragments = fragments;
        this.manager = fm;

    }

    public Fragment getItem(int position) {
        BaseFragment fragment = fragments.get(position);
        if (fragment != null) {
            // Completion fragments are returned as they are; every other non-null entry is cast to
            // the wrong-item fragment type.
            if (fragment instanceof HomeCheckPassCompletionWrongItemFragment) {
                return (HomeCheckPassCompletionWrongItemFragment) fragment;
            } else {
                return (HomeCheckPassWrongItemFragment) fragment;
            }
        }
        // A null entry in the list yields null for that page.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * Replaces the held list reference rather than copying its contents, then forces the full
     * rebuild described above.
     */
    public void refreshData(ArrayList<BaseFragment> list) {
        this.fragments = list;
        notifyDataSetChanged();
    }

}
