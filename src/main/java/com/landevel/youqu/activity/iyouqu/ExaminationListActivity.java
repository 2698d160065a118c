/*
 * Loads one page of exams for the category id passed in the categoryId extra and lists them.
 * Tapping an exam opens MockExamPrepareActivity with its id, categoryName, score, name and
 * examLimitDate. getData sets the layout manager and starts the request. The subscriber adds each
 * successful page to list and builds the adapter when the stream ends, whether it completes or
 * fails. findViewById must run before getData, because getData uses superRecyclerView_exam.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.ExaminationListAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.ExaminationListResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 考试院列表界面
 */

public class ExaminationListActivity extends BaseActivity {
    private SuperRecyclerView superRecyclerView_exam;
    private List<ExaminationListResponse.DataBean.ListBean> list;
    private ExaminationListAdapter adapter;

    /**
     * Both values stay fixed, so each request asks for page 1 with up to 50 items.
     */
    private int pageNo = 1;
    private int pageSize = 50;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination_list);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void getData() {
        // Replaces the layout manager already set in findViewById with one built on the
        // application context.
        superRecyclerView_exam.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getExamList();
    }

    /**
     * 获取考试列表
     */
    private void getExamList() {
        // Reset before each request so rows never pile up across calls.
        list = new ArrayList<>();

        Map<String, String> options = new HashMap<>();
        Map<String, String> headersMap = new HashMap<>();

        // A missing extra yields null, and that null is put into options as is.
        String categoryId = getIntent().getStringExtra("categoryId");

        options.put("categoryId", categoryId);
        // Numbers are sent as strings: pageNo 1 becomes "1" and pageSize 50 becomes "50".
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "" + pageSize);

        headersMap.put("user_id", Util.getString(this, Constants.USER_ID));
        headersMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        Subscriber<ExaminationListResponse> subscriber = new Subscriber<ExaminationListResponse>() {
            @Override
            public void onCompleted() {
                // The adapter is built once, in onCompleted, after all onNext calls have filled
                // the list. onError also sets the adapter with whatever rows were loaded.
                setAdapter();
                superRecyclerView_exam.hideProgress();
                superRecyclerView_exam.hideMoreProgress();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("devlog", "getExamList failed", e);
                setAdapter();
            }

            @Override
            public void onNext(ExaminationListResponse examinationListResponse) {
                // Only a status of "200" adds rows. Other responses leave list unchanged, so the
                // adapter built later shows only the rows gathered so far.
                if ("200".equals(examinationListResponse.getStatus())) {
                    list.addAll(examinationListResponse.getData().getList());
                    superRecyclerView_exam.hideMoreProgress();
                }
            }
        };
        HttpMethods.getInstance().getExamList(subscriber, options, headersMap);
    }

    /**
     * 适配器设置
     */
    private void setAdapter() {
        // A new adapter is made on every call, and both onCompleted and onError call this method.
        adapter = new ExaminationListAdapter(this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int position = superRecyclerView_exam.getRecyclerView().getChildAdapterPosition(v);
                // -1 means the tapped view has no adapter position; the tap is then ignored.
                if (-1 != position) {
                    String categoryName = list.get(position).getCategoryName();
                    String id = list.get(position).getId();
                    int score = list.get(position).getScore();
                    String name = list.get(position).getName();
                    // examCount is read only for the log line and is not put into the intent.
                    int examCount = list.get(position).getExamCount();
                    int examLimitDate = list.get(position).getExamLimitDate();
                    Log.d("devlog", "id:" + id + "\nscore:" + score + "\nexamCount:" + examCount + "\nexamLimitDate:" + examLimitDate);
                    Intent intent = new Intent(ExaminationListActivity.this, MockExamPrepareActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("categoryName", categoryName);
                    // score and examLimitDate are int extras, so the receiver has to read them as
                    // ints.
                    intent.putExtra("score", score);
                    intent.putExtra("name", name);
                    intent.putExtra("examLimitDate", examLimitDate);
                    startActivity(intent);
                }
            }
        });
        adapter.notifyDataSetChanged();
        superRecyclerView_exam.setAdapter(adapter);
        // Both progress indicators are hidden here as well as in onCompleted, so a failed request
        // also stops them.
        superRecyclerView_exam.hideMoreProgress();
        superRecyclerView_exam.hideProgress();
    }

    @Override
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("考试院");

        superRecyclerView_exam = (SuperRecyclerView) findViewById(R.id.recyclerView_exam);
        superRecyclerView_exam.setLayoutManager(new LinearLayoutManager(this));
        // The load-more spinner is hidden from the start because this screen only ever requests
        // page 1.
        superRecyclerView_exam.hideMoreProgress();
    }
}
