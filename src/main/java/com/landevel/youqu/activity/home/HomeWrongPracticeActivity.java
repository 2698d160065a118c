/*
 * Loads the wrong questions of one library in a single request (page size 500) and shows each one
 * as a fragment in a ViewPager, with previous and next buttons. getData resets the lists and calls
 * getWrongPracticeData, whose subscriber appends the questions to list, builds one fragment per
 * entry and installs a new pager adapter. Entries with type id "23" get the completion fragment,
 * all others the regular practice fragment. onPageSelected, registered in setData, keeps position
 * in step with the pager, and onClick uses position with the server's count to bound navigation.
 */
package com.landevel.youqu.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.home.HomeSelfPracticeAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.HomeSelfPracticeBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.HomeSelfPracticeCompletionFragment;
import com.landevel.youqu.fragment.home.HomeSelfPracticeFragment;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class HomeWrongPracticeActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
    private ImageView iv_last_question,iv_next_question;
    private ViewPager viewPager;

    /**
     * Questions from the server, in the order shown in the pager.
     */
    private List<HomeSelfPracticeBean.DataBean.ListBean> list;
    /**
     * Holds one fragment per entry of list, at the same index.
     */
    private ArrayList<BaseFragment> fragments;

    /**
     * Never incremented in this class, so only the first page is requested.
     */
    private int pageNo=1;
    /**
     * Index of the page on screen, kept up to date by onPageSelected.
     */
    private int position=0;
    /**
     * Total from the server's count field, not list.size(); used for the last-question check and
     * handed to each fragment.
     */
    private int count;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_self_practice);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        ((TextView)findViewById(R.id.mTitle)).setText("错题练习");
        iv_last_question = (ImageView) findViewById(R.id.iv_last_question);
        iv_next_question = (ImageView) findViewById(R.id.iv_next_question);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void getData() {
        list=new ArrayList<>();
        fragments=new ArrayList<>();

        String libraryId = getIntent().getStringExtra("libraryId");
        getWrongPracticeData(libraryId);
    }

    private void getWrongPracticeData(String libraryId){
        final Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("libraryId", libraryId);
        String user_id=Util.getString(this,Constants.USER_ID);
        options.put("userId", user_id);
        options.put("pageNo", pageNo+"");
        // A page size of 500 is meant to bring back the whole set at once; typeId is sent empty.
        options.put("pageSize", "500");
        options.put("typeId", "");

        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<HomeSelfPracticeBean> subscriber=new Subscriber<HomeSelfPracticeBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            // Errors are dropped, so the pager stays without an adapter.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HomeSelfPracticeBean response) {
                if ("200".equals(response.getStatus())){
                    count = response.getData().getCount();
                    HomeSelfPracticeFragment homeSelfPracticeFragment;
                    HomeSelfPracticeCompletionFragment homeSelfPracticeCompletionFragment;
                    list.addAll(response.getData().getList());
                    // The index i goes to each fragment as its position among the questions.
                    for (int i = 0; i < list.size(); i++) {
                        HomeSelfPracticeBean.DataBean.ListBean listBean=list.get(i);
                        String questionCode=listBean.getQuestionCode();
                        // Type id "23" picks the completion fragment, built with the extra
                        // arguments 1 and 0; other types get the regular fragment with true and 0.
                        if ("23".equals(listBean.getTypeId())){
                            homeSelfPracticeCompletionFragment=HomeSelfPracticeCompletionFragment.newInstance(listBean,
                                    count,i,questionCode,1,0);
                            fragments.add(homeSelfPracticeCompletionFragment);
                        }else {
                            homeSelfPracticeFragment = HomeSelfPracticeFragment.newInstance(listBean,count,i,questionCode,true,0);
                            fragments.add(homeSelfPracticeFragment);
                        }
                    }
                    // The adapter pages over the fragments list through the support
                    // FragmentManager.
                    HomeSelfPracticeAdapter adapter = new HomeSelfPracticeAdapter(fragments,getSupportFragmentManager());
                    viewPager.setAdapter(adapter);
                }else {
                    // Shows the server's message anchored to the previous-question button.
                    Util.showSnackBar(HomeWrongPracticeActivity.this,iv_last_question,response.getMessage());
                }
            }
        };
        HomeHttpMethods.getInstance().getWrongPracticeData(subscriber,options,sessionMap);
    }

    @Override
    protected void setOnClickListener() {
        iv_last_question.setOnClickListener(this);
        iv_next_question.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // Registers this activity so onPageSelected keeps position current for the buttons.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_last_question:
                // On the first question nothing moves and a toast tells the user so.
                if (position==0){
                    Toast.makeText(this,"本题就是第一题",Toast.LENGTH_SHORT).show();
                }else {
                    viewPager.setCurrentItem(position - 1);
                }
                // The highlight moves to the pressed button even when the pager did not move.
                iv_last_question.setImageResource(R.mipmap.ic_last_sub_selected);
                iv_next_question.setImageResource(R.mipmap.ic_next_sub);
                break;
            case R.id.iv_next_question:
                iv_next_question.setImageResource(R.mipmap.ic_next_sub_selected);
                iv_last_question.setImageResource(R.mipmap.ic_last_sub);
                // Bounded by count, not list size; for example with count 12 the last index is 11
                // and pressing next there only shows a toast.
                if (position==count-1){
                    Toast.makeText(this,"本题就是最后一题",Toast.LENGTH_SHORT).show();
                }else {
                    viewPager.setCurrentItem(position + 1);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes and button presses both arrive here, so onClick always reads the current page.
        this.position=position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
