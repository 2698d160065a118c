/*
 * Shows the signed-in user's result for one question library, given by the "libraryId" intent
 * extra, above a paged ranking list for that library. getData starts the score request, sets up
 * the list's load-more callback and fetches the first page. Each successful page is appended to
 * the shared list, and setAdapter redraws it. A NOT_LOGGED_IN score reply posts NULL_ALL to
 * mHandler, which closes the open activities and starts the login screen.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.RankingAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.RankResponse;
import com.landevel.youqu.bean.iyouqu.MyScoreResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HttpMethods;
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

public class RankActivity extends BaseActivity{
    private SuperRecyclerView recyclerView;
    private RankingAdapter adapter;
    private List<RankResponse.DataBean.ListBean> list;
    private ImageView iv_head,iv_heart;
    private TextView tv_pass_at,tv_wast_time,tv_nickname,tv_raking ;
    /**
     * Updated from each successful page; once it is true, load-more requests stop fetching.
     */
    private boolean lastPage;
    /**
     * Next page to request. It starts at 1 and advances only after a successful page, so after a
     * failure the next load-more asks for the same page number again.
     */
    int pageNo=1;
    /**
     * Message code that mHandler handles by sending the user back to login.
     */
    private static final int NULL_ALL = 10000;//发空消息
    /**
     * Created on the main thread with the no-argument constructor, so it is bound to the main
     * looper and handleMessage runs there even when the message comes from a worker thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();//finish掉所有打开的activity
                    startActivity(new Intent(RankActivity.this, LoginActivity.class));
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
            setContentView(R.layout.activity_rank);
            StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.you_qu_blue));
        }

        @Override
        protected void findViewById() {
            TextView mTitle = (TextView) findViewById(R.id.mTitle);
            mTitle.setText("答题闯关");
            recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
            recyclerView.hideMoreProgress();
            recyclerView.hideRecycler();
            iv_heart = (ImageView) findViewById(R.id.iv_heart);
            tv_wast_time = (TextView) findViewById(R.id.tv_wast_time);
            tv_raking = (TextView) findViewById(R.id.tv_ranking);
            tv_nickname = (TextView) findViewById(R.id.tv_nickname);
            iv_head = (ImageView) findViewById(R.id.iv_head);
            tv_pass_at = (TextView) findViewById(R.id.tv_pass_at);
        }

        @Override
        protected void getData() {
            list=new ArrayList<>();
            getMyScore();
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // The second argument is the library's item threshold for asking for more. Past the
            // last page, the callback turns off the refresh and load-more spinners instead of
            // fetching.
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int i, int i1, int i2) {
                    if (!lastPage){
                        getRanking();
                        Log.d("fan", "可以加载更多");
                    }else {
                        recyclerView.getSwipeToRefresh().setRefreshing(false);
                        recyclerView.hideMoreProgress();
                        Log.d("fan", "不可以加载更多");
                    }
                }
            }, 1);
            // The first page is requested here; later pages come only through the load-more
            // callback.
            getRanking();
        }

        @Override
        protected void setData() {
        }

        @Override
        protected void setOnClickListener() {

        }
    private void getMyScore() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("libraryId", getIntent().getStringExtra("libraryId"));
        options.put("userId",Util.getString(RankActivity.this, Constants.USER_ID) );
        sessionMap.put("user_id",Util.getString(RankActivity.this, Constants.USER_ID));
        sessionMap.put("session_id",Util.getString(RankActivity.this, Constants.SESSION_ID));
        Subscriber<MyScoreResponse> subscriber = new Subscriber<MyScoreResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final MyScoreResponse response) {
                // The two checks are independent: a NOT_LOGGED_IN reply shows its message and
                // posts NULL_ALL from a new thread, while a "200" status fills the header.
                if("NOT_LOGGED_IN".equals(response.getCode())){
                    Toast.makeText(RankActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if("200".equals(response.getStatus())){
                    // The nickname comes from locally stored data under Constants.NAME, not from
                    // the response. Duration is shown with a minutes suffix and num with a levels
                    // suffix.
                    tv_nickname.setText(Util.getString(RankActivity.this,Constants.NAME));
                    tv_wast_time.setText(response.getData().getDuration()+"分钟");
                    tv_pass_at.setText(response.getData().getNum()+"关");
                }
            }
        };
        HttpMethods.getInstance().getMyScore(subscriber,options,sessionMap);
    }
    private void getRanking() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("libraryId", getIntent().getStringExtra("libraryId"));
        // Pages hold 8 entries. For example, after two successful pages pageNo is 3 and list holds
        // up to 16 entries.
        options.put("pageNo", pageNo+"");
        options.put("pageSize", 8+"");
        sessionMap.put("user_id",Util.getString(RankActivity.this, Constants.USER_ID));
        sessionMap.put("session_id",Util.getString(RankActivity.this, Constants.SESSION_ID));
        Subscriber<RankResponse> subscriber = new Subscriber<RankResponse>() {
            @Override
            public void onCompleted() {
                setAdapter();
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the adapter is still refreshed, so entries already
                // loaded stay visible.
                Log.d("fan", "有无异常："+e.toString());
                setAdapter();
            }

            @Override
            public void onNext(RankResponse registerModel) {
                if ("200".equals(registerModel.getStatus())) {
                    // Entries are appended, never replaced, so the list grows by one page for each
                    // successful request.
                    list.addAll(registerModel.getData().getList());
                    lastPage=registerModel.getData().isLastPage();
                    pageNo++;
                    setAdapter();
                    recyclerView.hideMoreProgress();
                }
            }
        };
        HttpMethods.getInstance().getRank(subscriber,options,sessionMap);
    }
    /**
     * The adapter is built over the shared list on the first call and only notified on later
     * calls, including from onCompleted and onError, so the whole list is redrawn each time.
     */
    private void setAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter=new RankingAdapter(this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }
        });
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

    }
}
