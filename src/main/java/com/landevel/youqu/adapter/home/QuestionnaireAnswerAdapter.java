/*
 * Pages through the caller's list of question fragments, one page per fragment. It uses the
 * state-saving pager adapter, so pages far from the current one can be destroyed and later
 * recreated from saved state.
 */
package com.landevel.youqu.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.landevel.youqu.fragment.home.QuestionnaireAnswerFragment;

import java.util.List;

/**
 * 问卷的题目页，一题一页。
 */
public class QuestionnaireAnswerAdapter extends FragmentStatePagerAdapter {
    private List<QuestionnaireAnswerFragment> fragments;

    public QuestionnaireAnswerAdapter(List<QuestionnaireAnswerFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }
}
