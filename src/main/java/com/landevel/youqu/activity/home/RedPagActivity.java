/*
 * Shows a red-envelope screen where tapping the envelope image asks the server to claim a reward
 * for the stored user. getEnvelope shows a loading dialog while the request runs and closes it on
 * completion or error. On status "200" the reward from the response data goes to showPop, which
 * opens a dialog with either a thanks message or the amount gained. Other statuses appear as a
 * snackbar anchored on the title view. A "NOT_LOGGED_IN" code routes through mHandler to clear
 * activities and open the login screen.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.SaveScoreResponse;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 红包页
 */

public class RedPagActivity extends BaseActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_pag);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));


    }

    @Override
    protected void setOnClickListener() {
        // Each tap starts a separate claim request.
        findViewById(R.id.iv_redpag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEnvelope();
            }
        });
    }

    /**
     * 请求领取红包
     */
    private void getEnvelope() {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", user_id);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<SaveScoreResponse> subscriber = new Subscriber<SaveScoreResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart runs when the subscription begins, so the loading dialog appears before
                // any response; onCompleted and onError both close it.
                showDialog(RedPagActivity.this, "loading......");
            }

            @Override
            public void onCompleted() {
                closeDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeDialog();
                // mTitle, assigned in findViewById, is the snackbar's anchor view.
                Util.showSnackBar(RedPagActivity.this, mTitle, "网络异常");
            }

            @Override
            public void onNext(SaveScoreResponse response) {
                // The status check below runs after this regardless, so a not-logged-in response
                // whose status is not "200" also shows its message as a snackbar.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(RedPagActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    // The flag from the response data is passed on as the reward amount shown in
                    // the dialog.
                    int reward = response.getData().getFlag();
                    String msg = response.getMessage();
                    String status = response.getStatus();
                    showPop(status, reward, msg);
                } else {
                    Util.showSnackBar(RedPagActivity.this, mTitle, response.getMessage());
                }


            }
        };
        HomeHttpMethods.getInstance().getRedEnvelope(subscriber, options, sessionMap);
    }

    /**
     * 红包结果弹窗
     *
     * @param status 状态
     * @param reward 获得的钻石数
     * @param msg    提示信息
     */
    private void showPop(final String status, final int reward, String msg) {
        // The views are filled in the dialog's findViewById override. A reward of 0 gives the
        // thanks text, while a reward of 5 shows "+ 5" and makes the diamond icon visible. A
        // status other than "200" shows msg instead.
        final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_red_pag) {
            @Override
            public void findViewById() {
                TextView tv_diamonds_count = (TextView) findViewById(R.id.tv_diamonds_count);
                View iv_diamonds = findViewById(R.id.iv_diamonds);
                if ("200".equals(status)) {
                    if (reward == 0) {
                        tv_diamonds_count.setText("谢谢参与！！！");
                    } else {
                        iv_diamonds.setVisibility(View.VISIBLE);
                        tv_diamonds_count.setText("+ " + reward);
                    }
                } else {
                    tv_diamonds_count.setText(msg);
                }
            }
        };
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                // Confirm only dismisses the dialog; the activity stays open, so the envelope can
                // be tapped again.
                baseDialog.dismiss();

            }
        });
        baseDialog.setCancelOnclickListener(null);
        baseDialog.show();
    }


    @Override
    protected void setData() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void findViewById() {
        // Stored in the inherited mTitle field because both snackbar calls use it as their anchor.
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("学习红包");
    }

    /**
     * Created on the main thread, so messages run there; NULL_ALL finishes activities through
     * ActivityController.finishAll1 and opens LoginActivity.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(RedPagActivity.this, LoginActivity.class));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private static final int NULL_ALL = 10000;
}
