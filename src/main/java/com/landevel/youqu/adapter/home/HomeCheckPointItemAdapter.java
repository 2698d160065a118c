/*
 * Feeds a prebuilt list of question fragments to a ViewPager, one page per list entry, mixing
 * fill-in-the-blank and choice fragments. getItem returns the entry at the position unchanged; the
 * instanceof branch only picks the log line and the cast type.
 */
package com.landevel.youqu.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.HomeCheckPointFragment;
import com.landevel.youqu.fragment.home.HomeCompletionFragment;

import java.util.ArrayList;

public class HomeCheckPointItemAdapter extends FragmentStatePagerAdapter {
    private ArrayList<BaseFragment> fragments;

    public HomeCheckPointItemAdapter(ArrayList<BaseFragment> fragments, FragmentManager fm) {

        super(fm);
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment = null;

        if (fragments.get(position) != null) {
            if (fragments.get(position) instanceof HomeCompletionFragment) {

                Log.d("debug", "填空题");
                baseFragment = (HomeCompletionFragment) fragments.get(position);//填空题

            } else {

                Log.d("debug", "选择题");
                // Any entry that is not a HomeCompletionFragment is cast to
                // HomeCheckPointFragment, so the list may hold only those two kinds; another
                // BaseFragment subclass throws ClassCastException here.
                baseFragment = (HomeCheckPointFragment) fragments.get(position);

            }


        }

        return baseFragment;


    }

    @Override
    public int getCount() {
        return fragments.size();
    }


}
