/*
 * Shows the wrong questions of the library in the "libraryId" extra, fetched 30 per page through
 * HttpMethods.getChapterError and drawn with dotted-line dividers. getData creates list, registers
 * the load-more listener and requests page 1. Replies append to list and either build a new
 * adapter through setAdapter or notify the current one; an error, a first page, or a failed reply
 * with nothing loaded all lead to setAdapter. Tapping a row opens HomeCheckPassWrongItemActivity
 * with the full list and the row index, and its returned list replaces list. A NOT_LOGGED_IN reply
 * reaches mHandler, which closes activities and opens LoginActivity.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.home.HomeCheckPassWrongItemActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.HomeCheckPassWrongListSkimAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.CustomDecoration;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 通关错题集显示
 */
public class CheckPassWrongListActivity extends BaseActivity {
    /**
     * Matched in onActivityResult to pick up the list returned by the item screen.
     */
    private static final int REQUEST_CODE = 0x01;
    private static final int NULL_ALL = 10000;
    /**
     * Next page to request, starting at 1; it advances only after a "200" reply.
     */
    private int pageNo = 1;
    private SuperRecyclerView recyclerView;
    private HomeCheckPassWrongListSkimAdapter adapter;
    /**
     * All loaded items; handed to each new adapter and to the item screen.
     */
    private ArrayList<WrongItemInfoBean1.DataBean.ListBean> list;
    /**
     * Server's last-page flag from the latest "200" reply; when true, load-more stops fetching.
     */
    private boolean lastPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_check_pass_wrong_list);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent));
    }

    @Override
    protected void findViewById() {
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws the ic_dotted_line image as the divider between rows.
        recyclerView.addItemDecoration(new CustomDecoration(this, 1, R.mipmap.ic_dotted_line, 0));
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
                // Whether or not a page is fetched, the progress and refresh spinners below are
                // cleared on every load-more request.
                if (!lastPage) {
                    getListError();
                } else {
                    recyclerView.hideMoreProgress();
                }
                recyclerView.hideProgress();
                recyclerView.getSwipeToRefresh().setRefreshing(false);
            }
        }, 1);
        getListError();
    }

    private void getListError() {
        // Read once and sent both as the userId option and as user_id in the session map.
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "30");
        options.put("userId", user_id);
        options.put("libraryId", getIntent().getStringExtra("libraryId"));
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<WrongItemInfoBean1> subscriber = new Subscriber<WrongItemInfoBean1>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed call still builds an adapter over whatever list holds, so an empty
                // screen gets one and the refresh spinner stops; pageNo is unchanged, so the same
                // page is asked for next.
                setAdapter();
            }

            @Override
            public void onNext(WrongItemInfoBean1 response) {
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(CheckPassWrongListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    // Items are appended before the adapter is built or notified, so page 1 is
                    // already in list when setAdapter wraps it.
                    list.addAll(response.getData().getList());
                    if (pageNo == 1) {
                        setAdapter();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // For example, after page 1 succeeds pageNo becomes 2 and lastPage holds the
                    // server's flag for page 1.
                    lastPage = response.getData().isLastPage();
                    pageNo++;
                } else {
                    // A non-200 reply with nothing loaded still gets an adapter, so the notify
                    // call below has one to act on.
                    if (list.size() == 0) {
                        setAdapter();
                    }
                }
                // Runs after every reply, including the non-200 path when earlier pages are
                // already shown.
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        HttpMethods.getInstance().getChapterError(subscriber, options, sessionMap);
    }

    private void setAdapter() {
        // Each call makes a new adapter over the current list, replacing any earlier one.
        adapter = new HomeCheckPassWrongListSkimAdapter(this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                if (-1 != position) {
                    Intent intent = new Intent(CheckPassWrongListActivity.this, HomeCheckPassWrongItemActivity.class);
                    // The item screen receives the whole list and the tapped index, plus the type
                    // and type1 extras it reads; its result comes back under the same list key.
                    intent.putParcelableArrayListExtra("wrongItemInfoBean", list);
                    intent.putExtra("position", position);
                    intent.putExtra("type", "0");
                    intent.putExtra("type1", 1);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        // Turns the refresh spinner off each time an adapter is built.
        recyclerView.setRefreshing(false);
    }

    /**
     * Created on the main thread, so the NOT_LOGGED_IN message posted from a worker thread is
     * handled there; only NULL_ALL is acted on.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(CheckPassWrongListActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        };
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == HomeCheckPassWrongItemActivity.RESULT_CODE) {
                    // The item screen hands back the list left after 移出/删除; it replaces this
                    // one and a new adapter shows it.
                    list = data.getExtras().getParcelableArrayList("wrongItemInfoBean");
                    setAdapter();
                }
                break;
        }
    }
}
