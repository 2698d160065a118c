/*
 * Inflates the chapter content list layout on every onCreateView call, without caching the view,
 * and then calls setViews and getData in that order. newInstance creates the fragment with an
 * empty argument bundle.
 */
package com.landevel.youqu.fragment.iyouqu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landevel.youqu.R;
import com.landevel.youqu.fragment.BaseFragment;

/**
 * 错题－章节内容列表Fragment
 */
public class WrongQuesListFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wrong_ques_list, container, false);

        setViews();
        getData();
        return view;
    }

    private void getData() {

    }

    private void setViews() {

    }

    public static WrongQuesListFragment newInstance() {
        Bundle args = new Bundle();
        WrongQuesListFragment fragment = new WrongQuesListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
