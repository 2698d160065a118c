/*
 * Edits a single text entry, either today's summary or tomorrow's plan, as chosen by the integer
 * "type" extra, and hands it back to the caller. Any incoming "content" extra prefills the edit
 * box. Pressing save returns the type and the current text with result code 200 and closes the
 * screen.
 */
package com.landevel.youqu.zcgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;

/**
 * @Desc 今日总结 and 明日计划
 */

public class TodayAndTomorrowActivity extends BaseActivity {

    private EditText et_content;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_tomorrow);
    }

    @Override
    protected void findViewById() {
        et_content = (EditText) findViewById(R.id.et_content);
    }

    @Override
    protected void getData() {
        // Only non-empty text is copied in, so the box keeps its layout default when the extra is
        // missing or empty.
        String content = getIntent().getStringExtra("content");
        if(!TextUtils.isEmpty(content)){
            et_content.setText(content);
        }
    }

    @Override
    protected void setData() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        // Type 1 gives the summary title and type 2 the plan title. Any other value, including the
        // default 0 when the extra is missing, leaves the title as the layout sets it.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                mTitle.setText("今日总结");
                break;
            case 2:
                mTitle.setText("明日计划");
                break;
        }
    }

    @Override
    protected void setOnClickListener() {
        // Read once and captured as final so the click listener can use it.
        final int type = getIntent().getIntExtra("type", 0);
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("type", type);

                String content = et_content.getText().toString();
                if(!TextUtils.isEmpty(content)){
                    intent.putExtra("content", content);
                }else {
                    // Empty text is sent as "" rather than left out, so the caller always finds a
                    // content extra.
                    intent.putExtra("content", "");
                }
                // Both known types end the same way. For any other type, the click builds the
                // intent but neither sets a result nor finishes, so the screen stays open.
                switch (type) {
                    case 1:
                        // 200 is a custom result code, not RESULT_OK, so the caller must check for
                        // 200 to accept the text. The echoed type tells it which entry was edited.
                        setResult(200, intent);
                        finish();
                        break;
                    case 2:
                        setResult(200, intent);
                        finish();
                        break;
                }
            }
        });
    }
}
