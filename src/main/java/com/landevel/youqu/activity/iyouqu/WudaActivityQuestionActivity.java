/*
 * Hosts a single WudaActivityFragment inside a ViewPager for one guessing competition. getData
 * takes the competition list, the chosen position and the nested list2 from the intent, picks the
 * entry at that position and passes all of them to the fragment. getAllTeam builds a
 * session-authenticated request for one competition's teams and shows a progress dialog while it
 * runs; its reply is logged.
 */
package com.landevel.youqu.activity.iyouqu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.iyouqu.ActivityAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.ActivityResponse;
import com.landevel.youqu.bean.iyouqu.GiftExchangeResponse;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.iyouqu.WudaActivityFragment;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 抽奖页面
 */

public class WudaActivityQuestionActivity extends BaseActivity {
    private ViewPager viewPager;
    private ArrayList<BaseFragment> fragments;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuda_activity);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {

        TextView viewById = (TextView) findViewById(R.id.mTitle);
        viewById.setText("有奖竞猜");
        // getData sets the adapter on this field, so it must be bound before getData runs.
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void getData() {
        ArrayList<GiftExchangeResponse.DataBean.ListBeanX> list = getIntent().getParcelableArrayListExtra("list");
        // position defaults to 0 when absent. list.get(position) needs the "list" extra to be
        // present and position to be inside its range; otherwise getData throws.
        int position = getIntent().getIntExtra("position", 0);
        GiftExchangeResponse.DataBean.ListBeanX listBeanX = list.get(position);
        //ListBeanX中的ListBean集合
        ArrayList<GiftExchangeResponse.DataBean.ListBeanX.ListBean> beanList = getIntent().getParcelableArrayListExtra("list2");
        Log.d("fan", "呵呵呵哒 listBeanX:" + listBeanX);

        fragments = new ArrayList<>();

        // The fragment receives the whole list, the chosen entry, that entry's nested rows, the
        // position and the value 1.
        WudaActivityFragment fragment = WudaActivityFragment.newInstance(list, listBeanX, beanList, position, 1);
        fragments.add(fragment);

        // ActivityAdapter serves a one-item fragment list, so the pager shows just this page.
        ActivityAdapter adapter = new ActivityAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);

    }

    /**
     * 获取竞猜的全部队伍
     */
    private void getAllTeam(String competitionId) {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();

        options.put("competitionId", competitionId);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<ActivityResponse> subscriber = new Subscriber<ActivityResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog(WudaActivityQuestionActivity.this, "");
            }

            @Override
            public void onCompleted() {
                closeDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Errors close the dialog and are only logged, so the screen shows no message.
                closeDialog();
                Log.d("fan", "e:" + e);
            }

            @Override
            public void onNext(ActivityResponse response) {
                Log.d("fan", "response:" + response);

                if ("200".equals(response.getStatus())) {

                }
            }
        };
        HttpMethods.getInstance().getAllTeam(subscriber, options, sessionMap);
    }


    @Override
    protected void setData() {

    }

    @Override
    protected void setOnClickListener() {

    }

}
