/*
 * Serves a caller-built list of PK question fragments to a ViewPager through FragmentPagerAdapter,
 * which keeps pages it has created and finds them again by item id.
 */
package com.landevel.youqu.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.HomePkCompletionFragment;
import com.landevel.youqu.fragment.home.HomePkFragment;

import java.util.List;

public class HomePkFragmentAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public HomePkFragmentAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public long getItemId(int position) {
        // The fragment's hashCode is the item id that FragmentPagerAdapter uses to tag and find
        // each page's fragment, so the id follows the instance, not its index.
        return fragments.get(position).hashCode();
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = fragments.get(position);
        if (fragment != null) {
            if (fragment instanceof HomePkCompletionFragment) {
                return (HomePkCompletionFragment) fragments.get(position);

            } else {
                // Any non-null entry that is not a HomePkCompletionFragment must be a
                // HomePkFragment, or this cast throws ClassCastException; a null entry yields
                // null.
                return (HomePkFragment) fragments.get(position);

            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
