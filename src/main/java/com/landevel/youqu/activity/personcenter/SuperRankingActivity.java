/*
 * Shows a screen with its own ranking layout, a blue status bar and a fixed Chinese title; the
 * data and click hooks do nothing.
 */
package com.landevel.youqu.activity.personcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.githang.statusbar.StatusBarCompat;

public class SuperRankingActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_ranking);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));

    }

    @Override
    protected void findViewById() {
        // The activity_super_ranking layout must provide an mTitle TextView, or this cast or
        // setText fails.
        TextView mTitle = ((TextView) findViewById(R.id.mTitle));
        mTitle.setText("状元考排名");
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setOnClickListener() {

    }
}
