/*
 * Lets the user edit their nickname. The current nickname arrives as an intent extra and prefills
 * the field, and either the confirm button or the right-hand title button sends the trimmed text
 * to the server. A status of "200" hands the new nickname back to the caller through setResult
 * with RESULT_CODE and closes the screen; any other status shows the server message in a snackbar.
 * Input that is empty after trimming never reaches the network.
 */
package com.landevel.youqu.activity.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * 修改昵称
 */
public class ModifyNicknameActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_nickname;

    /**
     * Read from the "isFirst" extra, defaulting to false; the text watcher resets it to false once
     * the text reaches 10 characters.
     */
    private boolean isFirst;
    /**
     * Result code the caller receives when the save succeeds; the returned intent carries the
     * saved name under "nickname".
     */
    public static int RESULT_CODE = 100;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("修改昵称");
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        // Both tv_confirm and tv_right route to onClick; tv_right gets the same listener again in
        // setOnClickListener.
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);

        isFirst = getIntent().getBooleanExtra("isFirst", false);

        et_nickname.addTextChangedListener(listener);
    }

    private TextWatcher listener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() >= 10) {
                if (!isFirst) {
                }
                isFirst = false;
            }
        }
    };

    @Override
    protected void getData() {

    }

    @Override
    protected void setData() {
        // Relies on et_nickname having been bound in findViewById. setSelection puts the cursor
        // after the last character, so a 5-character name gives position 5.
        String nickname = getIntent().getStringExtra("nickname");
        et_nickname.setText(nickname);
        et_nickname.setSelection(nickname.length());
    }

    @Override
    protected void setOnClickListener() {
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("保存");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);

        findViewById(R.id.iv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Trimmed once before the switch, so "  Tom " is saved as "Tom" and a field of only spaces
        // counts as empty.
        final String nickname = et_nickname.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_cancel:
                // The clear button only empties the field; nothing is sent.
                et_nickname.setText("");
                break;

            // The title-bar save button and the confirm button below follow identical paths.
            case R.id.tv_right:
                if (!TextUtils.isEmpty(nickname)) {
                    saveNickname(nickname);
                } else {
                    Util.showSnackBar(ModifyNicknameActivity.this, et_nickname, "昵称不能为空");
                }
                break;

            case R.id.tv_confirm:
                if (!TextUtils.isEmpty(nickname)) {
                    saveNickname(nickname);
                } else {
                    Util.showSnackBar(ModifyNicknameActivity.this, et_nickname, "昵称不能为空");
                }
                break;
        }
    }

    /**
     * Body fields go in options, while the stored user id and session id go in sessionMap; both
     * ids are read from local storage through Util.getString.
     */
    private void saveNickname(final String nickname) {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<String, String>();
        String user_id = Util.getString(this, Constants.USER_ID);

        options.put("nick", nickname);
        options.put("userId", user_id);

        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog covers the request from subscription until onCompleted or
                // onError closes it.
                showDialog(ModifyNicknameActivity.this, "");
            }

            @Override
            public void onCompleted() {
                closeDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeDialog();
            }

            @Override
            public void onNext(BaseResponse response) {
                // Status is compared as the string "200"; the nickname captured here is the
                // trimmed text that was sent.
                if ("200".equals(response.getStatus())) {
                    Intent intent = new Intent();
                    intent.putExtra("nickname", nickname);
                    setResult(RESULT_CODE, intent);
                    finish();
                } else {
                    Util.showSnackBar(ModifyNicknameActivity.this, et_nickname, response.getMessage());
                }
            }
        };

        HomeHttpMethods.getInstance().saveNickname(subscriber, options, sessionMap);
    }
}
