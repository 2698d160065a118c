/*
 * Shows the user's collections as two swipeable pages under a tab strip, and lets the title bar's
 * right-hand text switch both pages in and out of delete mode. findViewById fills the view fields
 * that getData and setData then use. getData builds the pager adapter and the custom tabs. The
 * click handler flips isDelete and pushes the new mode only to pages that are already attached.
 * The pager adapter is the shared state: the click handler fetches pages 0 and 1 from it by
 * position.
 */
package com.landevel.youqu.activity.personcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.personcenter.MyCollectionAdapter;
import com.landevel.youqu.fragment.personcenter.CollectedArticleFragment;
import com.landevel.youqu.fragment.personcenter.CollectedPostBarFragment;
import com.githang.statusbar.StatusBarCompat;

/**
 * 我的收藏：热文 / 贴吧 两个标签；标题栏右侧 "编辑"/"完成" 切换两页的删除状态。
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView tv_right;
    private MyCollectionAdapter adapter;
    /**
     * Starts false, so the first tap shows "完成" and turns delete mode on, and the next tap turns
     * it off again.
     */
    private boolean isDelete;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        mTitle = (TextView) findViewById(R.id.mTitle);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void getData() {
        // getData relies on viewPager and tabLayout having been assigned by findViewById before it
        // runs.
        adapter = new MyCollectionAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per adapter page, so this loop has to come after it;
        // run earlier, it would find no tabs to give custom views.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void setData() {
        mTitle.setText("我的收藏");
        tv_right.setText("编辑");
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setOnClickListener() {
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The same flag goes to both pages, so the two pages always enter and leave delete
                // mode together.
                isDelete = !isDelete;
                tv_right.setText(isDelete ? "完成" : "编辑");
                // The casts assume the adapter keeps the article page at position 0 and the
                // post-bar page at position 1; any other order throws ClassCastException here.
                CollectedArticleFragment articleFragment = (CollectedArticleFragment) adapter.getItem(0);
                CollectedPostBarFragment postBarFragment = (CollectedPostBarFragment) adapter.getItem(1);
                // 只有已显示过的页才有列表可刷新
                if (articleFragment.isAdded()) {
                    articleFragment.refresh(isDelete);
                }
                if (postBarFragment.isAdded()) {
                    postBarFragment.refresh(isDelete);
                }
                break;
        }
    }
}
