/*
 * Shows the user's result screen for one guessing competition. The competition id from the intent
 * is sent to HttpMethods.getAllTeam, and the subscriber's onNext then fills in the status label,
 * the result text with its background image, the optional redemption code, and a RecyclerView of
 * teams scaled against the highest vote count. A NOT_LOGGED_IN reply is passed through a
 * background thread to mHandler, which finishes activities and opens the login screen. getData
 * binds the three text views before it starts the request, because the reply callback writes to
 * them.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.common.WebViewActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.iyouqu.WudaAdapter;
import com.landevel.youqu.adapter.iyouqu.WudaAdapter1;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.ActivityResponse;
import com.landevel.youqu.bean.iyouqu.GiftExchangeResponse;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 抽奖结束萌新结束页面(等待开奖)
 */

public class WudaActivityFinishActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private List<String> list;
    private TextView tv_status;
    private TextView tv_content;
    /**
     * Message what value posted when the server reports NOT_LOGGED_IN; mHandler acts on no other
     * value.
     */
    private static final int NULL_ALL = 10000;
    private TextView tv_desc;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuda_activity_finish);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));

    }

    @Override
    protected void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A default LinearLayoutManager stacks the team rows vertically; without a layout manager
        // the RecyclerView would lay out no rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        TextView viewById = (TextView) findViewById(R.id.mTitle);
        viewById.setText("有奖竞猜");

    }

    @Override
    protected void getData() {
        // A missing extra comes back as null, and competitionId then goes into the request map as
        // null.
        String competitionId = getIntent().getStringExtra("id");
        tv_status = (TextView) findViewById(R.id.tv_status);
        //是否中奖:1是中奖,0末中奖
        String isReward = getIntent().getStringExtra("isReward");
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        // Called after tv_status, tv_content and tv_desc are bound, since the reply callback
        // writes to all three.
        getVotedTeams(competitionId, isReward);
    }

    /**
     * Requests the teams and the result for one competition. userId and competitionId are the
     * options, and user_id plus session_id, read from stored preferences, are the session values.
     * A progress dialog opens in onStart and closes on completion or error.
     */
    private void getVotedTeams(String competitionId, final String isReward) {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", user_id);
        options.put("competitionId", competitionId);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<ActivityResponse> subscriber = new Subscriber<ActivityResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog(WudaActivityFinishActivity.this, "");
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
            public void onNext(ActivityResponse response) {

                // Shows the server message and posts NULL_ALL from a new thread; mHandler, created
                // on the main thread, handles it there. There is no return, so the status check
                // below still runs on the same response.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(WudaActivityFinishActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }

                if ("200".equals(response.getStatus())) {
//                    是否中奖:1是中奖,0末中奖
                    String isReward = response.getData().getIsReward();
//                    活动状态(0待开投,1投票进行中,2投票已结束,3活动已结束)
                    String status = response.getData().getStatus();

                    // The redemption code is shown for a win here, but the status switch below can
                    // hide it again: with isReward "1" and status "2", case 2 sets tv_desc to
                    // GONE.
                    if ("1".equals(isReward)) {
                        tv_desc.setText("兑换码:" + response.getData().getIdentifyingCode());
                        tv_desc.setVisibility(View.VISIBLE);
                    } else {
                        tv_desc.setVisibility(View.GONE);
                    }

                    // An empty status skips the switch and leaves the views as laid out. For the
                    // numeric cases, 0 changes nothing, 1 and 2 show a waiting message, and 3 sets
                    // the ended label and shows the result. Case 4 shows the result without
                    // touching tv_status, and any other number clears tv_status.
                    if (!TextUtils.isEmpty(status)) {
                        int st = Integer.parseInt(status);
                        switch (st) {
                            case 0:
                                break;
                            case 1:
                                tv_status.setText("投票进行中");
                                tv_content.setText("敬请期待");
                                tv_content.setBackgroundResource(R.mipmap.ic_not_reward);
                                tv_desc.setVisibility(View.GONE);
                                break;
                            case 2:
                                tv_status.setText("投票已结束");
                                tv_content.setText("敬请期待");
                                tv_content.setBackgroundResource(R.mipmap.ic_not_reward);
                                tv_desc.setVisibility(View.GONE);
                                break;
                            case 3:
                                tv_status.setText("活动已结束");
                                showStatus(isReward);
                                break;

                            case 4:
                                showStatus(isReward);
                                break;

                            default:
                                tv_status.setText("");
                                break;
                        }
                    }

                    //数据
                    List<ActivityResponse.DataBean.ListBean> list = response.getData().getList();
                    // The team rows are rebuilt from each successful reply.
                    setAdapter1(list);
                } else {
                    //提示信息
                    Util.showSnackBar(WudaActivityFinishActivity.this, recyclerView, response.getMessage());
                }
            }
        };
        HttpMethods.getInstance().getAllTeam(subscriber, options, sessionMap);
    }

    /**
     * Sets the result text and image from isReward: "0" means not won, "1" means won and reveals
     * tv_desc, and an empty value means still waiting. Any other non-empty value leaves the views
     * unchanged.
     */
    private void showStatus(String isReward) {
        if (!TextUtils.isEmpty(isReward)) {
            if ("0".equals(isReward)) {
                tv_content.setText("很遗憾您未中奖");
                tv_content.setBackgroundResource(R.mipmap.ic_not_reward);
                tv_desc.setVisibility(View.GONE);
            } else if ("1".equals(isReward)) {
                tv_content.setText("恭喜您猜中啦");
                tv_content.setBackgroundResource(R.mipmap.ic_reward);
                tv_desc.setVisibility(View.VISIBLE);
            }
        } else {
            tv_content.setText("敬请期待");
            tv_content.setBackgroundResource(R.mipmap.ic_not_reward);
            tv_desc.setVisibility(View.GONE);
        }

    }

    /**
     * Finds the highest selNum among the teams and hands it to WudaAdapter1 with the list. max
     * starts at 1, so for votes "3", "" and "7" it becomes 7, and if every count is empty or 0 it
     * stays 1. A null list sets no adapter, which keeps any earlier one.
     */
    private void setAdapter1(List<ActivityResponse.DataBean.ListBean> list) {
        int max = 1;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String selNum = list.get(i).getSelNum();
                if (!TextUtils.isEmpty(selNum)) {
                    int selNumber = Integer.parseInt(selNum);
                    if (selNumber > max) {
                        max = selNumber;
                    }

                }
            }
            Log.d("fan", "队伍中的得票最高数量max:" + max);

            WudaAdapter1 adapter = new WudaAdapter1(this, list, max);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Uses the same maximum search as setAdapter1, but for GiftExchangeResponse rows and
     * WudaAdapter.
     */
    private void setAdapter(List<GiftExchangeResponse.DataBean.ListBeanX.ListBean> list) {
        int max = 1;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String selNum = list.get(i).getSelNum();
                if (!TextUtils.isEmpty(selNum)) {
                    int selNumber = Integer.parseInt(selNum);
                    if (selNumber > max) {
                        max = selNumber;
                    }

                }
            }
            Log.d("fan", "队伍中的得票最高数量max:" + max);

            WudaAdapter adapter = new WudaAdapter(this, list, max);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setOnClickListener() {
        findViewById(R.id.iv_activity_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                  活动说明
                 */
                Intent intent = new Intent(WudaActivityFinishActivity.this, WebViewActivity.class);
                intent.putExtra("title", "活动说明");
                intent.putExtra("paramKey", "ACTIVITY_DESCRIPTION");
                startActivity(intent);
            }
        });
    }

    /**
     * A Handler created without a Looper binds to the thread that constructs the activity, which
     * is the main thread, so handleMessage can start activities. On NULL_ALL it calls
     * ActivityController.finishAll1 and then opens LoginActivity; other messages fall through to
     * the default handling.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(WudaActivityFinishActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
