/*
 * Shows the current user's past ring competition entries as a paged list in a SuperRecyclerView,
 * fetched 10 at a time through HomeHttpMethods. Each request sends userId, pageNo and pageSize,
 * plus a separate map with user_id and session_id read from Util. Successful pages are appended to
 * the shared list, and pageNo advances. The more-listener keeps requesting pages until the server
 * reports the last page. A NOT_LOGGED_IN reply closes activities through ActivityController and
 * opens LoginActivity via mHandler. getData uses recyclerView, so findViewById must have assigned
 * it first.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.HistoryRingCompetitionAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.RingCompetitionHistoryListBean;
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

public class HistoryRingCompetitionActivity extends BaseActivity {

    /**
     * Copied from each successful response; once true, onMoreAsked stops requesting and only
     * clears the spinners.
     */
    private boolean lastPage;
    /**
     * The next page to request, 1-based. It advances only after a status "200" reply, so a failed
     * request asks for the same page again; after pages 1 and 2 load it is 3.
     */
    private int pageNo=1;
    private List<RingCompetitionHistoryListBean.DataBean.ListBean> list;
    private HistoryRingCompetitionAdapter adapter;
    private SuperRecyclerView recyclerView;

    /**
     * Message code that mHandler reacts to by leaving for the login screen.
     */
    private static final int NULL_ALL=10000;
    /**
     * Created with the activity on its thread, so the message posted from the background thread in
     * onNext is handled here and can start an activity.
     */
    public Handler mHandler = new Handler(){

        public void handleMessage(Message msg) {

            switch(msg.what){
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(HistoryRingCompetitionActivity.this,LoginActivity.class));
                    break;
            }

            super.handleMessage(msg);
        };

    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_view);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.you_qu_blue));
    }
    @Override
    protected void setOnClickListener() {

    }
    @Override
    protected void setData() {

    }
    @Override
    protected void getData() {
        list=new ArrayList<>();

        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // On the last page nothing is requested, but the refresh and load-more spinners
                // are still cleared below.
                if (!lastPage) {
                    getHistoryRingCompetitionList(false);
                    recyclerView.hideProgress();
                }
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideMoreProgress();
            }
        },1);

        // Loads page 1; isFirstNo is false, so the rows are appended to the empty list.
        getHistoryRingCompetitionList(false);

    }

    private void getHistoryRingCompetitionList(final boolean isFirstNo) {
        String user_id = Util.getString(this, Constants.USER_ID);

        Map<String,String> options=new HashMap<>();
        Map<String,String> sessionMap=new HashMap<>();
        options.put("userId",user_id);
        options.put("pageNo",""+pageNo);
        options.put("pageSize",10+"");
        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id", Util.getString(this,Constants.SESSION_ID));

        Subscriber<RingCompetitionHistoryListBean> subscriber=new Subscriber<RingCompetitionHistoryListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan","e:"+e);
                // Only a failure on the first page hides the list; a later failure leaves the rows
                // already shown.
                if (pageNo==1)
                    recyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onNext(RingCompetitionHistoryListBean response) {
                // After the toast, the check continues into the status test below, so the same
                // response is still processed.
                if ("NOT_LOGGED_IN".equals(response.getCode())){
                    Toast.makeText(HistoryRingCompetitionActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())){
                    recyclerView.setVisibility(View.VISIBLE);
                    // When isFirstNo is true, the page is counted but its rows are not added.
                    if (!isFirstNo)
                        list.addAll(response.getData().getList());
                    // Page 1 builds the adapter over list; later pages only refresh the existing
                    // one.
                    if (pageNo==1){
                        setAdapter();
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                    lastPage=response.getData().isLastPage();
                    pageNo++;
                }else {
                    // A failed first load still gets an adapter over the empty list, so the notify
                    // below has an adapter to refresh.
                    if (list.size()==0){
                        setAdapter();
                    }
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        HomeHttpMethods.getInstance().getHistoryRingCompetitionList(subscriber,options,sessionMap);
    }

    private void setAdapter() {
        adapter=new HistoryRingCompetitionAdapter(this,list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setRefreshing(true);
    }

    @Override
    protected void findViewById() {
        ((TextView)findViewById(R.id.mTitle)).setText("我参与的");
        recyclerView= (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.ll_all).setBackgroundColor(getResources().getColor(R.color.gray));
    }
}
