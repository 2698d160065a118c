/*
 * Shows a list-style screen with a blue status bar and a fixed Chinese title; the data and click
 * hooks do nothing.
 */
package com.landevel.youqu.activity.personcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.githang.statusbar.StatusBarCompat;

public class DiamondsManageActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generic activity_recycle_view layout is shared with ExchangeRuleActivity and
        // IntegralManageActivity, so it must contain the mTitle view that findViewById casts to
        // TextView.
        setContentView(R.layout.activity_recycle_view);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        TextView mTitle = ((TextView) findViewById(R.id.mTitle));
        mTitle.setText("优豆管理");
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
