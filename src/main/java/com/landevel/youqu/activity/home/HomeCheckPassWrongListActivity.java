/*
 * Lists the wrong-answer questions for one library, loaded page by page, 30 items per page.
 * getListError requests pageNo, appends the results to list and moves pageNo on; the more-listener
 * on the recycler view calls it again until the server reports the last page. Tapping a row opens
 * HomeCheckPassWrongItemActivity with the whole list and the tapped index. onActivityResult takes
 * back the list left after removals and rebuilds the adapter. A NOT_LOGGED_IN reply reaches
 * mHandler, which calls ActivityController.finishAll1 and opens the login screen.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.HomeCheckPassWrongListSkimAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.CustomDecoration;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 首页错题集列表
 */

public class HomeCheckPassWrongListActivity extends BaseActivity {
    /**
     * Next page to request. It starts at 1 and grows by 1 after each "200" reply.
     */
    private int pageNo = 1;
    private SuperRecyclerView recyclerView;
    private ArrayList<WrongItemInfoBean1.DataBean.ListBean> list;
    private static final int REQUEST_CODE = 1;
    private HomeCheckPassWrongListSkimAdapter adapter;
    /**
     * Set from the last reply; while true, load-more requests are no longer sent.
     */
    private boolean lastPage;
    private static final int NULL_ALL = 10000;   //token失效界面
    //判断token是否失效
    public Handler mHandler = new Handler() {
        // Handles NULL_ALL, which onNext posts on a NOT_LOGGED_IN reply. It calls
        // ActivityController.finishAll1 and then starts LoginActivity.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(HomeCheckPassWrongListActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_check_pass_wrong_list);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.transparent));
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void findViewById() {
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a dotted-line divider image between rows.
        recyclerView.addItemDecoration(new CustomDecoration(this, 1, R.mipmap.ic_dotted_line, 0));
    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        // The threshold of 1 means onMoreAsked runs when the list is scrolled to within 1 item of
        // its end.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Once the last page has been seen, only the footer progress is hidden and no
                // request is sent.
                if (!lastPage) {
                    getListError();
                }else {
                    recyclerView.hideMoreProgress();
                }
                // Both the main progress and the swipe refresh indicator are stopped on every
                // load-more, whatever the branch.
                recyclerView.hideProgress();
                recyclerView.getSwipeToRefresh().setRefreshing(false);
            }
        }, 1);
        // First request, with pageNo 1; it creates the adapter on success.
        getListError();
    }

    @Override
    protected void setOnClickListener() {

    }

    /**
     * 首页错题集
     */
    private void getListError() {
        final String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        // Example: on the third request pageNo is 3, so items 61 to 90 are asked for.
        options.put("pageNo", pageNo + "");
        options.put("pageSize", "30");
        options.put("userId", user_id);
        // The library id comes from the launching intent and is read again for each page.
        options.put("libraryId", getIntent().getStringExtra("libraryId"));
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<WrongItemInfoBean1> subscriber = new Subscriber<WrongItemInfoBean1>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the adapter is still set, over whatever is already in list, so the
                // view is not left without one.
                setAdapter();
            }

            @Override
            public void onNext(WrongItemInfoBean1 response) {
                // The login redirect is posted to mHandler from a new thread, so handleMessage
                // runs on the handler's own thread, not inside this callback.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(HomeCheckPassWrongListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                // On "200" the new page is appended. Page 1 creates the adapter and later pages
                // only refresh it. Then lastPage is stored and pageNo moves on.
                if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData().getList());
                    if (pageNo == 1) {
                        setAdapter();
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                    lastPage = response.getData().isLastPage();
                    pageNo++;
                }else {
                    // If a non-"200" reply arrives while the list is still empty, an empty adapter
                    // is set so the notify call below has one.
                    if(list.size() == 0){
                        setAdapter();
                    }
                }
                // Here adapter is set in every branch: list can hold items only after setAdapter
                // has run, and otherwise the branch above creates it.
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        HomeHttpMethods.getInstance().getListError(subscriber, options, sessionMap);
    }

    private void setAdapter() {
        // A new adapter wraps the current list; it is called again after onActivityResult replaces
        // list.
        adapter = new HomeCheckPassWrongListSkimAdapter(this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                // getChildAdapterPosition gives -1 for a view that no longer has an adapter
                // position; such taps are ignored.
                if (-1 != position) {
                    Intent intent = new Intent(HomeCheckPassWrongListActivity.this, HomeCheckPassWrongItemActivity.class);
                    intent.putParcelableArrayListExtra("wrongItemInfoBean", list);
                    intent.putExtra("position", position);
                    intent.putExtra("type", "0");
                    // type1 2 makes the item screen use HomeHttpMethods.deleteError when a
                    // question is removed.
                    intent.putExtra("type1", 2);
                    startActivityForResult(intent, REQUEST_CODE);
                    Log.d("fan", "详情之前list.size():" + list.size());
                }
            }
        });
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == HomeCheckPassWrongItemActivity.RESULT_CODE) {
                    // The item screen hands back the list left after 移出/删除; it replaces this
                    // one and a new adapter shows it.
                    list = data.getExtras().getParcelableArrayList("wrongItemInfoBean");
                    // pageNo and lastPage keep their values, so a later load-more asks for the
                    // next page and appends it to the returned list.
                    setAdapter();
                }
                break;
        }
    }
}
