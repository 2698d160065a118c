/*
 * Shows the privacy statement from Constants.PRIVACY_CONTENT in a single TextView that scrolls
 * itself, with the title taken from a string resource; it makes no network calls and registers no
 * listeners.
 */
package com.landevel.youqu.activity.personcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.base.Constants;

/**
 * 隐私声明
 */
public class PrivacyStatementActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_statement);
    }

    @Override
    protected void findViewById() {
        TextView text_view = (TextView) findViewById(R.id.text_view);
        text_view.setText(Constants.PRIVACY_CONTENT);
        // ScrollingMovementMethod lets the TextView scroll long text by itself, without a
        // surrounding ScrollView.
        text_view.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setData() {
        ((TextView) findViewById(R.id.mTitle)).setText(R.string.privacy_statement1);
    }

    @Override
    protected void setOnClickListener() {

    }
}
