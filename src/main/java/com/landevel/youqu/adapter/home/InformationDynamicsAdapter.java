/*
 * Provides three fixed information tabs to a ViewPager. Each page fragment is created lazily on
 * first request, using the id of the matching entry in the type list, and is then cached in its
 * own field. Titles come from a fixed array that feeds both getPageTitle and the custom tab views
 * from getTabView. The list must hold at least three entries in tab order, since page n reads
 * list.get(n).
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.InformationTypeBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.InformationDynamicFragment0;
import com.landevel.youqu.fragment.home.InformationDynamicFragment1;
import com.landevel.youqu.fragment.home.InformationDynamicFragment2;

import java.util.List;

public class InformationDynamicsAdapter extends FragmentPagerAdapter {

    /**
     * Always 3, matching the three titles and the three switch cases.
     */
    private final int PAGE_COUNT;
    private String[] tabTitles;
    private Context context;
    private InformationDynamicFragment0 informationDynamicFragment0;
    private InformationDynamicFragment1 informationDynamicFragment1;
    private InformationDynamicFragment2 informationDynamicFragment2;
    /**
     * Type entries; the ids of the first three are passed to the three page fragments.
     */
    private List<InformationTypeBean.DataBean> list;

    public InformationDynamicsAdapter(FragmentManager fm, List<InformationTypeBean.DataBean> dataBeans, Context context) {
        super(fm);
        this.context = context;
        this.list = dataBeans;
        PAGE_COUNT = 3;
        tabTitles = new String[]{"动态讯息", "通知公告", "文化展示"};
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                // Each page fragment is built at most once per adapter; FragmentPagerAdapter also
                // calls getItem only when no fragment is attached for that position yet.
                if (informationDynamicFragment0 == null) {
                    informationDynamicFragment0 = InformationDynamicFragment0.newInstance(list.get(0).getId());
                }
                fragment = informationDynamicFragment0;
                break;
            case 1:
                if (informationDynamicFragment1 == null) {
                    informationDynamicFragment1 = InformationDynamicFragment1.newInstance(list.get(1).getId());
                }
                fragment = informationDynamicFragment1;
                break;
            case 2:
                if (informationDynamicFragment2 == null) {
                    informationDynamicFragment2 = InformationDynamicFragment2.newInstance(list.get(2).getId());
                }
                fragment = informationDynamicFragment2;
                break;
        }
        // Positions outside 0 to 2 leave fragment null.
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be 0 to 2 or the array index throws.
        return tabTitles[position];
    }

    public View getTabView(int position) {
        // A custom tab in which only the title text in tv_information is set; it is inflated
        // without a parent, so the tab container supplies its layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_base_tab, null);
        TextView tv = v.findViewById(R.id.tv_information);
        tv.setText(tabTitles[position]);
        return v;
    }

}
