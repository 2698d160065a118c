/*
 * Runs one democratic evaluation. It loads the members and scoring topics for the "evaluateId"
 * extra, lets the user pick a member who has not been evaluated, collects a nonzero score for each
 * topic and submits them. listUser and listTopics are shared between the load callback, the member
 * click listener and the send button. A member's selected flag (1 or 0) marks who is being scored,
 * and the join flag marks who is done. setQuestionAdapter() resets every score to 0, the value
 * that also means unanswered. After a successful save, the scored member is marked as joined and
 * the question area is hidden.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.PersonAdapter;
import com.landevel.youqu.adapter.home.QuestionAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.home.DemocraticEvaluationQuestionBean;
import com.landevel.youqu.listener.MyItemClickPositionListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.ListViewForScrollView;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class DemocraticEvaluationActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Message id posted to mHandler when the server reports the session as not logged in.
     */
    private static final int NULL_ALL = 10000;
    private ListView lv_person;
    /**
     * Members from the load response; getSelected() == 1 marks the one being scored and isJoin()
     * marks one already evaluated.
     */
    private List<DemocraticEvaluationQuestionBean.DataBean.ListUserBean> listUser;
    private ListViewForScrollView lv_question;
    private QuestionAdapter questionAdapter;
    private View tv_send;
    /**
     * Scoring topics; each topic's inputScore holds the score entered for it, and 0 means not yet
     * answered.
     */
    private List<DemocraticEvaluationQuestionBean.DataBean.ListTopicsBean> listTopics;
    /**
     * Container of the question list. It is shown when a member who has not been evaluated is
     * chosen, and hidden after a save or when an evaluated member is chosen.
     */
    private View sv_all_question;
    private PersonAdapter personAdapter;

    /**
     * 在主线程中更新ui
     */
    public Handler mHandler = new Handler() {
        // mHandler is created on the main thread, so the redirect posted from a worker thread in
        // onNext runs there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:  //当session过期时，
                    ActivityController.finishAll1();
                    startActivity(new Intent(DemocraticEvaluationActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_democratic_evaluation);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));

    }


    @Override
    protected void findViewById() {
        //初始化标题栏
        ((TextView) findViewById(R.id.mTitle)).setText("民主评优");
        //人员listview
        lv_person = (ListView) findViewById(R.id.lv_person);
        lv_question = (ListViewForScrollView) findViewById(R.id.lv_question);
        //发送信息
        tv_send = findViewById(R.id.tv_send);
        //题目总布局
        sv_all_question = findViewById(R.id.sv_all_question);
    }

    @Override
    protected void getData() {
       // onClick reads the same extra again when it sends the scores.
       String evaluateId = getIntent().getStringExtra("evaluateId");
        getAllData(evaluateId);
    }

    /**
     * Requests members and topics for evaluateId with the stored user and session ids. Errors and
     * completion are ignored, so a failed load leaves both adapters null and the send button then
     * does nothing.
     */
    private void getAllData(String evaluateId) {
        Map<String,String> options = new HashMap<>();
        Map<String,String> sessionMap = new HashMap<>();
        options.put("userId",Util.getString(this, Constants.USER_ID));
        options.put("evaluateId",evaluateId);
        String user_id = Util.getString(this, Constants.USER_ID);
        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",Util.getString(this, Constants.SESSION_ID));

        Subscriber<DemocraticEvaluationQuestionBean> subscriber = new Subscriber<DemocraticEvaluationQuestionBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DemocraticEvaluationQuestionBean response) {
                if ("NOT_LOGGED_IN".equals(response.getCode())){
                    Toast.makeText(DemocraticEvaluationActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {

                    listUser = response.getData().getListUser();
                    //题目
                    listTopics = response.getData().getListTopics();
                    // setPersonAdapter() runs first, but with isFirst true it does not touch
                    // questionAdapter. Its click listener uses questionAdapter only later, after
                    // setQuestionAdapter() has created it.
                    if (listTopics != null && listUser != null) {
                        setPersonAdapter(listUser,listTopics,true);
                        setQuestionAdapter(listTopics);
                    }
                }
            }
        };
        HomeHttpMethods.getInstance().getAllData(subscriber,options,sessionMap);


    }

    /**
     * Resets every topic's score to 0 and replaces the adapter, which clears anything entered;
     * onClick treats a score of 0 as unanswered.
     */
    private void setQuestionAdapter(List<DemocraticEvaluationQuestionBean.DataBean.ListTopicsBean> listTopics) {
        for (int i = 0; i < listTopics.size(); i++) {
            listTopics.get(i).setInputScore(0);
        }
        //设置适配器
        questionAdapter = new QuestionAdapter(this, listTopics);
        questionAdapter.notifyDataSetChanged();
        lv_question.setAdapter(questionAdapter);
    }

    /**
     * With isFirst true, it preselects the first member if that member has not been evaluated, and
     * otherwise hides the questions, so listUser must hold at least one member. With isFirst
     * false, it clears all scores on the existing questionAdapter instead. Either way it builds a
     * new PersonAdapter, whose click listener drives the selection.
     */
    private void setPersonAdapter(List<DemocraticEvaluationQuestionBean.DataBean.ListUserBean> listUser, List<DemocraticEvaluationQuestionBean.DataBean.ListTopicsBean> listTopics, boolean isFirst) {

        if(isFirst){
            if (!listUser.get(0).isJoin()){
                listUser.get(0).setSelected(1);
            }else {
                sv_all_question.setVisibility(View.GONE);
            }

        }else {
            for (int i1 = 0; i1 < listTopics.size(); i1++) {
                listTopics.get(i1).setInputScore(0);
            }
            questionAdapter.notifyDataSetChanged();
        }


        //获取人员信息数据 包含姓名 和是否选择
        personAdapter = new PersonAdapter(this, listUser, new MyItemClickPositionListener() {
            @Override
            public void onItemClick(int position) {
                // The listener works on the lists passed in as arguments; in the call from
                // getAllData() these are the same lists as the fields.
                DemocraticEvaluationQuestionBean.DataBean.ListUserBean listUserBean = listUser.get(position);
                questionAdapter.notifyDataSetChanged();
                List<DemocraticEvaluationQuestionBean.DataBean.ListUserBean.ListScore> listScores = new ArrayList<>();
                for (int i1 = 0; i1 < listTopics.size(); i1++) {
                    //所有的输入的集合  code  和 inputScore
                    DemocraticEvaluationQuestionBean.DataBean.ListUserBean.ListScore listScore = new DemocraticEvaluationQuestionBean.DataBean.ListUserBean.ListScore();
                    listScore.setId(listTopics.get(i1).getId());
                    listScore.setInputScore(0);
                    listScores.add(listScore);
                }

                // Only a member who has not been evaluated can be selected; choosing an evaluated
                // one shows a message and hides the questions.
                if (!listUserBean.isJoin()){
                    int selected = listUserBean.getSelected();
                    // Clicking the member already selected only shows the question area again, so
                    // scores already entered are kept; any other pick clears all others, selects
                    // this one and resets all scores.
                    if (selected == 0){
                        // The chosen member's flag is set on every pass of the loop, but the net
                        // result is exactly one selected member; for example, members 0 to 2 with
                        // position 1 end as 0, 1, 0.
                        for (int j = 0; j < listUser.size(); j++) {
                            if (j != position) {
                                listUser.get(j).setSelected(0);
                            }
                            listUser.get(position).setSelected(1);
                        }
                        //让题目布局可见
                        sv_all_question.setVisibility(View.VISIBLE);
                        // Switching to another member this way throws away the scores entered for
                        // the previous one.
                        setQuestionAdapter(listTopics);
                    }
                    sv_all_question.setVisibility(View.VISIBLE);
                    personAdapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(DemocraticEvaluationActivity.this,"该成员已被测评过",Toast.LENGTH_SHORT).show();
                    sv_all_question.setVisibility(View.GONE);
                }

            }
        });
        //设置适配器
        lv_person.setAdapter(personAdapter);

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setOnClickListener() {
        tv_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_send:
                // Both adapters exist only after a successful load, so a tap before the data
                // arrives is ignored.
                if (questionAdapter == null || personAdapter == null) {
                    return;
                }
                //为了刷新数据
                questionAdapter.notifyDataSetChanged();
                personAdapter.notifyDataSetChanged();
                String evaluateId = getIntent().getStringExtra("evaluateId");
                String testUserId = null;
                int totalScore = 0;
                StringBuilder content = new StringBuilder();
                //题目数量
                Log.d("fan", "listTopics:" + listTopics.size());

                //被测评 人的id
                for (int i = 0; i < listUser.size(); i++) {
                    // If no member is selected, testUserId stays null; if several are, the last
                    // one wins.
                    int selected = listUser.get(i).getSelected();
                    if (selected == 1){
                        testUserId = listUser.get(i).getUserId();
                    }
                }

                // Stops at the first topic scored 0 and sends nothing. Otherwise it builds the
                // total and an id-score list; for example, topics a=3 and b=5 give totalScore 8
                // and content "a-3,b-5,", and saveScore() then drops the trailing comma.
                for (int i = 0; i < listTopics.size(); i++) {
                    String id = listTopics.get(i).getId();
                    int inputScore = listTopics.get(i).getInputScore();
                    if (inputScore == 0){
                        Toast.makeText(DemocraticEvaluationActivity.this,"您有测评题目未完成",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    totalScore += inputScore;
                    content.append(id).append("-").append(inputScore).append(",");
                }
                //发送数据到服务端
                saveScore(totalScore,evaluateId,testUserId,content);
                //设置输入法隐藏
                Util.hideInputManager(this,tv_send);

                break;
        }
    }

    /**
     * 发送所有评分
     */
    private void saveScore(int totalScore, String evaluateId, String testUserId, StringBuilder content) {
        Map<String,String> options = new HashMap<>();
        Map<String,String> sessionMap = new HashMap<>();
        // Removes the trailing comma appended in onClick; content must not be empty, so at least
        // one topic must have been scored.
        String content1 = content.delete(content.length() - 1, content.length()).toString();
        String user_id = Util.getString(this, Constants.USER_ID);
        options.put("userId",user_id);
        options.put("evaluateId",evaluateId);
        options.put("testUserId",testUserId);
        options.put("totalScore",""+totalScore);
        options.put("content",content1);

        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",Util.getString(this, Constants.SESSION_ID));

        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            // A failed save is only logged; the scores and the selection stay as they were, so the
            // user can send again.
            @Override
            public void onError(Throwable e) {
                Log.d("fan", "onError() returned: " + e);
            }

            @Override
            public void onNext(BaseResponse response) {
                // On success the scores are cleared for the next member. The first selected member
                // is marked as evaluated and deselected, the question area is hidden, and the loop
                // stops at that member. Any other status changes nothing.
                if ("200".equals(response.getStatus())) {
                        setQuestionAdapter(listTopics);
                        for (int i = 0; i < listUser.size(); i++) {
                            DemocraticEvaluationQuestionBean.DataBean.ListUserBean listUserBean = listUser.get(i);
                            if (1 == listUserBean.getSelected()){
                                listUserBean.setJoin(true);
                                listUserBean.setSelected(0);
                                sv_all_question.setVisibility(View.GONE);
                                personAdapter.notifyDataSetChanged();
                                return;
                            }
                        }

                }

            }



        };
       HomeHttpMethods.getInstance().saveDemocraticScore(subscriber,options,sessionMap);

    }


}
