/*
 * Shows the daily study tasks fetched from the server, first with an empty date and then for any
 * date the user picks. The history button in the title bar opens a date picker. The chosen day is
 * formatted as year, two-digit month and two-digit day and passed to getDailyTasks. Each
 * successful reply replaces the adapter with the returned tasks. The picker reopens on the last
 * chosen day, kept in the chace fields. A NOT_LOGGED_IN reply sends a message through mHandler,
 * which closes every activity and opens the login screen.
 */
package com.landevel.youqu.activity.home;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.StudyTaskAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.DailyTasksBean;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.CustomDecoration;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 每日学习任务
 */
public class StudyTaskActivity extends BaseActivity implements View.OnClickListener {
    private SuperRecyclerView recyclerView;
    private static final int NULL_ALL = 10000;
    private TextView tv_right;
    /**
     * Last date chosen in the picker, month 0-based as DatePicker gives it; chaceYear 0 means no
     * day has been chosen yet.
     */
    int chaceYear, chaceMonth, chaceDay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_task);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        // The history button is given its listener, made visible and labelled here, so
        // findViewById must have set tv_right first.
        tv_right.setOnClickListener(this);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("历史记录");
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void getData() {
        // The first load sends an empty date string.
        getDailyTasks("");
    }

    private void getDailyTasks(String date) {

        final String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", user_id);
        // Empty on the first load, otherwise the picked day in the digits-only form built in
        // getDataByCalendar.
        options.put("date", date);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<DailyTasksBean> subscriber = new Subscriber<DailyTasksBean>() {

            @Override
            public void onCompleted() {

            }

            // Failures are ignored, so the list keeps whatever adapter it already has.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DailyTasksBean response) {
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(StudyTaskActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    // Each successful reply gets a new adapter, so the list shows only the tasks
                    // for the last requested date.
                    setAdapter(response.getData());
                }
            }
        };
        HomeHttpMethods.getInstance().getDailyTasks(subscriber, options, sessionMap);
    }

    private void setAdapter(List<DailyTasksBean.DataBean> list) {
        // The adapter is built from the reply's data list only.
        StudyTaskAdapter adapter = new StudyTaskAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("今日学习任务");
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CustomDecoration(this, 1, R.mipmap.ic_line_one, 10));
        tv_right = (TextView) findViewById(R.id.tv_right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right://历史记录
                getDataByCalendar();
                break;
        }
    }

    /**
     * 日历
     */
    private void getDataByCalendar() {
        Calendar cal = Calendar.getInstance();
        // Until a day has been picked (chaceYear 0) the picker opens on today from Calendar, whose
        // MONTH is 0-based like the picker's, so both sources pass through unchanged.
        DatePickerDialog pickerDialog = new DatePickerDialog(this,// 选择日期的设置
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Stored so the picker opens on this day next time.
                        chaceYear = year;
                        chaceMonth = monthOfYear;
                        chaceDay = dayOfMonth;
                        // monthOfYear is 0-based, so 1 is added before padding; with monthOfYear 2
                        // and dayOfMonth 7 the string is the year followed by 0307.
                        String date = year + "" + ((monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1)) : ("" + (monthOfYear + 1)))
                                + "" + ((dayOfMonth < 10) ? "0" + dayOfMonth : "" + dayOfMonth);
                        getDailyTasks(date);
                    }
                }, chaceYear == 0 ? cal.get(Calendar.YEAR) : chaceYear,
                chaceYear == 0 ? cal.get(Calendar.MONTH) : chaceMonth,
                chaceYear == 0 ? cal.get(Calendar.DAY_OF_MONTH) : chaceDay);
        pickerDialog.show();
    }

    /**
     * 接收子线程消息
     * handler
     */
    public Handler mHandler = new Handler() {
        // Runs on the main thread's looper, where closing activities and opening the login screen
        // are done.
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();//关闭所有activity
                    //跳转到登录页
                    startActivity(new Intent(StudyTaskActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
