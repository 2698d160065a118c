/*
 * Shows an exam's category, name, total score and time limit taken from the launching Intent, and
 * opens the history-score screen, the wrong-answer review or the exam itself. getData copies five
 * extras into fields and setData renders them, so getData must run before setData, and
 * findViewById must run before setData and setOnClickListener. The exam is started with
 * startActivityForResult. When the matching result comes back, the same four label/value rows are
 * relabelled to show a result summary instead of the exam details.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.githang.statusbar.StatusBarCompat;

/**
 * 准备考试界面
 */
public class MockExamPrepareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Value views. After an exam finishes, tv_category shows the exam name and tv_name shows the
     * bean reward (see onActivityResult).
     */
    private TextView tv_category;
    private TextView tv_name;
    private TextView tv_total_time;
    private TextView tv_total_score;
    private TextView tv_exam_info;
    /**
     * Label views beside each value, rewritten when a result comes back.
     */
    private TextView tv_category_name;
    private TextView tv_time_name;
    private TextView tv_score_name;
    private TextView tv_name_name;
    private TextView tv_start_answer;
    /**
     * Exam data from the Intent. The id is forwarded to every screen this one opens.
     */
    private String id;
    private String categoryName;
    private int score;
    private String name;
    private int examLimitDate;
    /**
     * Lets onActivityResult recognise the exam launched from tv_start_answer.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_exam);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        tv_start_answer.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        tv_category.setText(categoryName);
        tv_name.setText(name);
        // A score of 100 displays as "100分"; a missing extra defaults to 0 and gives "0分".
        tv_total_score.setText(score + "分");
        tv_total_time.setText(examLimitDate + "分钟");
    }

    @Override
    protected void getData() {
        // Missing int extras fall back to 0, and missing string extras stay null.
        categoryName = getIntent().getStringExtra("categoryName");
        examLimitDate = getIntent().getIntExtra("examLimitDate", 0);
        id = getIntent().getStringExtra("id");
        score = getIntent().getIntExtra("score", 0);
        name = getIntent().getStringExtra("name");
    }


    @Override
    protected void findViewById() {
        tv_exam_info = (TextView) findViewById(R.id.tv_exam_info);
        TextView tv_title = (TextView) findViewById(R.id.mTitle);
        tv_title.setText("考试");
        tv_category = (TextView) findViewById(R.id.tv_category);
        tv_category_name = (TextView) findViewById(R.id.tv_category_name);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name_name = (TextView) findViewById(R.id.tv_name_name);
        tv_total_time = (TextView) findViewById(R.id.tv_total_time);
        tv_time_name = (TextView) findViewById(R.id.tv_time_name);
        tv_total_score = (TextView) findViewById(R.id.tv_total_score);
        tv_score_name = (TextView) findViewById(R.id.tv_score_name);
        tv_start_answer = (TextView) findViewById(R.id.tv_start_answer);
        // These two buttons get the listener here because no fields hold them; tv_start_answer
        // gets its listener in setOnClickListener.
        findViewById(R.id.btn_history_score).setOnClickListener(this);
        findViewById(R.id.btn_wrong_subject_skim).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_history_score:
                intent = new Intent(this, HistoryScoreActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.btn_wrong_subject_skim:
                intent = new Intent(this, WrongListSkimActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.tv_start_answer:
                // All five Intent values are passed on, so the exam screen starts with the same
                // data this screen received.
                intent = new Intent(this, MockExamIngActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("categoryName", categoryName);
                intent.putExtra("score", score);
                intent.putExtra("name", name);
                intent.putExtra("examLimitDate", examLimitDate);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying MockExamIngActivity.RESULT_CODE for this request changes the
        // screen; any other result is ignored.
        if (requestCode == REQUEST_CODE && resultCode == MockExamIngActivity.RESULT_CODE) {
            Bundle bundle = data.getExtras();
            String isGetReward = bundle.getString("isGetReward");
            String examDuration = bundle.getString("examDuration");   //考试时长
            String score = bundle.getString("score");
            Log.d("fan", "examDuration:" + examDuration + "\nscore:" + score);
            tv_exam_info.setText("考试成绩概览");
            tv_category_name.setText("试题名称");
            tv_time_name.setText("考试用时");
            tv_score_name.setText("考试得分");
            tv_name_name.setText("获得优豆");
            tv_category.setText(name);
            // "0" means no reward. Any other value, including null, shows 1000 beans.
            tv_name.setText("0".equals(isGetReward) ? "0颗" : "1000颗");  //优豆数量
            tv_total_score.setText(score + "分");
            tv_total_time.setText(examDuration + "分钟");
            // The button keeps its listener, so tapping it again relaunches the exam with the
            // original extras.
            tv_start_answer.setText("再次答题");
        }
    }
}
