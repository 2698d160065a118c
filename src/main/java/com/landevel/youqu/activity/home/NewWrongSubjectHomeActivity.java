/*
 * Shows the wrong-question count and name for one library, taken from intent extras, and offers
 * practice, review and clear-all actions. All three actions are refused while errorNum is 0.
 * Review is started for a result, so its returned size can replace errorNum. Clear-all asks for
 * confirmation, and a successful delete sets errorNum to 0. errorNum0 keeps the count at entry,
 * and both back paths go through sendDataBack, which returns the library id, positions and new
 * count only when the count has changed, then finishes.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class NewWrongSubjectHomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Current error count, changed by a successful delete or by the review screen's result.
     */
    private int errorNum;
    /**
     * Request code for the review screen, checked in onActivityResult.
     */
    private static final int REQUEST_CODE = 1;
    private static final int NULL_ALL = 10000;
    /**
     * Public so the categories list can match the result this screen sets.
     */
    public static final int RESULT_CODE = 1;
    private TextView tv_wrong_count;
    private String libraryId;
    /**
     * Snapshot of the count at entry, compared with errorNum on the way back to decide whether to
     * report a change.
     */
    private int errorNum0;

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //请先登录
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(NewWrongSubjectHomeActivity.this, LoginActivity.class));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_wrong_subject_home);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.red_block1));
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void getData() {
         libraryId = getIntent().getStringExtra("libraryId");
         errorNum = getIntent().getIntExtra("errorNum", 0);
        errorNum0 = errorNum;
        String library_name = getIntent().getStringExtra("library_name");
        // Views are looked up here because the findViewById hook of this class is empty.
        tv_wrong_count = (TextView) findViewById(R.id.tv_wrong_count);
        TextView tv_category_name = (TextView) findViewById(R.id.tv_category_name);
        tv_wrong_count.setText(""+errorNum);
        tv_category_name.setText(library_name);
    }

    @Override
    protected void setData() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("易错题库");
    }

    @Override
    protected void setOnClickListener() {
        findViewById(R.id.iv_new_practice).setOnClickListener(this);
        findViewById(R.id.iv_new_check_wrong).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //错题练习
            case R.id.iv_new_practice:
                // With no wrong questions, a snackbar anchored to the clear button is shown and
                // the return skips starting the practice screen.
                if(errorNum == 0) {
                    Util.showSnackBar(this,findViewById(R.id.tv_clear), "该题库暂无错题");
                    return;
                }
                Intent intent = new Intent(this, NewHomeWrongPracticeActivity.class);
                intent.putExtra("libraryId",libraryId);
                startActivity(intent);
                break;
                //错题查看
            case R.id.iv_new_check_wrong:
                if(errorNum == 0) {
                    Util.showSnackBar(this,findViewById(R.id.tv_clear), "该题库暂无错题");
                    return;
                }
                Intent intent1 = new Intent(this, NewHomeSelfPracticeWrongActivity.class);
                intent1.putExtra("libraryId",libraryId);
                // Started for a result so the count shown here can follow deletions made on the
                // review screen.
                startActivityForResult(intent1,REQUEST_CODE);
                break;
                //一键删除错题
            case R.id.tv_clear:
                if(errorNum == 0) {
                    Util.showSnackBar(this,findViewById(R.id.tv_clear), "该题库暂无错题");
                    return;
                }
                showTip();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a confirmation dialog from dialog_clear_all: confirm runs the delete request and
     * dismisses, cancel only dismisses.
     */
    private void showTip() {
        BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_clear_all) {
            @Override
            public void findViewById() {

            }
        };
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                // The request runs asynchronously, so the dialog is dismissed without waiting for
                // the server's answer.
                deleteAllSubject();
                baseDialog.dismiss();
            }
        });
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                baseDialog.dismiss();
            }
        });
        baseDialog.show();
    }

    /**
     * 一键清除
     */
    private void deleteAllSubject() {

        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();

        String user_id = Util.getString(this, Constants.USER_ID);
        String session_id = Util.getString(this, Constants.SESSION_ID);

        options.put("userId",user_id);
        options.put("libraryId",libraryId);

        //session
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id",session_id);

        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onNext(BaseResponse response) {
                if("NOT_LOGGED_IN".equals(response.getCode())){
                    Toast.makeText(NewWrongSubjectHomeActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                // Only a "200" status zeroes the count. Example: entered with 7, cleared to 0;
                // since 0 differs from errorNum0, leaving reports the change.
                if ("200".equals(response.getStatus())) {
                    errorNum = 0;
                    tv_wrong_count.setText(""+errorNum);
                }
            }
        };
        HomeHttpMethods.getInstance().deleteAllSubject(subscriber,options,sessionMap);
    }

    /**
     * The title bar back button takes the same path as the system back key.
     */
    @Override
    public void back(View view) {
        sendDataBack();
    }

    /**
     * 返回数据给分类列表
     */
    private void sendDataBack() {
        Intent intent1 = new Intent();
        // If the count is unchanged, no result is set and the caller receives RESULT_CANCELED and
        // refreshes nothing.
        if(errorNum0 != errorNum){
            intent1.putExtra("libraryId",libraryId);
            intent1.putExtra("position",getIntent().getIntExtra("position",0));
            intent1.putExtra("position1",getIntent().getIntExtra("position1",0));
            intent1.putExtra("errorNum",errorNum);
            // setResult must come before finish for the caller to receive the data.
            setResult(RESULT_CODE,intent1);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        sendDataBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE){
            if(resultCode == NewHomeSelfPracticeWrongActivity.RESULT_CODE) {
                // Number of wrong questions remaining after review; 0 if the extra is missing.
                int size = data.getIntExtra("size", 0);
                Log.d("fan", "size:" + size);
                //更新title
                tv_wrong_count.setText("" + size);
                //更新错题数,返回时传给分类列表
                errorNum = size;
            }
        }
    }
}
