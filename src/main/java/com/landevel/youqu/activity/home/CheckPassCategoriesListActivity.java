/*
 * Shows one page of up to 30 categories for the stored user in a vertical list. getData() empties
 * the shared list and starts the request. The subscriber shows a loading dialog, appends
 * categories when the status is "200", and rebuilds the adapter through setAdapter() on success,
 * on completion and on error. A "NOT_LOGGED_IN" code sends NULL_ALL to mHandler, which closes all
 * activities through ActivityController and opens LoginActivity.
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
import com.landevel.youqu.adapter.home.CheckPassCategoriesAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.SelfStudyCategoriesBean;
import com.landevel.youqu.bean.home.SubjectBean;
import com.landevel.youqu.listener.MyItemClickListener;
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

public class CheckPassCategoriesListActivity extends BaseActivity {

    /**
     * Message id sent to mHandler when the server reports the user as not logged in.
     */
    private static final int NULL_ALL = 10000;
    private SuperRecyclerView recyclerView;
    /**
     * Page sent to the server; nothing in this class changes it, so every request asks for page 1.
     */
    private int pageNo = 1;
    /**
     * Categories received so far; getData() creates it empty before the request, onNext appends to
     * it and setAdapter() reads it.
     */
    private List<SelfStudyCategoriesBean.DataBean.ListBean> list;
    /**
     * 在主线程中更新ui
     */
    public Handler mHandler = new Handler(){
        // The Handler is created with the activity on the main thread, so the message posted from
        // a worker thread in onNext is handled on the main thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case NULL_ALL://当session过期时，
                    ActivityController.finishAll1();
                    startActivity(new Intent(CheckPassCategoriesListActivity.this,LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_pass_recycle_view);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent));
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setData() {
        findViewById(R.id.ll_all).setBackgroundResource(R.mipmap.ic_check_pass_type_bg);
        findViewById(R.id.head).setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        getCategories();

    }

    /**
     * Builds the query from the stored user id, the page number and a page size of 30, and a
     * session map from the stored user and session ids, then subscribes through HomeHttpMethods;
     * every result comes back through the subscriber below.
     */
    private void getCategories() {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String,String> options = new HashMap<>();
        Map<String,String> sessionMap = new HashMap<>();
        options.put("userId",user_id);
        options.put("pageNo",""+pageNo);
        options.put("pageSize","30");

        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",Util.getString(this,Constants.SESSION_ID));

        Subscriber<SelfStudyCategoriesBean> subscriber = new Subscriber<SelfStudyCategoriesBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog(CheckPassCategoriesListActivity.this,"loading......");
            }

            @Override
            public void onCompleted() {
                // On success setAdapter() runs twice, once in onNext and once here; on error the
                // list gathered so far is shown, which may be empty.
                setAdapter();
                closeDialog();
            }

            @Override
            public void onError(Throwable e) {
                setAdapter();
                closeDialog();
            }

            @Override
            public void onNext(SelfStudyCategoriesBean response) {
                // The login check and the status check are independent, so one response can
                // trigger both the redirect and the list update.
                if ("NOT_LOGGED_IN".equals(response.getCode())){
                    Toast.makeText(CheckPassCategoriesListActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
                    // The redirect is not done inline; it is posted as a message, and mHandler
                    // runs it on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())){
                    list.addAll(response.getData().getList());
                    setAdapter();
                }
            }
        };
        HomeHttpMethods.getInstance().getCategories(subscriber,options,sessionMap);

    }

    /**
     * Builds a new adapter on each call and pairs each category with an empty child list by index,
     * so pList.size() equals list.size(); for example, 3 categories give 3 empty child lists. Item
     * clicks do nothing.
     */
    private void setAdapter() {
        List<List<SubjectBean.DataBean>> pList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            List<SubjectBean.DataBean> childList = new ArrayList<>();
            pList.add(i,childList);
        }
        CheckPassCategoriesAdapter adapter = new CheckPassCategoriesAdapter(this, list,pList, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
            }
        });
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void findViewById() {
        ((TextView)findViewById(R.id.mTitle)).setText("答题闯关");
        // setAdapter() uses recyclerView, so this must run before any response arrives.
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
