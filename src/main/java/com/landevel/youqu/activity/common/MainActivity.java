/*
 * Hosts the app's tabbed main screen: a ViewPager of fragments from MainAdapter, mirrored by a
 * TabLayout, with the page set and starting page chosen from the stored user type. Each resume
 * refetches the account's diamond, gold and score balances into preferences and reloads the stored
 * photo. The page-change listener hands that photo to the profile fragment when its page is
 * selected. A Handler lets a NULL_ALL message clear every tracked activity and open login. The
 * back key needs two presses within two seconds to close the app, and an update check can show a
 * dialog that sends the user to a download link.
 */
package com.landevel.youqu.activity.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.MainAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.PersonResponse;
import com.landevel.youqu.bean.common.VersionBean;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.fragment.home.VipHomeFragment;
import com.landevel.youqu.fragment.iyouqu.IYouQuFragment;
import com.landevel.youqu.fragment.personcenter.VipMyFragment;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class MainActivity extends BaseActivity {
    private static final int NULL_ALL = 10000;
    private static final int PRIVATE_CODE = 1315;
    private static final int BAIDU_READ_PHONE_STATE = 100;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    private MainAdapter mAdapter;
    private String photo;
    private int userType;
    /**
     * Messages whose what equals NULL_ALL finish all activities tracked by ActivityController and
     * then start LoginActivity from this one; any other message gets only the default handling.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
    }

    @Override
    protected void onRestart() {
        super.onRestart();


    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so balances changed on other screens are
        // refetched whenever this screen returns to the front.
        getAccountInfo();
        // Reloaded here so onPageSelected passes the latest stored photo to VipMyFragment rather
        // than one read once at creation.
        photo = (String) Util.getString(MainActivity.this, Constants.PHOTO);
    }

    @Override
    protected void getData() {

        // Stores the screen width in preferences so other screens can read it.
        Util.put(this, Constants.SCREEN_WIDTH, Util.getScreenWidth(this));

        // A missing or empty stored type falls back to 3; a non-empty value that is not an integer
        // makes parseInt throw NumberFormatException.
        String user_type = (String) Util.getString(MainActivity.this, Constants.USER_TYPE);
        if (!TextUtils.isEmpty(user_type)) {
            userType = Integer.parseInt(user_type);
        } else {
            userType = 3;//默认为普通用户
        }

        // The adapter receives userType so it can build the page set for that type; mViewPager and
        // mTabLayout must already be assigned by findViewById before this runs.
        mAdapter = new MainAdapter(getSupportFragmentManager(), this,userType);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);


        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) is non-null for
        // every i below getTabCount; each default tab is replaced by the adapter's own view for
        // that index.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(mAdapter.getTabView(i));
        }
        // Type 4 opens on page 0 and every other type on page 1. Because the listener is added
        // only after this call, this first selection does not trigger a refresh.
        if (userType == 4) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The casts fix the page layout. For type 4, index 0 must be an IYouQuFragment and
            // index 1 a VipMyFragment. For other types, indexes 0, 1 and 2 must be IYouQuFragment,
            // VipHomeFragment and VipMyFragment. If MainAdapter returns another type at an index,
            // selecting that page throws ClassCastException, and positions outside these cases
            // refresh nothing.
            @Override
            public void onPageSelected(int position) {
                //刷新fragment
                if (userType == 4) {
                    //VIP用户
                    if (position == 1) {
                        ((VipMyFragment) mAdapter.getItem(1)).refreshData(photo);
                    } else if (position == 0) {
                        ((IYouQuFragment) mAdapter.getItem(0)).refreshData();
                    }
                } else {
                    //普通用户
                    if (position == 0) {
                        ((IYouQuFragment) mAdapter.getItem(0)).refreshData();
                    } else if (position == 1) {
                        ((VipHomeFragment) mAdapter.getItem(1)).refreshData();
                    } else if (position == 2) {
                        ((VipMyFragment) mAdapter.getItem(2)).refreshData(photo);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    /**
     * 获取个人账户信息
     */
    private void getAccountInfo() {

        // The user id is sent twice: as the userId option, and in the session map together with
        // the session id, all read from preferences.
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", (String) Util.getString(MainActivity.this, Constants.USER_ID));

        sessionMap.put("user_id", (String) Util.getString(MainActivity.this, Constants.USER_ID));
        sessionMap.put("session_id", (String) Util.getString(MainActivity.this, Constants.SESSION_ID));
        Subscriber<PersonResponse> subscriber = new Subscriber<PersonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PersonResponse personResponse) {
                // Only a status of "200" counts as success; any other status, and any failure
                // reaching onError, leave the stored balances as they were.
                if ("200".equals(personResponse.getStatus())) {
                    //成功
                    PersonResponse.DataBean data = personResponse.getData();
                    long diamondBalance = data.getDiamondBalance();
                    long goldBalance = data.getGoldBalance();
                    long scoreBalance = data.getScoreBalance();
                    // Each balance is stored as a string, so "" + 1500L is saved as "1500" and
                    // readers must parse it back to a number.
                    Util.put(MainActivity.this, Constants.GOLD_COUNT, "" + goldBalance);
                    Util.put(MainActivity.this, Constants.DIAMOND_COUNT, "" + diamondBalance);
                    Util.put(MainActivity.this, Constants.SCORE_COUNT, "" + scoreBalance);

                    Util.getString(MainActivity.this, Constants.DIAMOND_COUNT);
                    Util.getString(MainActivity.this, Constants.GOLD_COUNT);
                }
            }


        };
        HomeHttpMethods.getInstance().getAccountInfo(subscriber, options, sessionMap);

    }

    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        // Asks the server for the parameter named android_version, whose value is then compared
        // against the installed version.
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("paramKey", "android_version");

        sessionMap.put("user_id", (String) Util.getString(MainActivity.this, Constants.USER_ID));
        sessionMap.put("session_id", (String) Util.getString(MainActivity.this, Constants.SESSION_ID));
        Subscriber<VersionBean> subscriber = new Subscriber<VersionBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(VersionBean response) {
                // A dialog appears only when two things hold. First, the returned value must sort
                // after the installed version under String.compareTo, which compares character by
                // character; for example, "1.2.1" against "1.2.0" gives a positive result. Second,
                // memo must equal "1".
                if ("200".equals(response.getStatus())) {
                    //成功
                    if (response.getData().getParamValue().compareTo(Util.getVersion(MainActivity.this)) > 0) {
                        //需要更新

                        String memo = response.getData().getMemo();
                        if ("1".equals(memo)) {
                            //需要更新
                            showDownloadDialog(response.getData().getUrl());
                        }


                    }
                }
            }

        };
        HomeHttpMethods.getInstance().checkUpdate(subscriber, options, sessionMap);
    }


    /**
     * Cancel dismisses the dialog and finishes this activity. Confirm appends url to the fixed
     * download host, opens the result with ACTION_VIEW so a browser or other handler can fetch it,
     * and also finishes this activity.
     */
    private void showDownloadDialog(final String url) {
        final BaseDialog baseDialog = new BaseDialog(MainActivity.this, R.layout.dialog_version) {
            @Override
            public void findViewById() {

            }
        };
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                baseDialog.dismiss();
                finish();
            }
        });
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                Uri uri = Uri.parse("http://file.appdownloads.example/" + url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            }
        });

        // Requests a window without a title bar before the dialog is shown.
        baseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        baseDialog.show();


    }


    /**
     * Reads the versionName of this activity's own package through the given context's
     * PackageManager. If any exception occurs, such as the package not being found, it is printed
     * and a fixed failure text is returned in place of a version.
     */
    public String getVersion(Context context) {
        try {
            //packagemanager可以根据包名来获取info对象
            PackageManager manager = context.getPackageManager();
            //getPackageName()是当前应用的包名
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "版本号获取失败";
        }
    }


    @Override
    protected void setOnClickListener() {


    }

    @Override
    protected void setData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        } else {
        }

    }


    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Worked example: a press at t=10000 with firstTime 0 gives 10000 > 2000, so the hint
        // shows and firstTime becomes 10000. A second press at t=11500 gives 1500, within the
        // window, so every tracked activity is finished and the process exits. A second press at
        // t=12500 would instead show the hint again and restart the window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //判断双击返回
            if ((System.currentTimeMillis() - firstTime) > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                firstTime = System.currentTimeMillis();
            } else { // 两次按键间隔不超过2秒，退出
                // 销毁所有activity
                ActivityController.finishAll1();
                System.exit(0);
            }
            // Returning true consumes the back press, so the default handling never closes this
            // activity on the first press; other keys and actions go to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
