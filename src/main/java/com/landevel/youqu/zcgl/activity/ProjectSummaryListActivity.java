/*
 * Shows a paged list of project summaries filtered by the incoming businessNo and opens
 * ProjectSummaryActivity for a tapped row. getData reads businessNo, creates the shared list,
 * registers a load-more listener that runs getProjectSummaryList while lastPage is false, and
 * loads the first page. Each "200" response appends rows to the list, builds the adapter on page
 * 1, advances pageNo and updates lastPage. A click passes the row and its attachment list to the
 * detail screen as parcelables.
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
import com.landevel.youqu.zcgl.adapter.item.ProjectSummaryListAdapter;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.ProjectSummaryListResponse;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 项目总结列表
 */
public class ProjectSummaryListActivity extends BaseActivity {
    /**
     * Next page to request, incremented only after a "200" response, so a failed page is requested
     * again on the next load-more.
     */
    private int pageNo = 1;
    /**
     * Starts false, so load-more requests are allowed until the server reports the last page.
     */
    private boolean lastPage;
    private SuperRecyclerView recyclerView;
    /**
     * Shared by the adapter, the subscriber and the click handler, and only ever appended to.
     */
    private List<ProjectSummaryListResponse.DataBean.ListBean> list;
    /**
     * Null until setAdapter runs, either on the first successful page or on a failed status while
     * the list is empty.
     */
    private ProjectSummaryListAdapter adapter;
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
         // Declared final so the load-more listener can reuse the same businessNo on every
         // request.
         final String businessNo=getIntent().getStringExtra("businessNo");
        list = new ArrayList<>();
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // Once lastPage is true, load-more only hides the progress indicator.
                if (!lastPage) {
                    getProjectSummaryList(businessNo);
                    Log.d("fan", "可以加载更多");
                } else {
                    recyclerView.hideMoreProgress();
                    Log.d("fan", "不可以加载更多");
                }
                // The refresh and progress indicators are cleared whether or not another page was
                // requested.
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideProgress();
            }
        }, 1);
        getProjectSummaryList(businessNo);
    }

    /**
     * 获取项目总结列表
     */
    private void getProjectSummaryList(String businessNo) {
        long user_id = Util.getLong(this, ZcglConstants.USER_ID);
        String session_id = Util.getString(this, ZcglConstants.SESSION_ID);
        // These maps hold Objects, so pageNo and userId are sent as numbers while pageSize is the
        // string "10".
        Map<String, Object> options = new HashMap<>();
        Map<String, Object> sessionMap = new HashMap<>();
        options.put("pageSize", 10 + "");
        options.put("pageNo", pageNo);
        options.put("userId", user_id);
        // A null or empty businessNo is sent as an empty string, and projectName is always sent
        // empty.
        options.put("businessNo", TextUtils.isEmpty(businessNo)?"":businessNo);
        options.put("projectName", "");
        sessionMap.put("app_user_id", user_id );
        sessionMap.put("app_session_id", session_id);
        Subscriber<ProjectSummaryListResponse> subscriber = new Subscriber<ProjectSummaryListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (Util.showLog())
                    Log.d("fan", "onError() returned: " + e);
                // Only a first-page failure shows the error view. Unlike ProjectListActivity, only
                // the more-progress indicator is cleared here.
                if (1 == pageNo) {
                    tv_error.setVisibility(View.VISIBLE);
                } else {
                    adapter.notifyDataSetChanged();
                }
                recyclerView.hideMoreProgress();
            }

            @Override
            public void onNext(ProjectSummaryListResponse response) {
                // The status is compared as the string "200", and a null status falls into the
                // else branch.
                if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData().getList());
                    // The first page builds the adapter over the shared list; later pages only
                    // refresh it.
                    if (pageNo == 1) {
                        setAdapter();
                        // A successful but empty first page shows the error view.
                        if (list.size() == 0) {
                            tv_error.setVisibility(View.VISIBLE);
                        }
                    } else
                        adapter.notifyDataSetChanged();
                    pageNo++;
                    lastPage = response.getData().isIsLastPage();
                } else {
                    // Creates the adapter when nothing has loaded, so the notify call below has
                    // one to use. Unlike the project list, no message is shown for a failed
                    // status.
                    if (list.size() == 0) {
                        setAdapter();
                    }
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        ZcglHttpMethods.getInstance().getProjectSummaryList(subscriber, options, sessionMap);
    }

    /**
     * Creates a new adapter over the shared list and attaches it to the view.
     */
    private void setAdapter() {
        adapter = new ProjectSummaryListAdapter(this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // The click is ignored when the view has no adapter position (-1).
                int p = recyclerView.getRecyclerView().getChildAdapterPosition(v);
                if (-1 != p) {
                    Intent intent=new Intent(ProjectSummaryListActivity.this,ProjectSummaryActivity.class);
                    // ProjectSummaryActivity reads these extras under the keys "listBean" and
                    // "attachments". The cast requires ListBean to be Parcelable.
                    intent.putExtra("listBean",(Parcelable)list.get(p));
                    intent.putParcelableArrayListExtra("attachments",list.get(p).getAttachments());
                    startActivity(intent);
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
        ((TextView) findViewById(R.id.mTitle)).setText("项目总结");
    }

    @Override
    protected void setOnClickListener() {
    }
}
