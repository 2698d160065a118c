/*
 * Feeds a ViewPager the practice pages held in a list the caller builds; the adapter keeps that
 * list by reference, hands back its stored fragments as pages and reports its size as the page
 * count.
 */
package com.landevel.youqu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.iyouqu.SelfPracticeCompletionFragment;
import com.landevel.youqu.fragment.iyouqu.SelfPracticeFragment;

import java.util.ArrayList;

public class PracticeAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;

    public PracticeAdapter(ArrayList<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * FragmentPagerAdapter tags each fragment it keeps with this id, so using the hash ties a page
     * to its fragment instance instead of its index.
     */
    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {//加载真实的fragment
        Log.d("fan", "fragment管理者position:" + position);
        BaseFragment baseFragment = fragments.get(position);
        return baseFragment != null ? baseFragment instanceof SelfPracticeCompletionFragment ? (SelfPracticeCompletionFragment) baseFragment
                : (SelfPracticeFragment) baseFragment : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
