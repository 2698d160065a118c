/*
 * Backs the module's three-tab main pager with the log list, project and personal fragments. Each
 * fragment is paired by index with a title and a selector drawable. getItem creates each fragment
 * on first request and keeps it in a field. getTabView inflates a tab showing the title and icon
 * for a position. The class extends FragmentStatePagerAdapter, so the pager may destroy off-screen
 * pages and save their state, while the cached fields hand back the same instances on later
 * getItem calls.
 */
package com.landevel.youqu.zcgl.adapter.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.zcgl.fragment.LogListFragment;
import com.landevel.youqu.zcgl.fragment.ProjectFragment;
import com.landevel.youqu.zcgl.fragment.ZcglMyFragment;

/**
 * @Description: 资产管理主页面Adapter
 */
public class ZcglMainAdapter extends FragmentStatePagerAdapter {
    private String[] tabTitles;
    private int[] imageResId;
    private LogListFragment fragment_log_list;
    private ProjectFragment fragment_project;
    private ZcglMyFragment fragment_my;
    private Context context;

    public ZcglMainAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        tabTitles = new String[]{"日志", "项目", "我的"};
        // This array is indexed in parallel with tabTitles, so position 1 pairs "项目" with
        // selector_project.
        imageResId = new int[]{R.drawable.selector_log, R.drawable.selector_project,
                R.drawable.selector_my};
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Position 0 is the log list, 1 the project page and 2 the personal page. Any other
        // position returns null.
        switch (position) {
            case 0:
                if (fragment_log_list == null) {
                    fragment_log_list = LogListFragment.newInstance();
                }
                fragment = fragment_log_list;
                break;
            case 1:
                if (fragment_project == null) {
                    fragment_project = ProjectFragment.newInstance();
                }
                fragment = fragment_project;
                break;
            case 2:
                if (fragment_my == null) {
                    fragment_my = ZcglMyFragment.newInstance();
                }
                fragment = fragment_my;
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.custom_tab2, null);
        TextView tv = (TextView) view.findViewById(R.id.textView);
        tv.setText(tabTitles[position]);
        ImageView img = (ImageView) view.findViewById(R.id.imgView);
        // A selector drawable lets the icon follow the tab's state, such as selection, without
        // extra code here.
        img.setImageResource(imageResId[position]);
        return view;
    }

}
