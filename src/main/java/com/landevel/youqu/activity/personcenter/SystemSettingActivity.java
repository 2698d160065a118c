/*
 * Settings screen that shows the installed version, asks the server whether a newer one exists,
 * and sends taps on its rows to help, volume, privacy and agreement screens or to logout.
 * checkUpdate's subscriber fills paramValue with the server's latest version and url with the
 * download path, and onClick later reads both to choose between the download dialog and a
 * snackbar. A NOT_LOGGED_IN reply and a successful logout both close all activities through
 * ActivityController and open LoginActivity: the first goes through mHandler, the second runs
 * directly in the logout subscriber.
 */
package com.landevel.youqu.activity.personcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.common.TextWebViewActivity;
import com.landevel.youqu.activity.common.WebViewActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.common.VersionBean;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_version;
    private View iv_red_dot;
    /**
     * Latest version reported by the server, or the stored copy after a failed request; it stays
     * null until the checkUpdate subscriber sets it, which is why onClick tests for null before
     * comparing.
     */
    private String paramValue;
    /**
     * Download path from the last successful version reply, appended to the fixed download base
     * address in showDownloadDialog.
     */
    private String url;
    /**
     * Message code that mHandler treats as a forced return to login; it ignores any other what
     * value.
     */
    private static final int NULL_ALL = 10000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        ((TextView)findViewById(R.id.mTitle)).setText("系统设置");
        tv_version = (TextView) findViewById(R.id.tv_version);
        // The same installed version string that checkUpdate sends to the server and compares the
        // reply against.
        tv_version.setText(Util.getVersion(this));
        iv_red_dot = findViewById(R.id.iv_red_dot);
    }

    @Override
    protected void getData() {
        // The red dot and the later version-row tap both depend on the reply to this request.
        checkUpdate();
    }

    /**
     * Sends the installed version under paramKey android_version. On a reply with status "200" it
     * keeps the server's latest version in paramValue and in stored settings, keeps the download
     * path in url, and shows the red dot only when compareVersion returns a positive value for
     * server version against installed version; any other result hides it.
     */
    private void checkUpdate(){
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("paramKey", "android_version");
        options.put("nowVersion", Util.getVersion(this));
        Subscriber<VersionBean> subscriber = new Subscriber<VersionBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // fall back to the last version value that was stored
                paramValue = Util.getString(SystemSettingActivity.this, Constants.PARAM_VALUE);
            }

            @Override
            public void onNext(VersionBean response) {
                if ("200".equals(response.getStatus())) {
                    if ("NOT_LOGGED_IN".equals(response.getCode())) {
                        Toast.makeText(SystemSettingActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        // Posts the message from a worker thread; mHandler is bound to the main
                        // looper, so the activity calls in handleMessage still run on the main
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(NULL_ALL);
                            }
                        }).start();
                    }
                    paramValue = response.getData().getParamValue();
                    // Persisting the value gives the onError fallback something to read on a later
                    // visit when the request fails.
                    Util.put(SystemSettingActivity.this, Constants.PARAM_VALUE, paramValue);
                    url = response.getData().getUrl();
                    if(Util.compareVersion(paramValue, Util.getVersion(SystemSettingActivity.this)) > 0){
                        iv_red_dot.setVisibility(View.VISIBLE);
                    }else{
                        iv_red_dot.setVisibility(View.GONE);
                    }
                }
            }
        };
        // Only options is sent; the reply arrives through the subscriber above.
        HomeHttpMethods.getInstance().checkUpdate1(subscriber, options);
    }

    /**
     * Shows the version dialog without a title bar. Cancel only dismisses it, while confirm opens
     * the base address plus url through ACTION_VIEW, which the system hands to an app that can
     * view it, and then closes this screen.
     */
    private void showDownloadDialog(final String url) {
        final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_version) {
            @Override
            public void findViewById() {

            }
        };
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                baseDialog.dismiss();
            }
        });
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                Uri uri = Uri.parse("http://download.example/" + url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            }
        });
        // Window features have to be requested before show(), because Android accepts them only
        // before the dialog's content is set.
        baseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        baseDialog.show();
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setOnClickListener() {
        // All eight clickable rows and texts share the onClick dispatcher below.
        findViewById(R.id.tv_login_out).setOnClickListener(this);
        findViewById(R.id.rl_youqu_introduction).setOnClickListener(this);
        findViewById(R.id.rl_use_help).setOnClickListener(this);
        findViewById(R.id.rl_volume).setOnClickListener(this);
        findViewById(R.id.rl_privacy_statement).setOnClickListener(this);
        findViewById(R.id.rl_youqu_version).setOnClickListener(this);
        findViewById(R.id.tv_service_txt).setOnClickListener(this);
        findViewById(R.id.tv_privacy_txt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts another screen or runs the version or logout path; unknown ids reach
        // default and do nothing.
        switch(v.getId()){
            case R.id.rl_privacy_statement:
                startActivity(new Intent(SystemSettingActivity.this, PrivacyStatementActivity.class));
                break;
            case R.id.rl_use_help:
                // Both help and introduction open WebViewActivity with a title and a paramKey,
                // HELP here and INTRO below.
                Intent intent1 = new Intent(SystemSettingActivity.this, WebViewActivity.class);
                intent1.putExtra("title", "使用帮助");
                intent1.putExtra("paramKey", "HELP");
                startActivity(intent1);
                break;
            case R.id.rl_volume:
                startActivity(new Intent(SystemSettingActivity.this, VolumeActivity.class));
                break;
            case R.id.rl_youqu_introduction:
                Intent intent = new Intent(SystemSettingActivity.this, WebViewActivity.class);
                intent.putExtra("title", "优趣说明");
                intent.putExtra("paramKey", "INTRO");
                startActivity(intent);
                break;
            case R.id.rl_youqu_version:
                // Before any reply or fallback arrives paramValue is null, so an early tap reports
                // the app as current instead of comparing.
                if(paramValue != null && Util.compareVersion(paramValue, Util.getVersion(SystemSettingActivity.this)) > 0){
                    showDownloadDialog(url);
                }else{
                    Util.showSnackBar(SystemSettingActivity.this, iv_red_dot, "已是最新版本");
                }
                break;
            case R.id.tv_login_out:
                logout_chat();
                break;
            case R.id.tv_privacy_txt:
                Intent intent2 = new Intent(SystemSettingActivity.this, TextWebViewActivity.class);
                // type 1 goes with the privacy-policy title here and type 2 with the
                // service-agreement title below.
                intent2.putExtra("type", 1);
                intent2.putExtra("title", "隐私政策");
                startActivity(intent2);
                break;
            case R.id.tv_service_txt:
                Intent intent3 = new Intent(SystemSettingActivity.this, TextWebViewActivity.class);
                intent3.putExtra("type", 2);
                intent3.putExtra("title", "服务协议");
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    /**
     * Created in a field initializer without a Looper argument, so it binds to the main thread
     * that builds the activity. NULL_ALL closes every activity that ActivityController tracks and
     * opens LoginActivity.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(SystemSettingActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sends the user id as an option and the user and session ids as session data. On status "200"
     * it wipes stored settings, closes all activities and opens LoginActivity with the saved phone
     * and password and login_out set to 1. Any other status or a failed request shows a failure
     * toast and leaves this screen open.
     */
    private void loginOut() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", Util.getString(this, Constants.USER_ID));
        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request is reported the same way as a reply whose status is not "200".
                Toast.makeText(SystemSettingActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if ("200".equals(baseResponse.getStatus())) {
                    // These have to be read before Util.clear below, which would otherwise erase
                    // them before they reach the login screen.
                    String login_name = Util.getString(SystemSettingActivity.this, Constants.LOGIN_NAME);
                    String login_pwd = Util.getString(SystemSettingActivity.this, Constants.LOGIN_PWD);
                    Util.clear(SystemSettingActivity.this);
                    ActivityController.finishAll1();
                    Intent intent = new Intent(SystemSettingActivity.this, LoginActivity.class);
                    intent.putExtra("phone", login_name);
                    intent.putExtra("pwd", login_pwd);
                    intent.putExtra("login_out", 1);
                    startActivity(intent);
                    finish();
                }else{
                    Toast.makeText(SystemSettingActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        HomeHttpMethods.getInstance().loginOut(subscriber, options, sessionMap);
    }

    /**
     * Logout entry point used by onClick; it delegates entirely to loginOut.
     */
    private void logout_chat(){
        loginOut();
    }
}
