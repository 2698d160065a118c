/*
 * Shows a paged list of contracts for the "businessNo" intent extra and opens
 * ContractDetailActivity for a tapped row. getData installs a load-more listener and fetches page
 * 1. getContractList requests the page held in pageNo, appends the results to the shared list,
 * advances pageNo and stores the server's last-page flag. The load-more listener checks that flag
 * before each further fetch. The adapter is created while the first reply is handled; later pages
 * only notify it.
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
import com.landevel.youqu.zcgl.adapter.item.ContractAdapter;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.ContractListResponse;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 合同列表
 */

public class ContractListActivity extends BaseActivity {
    private SuperRecyclerView recyclerView;
    /**
     * Page to request next. It starts at 1 and moves on only after a "200" reply, so a failed page
     * is requested again on the next scroll.
     */
    private int pageNo = 1;
    /**
     * Taken from the last successful reply; while it is false, onMoreAsked fetches another page.
     */
    private boolean lastPage;
    /**
     * Holds every loaded page in order; the adapter shows this list and the click handler indexes
     * into it.
     */
    private List<ContractListResponse.DataBean.ListBean> list;
    private ContractAdapter adapter;
    private TextView tv_error;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_recycle_view);
    }

    @Override
    protected void findViewById() {
        tv_error = (TextView) findViewById(R.id.tv_error);// 没有数据的时候显示的提示
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void getData() {
        final String businessNo = getIntent().getStringExtra("businessNo");

        list = new ArrayList<>();
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage) {
                    getContractList(businessNo);
                    Log.d("dev", "可以加载更多");
                } else {
                    recyclerView.hideMoreProgress();
                    Log.d("dev", "不可以加载更多");
                }
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideProgress();// 这两句都隐藏掉加载更多的进度条
            }
        }, 1);

        getContractList(businessNo);
    }

    /**
     * 获取合同列表
     *
     * @param businessNo
     */
    private void getContractList(String businessNo) {
        long user_id = Util.getLong(this, ZcglConstants.USER_ID);
        String session_id = Util.getString(this, ZcglConstants.SESSION_ID);

        Map<String, Object> options = new HashMap<>(); // body 参数
        Map<String, Object> sessionMap = new HashMap<>(); // header 参数
        // With a page size of 10: a first page of 10 items with isLastPage false moves pageNo to
        // 2. A second page of 4 with isLastPage true leaves 14 rows, sets pageNo to 3 and stops
        // further requests.
        options.put("pageSize", "10");
        options.put("pageNo", pageNo);
        options.put("userId", user_id);
        options.put("businessNo", TextUtils.isEmpty(businessNo) ? "" : businessNo);// 合同编号
        options.put("projectName", "");// 项目名称
        // header
        sessionMap.put("app_user_id", user_id);
        sessionMap.put("app_session_id", session_id);

        Subscriber<ContractListResponse> subscriber = new Subscriber<ContractListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (Util.showLog()) {
                    Log.d("dev", "onError() returned: " + e);
                }
                // Only a failure on the first page shows the no-data hint, while later failures
                // keep the rows already shown. The adapter null check is needed because a
                // first-page failure comes before setAdapter has run.
                if (1 == pageNo) {
                    tv_error.setVisibility(View.VISIBLE);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                recyclerView.hideMoreProgress();// 隐藏加载的进度条
            }

            @Override
            public void onNext(ContractListResponse response) {
                if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData().getList());
                    // The first successful page creates the adapter and shows the hint if it came
                    // back empty; later pages only notify.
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
                    // A non-"200" reply with nothing loaded yet still creates the adapter, so the
                    // adapter is not null for the notify call below.
                    if (list.size() == 0) {
                        setAdapter();
                    }
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();// 隐藏加载的进度条

            }
        };

        ZcglHttpMethods.getInstance().getContractList(subscriber, options, sessionMap);
    }

    private void setAdapter() {
        adapter = new ContractAdapter(this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {

                // The position is read from the clicked view; -1 means the view is not bound to an
                // adapter position, and the click is ignored.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                if (-1 != position) {
                    Intent intent = new Intent(ContractListActivity.this, ContractDetailActivity.class);
                    // These extra keys match the ones ContractDetailActivity reads; the cast
                    // depends on the list item being Parcelable.
                    intent.putExtra("contract", (Parcelable) list.get(position));// 合同信息
                    intent.putParcelableArrayListExtra("attachments", list.get(position).getAttachments());// 附件信息
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setData() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText(R.string.contract_list);
    }

    @Override
    protected void setOnClickListener() {

    }
}
