/*
 * Shows the civil engineering screen from its layout; the title text is the only thing set in
 * code, and the other BaseActivity hooks are left empty.
 */
package com.landevel.youqu.zcgl.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;

/**
 * 土建施工: static screen like ProceduresActivity; only the title is set in code.
 */
public class CivilEngineeringActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_civil_engineering);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void getData() {

    }

    /**
     * Looks up mTitle in the layout set in onCreate, so it needs setContentView to have run first;
     * before that the lookup finds no view.
     */
    @Override
    protected void setData() {
        ((TextView) findViewById(R.id.mTitle)).setText("土建施工");
    }

    @Override
    protected void setOnClickListener() {

    }
}
