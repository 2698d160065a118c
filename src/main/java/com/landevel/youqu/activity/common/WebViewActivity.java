/*
 * Shows a server page chosen by the paramKey extra in a WebView, with the screen title taken from
 * the "title" extra. findViewById binds the title and web view, and getData then configures
 * JavaScript, zoom and wide-viewport layout before loading the page.
 */
package com.landevel.youqu.activity.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.githang.statusbar.StatusBarCompat;

public class WebViewActivity extends BaseActivity {

    private WebView wv_all;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        //修改状态栏颜色
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void findViewById() {
        mTitle = (TextView) findViewById(R.id.mTitle);
        wv_all = (WebView) findViewById(R.id.wv_all);
    }

    @Override
    protected void getData() {
        String paramKey = getIntent().getStringExtra("paramKey");
        mTitle.setText(getIntent().getStringExtra("title"));
        wv_all = (WebView) findViewById(R.id.wv_all);
        WebSettings webSettings = wv_all.getSettings();

        //设置页面支持js
        webSettings.setJavaScriptEnabled(true);

        //设置是否支持缩放操作（true,支持缩放操作，false支持直接缩放显示（没有加号减号的那种缩放））
        webSettings.setSupportZoom(true);

        //设置是否显示webview自带的缩放按钮（true，显示；false，不显示）
        webSettings.setBuiltInZoomControls(true);

        //是否自适应屏幕
        webSettings.setUseWideViewPort(true);
        //这行代码可以强制页面的内容加载完成后就进行缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setLoadWithOverviewMode(true);//设置 "viewport"

        // The paramKey extra is appended to the query as is, without URL encoding; a missing extra
        // appends the text null.
        wv_all.loadUrl("http://api.sample.example/youqu/f/param/getParams?paramKey="+paramKey);

        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
        // links to another app.
        wv_all.setWebViewClient(new WebViewClient() {
        });

    }
}
