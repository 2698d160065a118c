/*
 * Opens a tender list screen that reuses the shared recycler view layout and only sets its title;
 * the view, data and click hooks are left empty.
 */
package com.landevel.youqu.zcgl.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;

/**
 * @Desc 招标列表
 */

public class TenderingListActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_view);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setData() {
        // The title view is found by the mTitle id, which activity_recycle_view also supplies to
        // ReportFormListActivity.
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("招标列表");
    }

    @Override
    protected void setOnClickListener() {

    }
}
