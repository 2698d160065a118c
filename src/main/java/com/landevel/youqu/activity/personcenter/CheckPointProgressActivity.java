/*
 * Shows a titled screen with a blue status bar, makes the right-hand title-bar button visible and
 * registers the activity as its click handler. The findViewById hook must run before setData and
 * setOnClickListener, because both of them dereference the tv_right field that it assigns.
 */
package com.landevel.youqu.activity.personcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.githang.statusbar.StatusBarCompat;

public class CheckPointProgressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Right-hand title-bar button; null until findViewById has run.
     */
    private TextView tv_right;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_check_point_progress);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        TextView mTitle = ((TextView) findViewById(R.id.mTitle));
        mTitle.setText("闯关进度");

        tv_right = (TextView) findViewById(R.id.tv_right);
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void setData() {
        tv_right.setText("筛选");
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setOnClickListener() {
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
