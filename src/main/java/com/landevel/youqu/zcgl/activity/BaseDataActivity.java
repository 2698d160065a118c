/*
 * Shows the basic information of one project, picked by the "businessNo" intent extra. getData
 * reads that extra together with the stored user id and session id. It hands them to getBaseData,
 * which starts the request through ZcglHttpMethods with a Subscriber. When the reply status is
 * "200", onNext copies the returned fields into the fourteen TextViews bound in findViewById, so
 * those views must be bound before a reply can arrive. setData only sets the title bar text.
 */
package com.landevel.youqu.zcgl.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.BaseDataResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 基本信息
 */

public class BaseDataActivity extends BaseActivity {
    /**
     * Each of these views is bound in findViewById and written only in the onNext callback of
     * getBaseData.
     */
    private TextView tv_project_classification;// 项目分类
    private TextView tv_project_charge;// 项目负责人
    private TextView tv_project_percent;// 项目完成百分比
    private TextView tv_project_cost;// 项目累计成本
    private TextView tv_customer_name;// 客户名称
    private TextView tv_department_name;// 所属部门
    private TextView tv_location_name;// 所属地点
    private TextView tv_project_number;// 项目编号
    private TextView tv_project_progress;// 项目进度
    private TextView tv_project_cash;// 项目总金额
    private TextView tv_project_start_time;// 项目起始时间
    private TextView tv_project_end_time1;// 项目预计结束时间
    private TextView tv_project_end_time2;// 项目实际完成时间
    private TextView tv_project_status;// 项目状态

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_data);
    }

    @Override
    protected void findViewById() {
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_department_name = (TextView) findViewById(R.id.tv_department_name);
        tv_location_name = (TextView) findViewById(R.id.tv_location_name);
        tv_project_number = (TextView) findViewById(R.id.tv_project_number);
        tv_project_progress = (TextView) findViewById(R.id.tv_project_progress);
        tv_project_cash = (TextView) findViewById(R.id.tv_project_cash);
        tv_project_start_time = (TextView) findViewById(R.id.tv_project_start_time);
        tv_project_end_time1 = (TextView) findViewById(R.id.tv_project_end_time1);
        tv_project_end_time2 = (TextView) findViewById(R.id.tv_project_end_time2);
        tv_project_status = (TextView) findViewById(R.id.tv_project_status);
        tv_project_classification = (TextView) findViewById(R.id.tv_project_classification);
        tv_project_charge = (TextView) findViewById(R.id.tv_project_charge);
        tv_project_percent = (TextView) findViewById(R.id.tv_project_percent);
        tv_project_cost = (TextView) findViewById(R.id.tv_project_cost);
    }

    @Override
    protected void getData() {
        // A missing extra gives a null businessNo, which is still put into the request body
        // unchanged.
        String businessNo = getIntent().getStringExtra("businessNo");
        String session_id = Util.getString(this, ZcglConstants.SESSION_ID);
        long user_id = Util.getLong(this, ZcglConstants.USER_ID);
        getBaseData(businessNo, user_id, session_id);
    }

    /**
     * 获取基本信息
     *
     * @param businessNo
     * @param user_id
     * @param session_id
     */
    private void getBaseData(String businessNo, long user_id, String session_id) {
        // The user id goes into both maps: as "userId" in the body and as "app_user_id" next to
        // the session id in the header.
        Map<String, Object> options = new HashMap<>(); // body 参数
        Map<String, Object> sessionMap = new HashMap<>(); // header 参数
        options.put("businessNo", businessNo);
        options.put("userId", user_id);
        sessionMap.put("app_user_id", user_id);
        sessionMap.put("app_session_id", session_id);

        Subscriber<BaseDataResponse> subscriber = new Subscriber<BaseDataResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseDataResponse response) {
                // Only a "200" status fills the views; any other status leaves them as the layout
                // set them.
                if ("200".equals(response.getStatus())) {
                    BaseDataResponse.DataBean data = response.getData();
                    tv_department_name.setText(data.getDepartmentName());
                    tv_customer_name.setText(data.getCustomer());
                    tv_location_name.setText(data.getPlace());
                    tv_project_number.setText(data.getProjectNo());
                    tv_project_progress.setText(data.getProjectStatusLabel());// 项目进度显示的信息是项目状态
                    tv_project_status.setText(data.getProjectStatusLabel());
                    tv_project_cash.setText(data.getProjectAmount());
                    // The three timestamps are formatted by Util.getFormatTime8 before display.
                    tv_project_start_time.setText(Util.getFormatTime8(data.getProjectStartTime()));
                    tv_project_end_time1.setText(Util.getFormatTime8(data.getProjectExpectedEndTime()));
                    tv_project_end_time2.setText(Util.getFormatTime8(data.getProjectActualEndTime()));
                    tv_project_classification.setText(data.getProjectClassificationLabel());
                    tv_project_charge.setText(data.getProjectLeader());
                    // String concatenation appends the percent sign to whatever the ratio getter
                    // returns, so a ratio of 75 is shown as "75%".
                    tv_project_percent.setText(data.getProjectCompletionRatio() + "%");
                }
            }
        };

        // This starts the request; onNext runs later with the parsed BaseDataResponse.
        ZcglHttpMethods.getInstance().getBaseData(subscriber, options, sessionMap);

    }

    @Override
    protected void setData() {
        // Sets the shared title bar text from a string resource.
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText(R.string.base_data);
    }

    @Override
    protected void setOnClickListener() {

    }
}
