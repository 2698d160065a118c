/*
 * Shows the registration review status screen: it sets the layout, colors the status bar and
 * titles the page, while the other BaseActivity hooks do nothing.
 */
package com.landevel.youqu.activity.iyouqu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.githang.statusbar.StatusBarCompat;

public class EventRegistrationStatueActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_statue);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void findViewById() {
        // The title view is kept in a local, not a field, because no other method here uses it.
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("报名审核状态");
    }
}
