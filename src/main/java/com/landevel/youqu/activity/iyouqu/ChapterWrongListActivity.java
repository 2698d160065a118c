/*
 * Shows the wrong questions of one library, named by the "libraryId" intent extra, as a list
 * fetched 30 items per page through HttpMethods.getChapterError. getData creates the shared list,
 * registers the load-more listener and asks for page 1. Each response with status "200" builds the
 * adapter on page 1 or notifies it on later pages, appends the page to list and advances pageNo.
 * Tapping a row opens WrongItemCheckedActivity with the whole list and the row index, and the list
 * it sends back replaces this one. A NOT_LOGGED_IN reply is routed through mHandler, which closes
 * activities and opens LoginActivity.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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

/**
 * 章节错题列表显示
 */
public class ChapterWrongListActivity extends BaseActivity {
    /**
     * Message code posted to mHandler when the server answers NOT_LOGGED_IN.
     */
    private static final int NULL_ALL = 10000;
    private static final int REQUEST_CODE = 0x01;
    /**
     * Next page to request, starting at 1; it advances only after a "200" response, so a failed
     * page is asked for again on the next load-more.
     */
    private int pageNo = 1;
    private SuperRecyclerView recyclerView;
    /**
     * Copied from the last "200" response; once true, load-more requests no longer call the
     * server.
     */
    private boolean isLastPage;
    private WrongListSkimAdapter adapter;
    /**
     * Holds every loaded item; the adapter and the item screen are both given this list, and
     * onActivityResult may swap it for the returned one.
     */
    private ArrayList<WrongItemInfoBean1.DataBean.ListBean> list;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_view);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("错题查漏");
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.hideMoreProgress();
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setData() {

    }

    private void getAdapter() {
        adapter = new WrongListSkimAdapter(this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition gives -1 for a view with no adapter position, such as
                // one being removed, so such taps are ignored.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                if (-1 != position) {
                    Intent intent = new Intent(ChapterWrongListActivity.this, WrongItemCheckedActivity.class);
                    // The item screen gets the full list plus the tapped index, and sends a list
                    // back under the same key that onActivityResult reads.
                    intent.putParcelableArrayListExtra("wrongItemInfoBean", list);
                    intent.putExtra("position", position);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        // The trailing 1 is the item threshold handed to SuperRecyclerView for how close to the
        // end scrolling must get before onMoreAsked fires.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                if (!isLastPage){
                    getChapterError();
                } else {
                    // On the last page there is nothing to fetch, so the refresh and load-more
                    // spinners are stopped here because no response will arrive to stop them.
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    recyclerView.hideMoreProgress();
                }
            }
        }, 1);
        getChapterError();
    }

    private void getChapterError() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("libraryId", getIntent().getStringExtra("libraryId"));
        // Sent as text; after two "200" responses pageNo is 3, so "3" is requested.
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "30");
        options.put("userId", Util.getString(this, Constants.USER_ID));
        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<WrongItemInfoBean1> subscriber = new Subscriber<WrongItemInfoBean1>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // pageNo is left as it was, so the next load-more retries the same page.
                recyclerView.hideMoreProgress();
                Toast.makeText(ChapterWrongListActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(WrongItemInfoBean1 response) {
                // Tested apart from the status check below; the new thread posts to mHandler,
                // which belongs to the main thread, so the logout steps run there.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(ChapterWrongListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    // The first "200" page creates the adapter over list; later pages only notify
                    // the existing adapter.
                    if (pageNo == 1) {
                        getAdapter();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    pageNo++;
                    list.addAll(response.getData().getList());
                    isLastPage = response.getData().isLastPage();
                }
                // Runs for every reply, whatever its status, so the load-more spinner is cleared.
                recyclerView.hideMoreProgress();
            }
        };
        HttpMethods.getInstance().getChapterError(subscriber, options, sessionMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == WrongItemCheckedActivity.RESULT_CODE) {
                    // The returned list replaces the field, so later pages are appended to it and
                    // the next tap passes it on.
                    list = data.getExtras().getParcelableArrayList("wrongItemInfoBean");
                    getAdapter();
                }
                break;
        }
    }

    /**
     * Handles only NULL_ALL; other codes just reach the base handler.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(ChapterWrongListActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        };
    };
}
