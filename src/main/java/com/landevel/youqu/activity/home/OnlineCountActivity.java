/*
 * Fetches the user's study-time records and lists them. getData creates the list and starts the
 * request with the stored user and session ids. On a "200" status, onNext shows the v_blue view,
 * appends the returned records and attaches a new OnlineCountAdapter. A NOT_LOGGED_IN code shows
 * the server message and is routed through mHandler to the login screen.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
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
import com.landevel.youqu.adapter.home.OnlineCountAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.OnlineCountBean;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 学习时长
 */

public class OnlineCountActivity extends BaseActivity {
    /**
     * List view from the superrecyclerview library, fed by setAdapter.
     */
    private SuperRecyclerView recyclerView;
    /**
     * Created in getData before the request, so onNext can append to it.
     */
    private List<OnlineCountBean.DataBean> list;
    private static final int NULL_ALL = 10000;

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //请先登录
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(OnlineCountActivity.this, LoginActivity.class));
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
        setContentView(R.layout.activity_online_count);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        getOnlineTime();
    }

    /**
     * 获取在线时长
     */
    private void getOnlineTime() {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId",user_id);

        //session
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this,Constants.SESSION_ID));

        Subscriber<OnlineCountBean> subscriber = new Subscriber<OnlineCountBean>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                Toast.makeText(OnlineCountActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onNext(OnlineCountBean response) {
                //未登录
                if("NOT_LOGGED_IN".equals(response.getCode())){
                    Toast.makeText(OnlineCountActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    // The message is posted from a new thread; mHandler handles it on the thread
                    // that created the activity.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    // v_blue is set visible only once records have arrived successfully.
                    findViewById(R.id.v_blue).setVisibility(View.VISIBLE);
                    // Appends rather than replaces, so the list holds all records from this single
                    // request.
                    list.addAll(response.getData());
                    setAdapter();
                }
            }
        };

        // A network failure leaves the list empty and shows a short message.
        HomeHttpMethods.getInstance().getOnlineTime(subscriber,options,sessionMap);
    }

    /**
     * A new adapter wrapping the shared list is attached each time this runs.
     */
    private void setAdapter() {
        OnlineCountAdapter adapter = new OnlineCountAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void findViewById() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("学习时长");
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        // The layout manager is assigned once here, before any adapter is set.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
