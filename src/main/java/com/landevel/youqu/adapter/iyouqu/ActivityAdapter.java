/*
 * Supplies a ViewPager with prebuilt fragments from the caller's list. The retaining pager adapter
 * keeps each created fragment in the manager, so getItem is only called for a page that has no
 * fragment there yet.
 */
package com.landevel.youqu.adapter.iyouqu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.landevel.youqu.fragment.BaseFragment;

import java.util.List;

/**
 * 竞猜页面的ViewPager适配器
 */
public class ActivityAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public ActivityAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
