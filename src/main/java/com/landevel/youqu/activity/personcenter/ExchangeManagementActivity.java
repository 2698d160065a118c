/*
 * Lists the signed-in user's exchange orders eight at a time, appending each page to one shared
 * list that MyTransactionAdapter reads. getData registers a load-more listener and sends the first
 * request. Each reply either creates the adapter on page 1 or notifies it, then advances pageNo
 * and stores the server's last-page flag. A failed first request still attaches an adapter and
 * shows a toast. A NOT_LOGGED_IN reply goes through mHandler to close activities and open the
 * login screen. setData adds a title-bar button that opens the exchange rules page.
 */
package com.landevel.youqu.activity.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.common.WebViewActivity;
import com.landevel.youqu.adapter.personcenter.MyTransactionAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.personcenter.MyTransactionsBean;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.CustomDecoration;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 兑换管理
 */
public class ExchangeManagementActivity extends BaseActivity {

    private SuperRecyclerView recyclerView;
    private MyTransactionAdapter adapter;

    /**
     * Next page to ask for. It is raised only after a 200 reply, so a failed request is retried
     * with the same number.
     */
    private int pageNo = 1;
    /**
     * Taken from the server's isLastPage on each 200 reply. Once it is true, load-more no longer
     * sends requests.
     */
    private boolean lastPage;//是否是最后一页
    /**
     * Created in getData and given to the adapter itself, so pages are appended here and shown
     * through notifyDataSetChanged.
     */
    private List<MyTransactionsBean.DataBean.ListBean> list;
    /**
     * Code posted to mHandler when a reply says NOT_LOGGED_IN.
     */
    private static final int NULL_ALL = 10000;
    /**
     * Created on the UI thread with no Looper argument, so messages from the worker thread in
     * onNext are handled on the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL: {
                    ActivityController.finishAll1();
                    startActivity(new Intent(ExchangeManagementActivity.this, LoginActivity.class));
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
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("兑换管理");
        //recyclerView
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //分割线
        recyclerView.addItemDecoration(new CustomDecoration(this, 1, R.mipmap.ic_line_one, 0));
        // The load-more spinner stays hidden until a load-more is requested.
        recyclerView.hideMoreProgress();
    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        // The 1 given with the listener is SuperRecyclerView's threshold of remaining items for
        // calling onMoreAsked.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage) {
                    getMyTransaction();
                    Log.d("fan", "可以加载更多");
                } else {
                    recyclerView.hideMoreProgress();
                    Log.d("fan", "不可以加载更多");
                }
                // Runs whether or not a request was sent, clearing the pull-to-refresh and main
                // progress indicators straight away. When a request was sent, its reply hides the
                // load-more spinner later.
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideProgress();
            }
        }, 1);
        //获取网络数据
        getMyTransaction();
    }

    /**
     * 获取我的兑换订单列表
     */
    private void getMyTransaction() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();

        String user_id = Util.getString(ExchangeManagementActivity.this, Constants.USER_ID);
        // The user id goes both in the userId query option and in the session map next to the
        // stored session id.
        options.put("userId", user_id);
        options.put("pageNo", "" + pageNo);
        // Pages are eight rows long; pageNo is sent as text, so page 2 goes out as "2".
        options.put("pageSize", "8");
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(ExchangeManagementActivity.this, Constants.SESSION_ID));

        Subscriber<MyTransactionsBean> subscriber = new Subscriber<MyTransactionsBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "e:" + e);
                // When the very first request fails, no adapter exists yet, so one is created over
                // the empty list. Later failures keep the rows already shown.
                if (adapter == null) {
                    setAdapter();
                }
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideProgress();
                recyclerView.hideMoreProgress();
                // A toast is shown on every failure, including failed load-more requests.
                Toast.makeText(ExchangeManagementActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(MyTransactionsBean response) {
                // This check does not return, so the status handling below still runs for the same
                // reply.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(ExchangeManagementActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    // The worker thread only posts NULL_ALL; closing activities and starting login
                    // happen in mHandler on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData().getList());
                    // Page 1 attaches a new adapter over the shared list; later pages only notify
                    // the existing one.
                    if (pageNo == 1) {
                        setAdapter();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // For example, after page 1 succeeds pageNo becomes 2, which the next
                    // load-more sends.
                    pageNo++;
                    lastPage = response.getData().isLastPage();
                } else if (list.size() == 0) {
                    setAdapter();
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        HttpMethods.getInstance().getMyTransactions(subscriber, options, sessionMap);
    }

    @Override
    protected void setData() {
        // tv_right is hidden in the shared layout until this screen gives it the rules label and
        // makes it visible.
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("兑换规则");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExchangeManagementActivity.this, WebViewActivity.class);
                // WebViewActivity receives the key EXCHANGE and a title; which page it shows is
                // decided there.
                intent.putExtra("paramKey", "EXCHANGE");
                intent.putExtra("title", "兑换规则");
                startActivity(intent);
            }
        });
    }

    /**
     * 设置adapter
     */
    private void setAdapter() {
        // The adapter wraps the shared list itself, so later addAll calls only need a notify.
        adapter = new MyTransactionAdapter(this, list);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        // Sets the view's refreshing state after the adapter is attached.
        recyclerView.setRefreshing(true);
    }

    @Override
    protected void setOnClickListener() {

    }
}
