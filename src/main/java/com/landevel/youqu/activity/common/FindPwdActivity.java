package com.landevel.youqu.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.timer.CountDownTimerUtils;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 找回密码：手机号 + 验证码 + 新密码。extra "type" 为登录页的 app_type（1 优趣学习，2 电梯轻程），
 * 决定走哪个后台；成功后以 RESULT_CODE 带回 "number"。
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_number, et_verification_code, et_new_pwd, et_new_pwd_again;
    private TextView tv_get_verification_code;
    private int type;
    /**
     * Passed to setResult together with the "number" extra after a successful reset.
     */
    public static final int RESULT_CODE = 3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        mTitle = (TextView) findViewById(R.id.mTitle);
        et_number = (EditText) findViewById(R.id.et_number);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        tv_get_verification_code = (TextView) findViewById(R.id.tv_get_verification_code);
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_new_pwd_again = (EditText) findViewById(R.id.et_new_pwd_again);
    }

    @Override
    protected void getData() {
        // A missing extra defaults to 1, which sends requests to HomeHttpMethods. Only 2 selects
        // ZcglHttpMethods.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void setData() {
        mTitle.setText("找回密码");
    }

    @Override
    protected void setOnClickListener() {
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        tv_get_verification_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                String number = et_number.getText().toString().trim();
                String verification_code = et_verification_code.getText().toString().trim();
                String new_pwd = et_new_pwd.getText().toString().trim();
                String new_pwd_again = et_new_pwd_again.getText().toString().trim();
                // All four fields must be non-empty after trimming. Checks run in the order empty,
                // mismatch, length, and only the first failing check shows a toast.
                if (TextUtils.isEmpty(number) || TextUtils.isEmpty(verification_code) || TextUtils.isEmpty(new_pwd) || TextUtils.isEmpty(new_pwd_again)) {
                    Toast.makeText(this, "手机号和验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!new_pwd.equals(new_pwd_again)) {
                    Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else if (new_pwd.length() < 6) {
                    // The length is counted after trimming, so "  12345 " (5 characters) is
                    // rejected.
                    Toast.makeText(this, "密码至少为6位", Toast.LENGTH_SHORT).show();
                } else {
                    findPwd(number, verification_code, new_pwd);
                }
                break;
            case R.id.tv_get_verification_code:
                String number1 = et_number.getText().toString().trim();
                if (TextUtils.isEmpty(number1)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!Util.isMobileNO(number1)) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    getVerificationCode(number1);
                }
                break;
        }
    }

    /**
     * 重置密码
     */
    private void findPwd(final String number, String verification_code, String new_pwd) {
        Map<String, String> options = new HashMap<>();
        options.put("phone", number);
        options.put("password", new_pwd);
        options.put("validationCode", verification_code);
        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Util.onErrorToast(FindPwdActivity.this, e);
            }

            @Override
            public void onNext(BaseResponse response) {
                // Any status other than "200" keeps the screen open and shows the server message
                // under the password field.
                if ("200".equals(response.getStatus())) {
                    Intent intent = new Intent();
                    intent.putExtra("number", number);
                    // The caller gets back the phone number entered here.
                    setResult(RESULT_CODE, intent);
                    finish();
                } else {
                    Util.showSnackBar(FindPwdActivity.this, et_new_pwd, response.getMessage());
                }
            }
        };
        if (2 == type) {
            ZcglHttpMethods.getInstance().findPwd(subscriber, options);
        } else {
            HomeHttpMethods.getInstance().findPwd(subscriber, options);
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode(String number) {
        // The countdown starts before the request is sent and is not stopped on failure. The
        // button stays in countdown even if no code was sent.
        tv_get_verification_code.setBackgroundResource(0);
        // 60000 ms total in 1000 ms ticks: 60 one-second steps.
        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(FindPwdActivity.this, tv_get_verification_code, 60000, 1000);
        mCountDownTimerUtils.start();

        Map<String, String> options = new HashMap<>();
        options.put("phone", number);
        // Both backends receive this same purpose value.
        options.put("code", "FORGOT_PASSWORD");
        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is only logged; the user sees nothing.
                Log.d("fan", "e:" + e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (!"200".equals(baseResponse.getStatus())) {
                    Util.showSnackBar(FindPwdActivity.this, et_new_pwd, baseResponse.getMessage());
                }
            }
        };
        if (2 == type) {
            ZcglHttpMethods.getInstance().getZcglVerificationCode(subscriber, options);
        } else {
            // getVerificationCode on HomeHttpMethods takes a session map; both entries are sent
            // empty here.
            Map<String, String> sessionMap = new HashMap<>();
            sessionMap.put("user_id", "");
            sessionMap.put("session_id", "");
            HomeHttpMethods.getInstance().getVerificationCode(subscriber, options, sessionMap);
        }
    }
}
