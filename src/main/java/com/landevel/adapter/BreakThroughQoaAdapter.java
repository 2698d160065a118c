package com.landevel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.landevel.bean.QuestionInfoBean;
import com.landevel.fragment.AnswerFragment;
import com.landevel.fragment.ChooseAnswerFragment;
import com.landevel.fragment.QuestionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are the question at 0, one page per question item, then the choose-answer page at
 * items.size() + 1, so getCount() is items.size() + 2.
 */
public class BreakThroughQoaAdapter extends FragmentStatePagerAdapter {
    private QuestionInfoBean questionInfoBean;
    private int parentPosition;
    private int size;
    private List<Fragment> fragments;

    public BreakThroughQoaAdapter(FragmentManager fm, QuestionInfoBean questionInfoBean, int position, int size) {
        super(fm);
        this.questionInfoBean = questionInfoBean;
        this.parentPosition = position;
        this.size = size;
        fragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            // Fragments are cached in request order; the check only appends, so it relies on pages
            // being requested in ascending order, making the list index match the page position.
            if (position > fragments.size() - 1) {
                QuestionFragment questionFragment = QuestionFragment.newInstance(questionInfoBean, parentPosition, position, size);
                fragments.add(questionFragment);
            }
            fragment = fragments.get(position);

        } else if (position == questionInfoBean.getQuestionItems().size() + 1) {
            if (position > fragments.size() - 1) {
                ChooseAnswerFragment chooseAnswerFragment = ChooseAnswerFragment.newInstance(questionInfoBean, parentPosition, position, size);
                fragments.add(chooseAnswerFragment);
            }
            fragment = fragments.get(position);
        } else {
            if (position > fragments.size() - 1) {
                // Unlike the other two pages, parentPosition is not passed here.
                AnswerFragment answerFragment = AnswerFragment.newInstance(questionInfoBean, position, size);
                fragments.add(answerFragment);
            }
            fragment = fragments.get(position);
        }


        return fragment;
    }

    @Override
    public int getCount() {
        return questionInfoBean.getQuestionItems().size() + 2;
    }


}
