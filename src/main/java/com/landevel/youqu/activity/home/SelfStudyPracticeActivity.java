/*
 * Shows the self-study practice categories as a list, with a right-hand drawer of user options
 * opened from the top-right icon and buttons leading to the daily task and online count screens.
 * getData requests page 1 of categories, 30 per page, once. Successful items are appended to list,
 * and setAdapter rebuilds the adapter, pairing each category with an empty child list. The drawer
 * listener shifts the main content left as the drawer slides open. A NOT_LOGGED_IN reply sends a
 * message through mHandler, which closes every activity and opens the login screen.
 * setOnClickListener and setData use views found in findViewById, so that must run before them.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 自学练习
 */
public class SelfStudyPracticeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_right;
    private DrawerLayout dl_layout;
    private RecyclerView recyclerView;
    /**
     * Page sent by getCategories; nothing in this class changes it, so only the first 30
     * categories are asked for.
     */
    private int pageNo = 1;
    /**
     * Filled from the server reply and passed to each adapter that setAdapter builds.
     */
    private List<SelfStudyCategoriesBean.DataBean.ListBean> list;
    private static final int NULL_ALL = 10000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_study_practice);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        iv_right.setOnClickListener(this);
        findViewById(R.id.tv_online).setOnClickListener(this);
        findViewById(R.id.tv_everyday_task).setOnClickListener(this);
    }

    @Override
    protected void setData() {
        iv_right.setImageResource(R.mipmap.ic_user_option);
        iv_right.setVisibility(View.VISIBLE);
        // Registered here so every slide of the drawer moves the main content.
        dl_layout.addDrawerListener(listener);
        SimpleDraweeView iv_head = (SimpleDraweeView) findViewById(R.id.iv_head);
        // The stored photo value is appended to a fixed base to form the avatar's image URI.
        iv_head.setImageURI("http://media.example/" + Util.getString(this, Constants.PHOTO));
    }

    @Override
    protected void getData() {
        // Created before the request so onNext, onError and onCompleted can all use it.
        list = new ArrayList<>();

        getCategories();
    }

    private void getCategories() {

        final String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", user_id);
        options.put("pageNo", pageNo + "");
        options.put("pageSize", "30");
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<SelfStudyCategoriesBean> subscriber = new Subscriber<SelfStudyCategoriesBean>() {

            @Override
            public void onStart() {
                super.onStart();
                // Shown as the subscription starts; onCompleted and onError each close it.
                showDialog(SelfStudyPracticeActivity.this, "loading......");
            }

            @Override
            public void onCompleted() {
                // Rebuilds the adapter over the current list whether or not onNext ran, so the
                // screen ends with a list even when it is empty.
                setAdapter();
                closeDialog();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the list is bound as it stands, which is empty on this single
                // request.
                setAdapter();
                closeDialog();
            }

            @Override
            public void onNext(SelfStudyCategoriesBean response) {
                // The toast is shown on the callback's thread, while the jump to login goes
                // through mHandler, which handles it on the main thread.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(SelfStudyPracticeActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    // Appended, then bound right away; onCompleted then binds the same list again.
                    list.addAll(response.getData().getList());
                    setAdapter();
                }

            }
        };
        HomeHttpMethods.getInstance().getCategories(subscriber, options, sessionMap);
    }

    private void setAdapter() {
        // One empty child list per category at the same index, so pList always has list.size()
        // entries; for 3 categories it holds 3 empty lists.
        List<List<SubjectBean.DataBean>> pList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            List<SubjectBean.DataBean> childList = new ArrayList<>();
            pList.add(i, childList);
        }
        // A new adapter on every call replaces the one set before.
        SelfStudyAdapter adapter = new SelfStudyAdapter(this, list, pList, 0);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("自学练习");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        dl_layout = (DrawerLayout) findViewById(R.id.dl_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // Opens the drawer attached to the right edge; DrawerLayout throws if the layout
                // has no drawer with that gravity.
                dl_layout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_everyday_task://每日任务
                Intent intent1 = new Intent(this, StudyTaskActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_online:
                Intent intent = new Intent(this, OnlineCountActivity.class);
                startActivity(intent);
                break;
        }
    }

    //抽屉滑动时随之平移主内容
    DrawerLayout.DrawerListener listener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // DrawerLayout keeps the main content as its first child, and that view is the one
            // moved.
            View mContent = dl_layout.getChildAt(0);
            View mMenu = drawerView;
            // slideOffset runs from 0 when closed to 1 when open, so the translation below is
            // -width × slideOffset: with a 300 px drawer half open (0.5) the content shifts 150 px
            // left, keeping pace with the drawer's edge.
            float scale = 1 + slideOffset;
            ViewHelper.setTranslationX(mContent, mMenu.getMeasuredWidth() * (1 - scale));
            //支点设在内容左侧的竖直中点
            ViewHelper.setPivotX(mContent, 0);
            ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
            // Asks for a redraw so the new translation shows during the slide.
            mContent.invalidate();
        }

        @Override
        public void onDrawerOpened(View drawerView) {

        }

        @Override
        public void onDrawerClosed(View drawerView) {

        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };
    /**
     * 接收子线程消息
     * handler
     */
    public Handler mHandler = new Handler() {
        // Runs on the main thread's looper, where closing activities and opening the login screen
        // are done.
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();//关闭所有activity
                    //跳转到登录页
                    startActivity(new Intent(SelfStudyPracticeActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
