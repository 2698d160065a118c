/*
 * Shows the user's entries from getMyArenaList as a paged list fetched eight at a time. getData
 * creates the shared list, installs a load-more listener and asks for page 1. Each 200 reply
 * appends its entries to the list the adapter reads, advances pageNo and records lastPage, and
 * load-more stops once lastPage is true. Entries are appended exactly as the server returns them,
 * with no local inserts or trimming. A NOT_LOGGED_IN reply is routed through mHandler to
 * ActivityController.finishAll1 and LoginActivity.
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
import com.landevel.youqu.adapter.personcenter.MyArenaAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.personcenter.MyArenaBean;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.CustomDecoration;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 擂台PK赛得分情况
 */

public class RingCompetitionListActivity extends BaseActivity {
    private SuperRecyclerView recyclerView;
    private List<MyArenaBean.DataBean.ListBean> list;
    private MyArenaAdapter adapter;
    /**
     * Next page to request, starting at 1; it only advances after a 200 reply, so a failed page is
     * requested again on the next load-more.
     */
    private int pageNo = 1;
    /**
     * Taken from each successful page's isLastPage; while true, onMoreAsked makes no request.
     */
    private boolean lastPage;
    private static final int NULL_ALL = 10000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_view);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    /**
     * recyclerView must be set here before getData runs, because getData installs the load-more
     * listener on it.
     */
    @Override
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("专业考分数");
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        recyclerView.setLayoutManager( new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CustomDecoration(this,1,R.mipmap.ic_yellow_dotted_line,30));
    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        // While lastPage is false each load-more asks for the next page; both branches then clear
        // the swipe-refresh and load-more indicators.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage){
                    getMyArenaList();
                    Log.d("fan","可以加载更多");
                    recyclerView.hideProgress();
                }else {
                    Log.d("fan","不可以加载更多");
                }
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideMoreProgress();
            }
        },1);
        getMyArenaList();
    }

    /**
     * The page size is fixed at 8 in the request, while the session map carries the user and
     * session ids.
     */
    private void getMyArenaList() {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String,String> options = new HashMap<>();
        Map<String,String> sessionMap = new HashMap<>();
        options.put("userId",user_id);
        options.put("pageNo",pageNo+"");
        options.put("pageSize","8");
        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",Util.getString(this,Constants.SESSION_ID));
        Subscriber<MyArenaBean> subscriber = new Subscriber<MyArenaBean>() {
            @Override
            public void onCompleted() {

            }

            // Only logs; pageNo stays the same, so the failed page is asked for again on the next
            // load-more.
            @Override
            public void onError(Throwable e) {
                Log.d("fan","e:"+e);
            }

            @Override
            public void onNext(MyArenaBean response) {
                // The login redirect is sent to mHandler from a new thread, and the status check
                // below still runs on the same reply.
                if ("NOT_LOGGED_IN".equals(response.getCode())){
                    Toast.makeText(RingCompetitionListActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())){
                    list.addAll(response.getData().getList());
                    // The first page reply builds the adapter over list; later pages only notify
                    // it.
                    if (pageNo == 1){
                        setAdapter();
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                    pageNo++;
                    lastPage = response.getData().isLastPage();
                }else {
                    // An adapter is created even for a failed reply with nothing to show, so
                    // adapter is non-null for the notify below; once list has items the adapter
                    // already exists.
                    if (list.size()==0){
                        setAdapter();
                    }
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        HomeHttpMethods.getInstance().getMyArenaList(subscriber,options,sessionMap);
    }

    /**
     * Built with the no-argument constructor during activity construction, so messages run on that
     * thread's Looper; NULL_ALL leaves for LoginActivity.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(RingCompetitionListActivity.this,LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Each call wraps the shared list in a new adapter and turns refreshing on; onMoreAsked turns
     * the swipe-refresh off again.
     */
    private void setAdapter() {
        adapter = new MyArenaAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setRefreshing(true);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setOnClickListener() {

    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }
}
