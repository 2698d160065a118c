/*
 * Results menu screen: it sets the title and registers itself as click listener on six rows, and
 * onClick switches on the clicked row's id to start the matching ranking screen.
 */
package com.landevel.youqu.activity.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.githang.statusbar.StatusBarCompat;

/**
 * 成绩单
 */

public class SchoolReportActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_report);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        ((TextView)findViewById(R.id.mTitle)).setText("成绩单");
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setOnClickListener() {
        // Every row shares this activity as listener; only the ids that have a case in onClick
        // start another screen.
        findViewById(R.id.rl_check_point_progress).setOnClickListener(this);
        findViewById(R.id.rl_talent_showdown).setOnClickListener(this);
        findViewById(R.id.rl_super_ranking).setOnClickListener(this);
        findViewById(R.id.rl_professional_examination_ranking).setOnClickListener(this);
        findViewById(R.id.rl_learn_time_long_ranking).setOnClickListener(this);
        findViewById(R.id.rl_learn_test_ranking).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_learn_test_ranking:   //学习勤奋榜
                startActivity(new Intent(this,LearnTestRankingActivity.class));
                break;
            case R.id.rl_learn_time_long_ranking: //学习时长排行榜
                startActivity(new Intent(this,LearnTimeLongRankingActivity.class));
                break;
            case R.id.rl_professional_examination_ranking:  //专业考试排行榜
                // Opens the paged score list shown by RingCompetitionListActivity.
                startActivity(new Intent(this,RingCompetitionListActivity.class));
                break;
        }
    }
}
