/*
 * Shows approval records in a paged list and opens a record's detail screen when a row is tapped.
 * getData installs a SuperRecyclerView more-listener and loads the first page, and each later page
 * is requested with the current pageNo. pageNo, lastPage, list and adapter are shared by the
 * more-listener and the network callbacks. onNext appends each successful page, creates the
 * adapter on the first page, then advances pageNo and stores the server's last-page flag, which
 * stops further requests. Errors show the error text only while the first page is being loaded.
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
import com.landevel.youqu.zcgl.adapter.item.ApprovalAdapter;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.ApprovalListResponse;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ProjectApprovalListActivity extends BaseActivity {


    private SuperRecyclerView recyclerView;
    private TextView tv_error;
    private List<ApprovalListResponse.DataBean.ListBean> list;
    private ApprovalAdapter adapter;
    /**
     * Next page to request, starting at 1 and advanced only after a "200" response.
     */
    private int pageNo=1;
    /**
     * Copied from the last successful response; while true, the more-listener hides its progress
     * and makes no request.
     */
    private boolean lastPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_recycle_view);
    }

    @Override
    protected void findViewById() {
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        tv_error = (TextView) findViewById(R.id.tv_error);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void getData() {
        final String businessNo=getIntent().getStringExtra("businessNo");
        list = new ArrayList<>();
        // Uses recyclerView, so findViewById must have run before getData.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if(!lastPage){
                    // 请求网络数据
                    getApprovalList(businessNo);
                    Log.d("fan","可以加载更多");
                }else{
                    recyclerView.hideMoreProgress();
                    Log.d("fan","不可以加载更多");
                }
                // The refresh spinner and progress are cleared at once, without waiting for the
                // request to finish.
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideProgress();
            }
        },1);
        getApprovalList(businessNo);
    }

    private void getApprovalList(String businessNo) {
        long user_id= Util.getLong(this, ZcglConstants.USER_ID);
        String session_id= Util.getString(this, ZcglConstants.SESSION_ID);
        Map<String, Object> options = new HashMap<>();
        Map<String,Object> sessionMap = new HashMap<>();
        options.put("pageSize","10");
        // Unlike pageSize, the page number is sent as an int.
        options.put("pageNo",pageNo);
        options.put("userId",user_id);
        options.put("businessNo", TextUtils.isEmpty(businessNo)?"":businessNo);
        sessionMap.put("app_user_id", user_id);
        sessionMap.put("app_session_id", session_id);
        Subscriber<ApprovalListResponse> subscriber = new Subscriber<ApprovalListResponse>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                if(Util.showLog()){
                    Log.d("fan","onError() returned: " + e);
                }
                // A failure on a later page keeps the rows already loaded and shows no error text.
                if(1==pageNo) {
                    tv_error.setVisibility(View.VISIBLE);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                recyclerView.hideMoreProgress();
            }

            @Override
            public void onNext(ApprovalListResponse response) {
                if("200".equals(response.getStatus())){
                    list.addAll(response.getData().getList());
                    // The first page creates the adapter over the shared list; later pages only
                    // notify it. An empty first page also shows the error text.
                    if(pageNo==1){
                        setAdapter();
                        if(list.size()==0){
                            tv_error.setVisibility(View.VISIBLE);
                        }
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                    // Advances only on success, so a failed page is requested again next time; for
                    // example, after page 1 succeeds, pageNo is 2.
                    pageNo++;
                    lastPage = response.getData().isIsLastPage();
                }else{
                    // Builds the adapter when nothing is shown yet, so that the notify call below
                    // has an adapter to call.
                    if(list.size()==0){
                        setAdapter();
                    }
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        ZcglHttpMethods.getInstance().getApprovalList(subscriber,options,sessionMap);
    }

    private void setAdapter() {
        adapter = new ApprovalAdapter(this,list, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // getChildAdapterPosition returns -1 for a view not bound to an item, so the guard
                // skips such taps.
                int childAdapterPosition = recyclerView.getRecyclerView().getChildAdapterPosition(v);
                if(-1 != childAdapterPosition){
                    Intent intent=new Intent(ProjectApprovalListActivity.this,ProjectApprovalActivity.class);
                    // The tapped record and its attachments go to ProjectApprovalActivity as
                    // extras under "listBean" and "attachments".
                    intent.putExtra("listBean",list.get(childAdapterPosition));
                    intent.putParcelableArrayListExtra("attachments",list.get(childAdapterPosition).getAttachments());
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setData() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("立项列表");
    }

    @Override
    protected void setOnClickListener() {

    }
}
