/*
 * Shows the user's history entries as a paged list, loaded 10 at a time. getData() registers a
 * load-more listener and requests page 1. Each successful response appends to list, creates the
 * adapter for page 1 or refreshes it for later pages, records whether that page was the last one
 * and advances pageNo. Later pages are requested only while lastPage is false. A "NOT_LOGGED_IN"
 * code sends NULL_ALL to mHandler, which closes all activities and opens LoginActivity.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.HistoryPkAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.HistoryPkListBean;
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

public class HistoryPkActivity extends BaseActivity {

    /**
     * Message id posted to mHandler when the server reports the session as not logged in.
     */
    private static final int NULL_ALL = 10000;
    private SuperRecyclerView superRecyclerView;
    /**
     * Next page to request. It advances only after a response with status "200", so a failed page
     * is asked for again on the next load-more.
     */
    private int pageNo = 1;
    /**
     * Set from the last successful response; once it is true, load-more only hides its progress.
     */
    private boolean lastPage;
    private HistoryPkAdapter adapter;
    /**
     * All pages loaded so far, shared with the adapter; getData() creates it before the first
     * request.
     */
    private List<HistoryPkListBean.DataBean.ListBean> list;
    /**
     * 在主线程中更新ui
     */
    public Handler mHandler = new Handler(){
        // mHandler is created on the main thread, so the redirect posted from a worker thread in
        // onNext runs there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case NULL_ALL:  //当session过期时，
                    ActivityController.finishAll1();
                    startActivity(new Intent(HistoryPkActivity.this,LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_view);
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
        // getData() uses superRecyclerView, so findViewById() must have run first.
        superRecyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage){
                    getPkHistoryList(false);
                }else{
                    superRecyclerView.hideMoreProgress();
                }
                // Each scroll-triggered call clears the refresh and progress indicators, whether
                // or not a page is fetched.
                superRecyclerView.getSwipeToRefresh().setRefreshing(false);
                superRecyclerView.hideProgress();
            }
        },1);

        getPkHistoryList(false);
    }

    /**
     * With isFirstNo true the page would not be appended; every call in this class passes false.
     */
    private void getPkHistoryList(boolean isFirstNo) {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String,String> options = new HashMap<>();
        Map<String,String> sessionMap = new HashMap<>();
        options.put("userId",user_id);
        options.put("pageNo",""+pageNo);
        options.put("pageSize","10");

        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",Util.getString(this,Constants.SESSION_ID));

        Subscriber<HistoryPkListBean> subscriber = new Subscriber<HistoryPkListBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // pageNo and lastPage are left unchanged, so the same page is retried on the next
                // load-more.
                Toast.makeText(HistoryPkActivity.this,"加载失败",Toast.LENGTH_SHORT).show();
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
                superRecyclerView.hideMoreProgress();
            }

            @Override
            public void onNext(HistoryPkListBean response) {
                if ("NOT_LOGGED_IN".equals(response.getCode())){
                    Toast.makeText(HistoryPkActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())){
                    if (!isFirstNo){
                        list.addAll(response.getData().getList());

                    }
                    // Page 1 builds the adapter. A later page is only requested after page 1 has
                    // succeeded, so adapter already exists when it is refreshed.
                    if(pageNo == 1 )
                    setAdapter();

                    else
                      adapter.notifyDataSetChanged();
                    // For example, page 1 returns 10 items and is not the last, so the adapter is
                    // built and pageNo becomes 2. The next load-more fetches page 2, and if that
                    // page is the last, later load-more calls fetch nothing.
                    lastPage = response.getData().isLastPage();
                    pageNo++;
                }else {
                    // With a status other than "200" and nothing loaded yet, an adapter is still
                    // created over the empty list; otherwise the existing one is refreshed, so
                    // adapter is set before the notify that follows.
                    if (list.size() == 0){
                        setAdapter();
                    }
                }
                adapter.notifyDataSetChanged();
                superRecyclerView.hideMoreProgress();
            }
        };
        HomeHttpMethods.getInstance().getPkHistoryList(subscriber,options,sessionMap);

    }

    /**
     * Replaces the adapter over the shared list and turns on the refreshing indicator, which
     * onMoreAsked later turns off.
     */
    private void setAdapter() {
        adapter = new HistoryPkAdapter(this, list);
        adapter.notifyDataSetChanged();
        superRecyclerView.setAdapter(adapter);
        superRecyclerView.setRefreshing(true);
    }

    @Override
    protected void findViewById() {
        //设置标题
        ((TextView)findViewById(R.id.mTitle)).setText("历史对决");
        //设置标题布局背景颜色
        findViewById(R.id.ll_all).setBackgroundColor(getResources().getColor(R.color.deep_blue));

        superRecyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        superRecyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        //设置布局管理器
        superRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }
}
