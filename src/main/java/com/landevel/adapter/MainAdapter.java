/*
 * Supplies the main screen's tabs. The constructor picks two tabs, or three when type is 2, and
 * sets the tab titles and icons by the same index. getItem maps a position to that layout's
 * fragment, and getTabView builds a custom tab view from the title and icon at the same position.
 */
package com.landevel.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.fragment.HomeFragment;
import com.landevel.fragment.MyFragment;
import com.landevel.fragment.VipHomeFragment;
import com.landevel.fragment.VipMyFragment;
import com.landevel.youqu.R;

public class MainAdapter extends FragmentPagerAdapter {
    /**
     * Equals the length of tabTitles and imageResId, so every position below it is in range for
     * both arrays.
     */
    private int PAGE_COUNT;
    private String[] tabTitles;
    private int[] imageResId;
    private Context context;
    private int type;
    private MyFragment myFragment;
    private VipHomeFragment vipHomeFragment;
    private VipMyFragment vipMyFragment;

    public MainAdapter(FragmentManager fm, Context context, int type) {
        super(fm);
        this.context = context;
        this.type = type;
        if (type == 2) {
            PAGE_COUNT = 3;
            tabTitles = new String[]{"我爱优趣", "首页", "个人中心"};
            imageResId = new int[]{R.drawable.main_menu0_selector, R.drawable.main_menu1_selector, R.drawable.main_menu2_selector};
        } else {
            PAGE_COUNT = 2;
            tabTitles = new String[]{"首页", "个人中心"};
            imageResId = new int[]{R.drawable.main_menu1_selector, R.drawable.main_menu2_selector};
        }

    }

    @Override
    public Fragment getItem(int position) {
        // In both layouts, position 0 gets a new HomeFragment on every call, while the other tabs
        // are created once and reused; FragmentPagerAdapter normally calls getItem only when its
        // fragment manager holds no fragment for that position.
        if (PAGE_COUNT == 2) {
            switch (position) {
                case 0:
                    return HomeFragment.newInstance();
                case 1:
                    if (myFragment == null) {
                        myFragment = MyFragment.newInstance();
                    }
                    return myFragment;
            }
        } else if (PAGE_COUNT == 3) {
            switch (position) {
                case 0:
                    return HomeFragment.newInstance();
                case 1:
                    if (vipHomeFragment == null) {
                        vipHomeFragment = VipHomeFragment.newInstance();
                    }
                    return vipHomeFragment;
                case 2:
                    if (vipMyFragment == null) {
                        vipMyFragment = VipMyFragment.newInstance();
                    }
                    return vipMyFragment;
            }
        }

        // Reached only for a position at or beyond PAGE_COUNT, which the pager does not request
        // because getCount bounds the positions.
        return null;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    public View getTabView(int position) {
        // Inflated without a parent, so the tab layout's own root parameters are not applied to
        // the returned view.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.textView);
        tv.setText(tabTitles[position]);
        ImageView img = (ImageView) v.findViewById(R.id.imgView);
        img.setImageResource(imageResId[position]);
        return v;
    }

}
