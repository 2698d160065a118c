/*
 * Lists the user's error-prone question categories in a RecyclerView. One request fetches the
 * first page of 30 categories, with a progress dialog shown from start until completion or error.
 * On a "200" status, setAdapter pairs each category with an empty child list and attaches a new
 * SelfStudyAdapter. When the detail screen returns with its result code, onActivityResult hands
 * the library id, both positions and the new error count to the adapter and redraws it. A
 * NOT_LOGGED_IN code is routed through mHandler to the login screen.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.SelfStudyAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.SelfStudyCategoriesBean;
import com.landevel.youqu.bean.home.SubjectBean;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 易错题库
 */

public class NewWrongSubjectCategoriesActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SelfStudyAdapter adapter;

    /**
     * onActivityResult reacts only to results arriving with this request code.
     */
    public static final int REQUEST_CODE = 1;
    private int pageNo = 1;
    private static final int NULL_ALL =  10000;

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //请先登录
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(NewWrongSubjectCategoriesActivity.this, LoginActivity.class));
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
        setContentView(R.layout.activity_new_wrong_subject_categories);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.red_block));
    }

    @Override
    protected void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Layout manager is set here so the list can lay out as soon as the adapter is attached
        // after the request.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void getData() {
        getNewWrongCategories();
    }

    private void getNewWrongCategories() {

        String user_id = Util.getString(this, Constants.USER_ID);

        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId",user_id);
        options.put("pageNo",""+pageNo);
        // Only the first page of 30 categories is requested; pageNo is never advanced.
        options.put("pageSize","30");

        //session
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this,Constants.SESSION_ID));

        Subscriber<SelfStudyCategoriesBean> subscriber = new Subscriber<SelfStudyCategoriesBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog opened here is closed in both onCompleted and onError, so it does not
                // stay up after either ending.
                BaseActivity.showDialog(NewWrongSubjectCategoriesActivity.this, "");
            }

            @Override
            public void onCompleted() {
                BaseActivity.closeDialog();
            }
            @Override
            public void onError(Throwable e) {
                BaseActivity.closeDialog();
            }
            @Override
            public void onNext(SelfStudyCategoriesBean response) {
                //未登录
                if("NOT_LOGGED_IN".equals(response.getCode())){
                    Toast.makeText(NewWrongSubjectCategoriesActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                // Statuses other than "200" leave the list without an adapter and show no message.
                if ("200".equals(response.getStatus())) {
                    List<SelfStudyCategoriesBean.DataBean.ListBean> list = response.getData().getList();
                    setAdapter(list);
                }
            }
        };
        HomeHttpMethods.getInstance().getCategories(subscriber,options,sessionMap);
    }

    /**
     * Builds pList parallel to list, one empty child list per category at the same index; for 3
     * categories, pList holds 3 empty lists. A new adapter replaces any earlier one.
     */
    private void setAdapter(List<SelfStudyCategoriesBean.DataBean.ListBean> list) {
        //二级列表的内容,默认为空
        List<List<SubjectBean.DataBean>> pList = new ArrayList<>();
        for(int i = 0 ; i<list.size() ; i++){
            List<SubjectBean.DataBean> childList = new ArrayList<>();
            pList.add(i, childList);
        }
        adapter = new SelfStudyAdapter(this,list,pList,1);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setData() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("易错题库");
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes equal 1. The detail screen sets a result only when its error count changed;
        // otherwise the activity finishes without one, so resultCode is RESULT_CANCELED and this
        // branch is skipped, which also means data is set whenever the branch runs.
        if(requestCode == REQUEST_CODE&&resultCode == NewWrongSubjectHomeActivity.RESULT_CODE){
            String libraryId = data.getStringExtra("libraryId");
            int position = data.getIntExtra("position", 0);
            int position1 = data.getIntExtra("position1", 0);
            // Each missing extra defaults to 0.
            int errorNum = data.getIntExtra("errorNum", 0);
            //刷新adapter
            adapter.clear(libraryId,position,position1,errorNum,true);
            //刷新
            adapter.notifyDataSetChanged();
        }
    }
}
