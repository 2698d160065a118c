/*
 * Fetches the list of project types and shows one tab per type, with each page built by
 * ImplementationAdapter for the business number passed in the Intent. getData sends the request
 * with the stored user and session ids. onNext fills list and, if any types came back, calls
 * setFragments, which shows the pager and tabs and hides the tip. A failed request or a non-200
 * status hides the pager and tabs and shows the tip instead.
 */
package com.landevel.youqu.zcgl.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.adapter.viewpager.ImplementationAdapter;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.ProjectTypeResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 项目实施
 */

public class ProjectImplementationActivity extends BaseActivity {

    private ImplementationAdapter mAdapter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Project types from the response, handed to the adapter, one tab per entry.
     */
    private List<ProjectTypeResponse.DataBean> list;
    /**
     * Tip shown in place of the pager when the types cannot be loaded.
     */
    private TextView tv_tip;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_implementation);
    }

    @Override
    protected void findViewById() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        final long user_id = Util.getLong(this, ZcglConstants.USER_ID);
        final String session_id = Util.getString(this, ZcglConstants.SESSION_ID);

        getProjectType(user_id, session_id);

    }

    private void getProjectType(long user_id, String session_id) {
        // No request options are sent; only the session map carries the user and session ids.
        Map<String, Object> options = new HashMap<>();
        Map<String, Object> sessionMap = new HashMap<>();
        // Here the user id goes into the session map as a long, not as a string.
        sessionMap.put("app_user_id", user_id);
        sessionMap.put("app_session_id", session_id);

        Subscriber<ProjectTypeResponse> subscriber = new Subscriber<ProjectTypeResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mViewPager.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
                tv_tip.setVisibility(View.VISIBLE);

                Log.d("fan", "onError() returned: " + e);
            }

            @Override
            public void onNext(ProjectTypeResponse response) {
                if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData());
                    // A successful but empty reply leaves the views as the layout set them, and no
                    // tabs are created.
                    if (list.size() != 0) {
                        setFragments();
                    }
                } else {
                    mViewPager.setVisibility(View.GONE);
                    mTabLayout.setVisibility(View.GONE);
                    tv_tip.setVisibility(View.VISIBLE);
                }
            }
        };
        ZcglHttpMethods.getInstance().getProjectType(subscriber, options, sessionMap);
    }


    private void setFragments() {
        // The reverse of the error branch: the pager and tabs are shown and the tip is hidden.
        mViewPager.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);
        tv_tip.setVisibility(View.GONE);

        String businessNo = getIntent().getStringExtra("businessNo");
        mAdapter = new ImplementationAdapter(getSupportFragmentManager(), ProjectImplementationActivity.this,
                list,businessNo);//实例化
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be set
        // after it or they would be replaced.
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // Each tab gets the view the adapter builds for its position, so tab i matches page i.
            tab.setCustomView(mAdapter.getTabView(i));
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void setData() {
        ((TextView) findViewById(R.id.mTitle)).setText(R.string.project_implementation);
    }

    @Override
    protected void setOnClickListener() {

    }

}
