/*
 * Shows a date picker set to today's date with one of its internal columns hidden, and shows a
 * toast with the chosen date on each change. initView, called from findViewById, does all the
 * setup; the other lifecycle hooks are empty.
 */
package com.landevel.youqu.zcgl.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.utils.Util;

import java.util.Calendar;

/**
 *  日期选择器
 */

public class DatePickerActivity extends BaseActivity {
    private DatePicker datePicker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_picker);
    }

    @Override
    protected void findViewById() {
        initView();
    }

    @Override
    protected void getData() {

    }

    private void initView() {
        // The hiding below finds views by child index inside the platform picker's own view tree.
        // If the first child is not a ViewGroup, or its first child is not a LinearLayout, the
        // cast throws ClassCastException.
        datePicker=(DatePicker)findViewById(R.id.datePicker);

//获取datePacker的当前items
        ViewGroup parentView = (ViewGroup) datePicker.getChildAt(0);
//取其第一个item
        LinearLayout singleSelection = (LinearLayout) parentView.getChildAt(0);
//dayPicker全部隐藏掉
        singleSelection.setVisibility(View.GONE);

        final TextView tvDate=new TextView(this);

        // This Calendar gives the picker its start date, and the listener then updates it with
        // each chosen date.
        final  Calendar c=Calendar.getInstance();//获取系统时间
        long setMinLong = c.getTimeInMillis();//获取时间的毫秒数,没用的
        Log.d("dev", "initView() returned: "+setMinLong);
        int mYear=c.get(Calendar.YEAR);
        int mMonth=c.get(Calendar.MONTH);//Date的月份为0-11
        int mDay=c.get(Calendar.DAY_OF_MONTH);
        datePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener(){
            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                int monthOfYear1 = monthOfYear+1;//monthOfYear为月份，从0--11,所以需要加一
                // c.set takes the 0-based month while the toast shows the adjusted one: picking
                // March gives monthOfYear 2 here and 3月 in the toast.
                c.set(year, monthOfYear, dayOfMonth);
                Util.toast(DatePickerActivity.this, year + "年" + monthOfYear1 + "月" + dayOfMonth + "日");
            }
        });

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setOnClickListener() {

    }
}
