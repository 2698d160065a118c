/*
 * Login screen for two backends, chosen by tapping one of two icons; it fills the account fields
 * from stored preferences, intent extras or a short history of past names, then sends the
 * credentials to the chosen backend. app_type is set by doAnimation and by getData, and it decides
 * which login call the login button makes; flag tracks which icon's click path ran last. A
 * successful app_type 1 login writes session fields to preferences, moves the name to the end of a
 * history list kept under "members" in the "accounts" preferences, may connect RongIM, and opens
 * MainActivity. An app_type 2 login stores its own fields and opens ZcglMainActivity. getData also
 * starts a version check and shows a privacy dialog until it has been accepted.
 */
package com.landevel.youqu.activity.personcenter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.common.FindPwdActivity;
import com.landevel.youqu.activity.common.MainActivity;
import com.landevel.youqu.activity.common.RegisterActivity;
import com.landevel.youqu.activity.common.TextWebViewActivity;
import com.landevel.youqu.adapter.personcenter.MemberPopupWindowAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.LoginResponse;
import com.landevel.youqu.bean.common.VersionBean;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.listener.MyItemClickPositionListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.sp.Member;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.CustomDecoration;
import com.landevel.youqu.zcgl.activity.ZcglMainActivity;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.ZcglLoginResponse;
import com.githang.statusbar.StatusBarCompat;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action;

