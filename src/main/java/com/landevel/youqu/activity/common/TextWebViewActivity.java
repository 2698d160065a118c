/*
 * Shows a titled page of server-supplied HTML text. The title comes from the "title" extra, and
 * the content is fetched by the integer "type" extra, which defaults to 0. The subscriber shows a
 * loading dialog on start and keeps the content from a "200" response. On completion it closes the
 * dialog and renders the HTML into tv_name, with images loaded through URLImageParser.
 */
package com.landevel.youqu.activity.common;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.common.TextWebContentResponse;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.URLImageParser;
import com.landevel.youqu.utils.Util;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class TextWebViewActivity extends BaseActivity {
    private TextView tv_name;
    /**
     * Holds the fetched HTML; it starts empty, so nothing is rendered unless a "200" response
     * arrives.
     */
    private String img = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        Util.setStatusBarBlue(this);
    }

    @Override
    protected void findViewById() {

        tv_name = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    protected void getData() {
        int type = getIntent().getIntExtra("type", 0);

        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText(getIntent().getStringExtra("title"));
        getContent(type);

    }

    private void getContent(int type) {

        Map<String, Object> options = new HashMap<>();
        options.put("type", type);

        Subscriber<TextWebContentResponse> subscriber = new Subscriber<TextWebContentResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog(TextWebViewActivity.this, "");
            }

            // Rendering waits for onCompleted so it runs once, after onNext has stored the
            // content; an error only closes the dialog and leaves tv_name as it was.
            @Override
            public void onCompleted() {
                closeDialog();
                if (!TextUtils.isEmpty(img)) {
                    URLImageParser imageGetter = new URLImageParser(TextWebViewActivity.this, tv_name);
                    tv_name.setText(Html.fromHtml(img.toString(),
                            imageGetter, null));
                    // Pauses the current thread for 400 ms before tv_name is made visible.
                    SystemClock.sleep(400);
                    tv_name.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                closeDialog();
            }

            @Override
            public void onNext(TextWebContentResponse response) {
                if ("200".equals(response.getStatus())) {
                    img = response.getData().getContent();
                }
            }
        };
        HttpMethods.getInstance().getInformation(subscriber, options);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setOnClickListener() {

    }
}
