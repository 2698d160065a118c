/*
 * Lets the user set a three-digit day count as a study plan for one library, or view a plan
 * already set, and posts it to the server. The screen mode comes from the "type" extra: "1" allows
 * setting a plan and "2" only displays one. The day count arrives in the "all_day" extra. Three
 * one-digit wheels are filled in getData, which relies on findViewById having assigned them first.
 * Confirm joins the digits into a string for setLearnTime, whose subscriber opens the chapter
 * screen on success. On a NOT_LOGGED_IN reply it goes through mHandler to the login screen.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.wheelview.WheelView;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class HomeLearnRemindActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Message code that mHandler handles by closing activities through ActivityController and
     * opening LoginActivity.
     */
    private static final int NULL_ALL = 10000;
    private WheelView wheelView0;
    private WheelView wheelView1;
    private WheelView wheelView2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_learn_remind);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void getData() {
        // Ten entries, "0" to "9", shared by all three wheels, so each wheel holds one decimal
        // digit: wheelView0 the hundreds, wheelView1 the tens and wheelView2 the ones.
        List<String> lists = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            lists.add(i + "");
        }
        String type = getIntent().getStringExtra("type");
        String all_day = getIntent().getStringExtra("all_day");

        // One LayoutParams object is set on all three wheels, so they always share one size.
        ViewGroup.LayoutParams layoutParams = wheelView0.getLayoutParams();
        int screenWidth = Util.getScreenWidth(this) - 100;
        layoutParams.width = screenWidth;
        // The height keeps a 100:71 ratio to the width, using integer division; a 1080-pixel
        // screen gives a width of 980 and a height of 98000/71 = 1380.
        layoutParams.height = screenWidth * 100/71;

        wheelView0.setLayoutParams(layoutParams);
        wheelView1.setLayoutParams(layoutParams);
        wheelView2.setLayoutParams(layoutParams);

        wheelView0.lists(lists)
                .fontSize(100)
                .fontColor(getResources().getColor(R.color.wheel_black))
                .showCount(1)
                .padding(50);

        wheelView1.lists(lists)
                .fontSize(100)
                .fontColor(getResources().getColor(R.color.wheel_black))
                .showCount(1)
                .padding(50);

        wheelView2.lists(lists)
                .fontSize(100)
                .fontColor(getResources().getColor(R.color.wheel_black))
                .showCount(1)
                .padding(50);
        // In mode "1" an existing plan is shown locked, and an empty all_day gives scrollable
        // wheels starting at 0. In mode "2" the wheels are built only when all_day has a value.
        if ("1".equals(type)) {
            if (!TextUtils.isEmpty(all_day)) {
                // The first three entries of the returned array are used as wheel indexes, so it
                // must hold at least three values, each from 0 to 9.
                int[] allDay = Util.getAllDay(all_day);
                wheelView0.select(allDay[0])
                        .setCanScroll(false)
                        .build();
                wheelView1.select(allDay[1])
                        .setCanScroll(false)
                        .build();
                wheelView2.select(allDay[2])
                        .setCanScroll(false)
                        .build();
            } else {
                wheelView0.select(0)
                        .setCanScroll(true)
                        .build();
                wheelView1.select(0)
                        .setCanScroll(true)
                        .build();
                wheelView2.select(0)
                        .setCanScroll(true)
                        .build();
            }
        } else if ("2".equals(type)) {
            if (!TextUtils.isEmpty(all_day)) {
                int[] allDay = Util.getAllDay(all_day);
                wheelView0.select(allDay[0])
                        .setCanScroll(false)
                        .build();
                wheelView1.select(allDay[1])
                        .setCanScroll(false)
                        .build();
                wheelView2.select(allDay[2])
                        .setCanScroll(false)
                        .build();
            }
        }
    }

    @Override
    protected void findViewById() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("自学练习");
        wheelView0 = (WheelView) findViewById(R.id.wheelView0);
        wheelView1 = (WheelView) findViewById(R.id.wheelView1);
        wheelView2 = (WheelView) findViewById(R.id.wheelView2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The mode is read again from the intent rather than kept from getData; a missing
                // or unknown type makes confirm do nothing.
                String type = getIntent().getStringExtra("type");
                if ("1".equals(type)) {
                    int selectItem2 = wheelView0.getSelectItem();
                    int selectItem10 = wheelView1.getSelectItem();
                    int selectItem0 = wheelView2.getSelectItem();
                    // A plan of zero days is rejected with a snackbar before any request is sent.
                    if (selectItem2 + selectItem10 + selectItem0 == 0) {
                        Util.showSnackBar(HomeLearnRemindActivity.this, wheelView0, "天数不能为0");
                        return;
                    }
                    // Leading zeros are dropped by starting the string at the first wheel that is
                    // not zero; wheels 1, 0, 5 give "105".
                    if (selectItem2 != 0) {
                        String trim = selectItem2 + "" + selectItem10 + selectItem0 + "".trim();
                        setLearnTime(trim);
                        return;
                    }
                    // Hundreds digit is zero here, so wheels 0, 4, 5 give "45".
                    if (selectItem10 != 0) {
                        String trim = selectItem10 + "" + selectItem0 + "".trim();
                        setLearnTime(trim);
                        return;
                    }

                    // Only the ones digit is left, so wheels 0, 0, 7 give "7".
                    if (selectItem0 != 0) {
                        String trim = selectItem0 + "".trim();
                        setLearnTime(trim);
                        return;
                    }
                } else if ("2".equals(type)) {
                    // Mode "2" is display only, so confirm just closes the screen.
                    finish();
                }
                break;
        }
    }

    /**
     * The Handler is created while the activity is built, so it is tied to that thread's looper.
     * It lets the background thread in setLearnTime run the logout steps on the main thread.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case NULL_ALL: {
                    ActivityController.finishAll1();
                    startActivity(new Intent(HomeLearnRemindActivity.this, LoginActivity.class));
                    break;
                }
            }
            super.handleMessage(message);
        }
    };

    /**
     * The user and library ids with the day string go in the request map. The user and session ids
     * go in a separate session map passed next to it.
     */
    private void setLearnTime(String all_day) {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> requestMap = new HashMap<>();
        Map<String, String> requestSessionMap = new HashMap<>();
        requestMap.put("userId", user_id);
        requestMap.put("libraryId", getIntent().getStringExtra("libraryId"));
        requestMap.put("allDay", all_day);
        requestSessionMap.put("user_id", user_id);
        requestSessionMap.put("session_id", Util.getString(HomeLearnRemindActivity.this, Constants.SESSION_ID));
        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                BaseActivity.showDialog(HomeLearnRemindActivity.this, "loading......");
            }

            @Override
            public void onCompleted() {
                BaseActivity.closeDialog();
            }

            @Override
            public void onError(Throwable e) {
                BaseActivity.closeDialog();
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // The toast is shown first, then a new thread sends NULL_ALL so the logout runs
                // through mHandler. This check does not end the method, so the status check below
                // still runs.
                if ("NOT_LOGGED_IN".equals(baseResponse.getCode())) {
                    Toast.makeText(HomeLearnRemindActivity.this, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                // On success the library extras are passed on to HomeChapterActivity. Util.put is
                // given the library id and 1. The wheels are locked, then this screen closes.
                if ("200".equals(baseResponse.getStatus())) {
                    Intent intent = new Intent(HomeLearnRemindActivity.this, HomeChapterActivity.class);
                    intent.putExtra("libraryId", getIntent().getStringExtra("libraryId"));
                    intent.putExtra("user_count", getIntent().getStringExtra("user_count"));
                    intent.putExtra("library_name", getIntent().getStringExtra("library_name"));
                    startActivity(intent);
                    Util.put(HomeLearnRemindActivity.this, getIntent().getStringExtra("libraryId"), 1);
                    wheelView0.setCanScroll(false);
                    wheelView1.setCanScroll(false);
                    wheelView2.setCanScroll(false);
                    finish();
                }
            }
        };
        // Calling setLearnTime with the subscriber sends the request, and onStart shows the
        // loading dialog. onCompleted or onError closes it.
        HomeHttpMethods.getInstance().setLearnTime(subscriber, requestMap, requestSessionMap);
    }
}
