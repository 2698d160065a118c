/*
 * Shows the report for one project. It reads a business number from the launching intent and asks
 * the server for report data filtered by that number, sending the stored user and session ids with
 * it. The returned fields fill a column of text views inside a scroll view. The views are looked
 * up in findViewById and getData before the request goes out, and the asynchronous subscriber
 * writes to them when the answer arrives. On success the scroll view is shown and the tip is
 * hidden; on a non-200 status or any error the tip is shown instead.
 */
package com.landevel.youqu.zcgl.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.ReportFormListResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ReportFormActivity extends BaseActivity {

    /**
     * scrollView and tv_tip are switched as a pair: after any response or error, one is made
     * visible and the other gone.
     */
    private ScrollView scrollView;
    private TextView tv_tip;

    private TextView tv_project_name;

    private TextView tv_department_name;

    private TextView tv_progress;

    private TextView tv_cost_value;

    private TextView tv_back_value;

    private TextView tv_back_percent;

    private TextView tv_project_progress;

    private TextView tv_other_pay;

    private TextView tv_project_phase;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_form);
    }

    @Override
    protected void findViewById() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void getData() {
        // The result views are looked up here, before getReportFormList starts the request, so
        // they are already bound when onNext writes to them.
        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        tv_department_name = (TextView) findViewById(R.id.tv_department_name);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_cost_value = (TextView) findViewById(R.id.tv_cost_value);
        tv_back_value = (TextView) findViewById(R.id.tv_back_value);
        tv_back_percent = (TextView) findViewById(R.id.tv_back_percent);
        tv_project_progress = (TextView) findViewById(R.id.tv_project_progress);
        tv_other_pay = (TextView) findViewById(R.id.tv_other_pay);
        tv_project_phase = (TextView) findViewById(R.id.tv_project_phase);
        getReportFormList();
    }

    /**
     * 显示项目报表列表网络请求
     */
    private void getReportFormList() {
        // Both ids are read through Util with this activity as context. The user id is sent twice,
        // once among the query options and once beside the session id.
        long user_id = Util.getLong(this, ZcglConstants.USER_ID);
        String session_id = Util.getString(this, ZcglConstants.SESSION_ID);

        // May be null when the launcher passed no such extra; it is replaced by an empty string
        // when the options are built.
        String businessNo = getIntent().getStringExtra("businessNo");

        Subscriber<ReportFormListResponse> subscriber = new Subscriber<ReportFormListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ReportFormListResponse response) {
                // The status is compared as a string. Putting the literal first means a null
                // status falls into the tip branch instead of throwing.
                if ("200".equals(response.getStatus())) {
                    tv_tip.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    // Every field below passes through TextUtils.isEmpty, which is true for null
                    // as well as "", so a missing value shows as an empty string instead of
                    // passing null to setText.
                    ReportFormListResponse.DataBean dataBean = response.getData();

                    /**
                     * 项目名称
                     */
                    tv_project_name.setText(TextUtils.isEmpty(dataBean.getProjectName()) ? "" : dataBean.getProjectName());

                    /**
                     * 部门名称
                     */
                    tv_department_name.setText(TextUtils.isEmpty(dataBean.getDepartmentName()) ? "" : dataBean.getDepartmentName());

                    /**
                     * 合同额总计
                     */
                    tv_cost_value.setText(TextUtils.isEmpty(dataBean.getContractAmount())? "" : dataBean.getContractAmount());

                    /**
                     * 应收金额
                     */
                    tv_back_value.setText(TextUtils.isEmpty(dataBean.getReceivableAmount()) ? "" : dataBean.getReceivableAmount());

                    /**
                     * 回款百分比
                     */
                    tv_back_percent.setText(TextUtils.isEmpty(dataBean.getReceivableRatio()) ? "" : dataBean.getReceivableRatio());

                    /**
                     * 项目完成度(比例)
                     */
                    tv_project_progress.setText(TextUtils.isEmpty(dataBean.getProjectCompletionRatio()) ? "" : dataBean.getProjectCompletionRatio());

                    /**
                     * 应付款
                     */
                    tv_other_pay.setText(TextUtils.isEmpty(dataBean.getToPayAmount()) ? "" : dataBean.getToPayAmount());

                    /**
                     * 项目阶段
                     */
                    tv_project_phase.setText(TextUtils.isEmpty(dataBean.getPhaseNameLabel()) ? "" : dataBean.getPhaseNameLabel());

                } else {
                    // A non-200 status is handled the same way as a request error: the report is
                    // hidden and the tip is shown.
                    tv_tip.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Logging depends on Util.showLog, but the visibility switch below runs either
                // way.
                if (Util.showLog()) {
                    Log.d("fan", "onError() returned: " + e);
                }
                tv_tip.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            }
        };
        // The request asks for the first page with a page size of 10 and an empty project name, so
        // the result is narrowed by userId and businessNo. Page values are sent as strings, while
        // userId stays a long.
        Map<String, Object> options = new HashMap<>();
        Map<String, Object> sessionMap = new HashMap<>();
        options.put("pageSize", "10");
        options.put("pageNo", "1");
        options.put("userId", user_id);
        options.put("businessNo", TextUtils.isEmpty(businessNo) ? "" : businessNo);
        options.put("projectName", "");

        // Session credentials are kept in a separate map, which is passed to the network call as
        // its own argument.
        sessionMap.put("app_user_id", user_id);
        sessionMap.put("app_session_id", session_id);
        // The result is delivered only through the subscriber above; nothing is returned here.
        ZcglHttpMethods.getInstance().getReportFormList(subscriber, options, sessionMap);
    }

    @Override
    protected void setData() {
        // The title view is found by the mTitle id and is set from a string resource.
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText(R.string.report_form);
    }

    @Override
    protected void setOnClickListener() {

    }
}
