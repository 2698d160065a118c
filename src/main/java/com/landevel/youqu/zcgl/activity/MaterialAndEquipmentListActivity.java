/*
 * Shows a paged list of material and equipment records for the business number in the launching
 * intent, and opens MaterialAndEquipmentActivity for a tapped row with the extras that screen
 * reads. getData creates the shared list, registers the load-more listener and asks for page 1.
 * getMaterialAndEquipmentList sends pageNo, a page size of "10" and the stored user and session
 * ids. Its subscriber appends the rows, creates the adapter on page 1 or refreshes it afterwards,
 * then advances pageNo and stores the server's last-page flag. The scroll listener, the subscriber
 * and the click handler all share list, pageNo and lastPage.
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
import com.landevel.youqu.zcgl.adapter.item.MaterialAndEquipmentAdapter;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.MaterialAndEquipmentListResponse;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 材料设备列表
 */

public class MaterialAndEquipmentListActivity extends BaseActivity {

    private SuperRecyclerView recyclerView;
    private MaterialAndEquipmentAdapter adapter;
    /**
     * Raised only after a "200" response, so a page whose request failed is requested again on the
     * next scroll.
     */
    private int pageNo = 1;
    private List<MaterialAndEquipmentListResponse.DataBean.ListBean> list;
    /**
     * Copied from the response's isIsLastPage; once true, onMoreAsked stops requesting and only
     * hides the spinner.
     */
    private boolean lastPage;
    /**
     * Empty-state view, shown when page 1 fails or comes back with no rows.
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
    protected void setData() {
        ((TextView)findViewById(R.id.mTitle)).setText("材料设备列表");
    }

    @Override
    protected void getData() {

        final String businessNo = getIntent().getStringExtra("businessNo");
        list = new ArrayList<>();
        // The threshold 1 tells SuperRecyclerView how near the end scrolling must get before
        // onMoreAsked fires.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage){
                    getMaterialAndEquipmentList(businessNo);
                    Log.d("fan","可以加载更多");
                }else {
                    recyclerView.hideMoreProgress();
                    Log.d("fan","不可以加载更多");
                }
                // Both spinners are cleared on every load-more callback, whether or not a request
                // went out.
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideProgress();
            }
        }, 1);
        getMaterialAndEquipmentList(businessNo);

    }

    /**
     * Example: with pageNo 2 and an empty businessNo, the query carries pageSize "10", pageNo 2,
     * the stored userId, businessNo "" and an empty projectName, while the session ids travel in
     * their own map.
     */
    private void getMaterialAndEquipmentList(String businessNo) {

        long user_id = Util.getLong(this, ZcglConstants.USER_ID);
        String session_id  = Util.getString(this, ZcglConstants.SESSION_ID);

        Map<String,Object> options = new HashMap<>();
        Map<String,Object> sessionMap = new HashMap<>();
        options.put("pageSize", "10");
        options.put("pageNo", pageNo);
        options.put("userId", user_id);
        options.put("businessNo", TextUtils.isEmpty(businessNo) ? "" : businessNo);
        options.put("projectName", "");
        sessionMap.put("app_user_id",user_id);
        sessionMap.put("app_session_id",session_id);

        Subscriber<MaterialAndEquipmentListResponse> subscriber = new Subscriber<MaterialAndEquipmentListResponse> () {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (Util.showLog())
                    Log.d("fan", "onError() returned: " + e);
                // A failed first page also shows the empty-state view. The adapter is refreshed
                // only if one was created, and the load-more spinner is always hidden.
                if (1 == pageNo)
                    tv_error.setVisibility(View.VISIBLE);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }

            @Override
            public void onNext(MaterialAndEquipmentListResponse response) {
                if ("200".equals(response.getStatus())){
                    // Appends to the list the adapter was built with, so later pages need only a
                    // notify.
                    list.addAll(response.getData().getList());
                    if (pageNo == 1){
                        setAdapter();
                        if (list.size() == 0)
                            tv_error.setVisibility(View.VISIBLE);
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                    // pageNo advances only here, after the rows have been stored.
                    pageNo ++;
                    lastPage = response.getData().isIsLastPage();
                }else {
                    // A non-"200" reply leaves paging unchanged and builds an empty adapter only
                    // when nothing has been loaded yet.
                    if (list.size() == 0)
                        setAdapter();
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };

        ZcglHttpMethods.getInstance().getMaterialAndEquipmentList(subscriber, options, sessionMap);
    }

    private void setAdapter() {

        adapter = new MaterialAndEquipmentAdapter(this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // A position of -1 means the view has no adapter position, so the tap is ignored
                // rather than used as an index.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(v);
                if (-1 != position){
                    Intent intent = new Intent(MaterialAndEquipmentListActivity.this, MaterialAndEquipmentActivity.class);
                    // Same keys, "listBean" and "attachments", that
                    // MaterialAndEquipmentActivity.getData reads.
                    intent.putExtra("listBean", list.get(position));
                    intent.putParcelableArrayListExtra("attachments", list.get(position).getAttachments());
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setOnClickListener() {

    }
}
