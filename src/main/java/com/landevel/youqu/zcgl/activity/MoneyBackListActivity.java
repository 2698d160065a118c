/*
 * Lists receivable-payment records for the businessNo in the intent, page by page, and opens
 * MoneyBackActivity for a tapped row. getData registers a load-more listener and requests the
 * first page. Each successful response appends its rows to the shared list, advances pageNo and
 * stores the last-page flag that decides whether load-more makes another request. The adapter is
 * built on the first page and is only notified after that. A tap passes the row and its
 * attachments as parcelable extras.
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
import com.landevel.youqu.zcgl.adapter.item.MoneyBackListAdapter;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.MoneyBackListResponse;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 回款列表
 */
public class MoneyBackListActivity extends BaseActivity {

    private SuperRecyclerView recyclerView;
    private MoneyBackListAdapter adapter;
    /**
     * Starts false so the first load-more request is allowed; it is overwritten from each
     * successful response.
     */
    private boolean lastPage;
    private TextView tv_error;
    /**
     * Next page to request. It starts at 1 and is incremented only after a "200" response, so a
     * failed page is requested again on the next load-more.
     */
    private int pageNo = 1;
    /**
     * Shared with the adapter and appended to on each page rather than replaced.
     */
    private List<MoneyBackListResponse.DataBean.ListBean> list;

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
        String businessNo = getIntent().getStringExtra("businessNo");
        list = new ArrayList<>();
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // On the last page, only the more-progress indicator is hidden. In both branches
                // the swipe refresh and main progress are stopped.
                if (!lastPage) {
                    getMoneyBackList(businessNo);
                    Log.d("fan", "可以加载更多");
                } else {
                    recyclerView.hideMoreProgress();
                    Log.d("fan", "不可以加载更多");
                }
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideProgress();
            }
        }, 1);
        // Loads page 1 directly; later pages come only through the load-more listener.
        getMoneyBackList(businessNo);
    }

    private void getMoneyBackList(String businessNo) {
        long user_id = Util.getLong(this, ZcglConstants.USER_ID);
        String session_id = Util.getString(this, ZcglConstants.SESSION_ID);
        Map<String, Object> options = new HashMap<>();
        Map<String, Object> sessionMap = new HashMap<>();
        options.put("pageSize", "10");
        options.put("pageNo", pageNo);
        options.put("userId", user_id);
        // A missing business number is sent as "" rather than null, and projectName is always sent
        // empty.
        options.put("businessNo", TextUtils.isEmpty(businessNo) ? "" : businessNo);
        options.put("projectName", "");
        sessionMap.put("app_user_id", user_id);
        sessionMap.put("app_session_id", session_id);
        Subscriber<MoneyBackListResponse> Subscriber = new Subscriber<MoneyBackListResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (Util.showLog()) {
                    Log.d("fan", "onError() returned: " + e);
                }
                // The error view appears only for the first page; on later pages the rows already
                // loaded stay visible.
                if (1 == pageNo) {
                    tv_error.setVisibility(View.VISIBLE);
                }
                // After a first-page failure the adapter has not been built yet, hence the null
                // check.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                recyclerView.hideMoreProgress();
            }

            @Override
            public void onNext(MoneyBackListResponse moneyBackListResponse) {
                // Status is compared as a string. Only "200" appends rows and moves paging
                // forward.
                if ("200".equals(moneyBackListResponse.getStatus())) {
                    list.addAll(moneyBackListResponse.getData().getList());
                    // Page 1 builds the adapter, and an empty first page also shows the error
                    // view; later pages only notify.
                    if (pageNo == 1) {
                        setAdapter();
                        if (list.size() == 0) {
                            tv_error.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    pageNo++;
                    lastPage = moneyBackListResponse.getData().isIsLastPage();
                } else {
                    // A failed first response still builds an adapter over the empty list, so the
                    // notify call below has an adapter to act on.
                    if (list.size() == 0) {
                        setAdapter();
                    }
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        ZcglHttpMethods.getInstance().getMoneyBackList(Subscriber, options, sessionMap);
    }

    private void setAdapter() {
        adapter = new MoneyBackListAdapter(this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // NO_POSITION (-1) comes back for a view that is not currently bound to an adapter
                // row, and such taps are ignored.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                if (-1 != position) {
                    Intent intent = new Intent(MoneyBackListActivity.this, MoneyBackActivity.class);
                    // The keys "listBean" and "attachments" must match the ones MoneyBackActivity
                    // reads.
                    intent.putExtra("listBean", (Parcelable) list.get(position));
                    intent.putParcelableArrayListExtra("attachments", list.get(position).getAttachments());
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setData() {
        ((TextView) findViewById(R.id.mTitle)).setText("回款列表");
    }

    @Override
    protected void setOnClickListener() {

    }
}
