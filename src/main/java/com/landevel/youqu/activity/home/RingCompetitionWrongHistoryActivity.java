/*
 * Lists the wrong answers recorded for one arena, whose id arrives as the arenaId intent extra,
 * fetching them from the server 30 per page into one shared list. The first successful page builds
 * the adapter. Later pages are requested by the load-more listener until the server reports the
 * last page; they are appended and the adapter refreshed. Tapping a row opens
 * HomeSelfPracticeWrongActivity with the whole list and the tapped position. A NOT_LOGGED_IN reply
 * sends a message through mHandler, which closes every activity and opens the login screen.
 * getData uses recyclerView, so findViewById must have run before it.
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
import com.landevel.youqu.adapter.WrongListSkimAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 环赛错题集
 */
public class RingCompetitionWrongHistoryActivity extends BaseActivity {
    /**
     * Message code shared by the background sender in onNext and mHandler; it only has to match
     * between the two.
     */
    private static final int NULL_ALL = 10000;
    private SuperRecyclerView recyclerView;
    /**
     * Grows with every successful page and is the same instance handed to each adapter and, as a
     * parcelable extra, to the detail screen.
     */
    private ArrayList<WrongItemInfoBean1.DataBean.ListBean> list;
    /**
     * Next page to request; it advances only after a 200 reply, so a failed or rejected page is
     * asked for again on the next load-more, e.g. after two good pages it is 3.
     */
    private int pageNo = 1;
    private WrongListSkimAdapter adapter;
    /**
     * Copied from the server after each good page; it starts false so load-more keeps fetching
     * until the server says the last page has arrived.
     */
    private boolean lastPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_view);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }


    @Override
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("错题查看");
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with the load-more and pull-to-refresh indicators off until data comes in.
        recyclerView.hideMoreProgress();
        recyclerView.getSwipeToRefresh().setRefreshing(false);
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
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

                // Asks for the page in pageNo while more remain; after the last page it only hides
                // the spinner, so scrolling to the end no longer calls the server.
                if (!lastPage) {
                    getListError();
                } else {
                    recyclerView.hideMoreProgress();
                }
                // Runs in both branches so no progress or refresh indicator is left showing.
                recyclerView.hideProgress();
                recyclerView.getSwipeToRefresh().setRefreshing(false);
            }
        }, 1);
        // Initial load with pageNo still 1, which makes onNext build the adapter.
        getListError();
    }

    private void getListError() {

        final String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("pageNo", pageNo + "");
        options.put("pageSize", "30");
        options.put("userId", user_id);
        // Read from the launching intent on every request, so each page is for the same arena.
        options.put("arenaId", getIntent().getStringExtra("arenaId"));
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<WrongItemInfoBean1> subscriber = new Subscriber<WrongItemInfoBean1>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Binds an adapter over whatever has been loaded, so a failed first page still
                // leaves an empty list on screen.
                setAdapter();
            }

            @Override
            public void onNext(WrongItemInfoBean1 response) {
                // The toast is shown on the callback's thread, while the jump to login goes
                // through mHandler, which was created on the main thread and so handles the
                // message there.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(RingCompetitionWrongHistoryActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData().getList());
                    // Only page 1 creates the adapter; later pages reuse it and just notify, since
                    // their rows were added to the same list.
                    if (pageNo == 1) {
                        setAdapter();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Updated after the append so the next onMoreAsked asks for the following
                    // page, or stops if this was the last.
                    lastPage = response.getData().isLastPage();
                    pageNo++;
                } else {
                    // A non-200 reply with nothing loaded yet still binds an adapter so the empty
                    // list is shown; rows already loaded stay as they are.
                    if (list.size() == 0) {
                        setAdapter();
                    }
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        HomeHttpMethods.getInstance().getRCListError(subscriber, options, sessionMap);
    }

    private void setAdapter() {
        // Each call builds a new adapter over the shared list; the click listener maps the tapped
        // row view back to its adapter position.
        adapter = new WrongListSkimAdapter(this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                // getChildAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the view has
                // no adapter position, e.g. while the data is changing, so such taps are ignored.
                if (-1 != position) {
                    Intent intent = new Intent(RingCompetitionWrongHistoryActivity.this, HomeSelfPracticeWrongActivity.class);
                    // The detail screen gets every loaded item, not just the tapped one, and
                    // starts at position.
                    intent.putParcelableArrayListExtra("wrongItemInfoBean", list);
                    intent.putExtra("position", position);
                    intent.putExtra("type", "1");//习题详情传参区分
                    startActivity(intent);
                }
            }
        });
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshing(false);
    }

    /**
     * 接收子线程消息
     * handler
     */
    public Handler mHandler = new Handler() {
        // Runs on the main thread's looper, where finishing activities and starting the login
        // screen are done.
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();//关闭所有activity
                    //跳转到登录页
                    startActivity(new Intent(RingCompetitionWrongHistoryActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
