/*
 * Shows the current user's score history for one exam. The header comes from saved preferences,
 * with the photo path appended to a base URL, and the list is fetched by examId from the "id"
 * extra and the user id, ordered by exam_date ascending. getScore's subscriber appends the
 * response to list and setAdapter binds a fresh HistoryScoreAdapter over it. A NOT_LOGGED_IN reply
 * posts NULL_ALL to mHandler, which calls finishAll1 and opens LoginActivity.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.HistoryScoreAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.HistoryScoreResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class HistoryScoreActivity extends BaseActivity {

    private ImageView iv_head;
    private TextView tv_phone;
    private TextView tv_nickname;
    private RecyclerView recycleView;
    /**
     * Created in getData before the request so onNext can append to it.
     */
    private List<HistoryScoreResponse.DataBean> list;

    /**
     * 踢人下线
     */
    private static final int NULL_ALL = 10000;
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(HistoryScoreActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_score);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setData() {
        // Both values come from local preferences, not from the score request.
        tv_nickname.setText(Util.getString(this, Constants.NAME));
        tv_phone.setText(Util.getString(this, Constants.LOGIN_NAME));
        // iv_head is looked up again here as a SimpleDraweeView so it can load a URI.
        SimpleDraweeView img = (SimpleDraweeView) findViewById(R.id.iv_head);
        String IMG_BASE_DIZHI = "http://files.example/";
        // The image URI is the base string followed directly by the saved photo path.
        img.setImageURI(IMG_BASE_DIZHI + Util.getString(this, Constants.PHOTO));
    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        getScore();
    }

    private void getScore() {

        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();

        options.put("examId", getIntent().getStringExtra("id"));
        // Sorting is requested from the server; the list keeps the order the response gives.
        options.put("orderBy", "exam_date asc");

        String user_id = Util.getString(HistoryScoreActivity.this, Constants.USER_ID);
        options.put("userId", user_id);

        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(HistoryScoreActivity.this, Constants.SESSION_ID));

        Subscriber<HistoryScoreResponse> subscriber = new Subscriber<HistoryScoreResponse>() {
            @Override
            public void onCompleted() {
                // After a successful reply this binds a second adapter over the same list that
                // onNext already bound.
                setAdapter();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the list stays empty, so an empty adapter is still attached.
                setAdapter();
            }

            @Override
            public void onNext(HistoryScoreResponse response) {
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(HistoryScoreActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    // Posted from a new thread so the toast shows before the redirect. Processing
                    // of this response stops here.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                    // Skips the append and the bind; onCompleted may still bind the empty list.
                    return;
                }
                list.addAll(response.getData());
                Log.d("HistoryScoreActivity", "response:" + response);

                setAdapter();
            }
        };

        HttpMethods.getInstance().getScore(subscriber, options, sessionMap);
    }

    private void setAdapter() {
        // Rows ignore clicks; the listener is empty.
        HistoryScoreAdapter adapter = new HistoryScoreAdapter(this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }
        });

        recycleView.setAdapter(adapter);

    }

    @Override
    protected void findViewById() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        // The title is set on a local view here rather than in setData.
        mTitle.setText("历史成绩");
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);

        recycleView = (RecyclerView) findViewById(R.id.recyclerView);

        recycleView.setLayoutManager(new LinearLayoutManager(this));

    }
}
