/*
 * Shows the screen titled "第一关", whose right-hand text button drops down a popup built from the
 * item_through_failed layout.
 */
package com.landevel.youqu.activity.iyouqu;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.githang.statusbar.StatusBarCompat;

/**
 * 开始答题页面
 */
public class StartAnswerActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_right;
    private PopupWindow popup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_answer);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        tv_right.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // tv_right is found in findViewById, which must have run before this call makes the button
        // visible.
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void findViewById() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("第一关");
        tv_right = (TextView) findViewById(R.id.tv_right);
    }

    @Override
    public void onClick(View v) {
        // Only tv_right is registered with this listener, so any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.tv_right:
                showPopupWindow();
                break;
        }
    }

    private void showPopupWindow() {
        // The popup is built on the first tap and reused afterwards. -2 for both sizes makes it
        // wrap its content, and the background plus setOutsideTouchable let a touch outside it
        // dismiss it.
        if (null == popup) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_through_failed, null);
            popup = new PopupWindow(view, -2, -2, false);
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            popup.showAsDropDown(tv_right);
        } else {
            popup.showAsDropDown(tv_right);
        }
    }
}
