/*
 * Supplies a two-tab pager of SaomaFragment pages. Each page's fragment is created on its first
 * request and the same instance is returned afterwards. The titles array fixes the tab count at
 * two.
 */
package com.landevel.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.landevel.fragment.SaomaFragment;

public class SaomaAdapter extends FragmentPagerAdapter {
    private String[] TITLE = new String[]{
            "已消费的",
            "未消费的"
    };
    private SaomaFragment alSaomaFragment;
    private SaomaFragment noSaomaFragment;

    public SaomaAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                if (alSaomaFragment == null) {
                    // Position 0 is built with argument 1 and position 1 with argument 0; any
                    // other position matches no case and returns null.
                    alSaomaFragment = SaomaFragment.newInstance(1);
                    fragment = alSaomaFragment;
                } else {
                    fragment = alSaomaFragment;
                }
                break;
            case 1:
                if (noSaomaFragment == null) {
                    noSaomaFragment = SaomaFragment.newInstance(0);
                    fragment = noSaomaFragment;
                } else {
                    fragment = noSaomaFragment;
                }
                break;
        }
        return fragment;

    }

    @Override
    public int getCount() {
        return TITLE.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps any non-negative position inside the two titles; for example, 3 % 2
        // gives index 1.
        return TITLE[position % TITLE.length];
    }
}
