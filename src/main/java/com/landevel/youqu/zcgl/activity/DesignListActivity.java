/*
 * Loads the design records for one business number page by page and opens DesignDetailActivity for
 * a tapped row. getData reads the business number from the intent, registers a load-more listener
 * and fetches the first page. Each fetch sends paging and query fields, plus the stored user id
 * and session id in a separate map, through ZcglHttpMethods. The pageNo and lastPage fields carry
 * paging state between calls. A "200" reply appends its rows to the shared list, advances pageNo
 * and takes lastPage from the reply; the adapter is built on the first page and only notified
 * after that.
 */
package com.landevel.youqu.zcgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.landevel.youqu.zcgl.adapter.item.DesignAdapter;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.DesignListResponse;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Description：设计文件列表
 */

public class DesignListActivity extends BaseActivity {

    private SuperRecyclerView recyclerView;
    /**
     * Next page to request. It starts at 1 and rises by one after each successful reply, which
     * also tells the callbacks whether they are handling the first page.
     */
    private int pageNo = 1;
    /**
     * Set from each successful reply; while it is false, reaching the end of the list requests
     * another page.
     */
    private boolean lastPage;

    /**
     * Shared by the adapter and the item click handler, so each new page is appended to this list
     * rather than replacing it.
     */
    private List<DesignListResponse.DataBean.ListBean> list;
    private DesignAdapter adapter;
    /**
     * Shown when the first page fails or comes back empty.
     */
    private TextView tv_error;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_recycle_view);
    }

    @Override
    protected void findViewById() {
        tv_error = (TextView) findViewById(R.id.tv_error);
        //设置布局管理器
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void getData() {
        final String businessNo = getIntent().getStringExtra("businessNo");

        list = new ArrayList<>();
        // Fires as the list nears its end. Both branches then stop the refresh spinner and the
        // main progress indicator.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage) {
                    getDesignList(businessNo);
                    Log.d("fan", "可以加载更多");
                } else {
                    recyclerView.hideMoreProgress();
                    Log.d("fan", "不可以加载更多");
                }
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideProgress();
            }
        }, 1);

        // Only the first page is fetched directly; later pages come only through the load-more
        // listener.
        getDesignList(businessNo);
    }

    private void getDesignList(final String businessNo) {
        long user_id = Util.getLong(this, ZcglConstants.USER_ID);
        String session_id = Util.getString(this, ZcglConstants.SESSION_ID);
        Map<String, Object> options = new HashMap<>();
        Map<String, Object> sessionMap = new HashMap<>();
        //页码大小
        options.put("pageSize", "10");
        options.put("pageNo", pageNo);
        options.put("userId", user_id);
        options.put("businessNo", TextUtils.isEmpty(businessNo) ? "" : businessNo);
        options.put("projectName", "");
        // Session credentials travel in their own map, apart from the query fields.
        sessionMap.put("app_user_id", user_id);
        sessionMap.put("app_session_id", session_id);
        Subscriber<DesignListResponse> subscriber = new Subscriber<DesignListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (Util.showLog()) {
                    Log.d("fan", "onError() returned: " + e);
                }
                // Only a failure on the first page shows the error view; a failure on a later page
                // keeps the rows already loaded.
                if (1 == pageNo) {
                    tv_error.setVisibility(View.VISIBLE);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                recyclerView.hideMoreProgress();
            }

            @Override
            public void onNext(DesignListResponse response) {
                // The status is compared as the string "200". Any other status leaves pageNo and
                // lastPage unchanged, so the next load-more asks for the same page again.
                if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData().getList());
                    // pageNo is still 1 on the first reply, so the adapter is created once and
                    // later pages only notify it. For example, after the first reply pageNo
                    // becomes 2, and the next load-more requests page 2.
                    if (pageNo == 1) {
                        setAdapter();
                        if (list.size() == 0) {
                            tv_error.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    pageNo++;
                    lastPage = response.getData().isIsLastPage();


                } else {
                    // With nothing loaded yet, the adapter is still attached so the empty list is
                    // shown and the notify below has an adapter to call.
                    if (list.size() == 0) {
                        setAdapter();
                    }
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        ZcglHttpMethods.getInstance().getDesignList(subscriber, options, sessionMap);

    }

    private void setAdapter() {
        adapter = new DesignAdapter(this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // getChildAdapterPosition returns -1 when the view has no adapter position, and
                // that case is skipped.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(v);
                if (-1!=position) {
                    Intent intent = new Intent(DesignListActivity.this, DesignDetailActivity.class);
                    // The record and its attachment list are passed as Parcelable extras under the
                    // keys that DesignDetailActivity reads.
                    intent.putExtra("design", (Parcelable) list.get(position));
                    intent.putParcelableArrayListExtra("attachments", (ArrayList<? extends Parcelable>) list.get(position).getAttachments());
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setData() {
        TextView titleTv = (TextView) findViewById(R.id.mTitle);
        titleTv.setText(R.string.design_list);
    }
}
