/*
 * Feeds a prebuilt list of check-point fragments to a state-saving pager, one page per list
 * element, in list order.
 */
package com.landevel.youqu.adapter.iyouqu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.iyouqu.CheckPointCompletionFragment;
import com.landevel.youqu.fragment.iyouqu.CheckPointFragment;

import java.util.ArrayList;

public class CheckPointItemAdapter extends FragmentStatePagerAdapter {
    private ArrayList<BaseFragment> fragments;

    public CheckPointItemAdapter(ArrayList<BaseFragment> fragments, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A null element yields a null page. A CheckPointCompletionFragment is returned as is, and
        // any other element must be a CheckPointFragment or the cast throws ClassCastException.
        BaseFragment fragment = fragments.get(position);
        Fragment baseFragment = null;
        if (fragment != null) {
            if (fragment instanceof CheckPointCompletionFragment) {
                baseFragment = (CheckPointCompletionFragment) fragment;
            } else {
                baseFragment = (CheckPointFragment) fragment;
            }
        }
        return baseFragment;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the page count.
        return fragments.size();
    }

}
