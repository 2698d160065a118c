/*
 * Lets the user page through their wrong-answer questions for one question library, with one
 * ViewPager fragment per question. getData reads libraryId from the intent, and getListError
 * fetches up to 500 items in one request. On a 200 reply each item becomes a
 * HomeWrongCompletionItemFragment when its typeId is "23" and a HomeWrongItemFragment otherwise,
 * so the shared fragments and list stay index-aligned with the pager. position follows the current
 * page through onPageSelected and drives the title counter, the previous/next buttons and
 * confirmDelete, which sends the delete request and removes the current fragment and item locally.
 * Back returns the remaining fragment count, and a NOT_LOGGED_IN reply routes through mHandler to
 * LoginActivity.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.HomeWrongItemAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.DeleteErrorResponse;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.HomeWrongCompletionItemFragment;
import com.landevel.youqu.fragment.home.HomeWrongItemFragment;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class NewHomeSelfPracticeWrongActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, HomeWrongItemFragment.DeleteListener, HomeWrongCompletionItemFragment.DeleteListener1 {
    /**
     * list and fragments keep the same length and order, so index i of each describes pager page
     * i.
     */
    private ArrayList<WrongItemInfoBean1.DataBean.ListBean> list;
    private int pageNo = 1;
    /**
     * Index of the current pager page, set by onPageSelected and used by the buttons, the title
     * and deletion.
     */
    private int position;

    private ViewPager viewPager;
    private ImageView iv_last_question;
    private ImageView iv_next_question;

    private HomeWrongItemAdapter adapter;
    private ArrayList<BaseFragment> fragments;

    /**
     * Result code that sendDataBack sets before finishing.
     */
    public static final int RESULT_CODE = 1;
    private static final int NULL_ALL = 10000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home_self_practice);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.red_block1));
    }

    @Override
    protected void setOnClickListener() {
        // Relies on findViewById having assigned both image views before this runs.
        iv_last_question.setOnClickListener(this);
        iv_next_question.setOnClickListener(this);
        View tv_remove = findViewById(R.id.tv_remove);
        // The remove control is made visible and wired to onClick, while the bottom bar is hidden.
        tv_remove.setVisibility(View.VISIBLE);
        tv_remove.setOnClickListener(this);
        findViewById(R.id.rl_bottom).setVisibility(View.GONE);
    }

    @Override
    protected void setData() {
        mTitle.setText("易错题库");
        //设置ViewPager当前显示页面
        if (position != 0) {
            viewPager.setCurrentItem(position - 1);
        }
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void getData() {
        fragments = new ArrayList<>();
        list = new ArrayList<>();
        String libraryId = getIntent().getStringExtra("libraryId");
        getListError(libraryId);
    }

    /**
     * 获取用户易错题库
     */
    private void getListError(String s) {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("pageNo", pageNo + "");
        // pageNo is never advanced, so each call asks for page pageNo with up to 500 items.
        options.put("pageSize", "500");
        options.put("userId", user_id);
        options.put("libraryId", s);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        Subscriber<WrongItemInfoBean1> subscriber = new Subscriber<WrongItemInfoBean1>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(WrongItemInfoBean1 response) {
                //未登录
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(NewHomeSelfPracticeWrongActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    });
                    thread.start();
                }
                if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData().getList());
                    // The counter is position+1 over the loaded count; for example, the first of
                    // 12 questions shows (1/12).
                    mTitle.setText("错题查看(" + (position + 1) + "/" + list.size() + ")");
                    String type = "0";
                    // The same type "0" and wrong_type 3 go to every fragment.
                    int wrong_type = 3;
                    // getData starts both collections empty and calls this once, so fragment i is
                    // built from list item i.
                    for (int i = 0; i < list.size(); i++) {
                        WrongItemInfoBean1.DataBean.ListBean listBean = list.get(i);
                        //题型23使用填空题页面
                        if ("23".equals(listBean.getTypeId())) {
                            HomeWrongCompletionItemFragment fragment = HomeWrongCompletionItemFragment.newInstance(listBean, type, wrong_type);
                            fragments.add(fragment);
                        } else {
                            HomeWrongItemFragment homeWrongItemFragment = HomeWrongItemFragment.newInstance(listBean, type, wrong_type);
                            fragments.add(homeWrongItemFragment);
                        }
                    }
                    // The adapter exists only after a 200 reply. confirmDelete uses it, and the
                    // remove button reaches confirmDelete only when list is non-empty, which needs
                    // this reply.
                    adapter = new HomeWrongItemAdapter(fragments, getSupportFragmentManager());
                    adapter.notifyDataSetChanged();
                    viewPager.setAdapter(adapter);
                } else {
                    Util.showSnackBar(NewHomeSelfPracticeWrongActivity.this, iv_last_question, response.getMessage());
                }
            }
        };

        HomeHttpMethods.getInstance().getListError(subscriber, options, sessionMap);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void findViewById() {
        mTitle = (TextView) findViewById(R.id.mTitle);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        iv_last_question = (ImageView) findViewById(R.id.iv_last_question);
        iv_next_question = (ImageView) findViewById(R.id.iv_next_question);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stores the shown page so the buttons, the title and deletion work on the same index.
        this.position = position;
        mTitle.setText("错题查看(" + (position + 1) + "/" + list.size() + ")");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_last_question:
                // At the first or last page only a toast is shown, but the arrow icons switch in
                // either case.
                if (position == 0) {
                    Toast.makeText(this, "本题就是第1题", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position - 1);
                }
                iv_last_question.setImageResource(R.mipmap.ic_last_sub_selected);
                iv_next_question.setImageResource(R.mipmap.ic_next_sub);
                break;
            case R.id.iv_next_question:
                if (position == list.size() - 1) {
                    Toast.makeText(this, "本题就是最后一题！", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position + 1);
                }
                iv_next_question.setImageResource(R.mipmap.ic_next_sub_selected);
                iv_last_question.setImageResource(R.mipmap.ic_last_sub);
                break;
            case R.id.tv_remove:
                // A non-empty list means a 200 reply has filled it and created the adapter, which
                // confirmDelete needs.
                if (!list.isEmpty()) {
                    confirmDelete();
                }
                break;
        }
    }

    /**
     * 删除题目
     */
    private void deleteError() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        // The id is read at list[position], so this must run before confirmDelete removes that
        // item.
        options.put("errorId", list.get(position).getId());
        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        Subscriber<DeleteErrorResponse> subscriber = new Subscriber<DeleteErrorResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DeleteErrorResponse deleteErrorResponse) {
                Log.d("devlog", "deleteErrorResponse:" + deleteErrorResponse);
                // The reply is only logged; the local removal in confirmDelete does not wait for
                // it.
                if ("200".equals(deleteErrorResponse.getStatus())) {

                }
            }
        };

        HomeHttpMethods.getInstance().deleteError(subscriber, options, sessionMap);
    }

    @Override
    public void back(View view) {
        sendDataBack();
    }

    private void sendDataBack() {
        //返回回去要更新最新的题目数据
        Intent intent = new Intent();
        // size is the number of fragments left after any deletions, read by the caller of this
        // activity.
        intent.putExtra("size", fragments.size());
        setResult(RESULT_CODE, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        sendDataBack();
    }

    @Override
    public void confirmDelete() {
        // deleteError goes first because it reads the current item's id. With 5 items at position
        // 2, the third item is removed, the title shows (3/4) and the pager stays at index 2,
        // which now shows the next question.
        deleteError();
        //从Fragment集合中删除掉list.get(position)
        fragments.remove(fragments.get(position));
        list.remove(list.get(position));
        mTitle.setText("错题查看(" + (position + 1) + "/" + list.size() + ")");
        // Gives the shortened fragments list to the adapter so the pager drops the removed page.
        adapter.refreshData(fragments);
        viewPager.setCurrentItem(position);
    }

    /**
     * Created on the activity's looper, so NULL_ALL posted from getListError's worker thread
     * clears activities through ActivityController and opens LoginActivity there.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    //清空退出app栈列表数据
                    ActivityController.finishAll1();
                    //重新登录
                    startActivity(new Intent(NewHomeSelfPracticeWrongActivity.this, LoginActivity.class));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
