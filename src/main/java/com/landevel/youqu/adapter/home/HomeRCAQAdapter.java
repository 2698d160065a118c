/*
 * Supplies a caller-built list of practice question fragments to a ViewPager through
 * FragmentStatePagerAdapter, which keeps only nearby pages alive and saves the state of the
 * others. The page count always equals the size of the current list, and refreshListData swaps in
 * a new list.
 */
package com.landevel.youqu.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.landevel.youqu.bean.home.HomeSelfPracticeBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.HomeRCAQCFragment;
import com.landevel.youqu.fragment.home.HomeRCAQCJFragment;
import com.landevel.youqu.fragment.home.HomeRCAQFragment;
import com.landevel.youqu.fragment.home.HomeSelfPracticeCompletionFragment;

import java.util.List;

public class HomeRCAQAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments;
    private int count;
    private List<HomeSelfPracticeBean.DataBean.ListBean> list;

    public HomeRCAQAdapter(List<BaseFragment> fragments,  int count, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // A null entry yields null. Otherwise the entry is cast by its runtime type, checked in
        // the order HomeRCAQCFragment, HomeRCAQCJFragment, HomeSelfPracticeCompletionFragment;
        // anything else must be a HomeRCAQFragment, or the cast throws.
        return fragments.get(position) != null ?
                fragments.get(position) instanceof HomeRCAQCFragment
                        ? (HomeRCAQCFragment) fragments.get(position)
                        : fragments.get(position) instanceof HomeRCAQCJFragment
                        ? (HomeRCAQCJFragment) fragments.get(position)
                        : fragments.get(position) instanceof HomeSelfPracticeCompletionFragment
                        ? (HomeSelfPracticeCompletionFragment) fragments.get(position)
                        : (HomeRCAQFragment) fragments.get(position)  : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * getItemPosition keeps its default of POSITION_UNCHANGED, so notifyDataSetChanged updates the
     * page count while fragments already created for existing positions stay where they are.
     */
    public void refreshListData(List<BaseFragment> fragmentList) {
        this.fragments = fragmentList;
        notifyDataSetChanged();
    }
}
