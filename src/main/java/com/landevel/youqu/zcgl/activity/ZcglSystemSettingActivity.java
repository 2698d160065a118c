/*
 * Settings screen that shows the app version and a logout control. A click on the logout view
 * reads the stored user id and session id and passes them to logOut. logOut sends them through
 * ZcglHttpMethods. On status "200" it calls ActivityController.finishAll1, opens LoginActivity
 * with the stored login name and password, and finishes this screen; any other status shows the
 * server's message.
 */
package com.landevel.youqu.zcgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 系统设置
 */

public class ZcglSystemSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zcgl_system_setting);
    }

    @Override
    protected void findViewById() {
        TextView tv_now_version = (TextView) findViewById(R.id.tv_now_version);
        // The version text comes from Util.getVersion and is set while the views are bound.
        tv_now_version.setText(Util.getVersion(this));
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setData() {
        ((TextView) findViewById(R.id.mTitle)).setText(R.string.system_setting);
    }

    @Override
    protected void setOnClickListener() {
        findViewById(R.id.tv_login_out).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Both values are read on every click before the switch, though only the logout case uses
        // them.
        long user_id = Util.getLong(this, ZcglConstants.USER_ID);
        String session_id = Util.getString(this, ZcglConstants.SESSION_ID);

        switch (view.getId()) {
            case R.id.tv_login_out:
                logOut(user_id,session_id);

                break;
            default:
                break;
        }
    }

    /**
     * 退出登录
     * @param user_id
     * @param session_id
     */
    private void logOut(long user_id, String session_id) {

        Map<String,Object> options = new HashMap<>();
        Map<String,Object> sessionMap = new HashMap<>();

        // The user id goes into both the request body and the session map.
        options.put("userId",user_id);
        sessionMap.put("app_user_id",user_id);
        sessionMap.put("app_session_id",session_id);

        // Only onNext acts; errors and completion have no effect on the screen.
        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse response) {
                if ("200".equals(response.getStatus())){
                    // finishAll1 runs before the login screen starts, and finish() closes this
                    // screen after startActivity.
                    ActivityController.finishAll1();
                    Intent intent = new Intent(ZcglSystemSettingActivity.this, LoginActivity.class);
                    intent.putExtra("phone", Util.getString(ZcglSystemSettingActivity.this, ZcglConstants.LOGIN_NAME));
                    // The password stored here is the one ZcglModifyPasswordActivity writes after
                    // a successful change.
                    intent.putExtra("pwd", Util.getString(ZcglSystemSettingActivity.this, ZcglConstants.LOGIN_PWD));
                    intent.putExtra("login_out", 11);
                    startActivity(intent);
                    finish();
                }else {
                    Util.toast(ZcglSystemSettingActivity.this,response.getMessage());
                }
            }
        };
        ZcglHttpMethods.getInstance().logOut(subscriber,options,sessionMap);
    }
}
