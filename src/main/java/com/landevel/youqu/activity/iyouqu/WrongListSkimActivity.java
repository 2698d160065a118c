/*
 * Loads the wrong-answer questions for one exam, given by the "id" extra, page by page into a
 * scrolling list, and opens the tapped one in WrongItemCheckedActivity. getData wires the
 * load-more callback and fetches the first page. getError builds the request, and its subscriber
 * appends results, creates the adapter on page one and advances pageNo. When the detail screen
 * returns its shortened list, onActivityResult swaps it in and rebuilds the adapter; a
 * not-logged-in reply instead routes through mHandler to the login screen.
 */
package com.landevel.youqu.activity.iyouqu;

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
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.WrongListSkimAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class WrongListSkimActivity extends BaseActivity {


    private ArrayList<WrongItemInfoBean1.DataBean.ListBean> list1;
    private WrongListSkimAdapter adapter;
    /**
     * One-based page to request next; it advances only after a reply with status "200", so a
     * failed load asks for the same page again.
     */
    private int pageNo = 1;
    private SuperRecyclerView recyclerView;
    /**
     * Set from each successful reply; once true, load-more requests only stop the spinners.
     */
    private boolean lastPage;
    private static final int REQUEST_CODE = 2;
    private static final int NULL_ALL = 10000;
    /**
     * Created as a field while the activity is constructed, so it is bound to the main thread's
     * looper; messages sent from any thread are handled here and may touch the UI.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 未登录时回到登录页
                case NULL_ALL:
                    // Closes the activities tracked by ActivityController before opening the login
                    // screen.
                    ActivityController.finishAll1();
                    startActivity(new Intent(WrongListSkimActivity.this, LoginActivity.class));
                    break;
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
    protected void setOnClickListener() {

    }

    @Override
    protected void setData() {

    }

    private void getAdapter() {
        adapter = new WrongListSkimAdapter(this, list1, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                // RecyclerView reports -1 when the tapped view no longer maps to an adapter
                // position, and such taps are ignored.
                if (-1 != position) {
                    Intent intent = new Intent(WrongListSkimActivity.this, WrongItemCheckedActivity.class);
                    // Sends the whole loaded list plus the tapped index, with type "0" so the
                    // detail screen builds its first adapter and uses the matching delete request.
                    intent.putParcelableArrayListExtra("wrongItemInfoBean", list1);
                    intent.putExtra("position", position);
                    intent.putExtra("type", "0");
                    // The result comes back in onActivityResult under this request code.
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void getData() {
        list1 = new ArrayList<>();

        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                if (!lastPage) {
                    getError();
                } else {
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    recyclerView.hideMoreProgress();
                }
            }
        }, 1);
        getError();
    }

    private void getError() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("examId", getIntent().getStringExtra("id"));
        options.put("userId", Util.getString(this, Constants.USER_ID));
        options.put("pageNo", "" + pageNo);
        // Each request asks for up to 100 questions; pageNo is sent as text, so the first request
        // carries "1".
        options.put("pageSize", "100");
        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<WrongItemInfoBean1> subscriber = new Subscriber<WrongItemInfoBean1>() {
            @Override
            public void onCompleted() {
                Log.d("fan", "获取历史错题已完成");
            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "获取历史错题失败", e);
                Toast.makeText(WrongListSkimActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideMoreProgress();
            }

            @Override
            public void onNext(WrongItemInfoBean1 response) {
                // A not-logged-in reply posts from a new thread to mHandler, which performs the
                // navigation on the main thread.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(WrongListSkimActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    list1.addAll(response.getData().getList());
                    // The first successful page creates and attaches the adapter; later pages only
                    // notify it of the appended items.
                    if (pageNo == 1) {
                        getAdapter();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Example: after page 1 arrives, pageNo becomes 2, which the next load-more
                    // call sends.
                    pageNo++;

                    adapter.notifyDataSetChanged();
                    lastPage = response.getData().isLastPage();
                }
                // Runs for every reply, including not-logged-in ones, so the load-more spinner is
                // hidden after each response.
                recyclerView.hideMoreProgress();
            }
        };
        HttpMethods.getInstance().getError(subscriber, options, sessionMap);
    }


    @Override
    protected void findViewById() {
        TextView title = (TextView) findViewById(R.id.mTitle);
        title.setText("错题查漏");
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.hideMoreProgress();
    }

    /**
     * 得知WrongItemCheckedActivity删除错题后所返回的数据从而做实时跟新(在getAdapter()中刷新数据)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("fan", "requestCode:" + requestCode);
        Log.d("fan", "resultCode:" + resultCode);
        Log.d("fan", "data:" + data);
        // Only a return carrying WrongItemCheckedActivity.RESULT_CODE replaces the list; other
        // results leave it as it was.
        if (requestCode == REQUEST_CODE && resultCode == WrongItemCheckedActivity.RESULT_CODE) {
            // Replaces list1 with the returned list, so later page loads append to it, and
            // getAdapter builds a new adapter on this list.
            list1 = data.getExtras().getParcelableArrayList("wrongItemInfoBean");
            Log.d("fan", "list1:" + list1);
            Log.d("fan", "list1.size():" + list1.size());
            getAdapter();
        }
    }
}
