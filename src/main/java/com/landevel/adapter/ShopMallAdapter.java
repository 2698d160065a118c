/*
 * Supplies a three-tab shop pager with one page fragment per tab, each created on its first
 * request and reused afterwards. It also builds custom tab views that carry the same titles.
 * tabTitles sets both the page count and the labels, so it must stay in step with the three cases
 * in getItem.
 */
package com.landevel.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.landevel.fragment.ShopMallFragment;
import com.landevel.fragment.ShopMallFragment1;
import com.landevel.fragment.ShopMallFragment2;
import com.landevel.youqu.R;

public class ShopMallAdapter extends FragmentPagerAdapter {

    private String[] tabTitles;
    private ShopMallFragment fragment0;
    private ShopMallFragment1 fragment1;
    private ShopMallFragment2 fragment2;
    private Context context;

    public ShopMallAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        tabTitles = new String[]{"礼品兑换", "电子卡片", "礼券兑换"};
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                if (fragment0 == null) {
                    fragment0 = ShopMallFragment.newInstance();
                    fragment = fragment0;
                } else {
                    fragment = fragment0;
                }
                break;
            case 1:
                if (fragment1 == null) {
                    fragment1 = ShopMallFragment1.newInstance();
                    fragment = fragment1;
                } else {
                    fragment = fragment1;
                }
                break;
            case 2:
                if (fragment2 == null) {
                    fragment2 = ShopMallFragment2.newInstance();
                    fragment = fragment2;
                } else {
                    fragment = fragment2;
                }
                break;
        }
        // Positions other than 0, 1 and 2 match no case and return null.
        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }

    /**
     * Builds a fresh tab view on each call from company_news_title, inflated with no parent, and
     * sets its textView to that tab's title. The caller must attach the view, and the same index
     * range as getPageTitle applies.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.company_news_title, null);
        TextView tv = (TextView) v.findViewById(R.id.textView);
        tv.setText(tabTitles[position]);
        return v;
    }
}
