/*
 * Sets up a list screen for project reports: a SuperRecyclerView with a divider decoration, a
 * linear layout manager and a fixed title. It also holds a request builder that queries report
 * data for a business number, sending the stored user and session ids and asking for the first
 * page of ten.
 */
package com.landevel.youqu.zcgl.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.landevel.youqu.zcgl.adapter.item.ReportFormListAdapter;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.ReportFormListResponse;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * @Desc 项目报表列表
 */

public class ReportFormListActivity extends BaseActivity {

    private SuperRecyclerView recyclerView;

    private ReportFormListAdapter adapter;

    private boolean lastPage;
    private int pageNo = 1; // 当前页，默认是第一页


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_view);
    }

    @Override
    protected void findViewById() {
        // The decoration and layout manager are attached right after the lookup, so rows are laid
        // out as a vertical linear list once an adapter supplies them.
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        // 添加分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected void getData() {
        getIntent().getStringExtra("businessNo");
    }

    /**
     * 获取项目报表列表的网络请求
     */
    private void getReportFormList(String businessNo) {
        // User and session ids come from Util with this activity as context, the same way
        // ReportFormActivity reads them.
        long user_id = Util.getLong(this, ZcglConstants.USER_ID);
        String session_id = Util.getString(this, ZcglConstants.SESSION_ID);
        Subscriber<ReportFormListResponse> subscriber = new Subscriber<ReportFormListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ReportFormListResponse response) {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged here; no view state is changed.
                Log.d("fan", "onError() returned: " + e);
            }
        };

        // The options match ReportFormActivity: page 1 with size 10 sent as strings, the long user
        // id, the business number (or "" when it is null or empty), and an empty project name.
        Map<String, Object> options = new HashMap<>();
        Map<String, Object> sessionMap = new HashMap<>();
        options.put("pageSize", "10");
        options.put("pageNo", "1");
        options.put("userId", user_id);
        options.put("businessNo", TextUtils.isEmpty(businessNo) ? "" : businessNo);
        options.put("projectName", "");

        // The session map pairs the same user id with the session id.
        sessionMap.put("app_user_id", user_id);
        sessionMap.put("app_session_id", session_id);

        ZcglHttpMethods.getInstance().getReportFormList(subscriber, options, sessionMap);
    }

    private void setAdapter() {
    }


    @Override
    protected void setData() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        // The title is a literal string here rather than a string resource.
        mTitle.setText("项目报表");
    }

    @Override
    protected void setOnClickListener() {

    }
}
