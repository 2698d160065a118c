/*
 * Menu screen of four buttons with the title bar hidden. Tapping the civil engineering button
 * opens CivilEngineeringActivity, while the data, electrical and procedures buttons are registered
 * but do nothing when tapped.
 */
package com.landevel.youqu.zcgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;

/**
 * 在做项目
 */

public class ProjectDoingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_doing);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setData() {
        // Hides the shared title view, where the other screens set its text.
        findViewById(R.id.mTitle).setVisibility(View.GONE);
    }

    @Override
    protected void setOnClickListener() {
        // All four buttons share the activity as their listener, so onClick tells them apart by
        // view id.
        findViewById(R.id.btn_civil_engineering).setOnClickListener(this);
        findViewById(R.id.btn_electrical).setOnClickListener(this);
        findViewById(R.id.btn_data).setOnClickListener(this);
        findViewById(R.id.btn_procedures).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_civil_engineering:
                startActivity(new Intent(this, CivilEngineeringActivity.class));
                break;
            case R.id.btn_data:
                break;
            case R.id.btn_electrical:

                break;
            case R.id.btn_procedures:

                break;
        }
    }
}
