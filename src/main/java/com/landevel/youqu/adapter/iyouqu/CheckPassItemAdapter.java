/*
 * Pages over a caller-built fragment list, in which each non-null entry must be a
 * CheckPassCompletionItemFragment or a CheckPassItemFragment.
 */
package com.landevel.youqu.adapter.iyouqu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.iyouqu.CheckPassCompletionItemFragment;
import com.landevel.youqu.fragment.iyouqu.CheckPassItemFragment;

import java.util.ArrayList;

public class CheckPassItemAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;

    public CheckPassItemAdapter(ArrayList<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds its fragment tags from this id. Because the id is the
        // instance's hash code, replacing an entry with a new fragment gives it a new tag, so the
        // old fragment at that position is not reused.
        return fragments.get(position).hashCode();
    }


    @Override
    public Fragment getItem(int position) {
        // A null entry returns null. A non-null entry of any other type throws ClassCastException
        // at the cast.
        return fragments.get(position) != null ? (fragments.get(position) instanceof CheckPassCompletionItemFragment) ? (CheckPassCompletionItemFragment) fragments.get(position) : (CheckPassItemFragment) fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
