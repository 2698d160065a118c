/*
 * Inflates the electronic card layout, then hands the root view to setViews and afterwards wires
 * click handling before returning it. Instances come from getInstance, which attaches an empty
 * argument bundle.
 */
package com.landevel.youqu.fragment.iyouqu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landevel.youqu.R;
import com.landevel.youqu.fragment.BaseFragment;

public class ElectronicCardFragment extends BaseFragment implements View.OnClickListener{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_electronic_card, container, false);
        setViews(view);
        setOnClickListener();
        return view;
    }

    private void setOnClickListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }

    private void setViews(View view) {

    }

    /**
     * An empty Bundle is set so that getArguments returns a non-null bundle for this fragment.
     */
    public static ElectronicCardFragment getInstance() {
        Bundle args = new Bundle();
        ElectronicCardFragment fragment = new ElectronicCardFragment();
        fragment.setArguments(args);

        return fragment;
    }

}
