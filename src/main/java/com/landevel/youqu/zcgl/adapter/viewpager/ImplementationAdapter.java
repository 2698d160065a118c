/*
 * Supplies a pager with five stage fragments and labels its tabs from the list of stage entries.
 * Each fragment is built from the shared businessNo and the id of the list entry at the same
 * index. Each fragment is created on the first getItem call for its position and kept in a field,
 * so later calls return the same instance. Page titles and custom tab views also read the entry at
 * the requested index, so the list must hold an entry for every position the pager asks for.
 */
package com.landevel.youqu.zcgl.adapter.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.zcgl.fragment.implementation.Fragment0;
import com.landevel.youqu.zcgl.fragment.implementation.Fragment1;
import com.landevel.youqu.zcgl.fragment.implementation.Fragment2;
import com.landevel.youqu.zcgl.fragment.implementation.Fragment3;
import com.landevel.youqu.zcgl.fragment.implementation.Fragment4;
import com.landevel.youqu.zcgl.response.ProjectTypeResponse;

import java.util.List;

public class ImplementationAdapter extends FragmentPagerAdapter {
    private String[] tabTitles;
    private int[] imageResId;
    private Fragment0 fragment0;
    private Fragment1 fragment1;
    private Fragment2 fragment2;
    private Fragment3 fragment3;
    private Fragment4 fragment4;
    private Context context;
    private String businessNo;
    private List<ProjectTypeResponse.DataBean> list;

    /**
     * Only references to the list and businessNo are stored. getItem, getPageTitle and getTabView
     * all read the list later, so changes made to it after construction show up in those calls.
     */
    public ImplementationAdapter(FragmentManager fm, Context context, List<ProjectTypeResponse.DataBean> list, String businessNo) {
        super(fm);
        this.context = context;
        this.list = list;
        this.businessNo = businessNo;
        tabTitles = new String[]{"土建施工", "电气施工", "资料提交", "供电手续"};
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Position n maps to FragmentN and list entry n. For example, position 2 builds Fragment2
        // with list.get(2).getId(). A position outside 0 to 4 falls to default and returns null.
        switch (position) {
            case 0:
                if (fragment0 == null) {
                    fragment0 = Fragment0.newInstance(businessNo, list.get(0).getId());
                }
                fragment = fragment0;
                break;
            case 1:
                if (fragment1 == null) {
                    fragment1 = Fragment1.newInstance(businessNo, list.get(1).getId());
                }
                fragment = fragment1;
                break;
            case 2:
                if (fragment2 == null) {
                    fragment2 = Fragment2.newInstance(businessNo, list.get(2).getId());
                }
                fragment = fragment2;
                break;
            case 3:
                if (fragment3 == null) {
                    fragment3 = Fragment3.newInstance(businessNo, list.get(3).getId());
                }
                fragment = fragment3;
                break;
            case 4:
                if (fragment4 == null) {
                    fragment4 = Fragment4.newInstance(businessNo, list.get(4).getId());
                }
                fragment = fragment4;
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // The count is fixed at five whatever the list's size, so each of positions 0 to 4 reaches
        // list.get with that index and the list needs at least five entries.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getStageClassifName();
    }

    public View getTabView(int position) {
        // The view is inflated with no parent, so the caller attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_tab2, null);
        TextView tv = (TextView) view.findViewById(R.id.textView);
        tv.setText(list.get(position).getStageClassifName());
        ImageView img = (ImageView) view.findViewById(R.id.imgView);
        // The image is hidden, so the tab shows only the stage name.
        img.setVisibility(View.GONE);
        return view;
    }

}
