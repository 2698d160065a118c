/*
 * Shows the logged-in user's push messages as a paged list in a SuperRecyclerView. getData
 * registers a load-more listener and asks for page 1. getPushList sends the user id, page number
 * and page size, plus a session map, through HomeHttpMethods. Its subscriber appends each page to
 * the shared list, builds the adapter on the first page, and advances pageNo and lastPage. A
 * NOT_LOGGED_IN reply posts NULL_ALL to mHandler, which finishes activities through
 * ActivityController and opens LoginActivity. Tapping an item opens a screen chosen by its type,
 * and the adapter's delete callback runs deleteMessage, which drops the row after a 200 status.
 */
package com.landevel.youqu.activity.home;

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
import com.landevel.youqu.adapter.home.LeftTopPushAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.home.LeftTopPushListBean;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class LeftTopPushListActivity extends BaseActivity{

    /**
     * Holds every page received so far; the adapter wraps this same list object, so appends and
     * removals show up after notifyDataSetChanged.
     */
    private List<LeftTopPushListBean.DataBean.ListBean> list;
    private int pageSize = 10;
    /**
     * Next page to request; it grows only after a 200 reply, so a failed page is requested again
     * on the next scroll.
     */
    private int pageNo = 1;

    private SuperRecyclerView recyclerView;
    private LeftTopPushAdapter adapter;
    //界面是否停止刷新
    private boolean pause;
    /**
     * Message code posted to mHandler when the server says the user is not logged in.
     */
    private static final int NULL_ALL = 10000;
    /**
     * Taken from the last successful reply; while it is true, load-more only hides the progress
     * view and sends no request.
     */
    private boolean lastPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_view);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("消息");
        findViewById(R.id.ll_all).setBackgroundColor(getResources().getColor(R.color.gray));
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //隐藏进度条
        recyclerView.hideMoreProgress();
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        // Registered before the first request, so scrolling near the end later asks for the page
        // in pageNo.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage) {
                    getPushList();
                } else {
                    recyclerView.hideMoreProgress();
                }
                // Runs on every load-more, whether or not a request was sent, and turns off the
                // refresh indicator that setAdapter switches on.
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideProgress();
            }
        }, 1);

        getPushList();
    }

    /**
     * 获取推送消息列表
     */
    private void getPushList() {
        // The paging values go in options, while user_id and session_id, both read through
        // Util.getString, go in sessionMap.
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", user_id);
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "" + pageSize);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        Subscriber<LeftTopPushListBean> subscriber = new Subscriber<LeftTopPushListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LeftTopPushListBean response) {
                //未登录
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(LeftTopPushListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    });
                    thread.start();
                }

                if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData().getList());
                    // The first page creates the adapter over list, and later pages only notify;
                    // pageNo goes 1, 2, 3 as pages of 10 arrive.
                    if (pageNo == 1) {
                        setAdapter();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    pageNo++;
                    lastPage = response.getData().isLastPage();
                } else {
                    // With a non-200 status and nothing loaded yet, an adapter is still built over
                    // the empty list, so the notify call below has an adapter to act on.
                    if (list.size() == 0) {
                        setAdapter();
                    }
                }
                adapter.notifyDataSetChanged();	//要求重绘整个列表（刷新Activity界面）
                recyclerView.hideMoreProgress();
            }
        };

        HomeHttpMethods.getInstance().getPushList(subscriber, options, sessionMap);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, so the
     * NULL_ALL sent from the worker thread is handled there.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    //清空退出app栈列表数据
                    ActivityController.finishAll1();
                    //重新登录
                    startActivity(new Intent(LeftTopPushListActivity.this, LoginActivity.class));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        //在设置Adapter之前刷新界面判标志位不能为true
        pause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //同上
        if (pause && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // Each call builds a new adapter with fresh listeners; the item listener maps the clicked
        // view back to its adapter position.
        adapter = new LeftTopPushAdapter(LeftTopPushListActivity.this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                //点击所有的itemView
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(v);

                // getChildAdapterPosition returns -1 (RecyclerView.NO_POSITION) for a view it
                // cannot place, and such clicks are ignored.
                if (-1 != position) {
                    //页面跳转
                    LeftTopPushListBean.DataBean.ListBean listBean = list.get(position);
                    String type = listBean.getType();
                // HOT_SPOT and PUSH_INFO open nothing; CM_ARTICLE passes the push data id and
                // title to HomeHotArticleActivity; ARENA and QUESTIONNAIRE open their screens with
                // no extras.
                if ("HOT_SPOT".equals(type)) {  //企业热点
                    } else if ("CM_ARTICLE".equals(type)) {  //企业文章
                        Intent intent = new Intent(LeftTopPushListActivity.this, HomeHotArticleActivity.class);
                        intent.putExtra("companyArticleId", listBean.getPushDataId());
                        intent.putExtra("tv_title", listBean.getTitle());
                        intent.putExtra("title", "查看详情");
                        startActivity(intent);
                    } else if ("ARENA".equals(type)) {  //竞技场
                        startActivity(new Intent(LeftTopPushListActivity.this, RingCompetitionActivity.class));
                    } else if ("QUESTIONNAIRE".equals(type)) {  //问卷调查
                        startActivity(new Intent(LeftTopPushListActivity.this, WorkerSearchActivity.class));
                    } else if ("PUSH_INFO".equals(type)) {  //推送消息
                    }
                    // For any click with a valid position, whatever its type, isDel is set to "0"
                    // on the local bean only; no request is sent here.
                    listBean.setIsDel("0");
                }
            }
        });
        //添加删除点击事件
        adapter.setOnAddClickListener(new LeftTopPushAdapter.OnAddClickListener() {
            @Override
            public void onItemClick(int position) {
                deleteMessage(position);
            }
        });
        adapter.notifyDataSetChanged();

        recyclerView.setAdapter(adapter);
        // Turns on the refresh indicator, which onMoreAsked clears.
        recyclerView.setRefreshing(true);   //设置刷新

    }

    /**
     * 删除消息
     */
    private void deleteMessage(final int position) {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", user_id);
        // position is read against list at call time, and the id of that row is sent as messageId.
        options.put("messageId", list.get(position).getId());
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog opens when the subscription starts and is closed by onCompleted or
                // onError.
                showDialog(LeftTopPushListActivity.this, "loading......");
            }

            @Override
            public void onCompleted() {
                closeDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeDialog();
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if ("200".equals(baseResponse.getStatus())) {
                    Util.showSnackBar(LeftTopPushListActivity.this, recyclerView, baseResponse.getMessage());
                    // The row is removed from list only after a 200 status; otherwise the server's
                    // message is shown and list stays unchanged.
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    Util.showSnackBar(LeftTopPushListActivity.this, recyclerView, baseResponse.getMessage());
                }
            }
        };

        HomeHttpMethods.getInstance().deleteMessage(subscriber, options, sessionMap);
    }

    @Override
    protected void setOnClickListener() {

    }
}
