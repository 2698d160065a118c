/*
 * Full-screen, untitled screen that inflates the prop exchange layout and registers itself as the
 * click handler for the confirm-exchange button; its view, data and click hooks hold no logic of
 * their own.
 */
package com.landevel.youqu.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;

public class PropExchangeActivity extends BaseActivity implements View.OnClickListener{


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, because Android throws once content
        // has been set, so this order is required.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
        setContentView(R.layout.activity_prop_exchange);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setOnClickListener() {
        // The confirm button's taps go to onClick below, whose switch has no cases.
        findViewById(R.id.confirm_exchange).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
