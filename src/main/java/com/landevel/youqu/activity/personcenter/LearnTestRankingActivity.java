/*
 * Shows a ranking of video learning time for the signed-in user, eight entries per request,
 * appending each page to one shared list that LearnTimeLongAdapter reads. getData registers a
 * load-more listener and sends the first request. A 200 reply appends its rows, builds the adapter
 * on page 1 or notifies it otherwise, and advances pageNo. The reply carries no last-page flag, so
 * the end is detected when a page comes back empty. A NOT_LOGGED_IN reply is sent through mHandler
 * to close activities and open the login screen.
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
 * 视频学习时长排名
 */
public class LearnTestRankingActivity extends BaseActivity {

    private SuperRecyclerView recyclerView;
    private LearnTimeLongAdapter adapter;

    /**
     * Rises after every 200 reply, including an empty one, so the page that came back empty is
     * still counted.
     */
    private int pageNo = 1;
    /**
     * Set only when a 200 reply carries zero rows, and never reset afterwards.
     */
    private boolean lastPage;//是否是最后一页
    /**
     * Created in getData and passed to the adapter itself, so appended rows appear after
     * notifyDataSetChanged.
     */
    private List<LearnTimeLongBean.DataBean> list;
    private static final int NULL_ALL = 10000;
    /**
     * Built on the UI thread without a Looper argument, so the NULL_ALL message posted from a
     * worker thread is handled on the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL: {
                    ActivityController.finishAll1();
                    startActivity(new Intent(LearnTestRankingActivity.this, LoginActivity.class));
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
        mTitle.setText("视频学习时长排名");
        //recyclerView
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // After lastPage is true, load-more calls only clear indicators and send nothing.
                if (!lastPage) {
                    getPersonVideoLearnTime();
                    Log.d("fan", "可以加载更多");
                    // The main progress view is hidden right after the request is sent, without
                    // waiting for the reply.
                    recyclerView.hideProgress();
                } else {
                    Log.d("fan", "不可以加载更多");
                }
                // These indicators are cleared on every load-more call, whether or not a request
                // went out.
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideMoreProgress();
            }
        }, 1);
        //获取网络数据
        getPersonVideoLearnTime();
    }

    /**
     * 个人视频学习时长查询
     */
    private void getPersonVideoLearnTime() {
        String user_id = Util.getString(LearnTestRankingActivity.this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        // The user id appears both as the userId option and in the session map with the stored
        // session id.
        options.put("userId", user_id);
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "8");
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(LearnTestRankingActivity.this, Constants.SESSION_ID));

        Subscriber<LearnTimeLongBean> subscriber = new Subscriber<LearnTimeLongBean>() {
            @Override
            public void onCompleted() {

            }

            // Errors are ignored, so the list, the indicators and pageNo all stay as they were.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LearnTimeLongBean response) {
                // This check does not return, so the status handling below still runs for the same
                // reply.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(LearnTestRankingActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    List<LearnTimeLongBean.DataBean> data = response.getData();
                    // An empty page marks the end. For example, if page 3 returns no rows,
                    // lastPage becomes true, pageNo still advances to 4, and later load-more calls
                    // send nothing.
                    if (data.size() == 0) {
                        lastPage = true; //没有更多了
                    } else {
                        list.addAll(data);
                    }
                    // When page 1 is empty, the adapter is still created, over an empty list.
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
        HomeHttpMethods.getInstance().getPersonVideoLearnTime(subscriber, options, sessionMap);
    }

    @Override
    protected void setData() {

    }

    /**
     * 设置adapter
     */
    private void setAdapter() {
        // The adapter reads the shared list itself, so later pages only need a notify.
        adapter = new LearnTimeLongAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setRefreshing(true);
    }


    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
