package com.landevel.youqu.activity.iyouqu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.iyouqu.ChapterAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.utils.Util;

/**
 * 分类下的章节页面：答题练习、知识乐园、历年真题三个标签
 */
public class ChapterListActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ChapterAdapter adapter;
    private String categoryId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_list);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        mTitle = (TextView) findViewById(R.id.mTitle);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void getData() {
        // May be null. Then nothing is stored, and getId returns null to the fragments.
        categoryId = getIntent().getStringExtra("categoryId");
        // 记住所选分类，首页“考试”下次直接进入该分类
        if (!TextUtils.isEmpty(categoryId)) {
            Util.put(this, Constants.CHOSE_ID, categoryId);
        }
        // Created here because setData, which runs next, attaches it to the pager.
        adapter = new ChapterAdapter(getSupportFragmentManager(), this);
    }

    @Override
    protected void setData() {
        String name = getIntent().getStringExtra("name");
        // Falls back to "考试" when no name extra is passed.
        mTitle.setText(TextUtils.isEmpty(name) ? "考试" : name);
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views must be
        // set after it.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }
    }

    @Override
    protected void setOnClickListener() {
    }

    /**
     * 当前分类id，ChapterFragment 和 ExamMockFragment 用它请求数据
     */
    public String getId() {
        return categoryId;
    }
}
