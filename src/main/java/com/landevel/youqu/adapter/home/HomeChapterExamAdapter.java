/*
 * Pages through a prebuilt list of question fragments by position, returning the list's fragment
 * for each page and treating a null list as zero pages. As a FragmentStatePagerAdapter, it may
 * destroy off-screen pages and keeps their saved state for when they return.
 */
package com.landevel.youqu.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.landevel.youqu.fragment.BaseFragment;

import java.util.List;

/**
 * 章节考试的题目页：选择题页和完成句子页，按题目顺序排列。
 */
public class HomeChapterExamAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments;

    public HomeChapterExamAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
