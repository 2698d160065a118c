/*
 * Shows one account's flow entries as a list that grows by ten rows per request. It uses the
 * accountId, title and type passed in the launching intent. getData reads those extras, registers
 * a load-more listener and sends the first request. Each 200 reply is appended to the shared list
 * field, which the adapter reads directly; pageNo then advances and lastPage takes the server's
 * flag. getData uses mTitle and recyclerView, so findViewById must have run before it. A
 * NOT_LOGGED_IN reply is routed through mHandler, which closes activities and opens the login
 * screen.
 */
package com.landevel.youqu.activity.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.personcenter.AccountFlowAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.personcenter.AccountFlow;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class AccountFlowActivity extends BaseActivity {
    private SuperRecyclerView recyclerView;
    private AccountFlowAdapter adapter;

    /**
     * Next page to request. It rises only after a 200 reply, so a failed or rejected request asks
     * for the same page again on the next load-more.
     */
    private int pageNo = 1;
    /**
     * Copied from the server's isLastPage on each 200 reply. While it is true, load-more only
     * clears the spinners.
     */
    private boolean lastPage;//是否是最后一页
    /**
     * Created once in getData and handed to the adapter as is, so rows are only ever appended and
     * appear after notifyDataSetChanged.
     */
    private List<AccountFlow.DataBean.ListBean> list;
    /**
     * Message code the worker thread sends to mHandler when the server answers NOT_LOGGED_IN.
     */
    private static final int NULL_ALL = 10000;

    /**
     * Built with no Looper argument while the activity is constructed, so it handles messages on
     * the UI thread even when they are sent from a worker thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL: {
                    ActivityController.finishAll1();
                    startActivity(new Intent(AccountFlowActivity.this, LoginActivity.class));
                    break;
                }

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_view);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        mTitle = (TextView) findViewById(R.id.mTitle);
        //recyclerView
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        // Keeps the load-more spinner hidden until a load-more is actually asked for.
        recyclerView.hideMoreProgress();
    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        final String accountId = getIntent().getStringExtra("accountId");
        String title = getIntent().getStringExtra("title");
        mTitle.setText(title);
        //获取类型
        final int type = getIntent().getIntExtra("type", 0);
        // The 1 passed with the listener is SuperRecyclerView's threshold of remaining items for
        // calling onMoreAsked.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // With no more pages, only the refresh and load-more indicators are cleared, so
                // scrolling to the end sends no request.
                if (!lastPage) {
                    getGoldAccountFlow(accountId, type);
                } else {
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    recyclerView.hideMoreProgress();
                }
            }
        }, 1);
        //获取网络数据
        getGoldAccountFlow(accountId, type);
    }


    /**
     * 获取账户流水
     */
    private void getGoldAccountFlow(String accountId, final int type) {
        String user_id = Util.getString(AccountFlowActivity.this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("accountId", accountId);
        if (type == 2) {
            options.put("accountType", "2");
        } else if (type == 1) {
            options.put("accountType", "1");
        } else if (type == 3) {
            options.put("accountType", "3");
        }
        // Page fields travel as strings; for example, pageNo 3 becomes "3", always with a page
        // size of 10.
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "10");
        // Session fields come from values stored under Constants.USER_ID and Constants.SESSION_ID
        // and are sent separately from the query options.
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(AccountFlowActivity.this, Constants.SESSION_ID));
        Subscriber<AccountFlow> subscriber = new Subscriber<AccountFlow>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // adapter is still null when no reply has reached setAdapter yet, so the refresh
                // is skipped in that case.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                recyclerView.hideMoreProgress();
            }

            @Override
            public void onNext(AccountFlow response) {
                // This check does not return, so the status handling below still runs for the same
                // reply.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(AccountFlowActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    // The message is sent from a new thread, but mHandler processes it on the UI
                    // thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    List<AccountFlow.DataBean.ListBean> list = response.getData().getList();
                    AccountFlowActivity.this.list.addAll(list);
                    // The first successful page creates and attaches the adapter. Later pages only
                    // notify it, because it already holds this same list.
                    if (pageNo == 1) {
                        setAdapter(type);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // For example, after page 1 succeeds pageNo becomes 2, and the next
                    // onMoreAsked requests page 2.
                    pageNo++;
                    lastPage = response.getData().isLastPage();
                } else if (AccountFlowActivity.this.list.size() == 0) {
                    setAdapter(type);
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        HomeHttpMethods.getInstance().getGoldAccountFlow(subscriber, options, sessionMap);
    }

    @Override
    protected void setData() {

    }

    /**
     * 设置adapter
     */

    private void setAdapter(int type) {
        // The adapter gets the shared list plus the type from the intent.
        adapter = new AccountFlowAdapter(this, list, type);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Sets the view's refreshing state once the adapter is attached.
        recyclerView.setRefreshing(true);
    }

    @Override
    protected void setOnClickListener() {

    }


}