public class LoginActivity extends BaseActivity implements Action, View.OnClickListener {
    private EditText et_phone_number;
    private EditText et_pwd;
    private PopupWindow popup;
    private LinearLayout parent;
    private View v_line;
    private LinearLayout option;
    /**
     * Ordered from oldest to most recent: checkUser appends the latest name at the end, and
     * saveUserInXML drops index 0 when it trims the list, so the last entry is the name used most
     * recently.
     */
    private List<Member> listMembers;// 输入账号的集合
    /**
     * Preferences file "accounts"; its "members" key holds the history as name/password pairs,
     * each followed by a comma. It is assigned in getData, so getCacheAccount and saveUserInXML
     * need getData to have run first.
     */
    private SharedPreferences sPreferences;
    private MemberPopupWindowAdapter popupWindowAdapter;
    /**
     * Both startActivityForResult calls pass the literal 1, which must stay equal to this value
     * for onActivityResult to handle their results.
     */
    private static final int REQUEST_CODE = 1;
    private Map<String, String> map;
    private BroadcastReceiver mAutoLoginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without an int "state" extra yields the default -1 and is ignored.
            int state = intent.getIntExtra("state", -1);
            if (state != -1) {
                handleAutoLoginState(state);
            }
        }
    };
    /**
     * Trimmed account text, captured on each login click that passes the fast-click guard.
     */
    private String etPhoneNumberText;
    private String et_pwd_text;
    public static final String AUTO_LOGIN_STATE_ACTION = "com.openim.autoLoginStateActionn";
    private View iv_yqxx;
    private View iv_zcgl;
    /**
     * Selected backend: 1 means login and MainActivity, 2 means loginAppZcgl and ZcglMainActivity.
     * doAnimation reads the old value before overwriting it, and the login click saves it to
     * preferences under "app_type".
     */
    private int app_type = 1;
    /**
     * Starts true. It becomes false after the first icon's click path runs and true again after
     * the second icon's. The first icon reacts only while it is true, and doAnimation shrinks the
     * first icon only while it is false.
     */
    private boolean flag = true;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
     * the first press shows the hint.
     */
    private long firstTime = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarCompat.setStatusBarColor(LoginActivity.this,getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void handleAutoLoginState(int loginState) {
    }

    @Override
    protected void setOnClickListener() {
    }

    @Override
    protected void setData() {
        findViewById(R.id.back).setVisibility(View.GONE);
    }

    @Override
    protected void getData() {
        // Starts the version request first; the reply arrives asynchronously and can open an
        // update dialog alongside the privacy dialog shown at the end of this method.
        checkUpdate();
        // Must be assigned before getCacheAccount below, which reads the history from it.
        sPreferences = getSharedPreferences("accounts", MODE_PRIVATE);
        String loginFlag = Util.getString(this, Constants.LOGIN_FLAG);
        if (1 == app_type) {
            // Stored credentials are copied into the fields only when LOGIN_FLAG is "1" and both
            // the name and password are non-empty.
            if ("1".equals(loginFlag)) {
                String loginName = Util.getString(this, Constants.LOGIN_NAME);
                String loginPwd = Util.getString(this, Constants.LOGIN_PWD);
                if (!TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(loginPwd)) {
                    et_phone_number.setText(loginName);
                    et_pwd.setText(loginPwd);
                }
            }
        } else if (2 == app_type) {
            // Fixed account values for the second backend are filled only when Util.showLog() is
            // true.
            if (Util.showLog()) {
                et_phone_number.setText("zhgl");
                et_pwd.setText("123456");
            }
        }
        // type 为 1 时填入传来的 login_name 并清空密码
        int type = getIntent().getIntExtra("type", 0);
        String login_name = getIntent().getStringExtra("login_name");
        if (type == 1) {
            et_phone_number.setText(login_name);
            et_pwd.setText("");
        }
        // Starts a fresh list that getCacheAccount refills. With type 1 the name from the intent
        // stays; with any other type the last cached name replaces it.
        listMembers = new ArrayList<>();
        getCacheAccount(type);
        // login_out 为 1 或 11 时填入传来的账号密码，并分别切换到 app_type 1 或 2
        int login_out = getIntent().getIntExtra("login_out", 0);
        if (1 == login_out) {
            et_phone_number.setText(getIntent().getStringExtra("phone"));
            et_pwd.setText(getIntent().getStringExtra("pwd"));
            app_type = 1;
        } else if (11 == login_out) {
            et_phone_number.setText(getIntent().getStringExtra("phone"));
            et_pwd.setText(getIntent().getStringExtra("pwd"));
            app_type = 2;
        }
        // app_type has already been set above, so the old-value checks inside doAnimation see the
        // same value. Only the selected icon is enlarged, and the other is not shrunk.
        doAnimation(iv_yqxx, iv_zcgl, app_type);
        String phone_number = et_phone_number.getText().toString();
        if (!TextUtils.isEmpty(phone_number)) {
            // Places the cursor after the filled account text.
            et_phone_number.setSelection(phone_number.length());
        }
        int agree = Util.getInt(this, Constants.AGREE_PRIVACY);
        // The dialog appears on every start until its confirm button has stored 1.
        if (1 != agree) {
            getPrivacyStatement();
        }
    }

    /*
    * 获取隐私政策弹框
     */
    private void getPrivacyStatement() {
        final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_privacy_statement) {
            @Override
            public void findViewById() {
                TextView text_view = (TextView) findViewById(R.id.text_view);
                text_view.setText(Constants.PRIVACY_CONTENT1);
                // ScrollingMovementMethod lets the long statement scroll inside its TextView.
                text_view.setMovementMethod(ScrollingMovementMethod.getInstance());
                findViewById(R.id.tv_privacy_txt).setOnClickListener(new View.OnClickListener() {//隐私政策
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LoginActivity.this, TextWebViewActivity.class);
                        // The privacy link passes type 1 with its title; the service link below
                        // passes type 2.
                        intent.putExtra("type", 1);
                        intent.putExtra("title", "隐私政策");
                        startActivity(intent);
                    }
                });
                findViewById(R.id.tv_service_txt).setOnClickListener(new View.OnClickListener() {//服务协议
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LoginActivity.this, TextWebViewActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("title", "服务协议");
                        startActivity(intent);
                    }
                });
            }
        };
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                // Storing 1 stops getData from showing this dialog again.
                Util.put(LoginActivity.this, Constants.AGREE_PRIVACY, 1);
                baseDialog.dismiss();
            }
        });
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {

            @Override
            public void onCancelClick() {
                // Declining finishes the activity and ends the process, so the screen cannot be
                // used without accepting.
                baseDialog.dismiss();
                LoginActivity.this.finish();
                System.exit(0);
            }
        });
        baseDialog.show();
    }

    /**
     * 从缓存数据中获取账号密码
     *
     * @param type 0//首次登录
     */
    private void getCacheAccount(int type) {
        String login_flag = Util.getString(this, Constants.LOGIN_FLAG);
        // The history is read only for the first backend, and only when the stored LOGIN_FLAG is
        // "1".
        if (1 == app_type) {
            if ("1".equals(login_flag)) {
                // A stored value looks like "u1/000,u2/000," because saveUserInXML ends every
                // entry with a comma. split drops the trailing empty piece, which gives two
                // entries.
                String members = sPreferences.getString("members", "");
                if (!TextUtils.isEmpty(members)) {
                    // Every value written by saveUserInXML contains a comma and is handled here.
                    // The else branch handles a single "name/password" string with no comma and
                    // keeps its stored password.
                    if (members.contains(",")) {
                        String users[] = members.split(",");
                        for (int i = 0; i < users.length; i++) {
                            Member member = new Member();
                            String[] split = users[i].split("/");
                            // Pieces with an empty name, such as the one between ",,", are
                            // skipped; every kept name gets the placeholder password "000".
                            if (split.length > 0 && !TextUtils.isEmpty(split[0])) {
                                member.setName(split[0]);
                                member.setPassword("000");
                                listMembers.add(member);
                            }
                        }
                    } else {
                        Member member = new Member();
                        String[] split = members.split("/");
                        member.setName(split[0]);
                        member.setPassword(split[1]);
                        listMembers.add(member);
                    }
                    // Unless the caller passed type 1, the last entry (the most recent name) goes
                    // into the account field.
                    if (1 != type && listMembers != null) {
                        Member member = listMembers.get(listMembers.size() - 1);
                        et_phone_number.setText(member.getName());
                    }
                }
            }
        }
    }

    /**
     * 校验版本更新
     */
    private void checkUpdate() {
        Map<String, String> options = new HashMap<>();
        // Asks the server about the "android_version" parameter and sends the installed version
        // with it.
        options.put("paramKey", "android_version");
        options.put("nowVersion", Util.getVersion(this));
        Subscriber<VersionBean> subscriber = new Subscriber<VersionBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(VersionBean response) {
                // Replies with a status other than "200", and all errors, are dropped silently.
                // The dialog appears only when Util.compareVersion returns a positive result for
                // the server value against the installed version, and only when isForce is "0" or
                // "1".
                if ("200".equals(response.getStatus())) {
                    if (Util.compareVersion(response.getData().getParamValue(), Util.getVersion(LoginActivity.this)) > 0) {
                        final String isForce = response.getData().getIsForce();
                        final String url = response.getData().getUrl();
                        if (!TextUtils.isEmpty(isForce)) {
                            if ("0".equals(isForce)) {
                                showDownloadDialog(isForce, url);
                            } else if ("1".equals(isForce)) {
                                showDownloadDialog(isForce, url);
                            }
                        }
                    }
                }
            }
        };
        HomeHttpMethods.getInstance().checkUpdate1(subscriber, options);
    }

    /**
     * 版本更新弹框
     */
    private void showDownloadDialog(final String isForce, final String url) {
        final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_version) {
            @Override
            public void findViewById() {
            }
        };
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                // With isForce "0", cancelling also closes this screen; with "1", only the dialog
                // is dismissed.
                if ("0".equals(isForce)) {
                    LoginActivity.this.finish();
                }
                baseDialog.dismiss();
            }
        });
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                // Appends the path from the reply to a fixed base address, opens it with an
                // ACTION_VIEW intent, and then finishes the login screen.
                Uri uri = Uri.parse("http://update-host.example/" + url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                finish();
            }
        });
        baseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        baseDialog.show();
    }

    @Override
    protected void findViewById() {
        findViewById(R.id.mTitle).setVisibility(View.GONE);
        // 账号
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        // 密码
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        v_line = findViewById(R.id.v_line);

        findViewById(R.id.tv_login).setOnClickListener(this);// 登录
        findViewById(R.id.tv_find_pwd).setOnClickListener(this);// 忘记密码
        findViewById(R.id.tv_register).setOnClickListener(this);// 注册
        findViewById(R.id.iv_more_account).setOnClickListener(this);// 历史账号列表

        // Both icons go to onClick: iv_yqxx selects app_type 1 and iv_zcgl selects app_type 2.
        iv_yqxx = findViewById(R.id.iv_yqxx);
        iv_yqxx.setOnClickListener(this);
        iv_zcgl = findViewById(R.id.iv_zcgl);
        iv_zcgl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more_account:
                showPop();
                break;
            case R.id.iv_yqxx:
                // Acts only while flag is true, so tapping this icon twice in a row does nothing
                // until the other icon has been tapped.
                if (flag) {
                    // doAnimation sets app_type to 1 before getCacheAccount runs. This order
                    // matters because getCacheAccount reads the history only when app_type is 1.
                    doAnimation(iv_yqxx, iv_zcgl, 1);
                    // When Util.showLog() is true, fixed values are filled. Otherwise the fields
                    // are cleared and the last history name is restored.
                    if (Util.showLog()) {
                        et_phone_number.setText("13000000000");
                        et_pwd.setText("123456");
                    } else {
                        et_phone_number.setText("");
                        et_pwd.setText("");
                        getCacheAccount(2);
                    }
                    flag = false;
                }
                break;
            case R.id.iv_zcgl:
                // Tapping the second icon while it is already selected does nothing.
                if (app_type != 2) {
                    doAnimation(iv_yqxx, iv_zcgl, 2);
                    if (Util.showLog()) {
                        et_phone_number.setText("zhgl");
                        et_pwd.setText("123456");
                    } else {
                        et_phone_number.setText("");
                        et_pwd.setText("");
                    }
                    flag = true;
                }
                break;
            case R.id.tv_find_pwd:// 忘记密码
                Intent intent1 = new Intent(this, FindPwdActivity.class);
                // The current app_type is passed as "type"; the result comes back through
                // onActivityResult with request code 1.
                intent1.putExtra("type", app_type);
                startActivityForResult(intent1, 1);
                break;
            case R.id.tv_login:// 登录
                // app_type is saved before either login starts, so it is stored even if the
                // request later fails.
                Util.put(LoginActivity.this, "app_type", app_type);
                if (2 == app_type) { //app_type=1 运权 app_type=2 电梯轻程
                    etPhoneNumberText = et_phone_number.getText().toString().trim();
                    et_pwd_text = et_pwd.getText().toString().trim();
                    // Util.isFastClick blocks repeated taps; a blocked tap only shows a snackbar.
                    if (!Util.isFastClick()) {
                        loginAppZcgl(etPhoneNumberText, et_pwd_text);
                    } else Util.showSnackBar(this, et_phone_number, "不可连续点击");
                } else {
                    etPhoneNumberText = et_phone_number.getText().toString().trim();
                    et_pwd_text = et_pwd.getText().toString().trim();
                    if (!Util.isFastClick()) {
                        String loginName = Util.getString(this, Constants.LOGIN_NAME);
                        // If the typed name differs from the stored LOGIN_NAME, stored values are
                        // cleared through Util.clear before the request is sent.
                        if (!loginName.equals(etPhoneNumberText)) {
                            Util.clear(this);
                        }
                        login(etPhoneNumberText, et_pwd_text);
                    } else Util.showSnackBar(this, et_phone_number, "不可连续点击");
                }
                break;
            case R.id.tv_register:// 注册
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**图标缩放动画
     *
     * @param iv_yqxx
     * @param iv_zcgl
     * @param type  1有求信息  2电梯轻程
     */
    private void doAnimation(View iv_yqxx, View iv_zcgl, int type) {
        // Enlarges the chosen icon from scale 1 to 1.3 over 300 ms. When the other icon was the
        // selected one, it is shrunk back from 1.3 to 1.
        if (type == 1) {//有求信息
            PropertyValuesHolder fx4 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f);
            PropertyValuesHolder fy4 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f);
            ObjectAnimator.ofPropertyValuesHolder(iv_yqxx, fx4, fy4).setDuration(300).start();
            // app_type still holds the previous selection here because it is updated only at the
            // end. Switching from 2 to 1, for example, shrinks the second icon.
            if (app_type==2) {
                PropertyValuesHolder fx1 = PropertyValuesHolder.ofFloat("scaleX", 1.3f, 1f);
                PropertyValuesHolder fy1 = PropertyValuesHolder.ofFloat("scaleY", 1.3f, 1f);
                ObjectAnimator.ofPropertyValuesHolder(iv_zcgl, fx1, fy1).setDuration(300).start();
            }
        } else if (type == 2) {//电梯轻程
            PropertyValuesHolder fx4 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f);
            PropertyValuesHolder fy4 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f);
            ObjectAnimator.ofPropertyValuesHolder(iv_zcgl, fx4, fy4).setDuration(300).start();
            // Shrinks the first icon only when app_type was 1 and flag is false, meaning the first
            // icon's own click path ran last.
            if (app_type==1&& !flag) {
                PropertyValuesHolder fx1 = PropertyValuesHolder.ofFloat("scaleX", 1.3f, 1f);
                PropertyValuesHolder fy1 = PropertyValuesHolder.ofFloat("scaleY", 1.3f, 1f);
                ObjectAnimator.ofPropertyValuesHolder(iv_yqxx, fx1, fy1).setDuration(300).start();
            }
        }
        // Written last so that the checks above compare against the previous selection.
        app_type = type;
    }

    /**
     * 弹出账号密码列表对话框
     */
    private void showPop() {
        // The popup and its adapter are built on the first call and reused afterwards; later calls
        // only show it again below v_line.
        if (popup == null) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.popup_list, null);
            final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            // The adapter works on the same listMembers object, so removing an item and calling
            // notifyDataSetChanged updates the rows.
            popupWindowAdapter = new MemberPopupWindowAdapter(this, listMembers, new MyItemClickListener() {
                @Override
                public void onItemClick(View v) {
                    // getChildAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the row
                    // has no adapter position, for example while it is being removed; such clicks
                    // are ignored.
                    int p = recyclerView.getChildAdapterPosition(v);
                    if (-1 != p) {
                        // Picking a name fills the account field and clears the password, because
                        // history entries carry only the placeholder "000".
                        et_phone_number.setText(listMembers.get(p).getName());
                        et_pwd.setText("");
                        popupWindowAdapter.notifyDataSetChanged();
                        popup.dismiss();
                        popupWindowAdapter.notifyDataSetChanged();
                    }
                }
            }, new MyItemClickPositionListener() {
                @Override
                public void onItemClick(int i) {
                    if (-1 != i) {
                        // Deleting an entry saves the shortened list. The empty name makes
                        // checkUser add nothing, so saveUserInXML only trims and writes.
                        listMembers.remove(i);
                        popupWindowAdapter.notifyDataSetChanged();
                        saveUserInXML("", "");
                    }
                }
            });
            recyclerView.setAdapter(popupWindowAdapter);
            recyclerView.addItemDecoration(new CustomDecoration(this, 1, R.mipmap.ic_null_line, 10));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            popup = new PopupWindow(view,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, false);
            // The background drawable, together with the outside-touchable and focusable settings,
            // lets a touch outside the popup dismiss it.
            BitmapDrawable drawable = new BitmapDrawable();
            popup.setBackgroundDrawable(drawable);
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            popup.showAsDropDown(v_line);
        } else {
            popup.showAsDropDown(v_line);
        }
    }

    /**
     * 登录  电梯轻程
     *
     * @param phoneNumberText 手机号
     * @param pwdText         密码
     */
    private void loginAppZcgl(final String phoneNumberText, final String pwdText) {
        // Both fields must be non-empty; otherwise only a toast appears and no request is sent.
        if (!TextUtils.isEmpty(phoneNumberText) && !TextUtils.isEmpty(pwdText)) {
            Map<String, String> options = new HashMap<>();
            options.put("userName", phoneNumberText);
            options.put("password", pwdText);
            // The "android" field carries device information from Util.getHandSetInfo.
            options.put("android", Util.getHandSetInfo(this));
            Subscriber<ZcglLoginResponse> subscriber = new Subscriber<ZcglLoginResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Util.onErrorToast(LoginActivity.this, e);
                }

                @Override
                public void onNext(ZcglLoginResponse response) {
                    // On status "200", the reply's user, session and avatar fields and the typed
                    // password are stored under ZcglConstants keys, and then ZcglMainActivity
                    // opens. Any other status shows the server message, and transport errors go to
                    // Util.onErrorToast. No loading dialog is used on this path.
                    if ("200".equals(response.getStatus())) {
                        ZcglLoginResponse.DataBean data = response.getData();
                        Util.put(LoginActivity.this, ZcglConstants.USER_ID, data.getUserId());
                        Util.put(LoginActivity.this, ZcglConstants.LOGIN_NAME, data.getLoginName());
                        // pwdText is the trimmed password captured at the click, not a value from
                        // the reply.
                        Util.put(LoginActivity.this, ZcglConstants.LOGIN_PWD, pwdText);
                        Util.put(LoginActivity.this, ZcglConstants.PASSWORD, data.getPassword());
                        Util.put(LoginActivity.this, ZcglConstants.SESSION_ID, data.getSessionId());
                        Util.put(LoginActivity.this, ZcglConstants.USERNAME, data.getUserName());
                        Util.put(LoginActivity.this, ZcglConstants.AVATAR, data.getAvatar());
                        Intent intent = new Intent(LoginActivity.this,ZcglMainActivity.class);
                        startActivity(intent);
                    } else {
                        Util.toast(LoginActivity.this, response.getMessage());
                    }
                }
            };
            ZcglHttpMethods.getInstance().login(subscriber, options);
        } else {
            Toast.makeText(this, "账号或密码为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 轻召运权  登录
     *
     * @param phoneName
     * @param pwd
     */
    private void login(final String phoneName, final String pwd) {
        if (!TextUtils.isEmpty(phoneName) && !TextUtils.isEmpty(pwd)) {
            Util.isMobileNO1(phoneName);
            Map<String, String> options = new HashMap<>();
            options.put("userName", phoneName);
            options.put("password", pwd);
            options.put("android", Util.getHandSetInfo(this));
            Subscriber<LoginResponse> subscriber = new Subscriber<LoginResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showDialog(LoginActivity.this, "loading......");
                }

                @Override
                public void onCompleted() {
                    closeDialog();
                }

                @Override
                public void onError(Throwable e) {
                    closeDialog();
                    // Only connection failures and timeouts show a message; other errors just
                    // close the dialog.
                    if (e instanceof ConnectException) {
                        Util.showSnackBar(LoginActivity.this, et_phone_number, "网络连接异常");
                    } else if (e instanceof SocketTimeoutException) {
                        Util.showSnackBar(LoginActivity.this, et_phone_number, "网络连接超时");
                    }
                }

                @Override
                public void onNext(LoginResponse loginResponse) {
                    if ("200".equals(loginResponse.getStatus())) {
                        LoginResponse.DataBean loginData = loginResponse.getData();
                        String id = loginData.getId();
                        String loginName = loginData.getLoginName();
                        String name = loginData.getName();
                        String sessionId = loginData.getSessionId();
                        String userType = loginData.getUserType();
                        String loginFlag = loginData.getLoginFlag();
                        String photo = loginData.getPhoto();
                        String companyId = loginData.getCompanyId();
                        String rongToken = loginData.getRongToken();
                        Util.put(LoginActivity.this, Constants.ID, id);
                        // The same id is stored under both ID and USER_ID.
                        Util.put(LoginActivity.this, Constants.USER_ID, id);
                        Util.put(LoginActivity.this, Constants.LOGIN_NAME, loginName);
                        // Read from the password field when the reply arrives, not from the pwd
                        // argument.
                        Util.put(LoginActivity.this, Constants.LOGIN_PWD, et_pwd.getText().toString().trim());
                        Util.put(LoginActivity.this, Constants.SESSION_ID, sessionId);
                        Util.put(LoginActivity.this, Constants.USER_TYPE, userType);
                        Util.put(LoginActivity.this, Constants.LOGIN_FLAG, loginFlag);
                        Util.put(LoginActivity.this, Constants.NAME, name);
                        Util.put(LoginActivity.this, Constants.PHOTO, photo);
                        Util.put(LoginActivity.this, Constants.COMPANY_ID, companyId);
                        Util.put(LoginActivity.this, Constants.COMPANY_NAME, loginData.getCompanyName());
                        Util.put(LoginActivity.this, Constants.IS_DIAMOND, loginData.getIsDiamond());
                        Util.put(LoginActivity.this, Constants.RONG_TOKEN, rongToken);

                        // The history entry gets the placeholder "000" instead of the typed
                        // password.
                        saveUserInXML(loginName,"000");
                        if (!"4".equals(userType)) {// userType 为 4 时不登录融云
                            // The chat connection is also skipped when the reply has no token.
                            if (!TextUtils.isEmpty(rongToken)) {
                                loginRYChat(rongToken, name, photo);
                            }
                        }
                        // MainActivity opens right away; the RongIM connection started above
                        // completes asynchronously.
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        String message = loginResponse.getMessage();
                        // Any status other than "200" shows the server message and keeps the user
                        // on this screen.
                        Util.showSnackBar(getApplicationContext(), et_phone_number, message);
                    }
                }
            };
            HomeHttpMethods.getInstance().login(subscriber, options);
        } else {
            Toast.makeText(this, "手机号或密码为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 用SharedPreferences保存用户账号密码
     *
     * @param name
     * @param password
     */
    private void saveUserInXML(String name, String password) {
        checkUser(name, password);// 把输入的用户账号加入集合
        String members = "";
        // 超过3个时移除最早的一个
        if (listMembers.size() > 3) {
            // checkUser has just appended one name, so a fourth entry drops the oldest one. For
            // example, [a,c,b] plus d becomes [c,b,d].
            listMembers.remove(0);
        }
        for (int i = 0; i < listMembers.size(); i++) {
            Member member = listMembers.get(i);
            String mName = member.getName();
            String mPassword = member.getPassword();
            // Every entry ends with a comma, as in "c/000,b/000,d/000,", which is the form
            // getCacheAccount splits.
            String users = mName + "/" + mPassword + ",";
            if (!TextUtils.isEmpty(users)) {
                members = members + users;
            } else {
                members = users;
            }
        }
        SharedPreferences.Editor edit = sPreferences.edit();
        edit.putString("members", members);
        // commit writes synchronously, so the history is saved before the caller continues.
        edit.commit();
    }

    /**
     * Moves an existing name to the end, or appends a new one; an empty name leaves the list
     * unchanged. For example, [a,b,c] with b becomes [a,c,b]. A null list is replaced with a new
     * one first.
     */
    private void checkUser(String mName, String mPassword) {
        if (!TextUtils.isEmpty(mName)) {
            int position = -1;
            if (listMembers != null) {
                for (int i = 0; i < listMembers.size(); i++) {
                    if (listMembers.get(i).getName().equals(mName)) {
                        position = i;// 得到集合中的这个用户账号
                        break;
                    }
                }
                //判读集合中是否存在用户登录过，有就删除
                if (position >= 0) {
                    listMembers.remove(position);
                }
            } else {
                listMembers = new ArrayList<>();
            }
            Member m = new Member();
            m.setName(mName);
            m.setPassword(mPassword);
            listMembers.add(m);
        }
    }

    /**
     * 融云登录
     *
     * @param token   RONGYUN_TOKEN
     * @param name    name
     * @param headIcon headIcon
     */
    private void loginRYChat(String token, final String name, final String headIcon) {
        // Connects the RongIM client with the token from the login reply; the failure callbacks do
        // nothing.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String s) {
                // The user id comes from the connected client, not from the login reply.
                final String currentUserId = RongIMClient.getInstance().getCurrentUserId();
                //设置自动获取用户头像（昵称）
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                //信息源
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String s) {
                        // Answers every user-info lookup with the current user's id, name and
                        // avatar, whatever id s was requested. Without an id or a name, it returns
                        // an empty id and name but keeps the avatar.
                        if (!TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(name)) {
                            // The avatar URI is the photo path appended to a fixed base address.
                            return new UserInfo(currentUserId, name, Uri.parse("http://media-host.example/" + headIcon));
                        } else return new UserInfo("", "", Uri.parse("http://media-host.example/" + headIcon));
                    }
                }, true);
                // The current user info follows the same rule as the provider above.
                if (!TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(name)) {
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(currentUserId, name, Uri.parse("http://media-host.example/" + headIcon)));
                } else {
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo("", "", Uri.parse("http://media-host.example/" + headIcon)));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void loginYWChat(String user_id, String yw_password, String app_key) {

    }

    private void myRegisterReceiver() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both screens are started with code 1. Result codes 2 and 3 both return an account
        // "number", which is filled in with the password cleared; other codes change nothing.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 2) {
                // data is read without a null check, so any screen that returns code 2 or 3 must
                // send an Intent with extras.
                Bundle extras = data.getExtras();
                String number = extras.getString("number");
                et_phone_number.setText(number);
                et_pwd.setText("");
            } else if (resultCode == 3) {
                Bundle extras = data.getExtras();
                String number = extras.getString("number");
                et_phone_number.setText(number);
                et_pwd.setText("");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press at time T shows the hint and stores T. A second press at T+1500
            // ms exits, while one at T+2500 ms shows the hint again.
            if ((System.currentTimeMillis() - firstTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                // Finishes the activities tracked by ActivityController and then ends the process.
                ActivityController.finishAll1();
                System.exit(0);
            }
            // Returning true consumes the back press, so the default handling does not close the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
