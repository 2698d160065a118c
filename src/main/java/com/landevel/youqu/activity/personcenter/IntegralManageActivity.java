/*
 * Sets the shared list layout and a blue status bar only; every other hook is empty, so no title
 * text is written on this screen.
 */
package com.landevel.youqu.activity.personcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.githang.statusbar.StatusBarCompat;

public class IntegralManageActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the diamond-management and exchange-rule screens.
        setContentView(R.layout.activity_recycle_view);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));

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

    }
}
