/*
 * Lists the competitions available to the stored user in a recycler view, with a title button that
 * opens HistoryRingCompetitionActivity. On creation it asks for camera and storage permissions on
 * Android 6.0 and later, and only warns with a toast if they are refused. getData loads the list
 * once. After the activity has been paused at least once, every onResume loads it again, replacing
 * the adapter each time. A "NOT_LOGGED_IN" code routes through mHandler to finish activities and
 * open the login screen.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.RingCompetitionListAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.RingCompetitionListBean;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 擂台赛列表页
 */

public class RingCompetitionActivity extends BaseActivity implements View.OnClickListener {

    private SuperRecyclerView recyclerView;
    private TextView tv_right;
    private View iv_bg;
    /**
     * False until the first onPause and never reset, so the first onResume does no reload and
     * every later one refreshes the list.
     */
    private boolean pause;
    /**
     * Camera and both storage permissions, requested together in one call by getPermission.
     */
    public static String[] permissionsREAD = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_competition);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
        getPermission();

    }

    /**
     * 动态请求权限
     */
    private void getPermission() {
        // Runtime permission requests exist only from API 23 (Android 6.0); older versions grant
        // these at install time, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // RxPermissions emits one combined Boolean for the whole array, so refusing any single
            // permission yields false and the toast; nothing else on the screen is disabled.
            RxPermissions.getInstance(this).request(permissionsREAD).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if (!granted) {
                        // 未获得权限
                        Toast.makeText(RingCompetitionActivity.this, "请同意软件的权限，才能正常使用该软件", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

    }

    @Override
    protected void setOnClickListener() {
        // The right-hand title view is shown with the text "我参与的" and handled in onClick.
        tv_right.setText("我参与的");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void getData() {
        getRingCompetitionList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen after it has been paused, because pause is
        // already true by then.
        if (pause) {
            getRingCompetitionList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause = true;
    }

    private void getRingCompetitionList() {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", user_id);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<RingCompetitionListBean> subscriber = new Subscriber<RingCompetitionListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RingCompetitionListBean response) {
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(RingCompetitionActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                // On "200" a fresh adapter is built from the returned list; other statuses leave
                // the current list unchanged, and onError does nothing.
                if ("200".equals(response.getStatus())) {
                    List<RingCompetitionListBean.DataBean> list = response.getData();

                    setAdapter(list);

                }
            }
        };
        HomeHttpMethods.getInstance().getRingCompetitionList(subscriber, options, sessionMap);
    }


    private void setAdapter(List<RingCompetitionListBean.DataBean> list) {
        // A new adapter per load replaces the old one, so the list mirrors the latest response.
        RingCompetitionListAdapter adapter = new RingCompetitionListAdapter(this, list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("考试");
        tv_right = (TextView) findViewById(R.id.tv_right);
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        // The layout manager is set once here, before setAdapter attaches any adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        iv_bg = findViewById(R.id.iv_bg);


    }


    @Override
    public void onClick(View v) {
        // Only tv_right is registered with this listener, so any other id falls through the
        // switch.
        switch (v.getId()) {
            case R.id.tv_right:
                Intent intent = new Intent(this, HistoryRingCompetitionActivity.class);
                startActivity(intent);


                break;
        }
    }
    /**
     * Created on the main thread, so messages run there; NULL_ALL finishes activities through
     * ActivityController.finishAll1 and starts LoginActivity.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(RingCompetitionActivity.this, LoginActivity.class));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private static final int NULL_ALL = 10000;
}
