/*
 * Shows the chapters of one library, whose id, name and learner count come from intent extras. It
 * also launches search, wrong-answer review, study reminder and final exam screens for that
 * library. getData fetches the chapter list into list and a reminder flag, independently of each
 * other. Tapping a chapter opens HomeSelfPracticeActivity for a result. When that screen returns,
 * the chapter's studyCount is updated and getResult is called, which may show an animated dialog
 * comparing the user with the person they passed. The dialog relies on library_name, screenHeight
 * and the ranking data in the response.
 */
package com.landevel.youqu.activity.home;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.HomeChapterAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.SaveScoreResponse;
import com.landevel.youqu.bean.home.ExceedSomeOneResponse;
import com.landevel.youqu.bean.home.HomeChapterBean;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.listener.MyItemClickPositionListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.RecycleViewForScrollView;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class HomeChapterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the request code and as the result code that onActivityResult expects back from
     * HomeSelfPracticeActivity.
     */
    private static final int REQUEST_CODE = 1;
    private List<HomeChapterBean.DataBean> list;
    private HomeChapterAdapter adapter;
    private RecycleViewForScrollView recyclerView;
    private String libraryId;
    private View ll_exam;
    private String library_name;
    private static final int NULL_ALL=10000;
    /**
     * Filled by getLearnTime on a status "200" reply; it stays 0 until then and is passed as the
     * "all_day" extra.
     */
    private int flag;
    /**
     * Read in onCreate and used by the result dialog, which moves its cards by screenHeight/6.5;
     * for example, 1920 px gives about 295 px.
     */
    private int screenHeight;

    /**
     * On NULL_ALL, finishes activities through ActivityController and opens LoginActivity; sent
     * from a background thread in getChapterList and handled on the activity's thread.
     */
    public Handler mHandler = new Handler(){

        public void handleMessage(Message msg) {

            switch(msg.what){
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(HomeChapterActivity.this,LoginActivity.class));
                    break;
            }

            super.handleMessage(msg);
        };

    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_chapter);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.you_qu_blue));
        screenHeight = Util.getScreenHeight(this);

    }
    @Override
    protected void setOnClickListener() {
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_easy_wrong).setOnClickListener(this);
        findViewById(R.id.tv_learn_clock).setOnClickListener(this);
        ll_exam.setOnClickListener(this);
    }
    @Override
    protected void setData() {
        // The label is followed by the raw "user_count" extra; if that extra is absent, the
        // concatenation shows "null".
        SpannableStringBuilder signBulider = new SpannableStringBuilder("学习人数:"+getIntent().getStringExtra("user_count"));

        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.rgb(167, 167, 167));

        // Range 0 to 5 greys only the five-character label, leaving the count in the default
        // color.
        signBulider.setSpan(greenSpan, 0, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Kept in a field because the result dialog shows it as the chapter title.
        library_name = getIntent().getStringExtra("library_name");
        ((TextView)findViewById(R.id.tv_library_name)).setText(library_name);
        ((TextView)findViewById(R.id.tv_students_count)).setText(signBulider);

    }
    @Override
    protected void getData() {
        list=new ArrayList<>();
        // Stored in the field because onActivityResult passes it to getResult.
        libraryId = getIntent().getStringExtra("libraryId");
        getChapterList(libraryId);
        // Both requests run independently, so if the reminder screen is opened before this reply
        // arrives, it receives flag 0.
        getLearnTime();
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }
    /**
     * Fetches the ranking after a practice round. The dialog appears only on status "200" with
     * exchange "1", and only when the first list entry is the current user. Errors are ignored.
     */
    private void getResult(String libraryId, final String user_id, String session_id) {
        Map<String,String> options=new HashMap<>();
        Map<String,String> sessionMap=new HashMap<>();
        options.put("userId",user_id);
        options.put("libraryId",libraryId);
        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id", session_id);

        Subscriber<ExceedSomeOneResponse> subscriber=new Subscriber<ExceedSomeOneResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ExceedSomeOneResponse response) {
                if ("200".equals(response.getStatus())) {
                    ExceedSomeOneResponse.DataBean data = response.getData();
                    String exchange = data.getExchange();
                    if ("1".equals(exchange)){
                        List<ExceedSomeOneResponse.DataBean.ListBean> list = data.getList();
                        // With exchange "1", the list is expected to hold at least the user at
                        // index 0 and, for the dialog, the person passed at index 1.
                        ExceedSomeOneResponse.DataBean.ListBean listBean = list.get(0);
                        String userId = listBean.getUserId();
                        if (userId.equals(user_id)) {
                            showResultDialog(data);
                        }
                    }
                }
            }
        };
        HomeHttpMethods.getInstance().getResult(subscriber,options,sessionMap);
    }

    /**
     * Builds the dialog inside BaseDialog's findViewById hook: it fills the two cards, starts the
     * card animations, and counts the user's rank down.
     */
    private void showResultDialog(final ExceedSomeOneResponse.DataBean dataBean) {
        final BaseDialog baseDialog = new BaseDialog(this,R.layout.dialog_practice_result) {
            @Override
            public void findViewById() {
                TextView tv_exceed_name = (TextView) findViewById(R.id.tv_exceed_name);
                TextView tv_exceed_number = (TextView) findViewById(R.id.tv_exceed_number);
                TextView tv_chapter = (TextView) findViewById(R.id.tv_chapter);
                TextView tv_down_number = (TextView) findViewById(R.id.tv_down_number);
                final TextView tv_up_number = (TextView) findViewById(R.id.tv_up_number);
                TextView tv_down_right_count = (TextView) findViewById(R.id.tv_down_right_count);
                TextView tv_up_right_count = (TextView) findViewById(R.id.tv_up_right_count);
                TextView tv_down = (TextView) findViewById(R.id.tv_down);
                TextView tv_up = (TextView) findViewById(R.id.tv_up);
                RelativeLayout rl_up = (RelativeLayout) findViewById(R.id.rl_up);
                RelativeLayout rl_down = (RelativeLayout) findViewById(R.id.rl_down);
                tv_chapter.setText(library_name);
                // Upper card grows, then moves up while shrinking back; lower card moves down
                PropertyValuesHolder sx4 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f);
                PropertyValuesHolder sy4 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f);
                // The first second only scales the upper card to 1.3; the later animators wait for
                // it to finish.
                ObjectAnimator.ofPropertyValuesHolder(rl_up, sx4,sy4).setDuration(1000).start();

                PropertyValuesHolder tx4 = PropertyValuesHolder.ofFloat("translationX",0, 0);
                PropertyValuesHolder ty4 = PropertyValuesHolder.ofFloat("translationY", 0, (float) (-screenHeight/6.5));
                PropertyValuesHolder sx5 = PropertyValuesHolder.ofFloat("scaleX", 1.3f, 1f);
                PropertyValuesHolder sy5 = PropertyValuesHolder.ofFloat("scaleY",1.3f, 1f);
                ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(rl_up,tx4, ty4,sx5,sy5);
                // The 1000 ms delay matches the first animation's length, so the card then shrinks
                // from 1.3 back to 1 while rising, over 1200 ms.
                animator1.setStartDelay(1000);
                animator1.setDuration(1200);
                animator1.start();

                PropertyValuesHolder tx2 = PropertyValuesHolder.ofFloat("translationX",0, 0);
                PropertyValuesHolder ty2 = PropertyValuesHolder.ofFloat("translationY", 0, (float) (screenHeight/6.5));

                // Same delay, duration and distance as the upper card, so the two cards separate
                // symmetrically.
                ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(rl_down,tx2, ty2);
                animator2.setStartDelay(1000);
                animator2.setDuration(1200);
                animator2.start();
                if (dataBean != null) {
                    int ranked = dataBean.getRanked();
                    int oldRanked = dataBean.getOldRanked();
                    // How many places the user climbed; for example, an old rank of 12 and a new
                    // rank of 9 gives 3.
                    int number =oldRanked - ranked;
                    List<ExceedSomeOneResponse.DataBean.ListBean> list = dataBean.getList();
                    // Index 1 fills the lower card (the person passed) and index 0 the upper card
                    // (the user matched in getResult), so the list needs at least two entries.
                    ExceedSomeOneResponse.DataBean.ListBean listBean1 = list.get(1);
                    String userName1 = listBean1.getUserName();
                    int newRightCount1 = listBean1.getNewRightCount();

                    ExceedSomeOneResponse.DataBean.ListBean listBean2 = list.get(0);
                    String userName2 = listBean2.getUserName();
                    int newRightCount2 = listBean2.getNewRightCount();

                    tv_up.setText(userName2);
                    tv_down.setText(userName1);
                    tv_down_right_count.setText(newRightCount1+"");
                    tv_up_right_count.setText(newRightCount2+"");
                    tv_down_number.setText("" + listBean1.getRanked());
                    int color1 = getResources().getColor(R.color.yellow1);
                    String s1 = "打败了" + number + "人，";
                    String s2 = "超过了" + userName1;
                    // Colors from index 3 up to 3 plus the digit count, so with number 12 it
                    // covers indexes 3 and 4, the two digits after the three-character prefix.
                    Util.setStringColor(s1,color1,3,(number+"").length()+3,tv_exceed_number);
                    // From index 3 to the end covers the passed user's name after the prefix.
                    Util.setStringColor(s2,color1,3,s2.length(),tv_exceed_name);
                    // Counts the displayed rank from oldRanked to ranked over one second; for
                    // example, 12 to 9 passes through 11 and 10.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(oldRanked, ranked);
                    valueAnimator.setDuration(1000);
                    valueAnimator.setTarget(tv_up_number);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int aimation = (Integer) animation.getAnimatedValue();
                            tv_up_number.setText(""+aimation);
                        }
                    });
                    valueAnimator.start();
                }
            }
        };
        // Both buttons only dismiss the dialog.
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                 baseDialog.dismiss();
            }
        });
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                baseDialog.dismiss();
            }
        });
        baseDialog.show();
    }

    /**
     * Requests the reminder flag for this library; only a status "200" reply changes flag, and
     * errors leave it unchanged.
     */
    private void getLearnTime() {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String,String> options=new HashMap<>();
        Map<String,String> sessionMap=new HashMap<>();
        options.put("userId",user_id);
        options.put("libraryId",getIntent().getStringExtra("libraryId"));
        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id", Util.getString(this,Constants.SESSION_ID));
        Subscriber<SaveScoreResponse> subscriber=new Subscriber<SaveScoreResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SaveScoreResponse saveScoreResponse) {
                if ("200".equals(saveScoreResponse.getStatus())){
                    flag = saveScoreResponse.getData().getFlag();
                }
            }
        };
        HomeHttpMethods.getInstance().getLearnTime(subscriber,options,sessionMap);
    }
    /**
     * Shows a loading dialog in onStart, which is closed on completion or error. On status "200"
     * the chapters are appended to list and the adapter is rebuilt.
     */
    private void getChapterList(final String libraryId) {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String,String> options=new HashMap<>();
        Map<String,String> sessionMap=new HashMap<>();
        options.put("userId",user_id);
        options.put("libraryId",libraryId);
        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id", Util.getString(this,Constants.SESSION_ID));
        Subscriber<HomeChapterBean> subscriber=new Subscriber< HomeChapterBean>() {
            @Override
            public void onStart() {
                super.onStart();
                BaseActivity.showDialog(HomeChapterActivity.this,"loading......");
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
            public void onNext(final HomeChapterBean response) {

                // After the toast and the login redirect, the status check below still runs on the
                // same response.
                if ("NOT_LOGGED_IN".equals(response.getCode())){
                    Toast.makeText(HomeChapterActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())){
                    list.addAll(response.getData());
                    if (list.size() != 0){
                        // The final exam entry stays hidden unless at least one chapter came back.
                        ll_exam.setVisibility(View.VISIBLE);
                    }
                    setAdapter();
                }
            }
        };
        HomeHttpMethods.getInstance().getChapterList(subscriber,options,sessionMap);
    }

    private void setAdapter() {
        // The click listener reads list at call time, so later studyCount updates are what it
        // sees.
        adapter=new HomeChapterAdapter(this,list,new MyItemClickPositionListener() {
            @Override
            public void onItemClick(int position) {
                // Position -1 is ignored.
                if(-1!=position)
                {
                    HomeChapterBean.DataBean dataBean=list.get(position);
                    String subjectNumber = dataBean.getSubjectNumber();
                    // Chapters with an empty or null subjectNumber do not open practice.
                    if (!TextUtils.isEmpty(subjectNumber)){
                        // Always passes isAgain 2 along with the chapter's current studyCount.
                        startAnswer(dataBean.getId(),dataBean.getStudyCount(),2);
                    }
                }
            }

            private void startAnswer(String id, int studyCount,int isAgain) {
                Intent intent=new Intent(HomeChapterActivity.this,HomeSelfPracticeActivity.class);
                intent.putExtra("chapterId",id);
                intent.putExtra("isAgain",isAgain);
                intent.putExtra("studyCount",studyCount);
                startActivityForResult(intent,REQUEST_CODE);
            }
        });

        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void findViewById() {
        ((TextView)findViewById(R.id.mTitle)).setText("自学练习");
        recyclerView= (RecycleViewForScrollView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ll_exam = findViewById(R.id.ll_exam);
    }

    @Override
    public void onClick(View v) {
        // Read from the intent again, not from the field set in getData.
        String libraryId = getIntent().getStringExtra("libraryId");
        switch (v.getId()){
            case R.id.tv_search:
                Intent intent = new Intent(HomeChapterActivity.this,HomeRetrievalActivity.class);
                intent.putExtra("libraryId",libraryId);
                startActivity(intent);
                break;
            case R.id.tv_easy_wrong:
                Intent intent1 = new Intent(HomeChapterActivity.this,HomeWrongListSkimActivity.class);
                intent1.putExtra("libraryId",libraryId);
                startActivity(intent1);
                break;
            case R.id.tv_learn_clock:
                Intent intent2 = new Intent(HomeChapterActivity.this,HomeLearnRemindActivity.class);
                intent2.putExtra("libraryId",libraryId);
                // The flag is sent as a string, "0" if getLearnTime has not answered yet.
                intent2.putExtra("all_day",flag+"");
                intent2.putExtra("type","2");
                startActivity(intent2);
                break;
            case R.id.ll_exam:
                Intent intent3 = new Intent(HomeChapterActivity.this, ChapterExamTypeActivity.class);
                // The library-wide exam is requested with testType "1" and an empty chapterId.
                intent3.putExtra("testType","1");
                intent3.putExtra("title","期末考试");
                intent3.putExtra("libraryId",libraryId);
                intent3.putExtra("chapterId","");
                startActivity(intent3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a child that returns REQUEST_CODE as its result code is handled; it must then
        // supply extras with "studyCount" and "chapterId".
        if (requestCode==REQUEST_CODE && resultCode==REQUEST_CODE){
            Bundle bundle = data.getExtras();
            int studyCount = bundle.getInt("studyCount");
            String chapterId1 = bundle.getString("chapterId");
            // There is no break, so every chapter with a matching id gets the new count.
            for (int i = 0; i < list.size(); i++) {
                HomeChapterBean.DataBean dataBean = list.get(i);
                String chapterId = dataBean.getId();
                if (chapterId1.equals(chapterId)){
                    dataBean.setStudyCount(studyCount);
                }
            }
            adapter.notifyDataSetChanged();
            String user_id = Util.getString(this, Constants.USER_ID);
            String session_id = Util.getString(this, Constants.SESSION_ID);
            // Asks for the updated ranking, which may show the result dialog.
            getResult(libraryId, user_id, session_id);
        }
    }
}
