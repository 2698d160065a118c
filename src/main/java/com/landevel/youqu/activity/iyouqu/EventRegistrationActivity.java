/*
 * Collects a sign-up form for one event and posts it. A tap on tv_post runs checkInfo, which
 * requires a name and a phone number and checks the number with Util.isMobileNO before postInfo
 * sends the request; postInfo reads the event id from the "activityId" extra. The form fields and
 * buttons are assigned in findViewById, which must run before setOnClickListener and before any
 * click.
 */
package com.landevel.youqu.activity.iyouqu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.EventRegistrationResponse;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 描述: 活动报名页面
 */
public class EventRegistrationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_right;
    private TextView tv_post;
    private EditText et_name, et_phone_number, et_gender, et_age, et_company_name,
            et_job_position, et_address;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_registration);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        iv_right.setOnClickListener(this);
        tv_post.setOnClickListener(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void findViewById() {
        // mTitle is not declared in this class, so this assigns an inherited field.
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("活动报名");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        // iv_right is made visible here; a tap on it only writes a log line.
        iv_right.setVisibility(View.VISIBLE);
        tv_post = (TextView) findViewById(R.id.tv_post);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_gender = (EditText) findViewById(R.id.et_gender);
        et_age = (EditText) findViewById(R.id.et_age);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_job_position = (EditText) findViewById(R.id.et_job_position);
        et_address = (EditText) findViewById(R.id.et_address);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_post:
                checkInfo();
                break;
            case R.id.iv_right:
                Log.d("fan", "获取点击事件");
                break;
            default:
                break;
        }
    }

    // 检查报名填写的输入信息
    private void checkInfo() {
        // Both fields are trimmed first, so input of only spaces counts as empty: a name of "  "
        // shows the required-fields toast and nothing is sent.
        if (TextUtils.isEmpty(et_name.getText().toString().trim()) || TextUtils.isEmpty(et_phone_number.getText().toString().trim())) {
            Toast.makeText(this, "姓名和手机号为必填信息", Toast.LENGTH_SHORT).show();
            return;
        }else if (!Util.isMobileNO(et_phone_number.getText().toString().trim())){
            Toast.makeText(this, "该手机号格式有误！", Toast.LENGTH_SHORT).show();
            return;
        }else {
            postInfo();
        }
    }

    // 提交数据
    private void postInfo() {
        Map<String, String> options = new HashMap<String, String>();
        Map<String, String> requestParams = new HashMap<String, String>();
        // requestParams holds the stored login ids; options holds the form body sent with them.
        requestParams.put("user_id", Util.getString(this, Constants.USER_ID));
        requestParams.put("session_id", Util.getString(this, Constants.SESSION_ID));
        options.put("userId", Util.getString(this, Constants.USER_ID));
        options.put("userName", et_name.getText().toString().trim());
        options.put("phone", et_phone_number.getText().toString().trim());
        // The count is always sent as "100", whatever the form holds.
        options.put("numPserson", "100");
        options.put("activityId", getIntent().getStringExtra("activityId"));
        // Optional fields are added only when non-blank, so the request omits them instead of
        // sending empty strings; company name and job position are never put in the map.
        if (!TextUtils.isEmpty(et_age.getText().toString().trim())) {
            options.put("age", et_age.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(et_gender.getText().toString().trim())) {
            options.put("sex", et_gender.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(et_address.getText().toString().trim())) {
            options.put("address", et_address.getText().toString().trim());
        }
        Subscriber<EventRegistrationResponse> subscriber = new Subscriber<EventRegistrationResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan","e:" + e);
            }

            @Override
            public void onNext(EventRegistrationResponse eventRegistrationResponse) {
                Log.d("fan","eventRegistrationResponse:" + eventRegistrationResponse);
                // Only a "200" status shows the server's message; other statuses show nothing, and
                // errors are only logged.
                if ("200".equals(eventRegistrationResponse.getStatus())){
                    Toast.makeText(EventRegistrationActivity.this, eventRegistrationResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpMethods.getInstance().postInfo(subscriber, options, requestParams);
    }
}
