/*
 * Hosts the asset-management pages in a ViewPager tied to a TabLayout, and each tab shows the
 * adapter's custom view. Selecting the second page reloads the project list, and a project switch
 * reported through businessNo1 reloads the log list on the first page. Both calls cast adapter
 * pages, so they rely on the log list being at index 0 and the project list at index 1.
 */
package com.landevel.youqu.zcgl.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.githang.statusbar.StatusBarCompat;
import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.zcgl.adapter.viewpager.ZcglMainAdapter;
import com.landevel.youqu.zcgl.fragment.LogListFragment;
import com.landevel.youqu.zcgl.fragment.ProjectFragment;

/**
 * 资产管理主页面: tabs 日志, 项目 and 我的. Results of screens the tabs open reach the tabs through
 * FragmentActivity.onActivityResult.
 */
public class ZcglMainActivity extends BaseActivity implements ProjectFragment.businessNo1 {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Used by the page listener and by businessNo1 to reach the pages by index.
     */
    private ZcglMainAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zcgl_main);
        // Sets the status bar to the app's blue.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
    }

    @Override
    protected void getData() {
        mAdapter = new ZcglMainAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mAdapter);
        // Tabs are created here from the adapter's pages, so the loop that sets custom views must
        // come after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        // The adapter has no page titles, so each tab shows the adapter's custom view.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(mAdapter.getTabView(i));
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Only index 1 refreshes when selected; the other pages keep what they loaded.
            @Override
            public void onPageSelected(int position) {
                //刷新fragment
                if (position == 1) {
                    ((ProjectFragment) mAdapter.getItem(1)).refreshData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Called by ProjectFragment after the user switched projects: the log list reloads for the new
     * project.
     */
    @Override
    public void businessNo1(String businessNo) {
        ((LogListFragment) mAdapter.getItem(0)).refreshData(businessNo);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setOnClickListener() {

    }
}
