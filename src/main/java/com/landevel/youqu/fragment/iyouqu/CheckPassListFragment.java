/*
 * Fragment that only inflates the chapter list tab layout; it holds no state of its own.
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
 * 答题闯关－章节内容列表Fragment
 */
public class CheckPassListFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_check_pass_list_tab, container, false);
    }

    public static CheckPassListFragment newInstance() {
        // Arguments are an empty Bundle, so getArguments() returns non-null.
        Bundle args = new Bundle();
        CheckPassListFragment fragment = new CheckPassListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
