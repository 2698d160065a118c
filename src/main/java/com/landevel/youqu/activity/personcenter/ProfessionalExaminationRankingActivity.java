/*
 * Shows a paged ranking list for one arena, identified by the "arenaId" extra, under a header
 * filled from other intent extras (name, start time, the user's own ranking, participant count).
 * Pages of 8 are requested starting at pageNo 1. Each successful response appends to the shared
 * list, advances pageNo and records lastPage, and the load-more listener asks for another page
 * only while lastPage is false. A NOT_LOGGED_IN code posts message 10000 to mHandler, which
 * finishes activities through ActivityController and opens the login screen.
 */
package com.landevel.youqu.activity.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.personcenter.ArenaRankingAdapter;
import com.landevel.youqu.adapter.personcenter.ArenaRankingListBean;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.network.HomeHttpMethods;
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
 * 专业考试排行榜
 */
public class ProfessionalExaminationRankingActivity extends BaseActivity {

    private TextView tv_start_time, tv_time_long, tv_person_count, tv_title;

    private SuperRecyclerView recyclerView;

    /**
     * One list shared with the adapter; pages are appended and never replaced, so the adapter
     * shows each new page after notifyDataSetChanged.
     */
    private List<ArenaRankingListBean.DataBean.ListBean> list;

    private ArenaRankingAdapter adapter;

    /**
     * Next page to request; starts at 1 and increments only after a "200" response, so a failed
     * request asks for the same page again.
     */
    private int pageNo = 1;

    /**
     * Set from the latest successful response; while it is false, a load-more request fetches
     * another page.
     */
    private boolean lastPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arena_ranking);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("专业考排名");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_time_long = (TextView) findViewById(R.id.tv_time_long);
        tv_person_count = (TextView) findViewById(R.id.tv_person_count);

        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CustomDecoration(this, LinearLayoutManager.VERTICAL, R.mipmap.ic_yellow_dotted_line, 30));
    }

    @Override
    protected void getData() {
        final String arenaId = getIntent().getStringExtra("arenaId");

        list = new ArrayList<>();

        // The listener calls getArenaRankingList again with the same arenaId; pageNo inside that
        // method decides which page comes back.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage) {
                    getArenaRankingList(arenaId);
                    Log.d("fan", "可以加载更多");
                    recyclerView.hideProgress();
                } else {
                    Log.d("fan", "不可以加载更多");
                }
                // The spinners are cleared whether or not a request was made; onNext hides the
                // more-progress again when the page arrives.
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideMoreProgress();
            }
        }, 1);

        // First page request; the list is created above so onNext can append to it.
        getArenaRankingList(arenaId);
    }

    /**
     * 获取武林争霸排行
     */
    private void getArenaRankingList(String arenaId) {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<String, String>();
        Map<String, String> sessionMap = new HashMap<String, String>();

        options.put("arenaId", arenaId);
        // Page number is sent as a string; for example, the third load sends pageNo "3" with
        // pageSize "8".
        options.put("pageNo", pageNo + "");
        options.put("pageSize", "8");

        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        Subscriber<ArenaRankingListBean> subscriber = new Subscriber<ArenaRankingListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ArenaRankingListBean response) {
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(ProfessionalExaminationRankingActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    // The thread only posts to mHandler, and the handler processes the message on
                    // the thread that created it, so finishing and starting activities runs there.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(10000);
                        }
                    }).start();
                }

                // The login check does not return, so the status check still runs after a
                // NOT_LOGGED_IN response.
                if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData().getList());
                    // The first page creates and attaches the adapter, and later pages only
                    // refresh it. For example, page 1 returns 8 rows and sets the adapter, then
                    // page 2 appends 8 more for 16 in total.
                    if (pageNo == 1) {
                        setAdapter();
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    pageNo++;

                    lastPage = response.getData().isLastPage();
                } else {
                    // On a non-200 status with nothing loaded, an adapter is still attached over
                    // the empty list.
                    if (list.size() == 0) {
                        setAdapter();
                    }
                }

                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };

        HomeHttpMethods.getInstance().getArenaRankingList(subscriber, options, sessionMap);
    }

    /**
     * Wraps the shared list, so later addAll calls show up without creating a new adapter.
     */
    private void setAdapter() {
        adapter = new ArenaRankingAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setRefreshing(true);
    }

    @Override
    protected void setData() {
        tv_title.setText(getIntent().getStringExtra("arenaName"));
        // startTime defaults to 0 when absent and is formatted by Util.getFormatTime3; ranking
        // defaults to 0, and finishCount is read as a string.
        tv_start_time.setText("开始时间:" + Util.getFormatTime3(getIntent().getLongExtra("startTime", 0)));
        tv_time_long.setText("我的排名:" + getIntent().getIntExtra("ranking", 0));
        tv_person_count.setText("参与人数:" + getIntent().getStringExtra("finishCount"));
    }

    @Override
    protected void setOnClickListener() {

    }

    /**
     * Message id sent from onNext when the server reports NOT_LOGGED_IN.
     */
    private static final int NULL_ALL = 10000;
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(ProfessionalExaminationRankingActivity.this,LoginActivity.class));
                    break;
                default:
                    break;

            }
            super.handleMessage(msg);
        }
    };
}
