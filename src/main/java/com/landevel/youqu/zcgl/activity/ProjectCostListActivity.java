/*
 * Shows a paged list of cost records for the business number taken from the Intent, loading ten
 * rows per request and asking for more when the list is scrolled to its end. list holds every row
 * loaded so far and is shared with CostAdapter, which is built after the first page, so later
 * pages only append and notify. pageNo and lastPage carry the paging state between getCostList
 * calls: pageNo rises after each successful page, and lastPage stops further requests. Tapping a
 * row opens ProjectCostActivity with that cost and its attachments.
 */
package com.landevel.youqu.zcgl.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.landevel.youqu.zcgl.adapter.item.CostAdapter;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.CostListResponse;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 费用记录列表
 */

public class ProjectCostListActivity extends BaseActivity {

    private SuperRecyclerView recyclerView;
    /**
     * Page to request next. It starts at 1 and rises only after a successful response, so a failed
     * page is asked for again on the next scroll.
     */
    private int pageNo = 1;
    private List<CostListResponse.DataBean.ListBean> list;
    /**
     * Set from the response's last-page flag; while it is false, scrolling to the end requests
     * another page.
     */
    private boolean lastPage;
    private CostAdapter adapter;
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
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void getData() {
        final String businessNo = getIntent().getStringExtra("businessNo");
        //保存请求到的所有数据
        list = new ArrayList<>();

        // The listener reads lastPage each time it is called, so fetching stops once a response
        // has reported the last page.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int
                    maxLastVisiblePosition) {
                // Fetch more from Api or DB
                if (!lastPage) {
                    getCostList(businessNo);
                    Log.d("fan", "可以加载更多");
                } else {
                    recyclerView.hideMoreProgress();
                    Log.d("fan", "不可以加载更多");
                }
                // Swipe refresh and the main progress are cleared on every more request, whichever
                // branch ran.
                recyclerView.getSwipeToRefresh().setRefreshing(false);

                recyclerView.hideProgress();
            }
        }, 1);


        getCostList(businessNo);
    }

    private void getCostList(String businessNo) {
        // User and session ids are read from stored values on each call; the user id is sent both
        // as a parameter and in sessionMap.
        final long user_id = Util.getLong(this, ZcglConstants.USER_ID);
        final String session_id = Util.getString(this, ZcglConstants.SESSION_ID);
        Map<String, Object> options = new HashMap<>();
        Map<String, Object> sessionMap = new HashMap<>();
        // pageSize goes as the string "10" and pageNo as an int, so the third request sends pageNo
        // 3.
        options.put("pageSize", "10");
        options.put("pageNo", pageNo);
        options.put("userId", user_id);
        options.put("businessNo", TextUtils.isEmpty(businessNo) ? "" : businessNo);
        options.put("projectName", "");
        sessionMap.put("app_user_id", user_id + "");
        sessionMap.put("app_session_id", session_id);
        Subscriber<CostListResponse> subscriber = new Subscriber<CostListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (Util.showLog())
                    Log.d("fan", "onError() returned: " + e);
                // Only a failure on the first page shows the error text; if a later page fails,
                // the rows already loaded stay.
                if (1 == pageNo)
                    tv_error.setVisibility(View.VISIBLE);
                recyclerView.hideProgress();
                // The adapter is still null if no page has arrived yet, hence the check.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }

            @Override
            public void onNext(CostListResponse response) {
                // Only status "200" adds rows and advances paging. For example, after pages 1 and
                // 2 of ten rows each, list holds 20 and pageNo is 3.
                if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData().getList());
                    // The first page creates the adapter over list; later pages reuse it.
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
                    // On a non-200 reply with nothing loaded, the adapter is still created so the
                    // notify below has one to call.
                    if (list.size() == 0) {
                        setAdapter();
                    }
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        ZcglHttpMethods.getInstance().getCostList(subscriber, options, sessionMap);
    }

    private void setAdapter() {
        adapter = new CostAdapter(this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // getChildAdapterPosition gives -1 (RecyclerView.NO_POSITION) when the view no
                // longer maps to an item, so such taps are ignored.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(v);
                if (-1 != position) {
                    Intent intent = new Intent(ProjectCostListActivity.this,
                            ProjectCostActivity.class);
                    // "cost" and "attachments" are the keys ProjectCostActivity reads.
                    intent.putExtra("cost", list.get(position));
                    intent.putParcelableArrayListExtra("attachments", list.get(position)
                            .getAttachments());
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setData() {
        ((TextView) findViewById(R.id.mTitle)).setText(R.string.cost_list);
    }

    @Override
    protected void setOnClickListener() {

    }
}
