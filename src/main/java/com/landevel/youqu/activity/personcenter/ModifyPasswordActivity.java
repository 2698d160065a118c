/*
 * Changes the login password. The old, new and repeated passwords are checked in the confirm
 * handler, then the old and new passwords go to the server with the stored user and session ids.
 * On status "200" the new password is written to local storage under LOGIN_PWD and the login
 * screen is opened with type 1 and the saved login name; otherwise the server message is shown as
 * a toast. Validation stops at the first failing check and shows one toast.
 */
package com.landevel.youqu.activity.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    private EditText et_old_pwd;
    private EditText et_new_pwd;
    private EditText et_new_pwd_again;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("修改密码");
        et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_new_pwd_again = (EditText) findViewById(R.id.et_new_pwd_again);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setOnClickListener() {

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three inputs are trimmed, so surrounding spaces are neither counted nor
                // sent.
                String old_pwd_text = et_old_pwd.getText().toString().trim();
                String new_pwd_text = et_new_pwd.getText().toString().trim();
                String new_pwd_again_text = et_new_pwd_again.getText().toString().trim();

                // Checks run in order: old empty, new empty, repeat empty, mismatch, then length.
                // For example, a new password "abc" with repeat "abd" reports the mismatch before
                // the length.
                if (TextUtils.isEmpty(old_pwd_text)) {
                    Toast.makeText(ModifyPasswordActivity.this, "原始密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(new_pwd_text)) {
                    Toast.makeText(ModifyPasswordActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(new_pwd_again_text)) {
                    Toast.makeText(ModifyPasswordActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!new_pwd_text.equals(new_pwd_again_text)) {
                    Toast.makeText(ModifyPasswordActivity.this, "两次新密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // Length is counted on the trimmed text, so " 12345 " (5 characters after
                    // trimming) is rejected.
                    if (new_pwd_text.length() >= 6) {
                        ModifyPassword(old_pwd_text, new_pwd_text);
                    } else {
                        Toast.makeText(ModifyPasswordActivity.this, "密码至少6位", Toast.LENGTH_SHORT).show();
                    }
                    //隐藏软件盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Reached only after the fields pass the empty and match checks, whether or
                    // not the length check passes; earlier failures leave the keyboard open.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * 修改密码
     */
    private void ModifyPassword(String old_pwd_text, final String new_pwd_text) {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<String, String>();
        String user_id = Util.getString(this, Constants.USER_ID);
        // The server receives the new password as "password" and the current one as "oldPassword".
        options.put("userId", user_id);
        options.put("password", new_pwd_text);
        options.put("oldPassword", old_pwd_text);

        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if ("200".equals(baseResponse.getStatus())) {
                    // Written before the login screen opens, so the new password is saved locally
                    // under LOGIN_PWD.
                    Util.put(ModifyPasswordActivity.this, Constants.LOGIN_PWD, new_pwd_text);

                    Intent intent = new Intent(ModifyPasswordActivity.this, LoginActivity.class);
                    // type 1 and login_name are passed to LoginActivity; startActivity is called
                    // without finish(), so this screen stays on the back stack.
                    intent.putExtra("type", 1);
                    intent.putExtra("login_name", Util.getString(ModifyPasswordActivity.this, Constants.LOGIN_NAME));
                    startActivity(intent);
                } else {
                    Toast.makeText(ModifyPasswordActivity.this, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        HomeHttpMethods.getInstance().modifyPwd(subscriber, options, sessionMap);
    }

    @Override
    public void back(View view) {
        super.back(view);
        //隐藏软件盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
