/*
 * Feeds a two-page pager with a personal-documents fragment and a shared-documents fragment, both
 * titled from the fixed tabTitles array. Each fragment is created on its first getItem call and
 * cached for reuse. getTabView builds a text-only tab from the same titles.
 */
package com.landevel.youqu.zcgl.adapter.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.zcgl.fragment.MyFileFragment;
import com.landevel.youqu.zcgl.fragment.ShareFileFragment;

/**
 * @Description: 资产管理-我的页面Adapter
 */
public class MyFileAdapter extends FragmentPagerAdapter {
    private String[] tabTitles;
    private Context context;
    private MyFileFragment myFileFragment;
    private ShareFileFragment shareFileFragment;

    public MyFileAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        tabTitles = new String[]{"个人文档", "共享文档"};
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Position 0 gives the personal fragment and position 1 the shared one. Any other position
        // returns null.
        switch (position) {
            case 0:
                if (myFileFragment == null) {
                    myFileFragment = MyFileFragment.newInstance();
                }
                fragment = myFileFragment;
                break;
            case 1:
                if (shareFileFragment == null) {
                    shareFileFragment = ShareFileFragment.newInstance();
                }
                fragment = shareFileFragment;
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This indexes the two-entry array directly, so only positions 0 and 1 are valid here and
        // in getTabView.
        return tabTitles[position];
    }


    public View getTabView(int position) {
        // The view is inflated with no parent and returned for the caller to attach.
        View view = LayoutInflater.from(context).inflate(R.layout.item_base_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_information);
        tv.setText(tabTitles[position]);
        return view;
    }
}
