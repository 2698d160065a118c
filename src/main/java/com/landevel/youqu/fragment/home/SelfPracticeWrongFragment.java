/*
 * Displays one wrong-answer item: newInstance stores the item bean and a count in the arguments,
 * and onCreateView reads the bean, logs it and returns a layout that is inflated once and reused
 * on later calls.
 */
package com.landevel.youqu.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.fragment.BaseFragment;

public class SelfPracticeWrongFragment extends BaseFragment {
    private WrongItemInfoBean1.DataBean.ListBean listBean;
    private View view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listBean = getArguments().getParcelable("listBean");
        Log.d("fan", "listBean:" + listBean);
        // Later calls skip inflation and first detach the cached view from its previous parent,
        // since a view can have only one parent.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_check_pass_item, container, false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * count is stored under "count" next to the item bean.
     */
    public static SelfPracticeWrongFragment newInstance(WrongItemInfoBean1.DataBean.ListBean listBean, int count) {
        Bundle args = new Bundle();
        args.putParcelable("listBean", listBean);
        args.putInt("count", count);
        SelfPracticeWrongFragment selfPracticeWrongFragment = new SelfPracticeWrongFragment();
        selfPracticeWrongFragment.setArguments(args);
        return selfPracticeWrongFragment;
    }
}
