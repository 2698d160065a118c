/*
 * Builds the pages for one question's pager. Page 0 shows the question, the last page shows the
 * answer choice, and each page between shows one question item, so there are two more pages than
 * items. Each fragment is created on its first request and kept in a list by page position, so
 * later requests for that position get the same instance.
 */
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

public class BreakThroughQoaAdapter extends FragmentStatePagerAdapter {
    private QuestionInfoBean questionInfoBean;
    private int parentPosition;
    private int size;
    /**
     * Pages created so far, padded with nulls up to the highest position requested; a null slot
     * means that page has not been built yet.
     */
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
        // Grows the list so that get and set at this position stay in range; a first request for
        // position 3 adds four nulls.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        if (position == 0) {
            // Fragments are cached at their page position, so pages may be requested in any order
            // and the list index always matches the page position.
            if (fragments.get(position) == null) {
                QuestionFragment questionFragment = QuestionFragment.newInstance(questionInfoBean, parentPosition, position, size);
                fragments.set(position, questionFragment);
            }
            fragment = fragments.get(position);

        } else if (position == questionInfoBean.getQuestionItems().size() + 1) {
            if (fragments.get(position) == null) {
                ChooseAnswerFragment chooseAnswerFragment = ChooseAnswerFragment.newInstance(questionInfoBean, parentPosition, position, size);
                fragments.set(position, chooseAnswerFragment);
            }
            fragment = fragments.get(position);
        } else {
            if (fragments.get(position) == null) {
                // Unlike the other two factories, this one is given the page position where they
                // receive the parent position.
                AnswerFragment answerFragment = AnswerFragment.newInstance(questionInfoBean, position, size);
                fragments.set(position, answerFragment);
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
