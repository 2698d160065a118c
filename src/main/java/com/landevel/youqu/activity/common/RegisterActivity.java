/*
 * Runs the sign-up form, where the user enters a phone number, requests an SMS code and types a
 * password twice. The code request checks the number's format, starts a 60-second countdown on its
 * button and asks the server for a REGISTER code. Confirming checks that all fields are filled,
 * the passwords match and have at least six characters, then posts the registration. On success
 * the number returns to the calling activity under the "number" extra with RESULT_CODE and the
 * screen closes; rejected requests show the server's message in a snackbar.
 */
package com.landevel.youqu.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.common.RegisterResponse;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.timer.CountDownTimerUtils;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_nickname, et_number, et_verification_code, et_new_pwd, et_new_pwd_again;
    private TextView tv_get_verification_code;
    /**
     * Result code passed to setResult after a successful registration, so the caller can tell this
     * outcome apart from a plain back press.
     */
    public static final int RESULT_CODE = 2;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
    }


    @Override
    protected void findViewById() {
        // The shared header is made transparent and its title hidden, and setData swaps the back
        // button to the ic_black_back icon.
        findViewById(R.id.head).setBackgroundColor(getResources().getColor(R.color.transparent));
        findViewById(R.id.mTitle).setVisibility(View.GONE);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_number = (EditText) findViewById(R.id.et_number);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        tv_get_verification_code = (TextView) findViewById(R.id.tv_get_verification_code);
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_new_pwd_again = (EditText) findViewById(R.id.et_new_pwd_again);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setData() {

        ((ImageView) findViewById(R.id.back)).setImageResource(R.mipmap.ic_black_back);

        TextView tv_user_agreement = (TextView) findViewById(R.id.tv_user_agreement);
        SpannableString spannableString = new SpannableString("点击下一步表示同意用户协议");
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The string has 13 characters, and the span covers indexes 9 to 12, the last four, which
        // name the user agreement. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of
        // the underline.
        spannableString.setSpan(underlineSpan,9,13,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//下划线
        tv_user_agreement.setText(spannableString);
    }

    @Override
    protected void setOnClickListener() {
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        tv_get_verification_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Here the phone number only needs to be non-empty; its format is checked in the
            // verification-code branch.
            case R.id.tv_confirm:

                //下一步
                final String number = et_number.getText().toString().trim();
                final String verification_code = et_verification_code.getText().toString().trim();
                final String new_pwd = et_new_pwd.getText().toString().trim();
                String new_pwd_again = et_new_pwd_again.getText().toString().trim();

                // Checks run in order: every field non-empty after trimming, then the two
                // passwords equal, then the length. Only the first failing check shows its
                // message.
                if (TextUtils.isEmpty(new_pwd) || TextUtils.isEmpty(verification_code) || TextUtils.isEmpty(number) || TextUtils.isEmpty(new_pwd_again)) {
                    Toast.makeText(RegisterActivity.this, "手机号和验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (new_pwd.equals(new_pwd_again)) {
                        // Length is counted after trim, so " 12345 " counts as 5 characters and is
                        // rejected, while "123456" passes.
                        if (new_pwd.length() >= 6) {
                            //注册接口
                            register(number, verification_code, new_pwd);

                        } else {
                            Toast.makeText(RegisterActivity.this, "密码至少为6位", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(RegisterActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    }

                }


                break;

            case R.id.tv_get_verification_code:
                //获取验证码
                String number1 = et_number.getText().toString().trim();
                // An empty number is rejected before Util.isMobileNO is called, so the format
                // check only ever sees non-empty input.
                if (!TextUtils.isEmpty(number1)) {
                    if (Util.isMobileNO(number1)) {
                        //获取验证码接口
                        getVerificationCode(number1);
                    } else {
                        Toast.makeText(RegisterActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Sends phone, password and validationCode in one options map, with no session map.
     */
    private void register(final String number, String verification_code, String new_pwd) {

        Map<String, String> options = new HashMap<>();

        options.put("phone", number);
        options.put("password", new_pwd);
        options.put("validationCode", verification_code);

        Subscriber<RegisterResponse> subscriber = new Subscriber<RegisterResponse>() {
            @Override
            public void onCompleted() {

            }

            // A transport failure shows the network hint, while a server rejection arrives in
            // onNext instead.
            @Override
            public void onError(Throwable e) {
                Log.d("fan", "e:" + e);
                Toast.makeText(RegisterActivity.this, "注册失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(RegisterResponse registerResponse) {
                Log.d("fan", "baseResponse:" + registerResponse);
                // On status "200", the entered number is placed in the result intent before
                // finish, so the caller receives it in its result callback. Any other status keeps
                // the form open and shows the server message anchored to the password field.
                if ("200".equals(registerResponse.getStatus())) {
                    Intent intent = new Intent();
                    intent.putExtra("number", number);
                    setResult(RESULT_CODE, intent);
                    finish();
                } else {
                    Util.showSnackBar(RegisterActivity.this, et_new_pwd, registerResponse.getMessage());
                }
            }
        };
        HomeHttpMethods.getInstance().register(subscriber, options);
    }


    /**
     * 获取验证码
     */
    private void getVerificationCode(final String number) {

        // Setting background resource 0 removes the button's background while the countdown runs.
        tv_get_verification_code.setBackgroundResource(0);


        //显示倒计时

        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(RegisterActivity.this, tv_get_verification_code, 60000, 1000);
        // The countdown spans 60000 ms with a 1000 ms tick, giving 60 ticks. It starts before the
        // request is sent and runs whatever the server replies.
        mCountDownTimerUtils.start();

        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("phone", number);
        // Asks for a code of kind REGISTER, with empty user and session ids in the session map.
        options.put("code", "REGISTER");

        sessionMap.put("user_id", "");
        sessionMap.put("session_id", "");

        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            // Failures are only logged, so the user sees the countdown but no error message.
            @Override
            public void onError(Throwable e) {
                Log.d("fan", "e:" + e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {

                String status = baseResponse.getStatus();
                // Only a non-200 status produces feedback; success stays silent apart from the
                // running countdown.
                if (!"200".equals(status)) {
                    Util.showSnackBar(RegisterActivity.this, et_new_pwd, baseResponse.getMessage());
                }
            }
        };

        HomeHttpMethods.getInstance().getVerificationCode(subscriber, options, sessionMap);

    }

}
