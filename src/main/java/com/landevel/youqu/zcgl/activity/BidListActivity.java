/*
 * Shows the bid list screen with the shared recycler-view layout; except for setting the title in
 * setData, every lifecycle hook is empty, so no list data is loaded or bound.
 */
package com.landevel.youqu.zcgl.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;

/**
 * 投标列表
 */

public class BidListActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_recycle_view);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setData() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("投标列表");
    }

    @Override
    protected void setOnClickListener() {

    }
}
