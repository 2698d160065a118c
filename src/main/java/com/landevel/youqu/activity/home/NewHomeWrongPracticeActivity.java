/*
 * Shows the wrong-answer questions of one library as pages in a ViewPager, one fragment per
 * question. getData reads libraryId from the launching intent and makes one request for up to 500
 * items. When the response arrives, onNext appends the items, builds a fragment for each and then
 * attaches the adapter. The arrow buttons move the pager one step at a time, bounded by the
 * position field (kept current by onPageSelected) and by the server's count. A NOT_LOGGED_IN code
 * is routed through mHandler to the login screen.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.HomeSelfPracticeAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.HomeSelfPracticeBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.HomeSelfPracticeCompletionFragment;
import com.landevel.youqu.fragment.home.HomeSelfPracticeFragment;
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
 * 错题练习
 */
public class NewHomeWrongPracticeActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Question items from the server; the item at index i is shown by the fragment at index i in
     * fragments.
     */
    private List<HomeSelfPracticeBean.DataBean.ListBean> list;

    private ViewPager viewPager;

    private ImageView iv_last_question;

    private ImageView iv_next_question;
    /**
     * Only page 1 is ever requested here; it is sent to the server as a string.
     */
    private int pageNo = 1;
    private ArrayList<BaseFragment> fragments;
    /**
     * Mirrors the pager's current item and is updated only in onPageSelected; it starts at 0 to
     * match the first page.
     */
    private int position = 0;
    /**
     * Total reported by the server, passed to each fragment and used as the upper bound for the
     * next button (last index is count - 1).
     */
    private int count;
    private static final int NULL_ALL = 10000;

    /**
     * Created without a Looper argument, so it handles messages on the thread that built the
     * activity; the worker thread in onNext posts NULL_ALL here, so finishing activities and
     * starting the login screen run on that thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //请先登录
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(NewHomeWrongPracticeActivity.this, LoginActivity.class));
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
        setContentView(R.layout.activity_new_home_self_practice);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.red_block1));
    }

    @Override
    protected void findViewById() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("错题练习");
        iv_last_question = (ImageView) findViewById(R.id.iv_last_question);
        iv_next_question = (ImageView) findViewById(R.id.iv_next_question);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void getData() {
        // Both collections are created fresh before the request, so the callback appends into
        // empty lists.
        list = new ArrayList<>();
        fragments = new ArrayList<>();

        // Library key supplied by the caller; NewWrongSubjectHomeActivity puts it under this name.
        String libraryId = getIntent().getStringExtra("libraryId");
        getWrongPracticeData(libraryId);
    }

    /**
     * 获取错题练习数据
     * @param libraryId
     */
    private void getWrongPracticeData(String libraryId) {
        // options carries the request parameters and sessionMap the stored user and session ids;
        // both are handed to HomeHttpMethods.
        Map<String,String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();

        options.put("libraryId",libraryId);
        String user_id = Util.getString(this, Constants.USER_ID);
        options.put("userId",user_id);
        options.put("pageNo",""+pageNo);
        // Everything is fetched as one page of up to 500 items; no later page is requested, so
        // items beyond 500 are not loaded.
        options.put("pageSize","500");
        options.put("typeId","");

        //session
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        Subscriber<HomeSelfPracticeBean> subscriber = new Subscriber<HomeSelfPracticeBean>() {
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
            public void onNext(HomeSelfPracticeBean response) {
                // The login check does not return, so the status check below still runs on the
                // same response.
                if("NOT_LOGGED_IN".equals(response.getCode())){
                    Toast.makeText(NewHomeWrongPracticeActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    count = response.getData().getCount();
                    list.addAll(response.getData().getList());
                    // The loop walks the whole list, and each index i is passed to its fragment as
                    // the question's place in the sequence.
                    for(int i = 0 ; i<list.size() ; i++) {
                        HomeSelfPracticeBean.DataBean.ListBean listBean = list.get(i);
                        String questionCode = listBean.getQuestionCode();
                        // Type "23" gets the completion fragment; every other type gets the
                        // general practice fragment with a different trailing argument set.
                        if("23".equals(listBean.getTypeId())){
                            HomeSelfPracticeCompletionFragment homeSelfPracticeCompletionFragment = HomeSelfPracticeCompletionFragment.newInstance(listBean, count,i,questionCode,1,1);
                            fragments.add(homeSelfPracticeCompletionFragment);
                        }else{
                            HomeSelfPracticeFragment homeSelfPracticeFragment = HomeSelfPracticeFragment.newInstance(listBean, count,i,questionCode,true,1);
                            fragments.add(homeSelfPracticeFragment);
                        }
                    }
                    // The adapter is built only after every fragment has been added, so the pager
                    // receives the full set at once.
                    HomeSelfPracticeAdapter adapter = new HomeSelfPracticeAdapter(fragments,getSupportFragmentManager());
                    viewPager.setAdapter(adapter);
                } else {
                    // Any status other than "200" shows the server's message in a snackbar
                    // anchored to the previous-question button.
                    Util.showSnackBar(NewHomeWrongPracticeActivity.this,iv_last_question,response.getMessage());
                }
            }
        };
        HomeHttpMethods.getInstance().getWrongPracticeData(subscriber,options,sessionMap);
    }

    @Override
    protected void setData() {
        // Registering this activity keeps the position field in step with swipes as well as button
        // taps.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void setOnClickListener() {
        iv_last_question.setOnClickListener(this);
        iv_next_question.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_last_question:
                // On the first page only a toast is shown and the pager stays put, but the icons
                // still switch to the "previous" highlight.
                if(position == 0){
                    Toast.makeText(NewHomeWrongPracticeActivity.this, "本题就是第一题", Toast.LENGTH_SHORT).show();
                }else {
                    viewPager.setCurrentItem(position-1);
                }
                iv_last_question.setImageResource(R.mipmap.ic_last_sub_selected);
                iv_next_question.setImageResource(R.mipmap.ic_next_sub);
                break;
            case R.id.iv_next_question:
                iv_next_question.setImageResource(R.mipmap.ic_next_sub_selected);
                iv_last_question.setImageResource(R.mipmap.ic_last_sub);
                // Bound comes from the server count: with count 5, position 4 triggers the "last
                // question" toast instead of moving.
                if(position == count-1){
                    Toast.makeText(NewHomeWrongPracticeActivity.this, "本题就是最后一题", Toast.LENGTH_SHORT).show();
                }else {
                    viewPager.setCurrentItem(position+1);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
