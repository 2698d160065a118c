/*
 * Shows a paged list of projects, loaded ten per request, and hands the chosen project's
 * businessNo back to the calling screen. getData reads the incoming businessNo, creates the shared
 * list, registers a load-more listener and requests the first page. Each getProjectList response
 * appends rows to that list, builds the adapter on page 1, advances pageNo and records lastPage.
 * The load-more callback, the subscriber and the row click handler all share pageNo, lastPage,
 * list and adapter. Tapping a row stores its businessNo, sets result code 200 and closes the
 * screen.
 */
package com.landevel.youqu.zcgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.landevel.youqu.zcgl.adapter.item.ProjectAdapter;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.ProjectListResponse;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 项目列表
 */
public class ProjectListActivity extends BaseActivity {
    /**
     * Next page to request. It starts at 1 and is incremented only after a "200" response, so a
     * failed request leaves it unchanged and the next load-more asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * Copied from the server's last-page flag. It stays false until the first successful response,
     * so load-more is allowed until then.
     */
    private boolean lastPage;
    private SuperRecyclerView recyclerView;
    private TextView tv_error;
    private String businessNo;
    /**
     * Backing list shared with the adapter and the click handler. It is created in getData and
     * only ever appended to.
     */
    private List<ProjectListResponse.DataBean.ListBean> list;
    /**
     * Null until setAdapter runs, which happens on a successful first page or on a failed status
     * while the list is still empty. This is why onError checks it for null.
     */
    private ProjectAdapter adapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_recycle_view);
    }

    @Override
    protected void findViewById() {
        tv_error = (TextView) findViewById(R.id.tv_error);
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void getData() {
        // Used only to build the adapter and may be null if the caller sent no extra. The click
        // handler reads each row's own businessNo instead.
        businessNo=getIntent().getStringExtra("businessNo");
        list = new ArrayList<>();
        // Relies on recyclerView having been set in findViewById before this runs.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // A new page is requested only while the server has not reported the last page.
                if (!lastPage) {
                    getProjectList();
                    Log.d("fan", "可以加载更多");
                } else {
                    recyclerView.hideMoreProgress();
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    Log.d("fan", "不可以加载更多");
                }
                // The refresh and progress indicators are cleared in both branches, whatever the
                // outcome.
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideProgress();
            }
        }, 1);
        getProjectList();
    }

    /**
     * 获取项目列表
     */
    private void getProjectList() {
        long user_id = Util.getLong(this, ZcglConstants.USER_ID);
        String session_id = Util.getString(this, ZcglConstants.SESSION_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        // All parameters are sent as strings with a fixed page size of 10. For example, after two
        // successful pages pageNo is 3 and "3" is sent.
        options.put("pageSize", 10 + "");
        options.put("pageNo", pageNo + "");
        options.put("userId", user_id + "");
        // Session credentials travel in their own map, separate from the query options. Both
        // values are read from stored preferences.
        sessionMap.put("app_user_id", user_id + "");
        sessionMap.put("app_session_id", session_id);
        Subscriber<ProjectListResponse> subscriber = new Subscriber<ProjectListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (Util.showLog())
                    Log.d("fan", "onError() returned: " + e);
                // The error view appears only when the first page fails; a failure on a later page
                // keeps the rows already shown.
                if (1 == pageNo) {
                    tv_error.setVisibility(View.VISIBLE);
                }
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideProgress();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                recyclerView.hideMoreProgress();
            }

            @Override
            public void onNext(ProjectListResponse response) {
                // The status is compared as the string "200". Calling equals on the literal means
                // a null status simply falls into the else branch.
                if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData().getList());
                    // The adapter is created once, over the shared list, on the first page. Later
                    // pages only need a refresh.
                    if (pageNo == 1) {
                        setAdapter();
                        // A successful but empty first page shows the error view.
                        if (list.size() == 0) {
                            tv_error.setVisibility(View.VISIBLE);
                        }
                    } else
                        adapter.notifyDataSetChanged();
                    pageNo++;
                    // Once this is true, further load-more requests only hide the progress
                    // indicator.
                    lastPage = response.getData().isIsLastPage();
                } else {
                    // Creates the adapter when nothing has loaded yet, so the notify call below
                    // has an adapter to use. If rows already exist, the adapter was built on page
                    // 1.
                    if (list.size() == 0) {
                        setAdapter();
                    }
                    Util.toast(ProjectListActivity.this,response.getMessage());
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        // The subscriber's callbacks update the views and shared state above.
        ZcglHttpMethods.getInstance().getProjectList(subscriber, options, sessionMap);
    }

    private void setAdapter() {
        adapter = new ProjectAdapter(this,businessNo, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // The click is ignored when the view has no adapter position (-1).
                int p = recyclerView.getRecyclerView().getChildAdapterPosition(v);
                if (-1 != p) {
                    Intent intent=new Intent();
                    String businessNo=list.get(p).getBusinessNo();
                    intent.putExtra("businessNo",businessNo);
                    // The chosen businessNo is also saved under BUSINESS_NO before the screen
                    // returns.
                    Util.put(ProjectListActivity.this, ZcglConstants.BUSINESS_NO,businessNo);
                    // The caller receives result code 200 with the businessNo in the intent
                    // extras.
                    setResult(200,intent);
                    finish();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sets the screen title.
     */
    @Override
    protected void setData() {
        ((TextView) findViewById(R.id.mTitle)).setText(R.string.project_list);
    }

    @Override
    protected void setOnClickListener() {
    }
}
