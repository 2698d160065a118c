/*
 * Builds the forum home screen: a header image sized to the screen width, eight topic tiles and a
 * right-hand title button that each open FriendsListActivity, and a short list of hot posts loaded
 * from the server. Each tap puts a display label in the type extra and a code string in the value
 * extra; the tiles send "0" to "7" and the title button sends "13". getData resets list and
 * requests three posts. A successful reply fills list_view, and a NOT_LOGGED_IN reply shows the
 * server message and sends NULL_ALL to mHandler, which calls ActivityController.finishAll1 and
 * opens LoginActivity. findViewById must run before setOnClickListener and setData, which use the
 * views it assigns.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.iyouqu.ItemForFriendsBaseAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.PostBarListResponse;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.ListViewForScrollView;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 趣友汇界面
 */

public class FriendsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message code for the not-logged-in case; it only has to match the case in mHandler.
     */
    private static final int NULL_ALL = 10000;

    /**
     * Hot posts from the server; getData sets a new list before each request.
     */
    private ArrayList<PostBarListResponse.DataBean.ListBean> list;

    private RecyclerView recyclerView;
    private ListViewForScrollView list_view;

    /**
     * Topic tiles; onClick tells them apart by view id.
     */
    private RelativeLayout rl_workplace, rl_science_and_technology, rl_sports_activities, rl_constellation_analysis, rl_heath_life,
            rl_parenting_book, rl_fashion, rl_emotion;

    private TextView tv_right;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        rl_workplace.setOnClickListener(this);
        rl_science_and_technology.setOnClickListener(this);
        rl_sports_activities.setOnClickListener(this);
        rl_constellation_analysis.setOnClickListener(this);
        rl_heath_life.setOnClickListener(this);
        rl_parenting_book.setOnClickListener(this);
        rl_fashion.setOnClickListener(this);
        rl_emotion.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // The right-hand title view is made visible and labelled here; onClick sends it to
        // FriendsListActivity with value "13".
        tv_right.setText("我的帖子");
        tv_right.setVisibility(View.VISIBLE);
        //设置头图等比例
        ImageView iv_head = (ImageView) findViewById(R.id.iv_head);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_head.getLayoutParams();
        int width = Util.getScreenWidth(FriendsActivity.this);
        linearParams.width = width;
        // Keeps a 749:264 width-to-height ratio. Multiplying first avoids the integer division 264
        // / 749, which is 0. On a 1080-pixel screen, 1080 * 264 / 749 gives 380 after truncation.
        linearParams.height = width * 264 / 749;
        iv_head.setLayoutParams(linearParams);
    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        getHotPostBarList();
    }

    /**
     * 获取热门帖子
     */
    private void getHotPostBarList() {
        String user_id = Util.getString(FriendsActivity.this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> headersMap = new HashMap<>();

        // Only the first page of three posts is requested.
        options.put("pageNo", "1");
        options.put("pageSize", "3");

        headersMap.put("user_id", user_id);
        headersMap.put("session_id", Util.getString(FriendsActivity.this, Constants.SESSION_ID));

        Subscriber<PostBarListResponse> subscriber = new Subscriber<PostBarListResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(PostBarListResponse postBarListResponse) {
                // No return here, so the status check below still runs on the same reply.
                if ("NOT_LOGGED_IN".equals(postBarListResponse.getCode())) {
                    Toast.makeText(FriendsActivity.this, postBarListResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // mHandler was created on the main thread, so the message is handled
                            // there even though this thread sends it.
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(postBarListResponse.getStatus())) {
                    list.addAll(postBarListResponse.getData().getList());
                    // With no hot posts, the view with id ll_hot_go is hidden, but the adapter is
                    // still set with the empty list.
                    if (list.size() == 0) {
                        findViewById(R.id.ll_hot_go).setVisibility(View.GONE);
                    }
                    // A new adapter is built for every successful reply.
                    ItemForFriendsBaseAdapter adapter = new ItemForFriendsBaseAdapter(FriendsActivity.this, list);
                    // list_view gets its adapter only in this callback, so it stays empty until a
                    // "200" reply arrives.
                    list_view.setAdapter(adapter);
                }
            }
        };
        HttpMethods.getInstance().getHotPostBarList(subscriber, options, headersMap);
    }

    @Override
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("趣友汇");
        tv_right = (TextView) findViewById(R.id.tv_right);
        rl_workplace = (RelativeLayout) findViewById(R.id.rl_workplace);
        rl_science_and_technology = (RelativeLayout) findViewById(R.id.rl_science_and_technology);
        rl_sports_activities = (RelativeLayout) findViewById(R.id.rl_sports_activities);
        rl_constellation_analysis = (RelativeLayout) findViewById(R.id.rl_constellation_analysis);
        rl_heath_life = (RelativeLayout) findViewById(R.id.rl_heath_life);
        rl_parenting_book = (RelativeLayout) findViewById(R.id.rl_parenting_book);
        rl_fashion = (RelativeLayout) findViewById(R.id.rl_fashion);
        rl_emotion = (RelativeLayout) findViewById(R.id.rl_emotion);

        //列表不获取焦点
        list_view = (ListViewForScrollView) findViewById(R.id.list_view);
        list_view.setFocusable(false);
    }

    @Override
    public void onClick(View v) {
        // One intent serves every button, and only the extras differ; a click from any other id
        // builds the intent but starts nothing.
        Intent intent = new Intent(FriendsActivity.this, FriendsListActivity.class);

        switch (v.getId()) {
            case R.id.tv_right:
                // Value "13" lies outside the 0 to 7 range used by the topic tiles.
                intent.putExtra("type", "我的帖子");
                intent.putExtra("value", "13");
                startActivity(intent);
                break;
            case R.id.rl_workplace:
                intent.putExtra("type", "职场达人");
                intent.putExtra("value", "0");
                startActivity(intent);
                break;
            case R.id.rl_science_and_technology:
                intent.putExtra("type", "科技人文");
                intent.putExtra("value", "1");
                startActivity(intent);
                break;
            case R.id.rl_sports_activities:
                intent.putExtra("type", "体育活动");
                intent.putExtra("value", "2");
                startActivity(intent);
                break;
            case R.id.rl_constellation_analysis:
                intent.putExtra("type", "幽默段子");
                intent.putExtra("value", "3");
                startActivity(intent);
                break;
            case R.id.rl_heath_life:
                intent.putExtra("type", "健康生活");
                intent.putExtra("value", "4");
                startActivity(intent);
                break;
            case R.id.rl_parenting_book:
                intent.putExtra("type", "育儿宝典");
                intent.putExtra("value", "5");
                startActivity(intent);
                break;
            case R.id.rl_emotion:
                // The order of the two extras does not matter, because each key is read
                // separately.
                intent.putExtra("value", "6");
                intent.putExtra("type", "情感交流");
                startActivity(intent);
                break;
            case R.id.rl_fashion:
                intent.putExtra("type", "时尚潮流");
                intent.putExtra("value", "7");
                startActivity(intent);
                break;
        }
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only NULL_ALL is handled; any other what value goes straight to the superclass.
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(FriendsActivity.this, LoginActivity.class));
            }
            super.handleMessage(msg);
        }
    };
}
