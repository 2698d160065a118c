/*
 * Loads every question of one questionnaire, whose id arrives as the "id" intent extra, and shows
 * each question as a fragment in a pager. getData fetches the questions with the stored user and
 * session ids. On a "200" status each DataBean becomes a fragment, and the activity listens for
 * page changes to keep position current. Fragments call confirmNext to move forward one page; on
 * the last page the chosen answers are joined into one string and sent by postAnswer. A
 * "NOT_LOGGED_IN" code posts NULL_ALL to mHandler, which finishes activities and opens the login
 * screen.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.QuestionnaireAnswerAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.home.QuestionnaireAnswerBean;
import com.landevel.youqu.fragment.home.QuestionnaireAnswerFragment;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.viewpager.NonSwipeableViewPager;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 问卷答题页
 */

public class QuestionnaireAnswerActivity extends BaseActivity implements QuestionnaireAnswerFragment.ConfirmNextListener, ViewPager.OnPageChangeListener {

    private NonSwipeableViewPager viewPager;
    /**
     * One fragment per question, in server order; after a load its size matches list, which
     * confirmNext relies on when it compares position with the last index.
     */
    private List<QuestionnaireAnswerFragment> fragments;
    /**
     * Question beans from the last successful load; confirmNext reads each bean's checked answer
     * from here when building the submission.
     */
    private List<QuestionnaireAnswerBean.DataBean> list;
    /**
     * Index of the page currently shown, 0 until onPageSelected reports a change.
     */
    private int position;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_answer);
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
        // Created before the request so that onNext can append the fragments into it.
        fragments = new ArrayList<>();
        String id = getIntent().getStringExtra("id");
        getAllQuestion(id);

    }

    private void getAllQuestion(String id) {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        // options carries the request parameters while sessionMap carries the stored user and
        // session ids; both go to HomeHttpMethods.
        options.put("questionnaireId", id);
        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<QuestionnaireAnswerBean> subscriber = new Subscriber<QuestionnaireAnswerBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(QuestionnaireAnswerBean response) {
                // The login check reads the code field and the success check below reads the
                // status field, so each is tested independently.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(QuestionnaireAnswerActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    // The message is sent from a new thread, but mHandler was created on the main
                    // thread, so the login redirect runs on the main thread.
                    new Thread(new Runnable() {
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                        }).start();
                }
                Log.d("debug","response:"+response);
                if ("200".equals(response.getStatus())) {
                    list = response.getData();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        QuestionnaireAnswerBean.DataBean dataBean = list.get(i);
                        // Each fragment gets its index and the total; for example, the third of
                        // five questions receives i = 2 and size = 5.
                        QuestionnaireAnswerFragment questionnaireAnswerFragment = QuestionnaireAnswerFragment.newInstance(dataBean, i, size);
                        fragments.add(questionnaireAnswerFragment);
                    }
                    QuestionnaireAnswerAdapter adapter = new QuestionnaireAnswerAdapter(fragments, getSupportFragmentManager());
                    // viewPager must already be assigned by findViewById when the response
                    // arrives.
                    viewPager.setAdapter(adapter);
                    // Registering the listener here keeps position in step with the shown page
                    // once pages exist.
                    viewPager.addOnPageChangeListener(QuestionnaireAnswerActivity.this);

                }
            }
        };
        HomeHttpMethods.getInstance().getAllQuestionnaireQuestion(subscriber, options, sessionMap);
    }

    @Override
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("问卷调查");
        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewPager);
    }

    /**
     * Created as a field on the main thread, so messages are handled there; NULL_ALL clears
     * activities through ActivityController.finishAll1 and starts LoginActivity.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(QuestionnaireAnswerActivity.this, LoginActivity.class));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private static final int NULL_ALL = 10000;


    @Override
    public void confirmNext() {
        // An answer is checked before submitting only on the last page; on any other page the
        // pager advances by one.
        if (position == fragments.size() - 1) {
            QuestionnaireAnswerBean.DataBean dataBean = list.get(list.size()-1);
            String checkedAnswer1 = dataBean.getCheckedAnswer();
            // An empty or null answer on the last question shows a toast saying the last question
            // is unanswered, and nothing is sent.
            if (TextUtils.isEmpty(checkedAnswer1)){
                Toast.makeText(this, "最后一题未做", Toast.LENGTH_SHORT).show();
            }else {
                StringBuffer errorIds =new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    QuestionnaireAnswerBean.DataBean listBean = list.get(i);
                    String checkedAnswer = listBean.getCheckedAnswer();
                    // Drops the final character of each stored answer before appending it, so an
                    // answer "ab" contributes "a".
                    String substring = checkedAnswer.substring(0, checkedAnswer.length() - 1);
                    String id = listBean.getId();
                    // Builds comma-separated id-answer pairs; ids 7 and 9 with answers "ab" and
                    // "cd" give "7-a,9-c," before the trim below.
                    errorIds.append(id).append("-").append(substring).append(",");
                }
                // Removes the trailing comma, turning "7-a,9-c," into "7-a,9-c"; list is non-empty
                // here because the last question was already read above.
                errorIds.delete(errorIds.length()-1,errorIds.length());
                postAnswer(errorIds.toString());
            }
        } else {
            viewPager.setCurrentItem(position + 1);
        }
    }

    /**
     * Sends the joined answers as "topics", together with the user id and the questionnaire id
     * read again from the intent.
     */
    private void postAnswer(String errorIds) {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        String user_id = Util.getString(this, Constants.USER_ID);
        options.put("userId",user_id);
        options.put("topics",errorIds);
        options.put("questionnaireId",getIntent().getStringExtra("id"));
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(QuestionnaireAnswerActivity.this, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // Statuses "200" and "questionnaire_is_join" close the page after a toast. "400"
                // and transport errors show a network-error toast. "other_account_diamond_less"
                // shows the server message and keeps the page open. Any other status produces no
                // feedback.
                if ("200".equals(baseResponse.getStatus())){
                    Toast.makeText(QuestionnaireAnswerActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                    finish();
                }else if ("400".equals(baseResponse.getStatus())){
                    Toast.makeText(QuestionnaireAnswerActivity.this, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
                }else if ("questionnaire_is_join".equals(baseResponse.getStatus())){
                    Toast.makeText(QuestionnaireAnswerActivity.this, baseResponse.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    finish();
                }else if ("other_account_diamond_less".equals(baseResponse.getStatus())){
                    Toast.makeText(QuestionnaireAnswerActivity.this, baseResponse.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HomeHttpMethods.getInstance().postQuestionnaire(subscriber,options,sessionMap);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // This is the only place position changes; confirmNext reads it to choose between
        // advancing and submitting.
        this.position = position;
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
