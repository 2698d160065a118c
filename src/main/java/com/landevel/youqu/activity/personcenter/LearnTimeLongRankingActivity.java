/*
 * Shows a learning time ranking for the signed-in user, requesting eight entries per page and
 * appending them to one shared list that LearnTimeLongAdapter reads. getData registers a load-more
 * listener and sends the first request. Each 200 reply appends its rows, creates the adapter on
 * page 1 or notifies it otherwise, and advances pageNo. Since the reply has no last-page flag, an
 * empty page is taken as the end. A NOT_LOGGED_IN reply is forwarded through mHandler, which
 * closes activities and opens the login screen.
 */
package com.landevel.youqu.activity.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.personcenter.LearnTimeLongAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.personcenter.LearnTimeLongBean;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 学习时长排名
 */
public class LearnTimeLongRankingActivity extends BaseActivity {

    private SuperRecyclerView recyclerView;
    private LearnTimeLongAdapter adapter;

    /**
     * Advances after every 200 reply, including an empty one; a failed request leaves it
     * unchanged.
     */
    private int pageNo = 1;
    /**
     * Becomes true only when a 200 reply carries zero rows, and is never cleared.
     */
    private boolean lastPage;//是否是最后一页
    /**
     * Created in getData and handed to the adapter itself, so pages are appended here and shown on
     * notify.
     */
    private List<LearnTimeLongBean.DataBean> list;
    private static final int NULL_ALL = 10000;
    /**
     * Constructed on the UI thread without a Looper argument, so messages posted from the worker
     * thread in onNext run on the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL: {
                    ActivityController.finishAll1();
                    startActivity(new Intent(LearnTimeLongRankingActivity.this, LoginActivity.class));

                    break;
                }

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_time_long);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("学习时长排名");
        //recyclerView
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        // The layout manager is built with the application context rather than the activity.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // Once lastPage is true, load-more only clears indicators and sends no request.
                if (!lastPage) {
                    getPersonLearnTime();
                    Log.d("fan", "可以加载更多");
                    // The main progress view is hidden as soon as the request is sent, not when it
                    // finishes.
                    recyclerView.hideProgress();
                } else {
                    Log.d("fan", "不可以加载更多");
                }
                // These are cleared on every load-more call, whether or not a request was made.
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideMoreProgress();
            }
        }, 1);
        //获取网络数据
        getPersonLearnTime();
    }

    /**
     * 个人学习时长查询
     */
    private void getPersonLearnTime() {
        String user_id = Util.getString(LearnTimeLongRankingActivity.this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();

        // The user id is sent both as the userId option and in the session map alongside the
        // stored session id.
        options.put("userId", user_id);
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "8");
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(LearnTimeLongRankingActivity.this, Constants.SESSION_ID));

        Subscriber<LearnTimeLongBean> subscriber = new Subscriber<LearnTimeLongBean>() {
            @Override
            public void onCompleted() {

            }

            // Only logs the error; the adapter and indicators are left untouched and pageNo stays
            // put, so the next load-more repeats the same page.
            @Override
            public void onError(Throwable e) {
                Log.d("fan", "e:" + e);
            }

            @Override
            public void onNext(LearnTimeLongBean response) {
                // This check does not return, so the status handling below still runs for the same
                // reply.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(LearnTimeLongRankingActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    List<LearnTimeLongBean.DataBean> data = response.getData();
                    // An empty page marks the end. For example, if page 2 has no rows, lastPage
                    // becomes true and pageNo still moves to 3.
                    if (data.size() == 0) {
                        lastPage = true; //没有更多了
                    } else {
                        list.addAll(data);
                    }
                    // If page 1 is empty, the adapter is still created, over an empty list.
                    if (pageNo == 1) {
                        setAdapter();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    pageNo++;
                } else if (list.size() == 0) {
                    setAdapter();
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        HomeHttpMethods.getInstance().getPersonLearnTime(subscriber, options, sessionMap);
    }

    @Override
    protected void setData() {

    }

    /**
     * 设置adapter
     */

    private void setAdapter() {
        // The adapter reads the shared list directly, so later pages only need a notify.
        adapter = new LearnTimeLongAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setRefreshing(true);
    }


    @Override
    protected void setOnClickListener() {

    }
}
