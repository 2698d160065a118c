/*
 * Fetches the list of news categories (category "channel_company_type") and shows one tab per
 * category in a TabLayout linked to a ViewPager. getData resets the list and calls
 * getInformationType, whose subscriber looks at two fields of the response. A NOT_LOGGED_IN code
 * shows the message, and a background thread posts NULL_ALL to mHandler, which calls
 * ActivityController.finishAll1 and opens LoginActivity. A "200" status fills the list and calls
 * setAdapter, which builds the pager adapter, links the tabs and gives each tab the adapter's own
 * view.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.InformationDynamicsAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.InformationTypeBean;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class InformationDynamicsActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Categories from the server, filled once and shared with the pager adapter.
     */
    private List<InformationTypeBean.DataBean> list;

    /**
     * Message code for mHandler; it only marks the switch to the login screen.
     */
    private static final int NULL_ALL=10000;
    /**
     * Made with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the activity, and handleMessage runs there.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    // Other activities are closed through ActivityController first, then the login
                    // screen is opened.
                    ActivityController.finishAll1();
                    startActivity(new Intent(InformationDynamicsActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_dynamics);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        ((TextView)findViewById(R.id.mTitle)).setText("动态资讯");
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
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
        getInformationType();
    }

    private void getInformationType(){
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("category", "channel_company_type");
        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<InformationTypeBean> subscriber=new Subscriber<InformationTypeBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(InformationTypeBean response) {
                // This check does not return, so the status check below still runs for the same
                // response.
                if ("NOT_LOGGED_IN".equals(response.getCode())){
                    Toast.makeText(InformationDynamicsActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
                    // The new thread only posts NULL_ALL; the navigation itself runs in mHandler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())){
                    list.addAll(response.getData());
                    setAdapter();
                }else {
                    // Any status other than "200" shows the server's message instead of building
                    // tabs.
                    Util.showSnackBar(InformationDynamicsActivity.this, viewPager,response.getMessage());
                }
            }
        };
        HomeHttpMethods.getInstance().getInformationType(subscriber,options,sessionMap);
    }

    private void setAdapter(){
        InformationDynamicsAdapter adapter=new InformationDynamicsAdapter(getSupportFragmentManager(),list,this);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so the loop below must come after
        // it, or there would be no tabs to change.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Each tab gets the custom view the adapter builds for the same index.
            tab.setCustomView(adapter.getTabView(i));
        }
        // Opens on the first category.
        viewPager.setCurrentItem(0);
    }
}
