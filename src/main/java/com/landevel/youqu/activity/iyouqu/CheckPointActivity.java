/*
 * Runs one level of a timed quiz. It fetches the level's questions from the server and builds one
 * page per question in a pager that changes pages only from code. Each question is checked when
 * the button is pressed or when a per-question countdown reaches zero. A correct answer raises the
 * score and moves to the next page after 400 ms; a wrong or empty answer stops the timers, shows
 * the failure dialog and reports the score. The result dialog's confirm button resets the shared
 * list, fragments, score, position and timers, then reloads the same level or the next one.
 * Background music and the right/wrong sounds are built in onResume or onRestart and released in
 * onPause and killAll.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.iyouqu.CheckPointItemAdapter;
import com.landevel.youqu.base.BaseApplication;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.CheckPassListResponse;
import com.landevel.youqu.bean.common.CheckPointResponse;
import com.landevel.youqu.bean.common.SaveScoreResponse;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.iyouqu.CheckPointCompletionFragment;
import com.landevel.youqu.fragment.iyouqu.CheckPointFragment;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.StringSort;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.CustomViewPager;
import com.githang.statusbar.StatusBarCompat;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

/**
 * 闯关答题页面
 */
public class CheckPointActivity extends BaseActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener{

    /**
     * Assigned only when a question list loads with status "200"; onClick and the countdown
     * handler call adapter.getItem, so they need that first load to have finished.
     */
    private CheckPointItemAdapter adapter;
    private SoundPool pool;
    /**
     * Sound ids returned by pool.load. They belong to the pool that produced them, so they are
     * reloaded each time the pool is rebuilt.
     */
    private int sourceRight;
    /**
     * Looping background music, created in onResume or onRestart and released in onPause and
     * killAll.
     */
    private MediaPlayer mp;
    private int sourceWrong;
    private TextView tv_check_point;// 关卡
    private CustomViewPager viewPager;// viewpager容器
    private TextView tv_next_question;// 下一题，确定
    private TextView tv_wast_time;// 答题倒计时
    private ProgressBar pb_progress;// 进度
    private TextView tv_right_count;// 答对个数
    private TextView tv_surplus;// 剩余题数

    /**
     * One fragment per question, in the same order as list, so a pager index, a fragment index and
     * a list index all refer to the same question; fragments.size() - 1 is how the last question
     * is detected.
     */
    private ArrayList<BaseFragment> fragments;// fragment集合

    /**
     * Level list passed in through the intent; position1 and nextPosition index into it to pick
     * the levelId sent to the server.
     */
    private ArrayList<CheckPassListResponse.DataBean> checkPassList;

    /**
     * Questions of the current level. The answer chosen on each page is read back through
     * getCheckedAnswer when the question is judged.
     */
    private List<CheckPointResponse.DataBean> list;// item的list集合

    /**
     * Set only in onPageSelected and reset to 0 when a level restarts. The first page has no
     * selection event, so the field's default of 0 covers it; checkOneQuestion reads
     * list.get(position) and toNext moves to position + 1.
     */
    private int position ;// 记录viewpager当前的位置
    /**
     * Incremented once per second by the total-time timer and sent as the duration in saveScore.
     */
    private int time_count = 0;// 答过用时

    /**
     * timer measures the whole level and timer30 measures one question. The code cancels and nulls
     * a timer before starting another, so only one of each ticks.
     */
    private Timer timer,timer30;// 定时器
    private Handler handler = new Handler(){// 总用时计时的handler
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Dividing by 100f turns a setting such as 80 into 0.8, the scale that MediaPlayer.setVolume
     * and SoundPool.play take; both values are read once, when the activity is created.
     */
    float tipVolume = BaseApplication.getInstance().getTipAudio() / 100f;// 提示音量
    float bgVolume = BaseApplication.getInstance().getBgAudio() / 100f;// 背景音量

    /**
     * Number of levels from the intent; nextPosition == size - 1 marks the final level, and
     * passing it reloads that same level.
     */
    private int size;
    /**
     * Index of the level being played, shown 1-based, so 0 displays as 第1关.
     */
    private int position1;// 闯关的位置
    /**
     * Seconds left on the current question, reset to Constants.ANSWER_TIME1 before each new
     * countdown.
     */
    private int time30 = Constants.ANSWER_TIME1;// 答题倒计时
    /**
     * Stays true until the first button press on the last question; the next press submits the
     * score instead of judging again.
     */
    private boolean isLast = true;// 最后一题是否还未判题

    private Handler handler30 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the seconds remaining. With a start value N, the messages read N,
            // N-1, …, 0, and the message carrying 0 is the timeout.
            Log.d("fan","1111msg.what:"+msg.what);
            // On timeout the countdown is cancelled, the correct answer is revealed on the current
            // page, and the question is then judged.
            if (msg.what <= 0){
                tv_wast_time.setText("0");
                if (timer30 != null){
                    timer30.cancel();
                    timer30 = null;
                }

                // 显示正确答案加延时换题
                if (adapter.getItem(viewPager.getCurrentItem()) instanceof CheckPointFragment){
                    ((CheckPointFragment)adapter.getItem(viewPager.getCurrentItem())).showRightAnswer();

                }else if (adapter.getItem(viewPager.getCurrentItem()) instanceof CheckPointCompletionFragment){
                    ((CheckPointCompletionFragment)adapter.getItem(viewPager.getCurrentItem())).showRightAnswer();
                }

                // isStop is true while a result dialog is open, so a tick arriving then does not
                // judge the question a second time. Otherwise an unanswered question at timeout
                // takes the empty-answer branch in checkOneQuestion and the level fails.
                if (!isStop){
                    toNextQuestion();
                }


            }else {
                tv_wast_time.setText(msg.what+"");
            }
        }
    };

    /**
     * Set true by the result dialog and false again when confirm reloads a level.
     */
    private boolean isStop ;// 记录定时器是否停止

    private int nextPosition;// 记录下一关的位置
    /**
     * Message code that sends the user to login after a NOT_LOGGED_IN response.
     */
    private static final int NULL_ALL = 10000;

    /**
     * Runs on the main thread: ActivityController.finishAll1 is called first, then LoginActivity
     * is started; the worker thread in onNext only posts NULL_ALL here.
     */
    public  Handler  mHandler  = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(CheckPointActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_check_point);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        // The next/confirm button is the only view wired to onClick.
        tv_next_question.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // Level numbers are shown 1-based from position1.
        tv_check_point.setText("第"+(position1+1)+"关");
    }

    // 答题所用总时间计时
    private void startAllTime() {
        // First run is immediate, then every 1000 ms. time_count++ sends the old value, so
        // time_count is already 1 right after the start.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(time_count++);
            }
        }, 0, 1000);
    }

    // 答题倒计时
    private void timerStart30() {
        // Same schedule as the total timer: the first tick right away sends the full time30 value,
        // and the display then counts down once per second.
        timer30 = new Timer();
        timer30.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, so it only sends a message; every UI
                // change happens in handler30 on the main thread.
                handler30.sendEmptyMessage(time30--);
            }
        }, 0, 1000);
    }

    @Override
    protected void getData() {
        // The caller must supply the extras "checkPassList", "size" and "position"; the level list
        // is cast from a Serializable.
        checkPassList = (ArrayList<CheckPassListResponse.DataBean>) getIntent().getSerializableExtra("checkPassList");
        size = getIntent().getIntExtra("size",0);
        position1 = getIntent().getIntExtra("position",0);

        fragments = new ArrayList<>();
        list = new ArrayList<>();
        // nextPosition starts at the chosen level and is the index saveScore uses for levelId.
        nextPosition = position1 ;

        // 获取本关的试题
        getCheckPointQuestionList(checkPassList,nextPosition);


    }

    // 获取本关的试题
    private void getCheckPointQuestionList(ArrayList<CheckPassListResponse.DataBean> checkPassList,int nextPosition) {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        // nextPosition must be a valid index into checkPassList, or get throws.
        String id = checkPassList.get(nextPosition).getId();
        options.put("levelId", id);
        options.put("userId", user_id);
        // The same user_id and session_id pair is also sent by saveScore.
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        Subscriber<CheckPointResponse> subscriber = new Subscriber<CheckPointResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                // Runs after onNext, so list already holds the questions and the progress bar's
                // maximum equals their count.
                pb_progress.setMax(list.size());
                pb_progress.setProgress(0);
                viewPager.addOnPageChangeListener(CheckPointActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                // Only connection failures are reported to the user.
                if (e instanceof ConnectException) {
                    Util.showSnackBar(CheckPointActivity.this, tv_check_point, "网络连接异常");
                }
            }

            @Override
            public void onNext(CheckPointResponse response) {
                // The status check below still runs after this branch; the login redirect is
                // posted through mHandler so that it runs on the main thread.
                if ("NOT_LOGGED_IN".equals(response.getCode())){
                    Toast.makeText(CheckPointActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }

                // Only status "200" loads questions. Both timers start here, before the pages are
                // built.
                if ("200".equals(response.getStatus())) {
                    viewPager.setVisibility(View.VISIBLE);

                    timerStart30();// 初始化答题倒计时定时器
                    startAllTime();// 初始化答题所用总时间定时器


                    // Clearing first means reloading a level replaces its questions rather than
                    // appending to them.
                    if (list != null) {
                        list.clear();
                    }
                    list.addAll(response.getData());
                    tv_surplus.setText("剩余:" + list.size());

                    for (int i = 0; i < list.size(); i++) {
                        CheckPointResponse.DataBean dataBean = list.get(i);
                        // Type "23" is the completion (补全) question and gets
                        // CheckPointCompletionFragment; every other type gets CheckPointFragment.
                        // Each fragment receives its question, the question total and its own
                        // index.
                        if ("23".equals(dataBean.getTypeId())) {
                            CheckPointCompletionFragment fragment = CheckPointCompletionFragment.newInstance(dataBean, list.size(), i);
                            fragments.add(fragment);
                        } else {
                            CheckPointFragment fragment = CheckPointFragment.newInstance(dataBean, list.size(), i);
                            fragments.add(fragment);
                        }
                    }

                    // A new adapter is built on each load, over the shared fragments list.
                    adapter = new CheckPointItemAdapter(fragments, getSupportFragmentManager());
                    viewPager.setAdapter(adapter);
                }
            }
        };
        HttpMethods.getInstance().getCheckPointQuestionList(subscriber, options, sessionMap);
    }

    @Override
    protected void findViewById() {
        tv_check_point = (TextView) findViewById(R.id.tv_check_point);
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        // Pages are changed from code by toNext through setCurrentItem.
        viewPager.setScanScroll(false);
        tv_next_question = (TextView) findViewById(R.id.tv_next_question);
        tv_wast_time = (TextView) findViewById(R.id.tv_wast_time);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
        tv_right_count = (TextView) findViewById(R.id.tv_right_count);
        tv_surplus = (TextView) findViewById(R.id.tv_surplus);
        pb_progress.setProgress(0);
    }

    /**
     * Minimum gap in milliseconds between accepted presses of the next button.
     */
    private static final int MIN_CLICK_DELAY_TIME = 700;
    private long lastClickTime = 0;

    /**
     * 防止快速点击下一题
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_next_question:// 1、防止快速点击
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // With presses at 1000 ms and 1500 ms, the second is ignored because 500 is not
                // greater than 700; lastClickTime starts at 0, so the first press always passes.
                if(currentTime - lastClickTime> MIN_CLICK_DELAY_TIME){
                    lastClickTime = currentTime;

                    // The correct answer is revealed on the current page before the answer is
                    // judged.
                    if (adapter.getItem(viewPager.getCurrentItem()) instanceof CheckPointFragment){
                        ((CheckPointFragment)adapter.getItem(viewPager.getCurrentItem())).showRightAnswer();
                    }else if (adapter.getItem(viewPager.getCurrentItem()) instanceof CheckPointCompletionFragment){
                        ((CheckPointCompletionFragment)adapter.getItem(viewPager.getCurrentItem())).showRightAnswer();
                    }


                    // On the last page, the first press judges the answer; a later press calls
                    // saveScore with the current score and no error ids.
                    if (viewPager.getCurrentItem() == fragments.size() - 1) {
                        if (isLast){// 2、最后一题：第一次点击判断答案，再次点击提交分数
                            toNextQuestion();
                            isLast = false;
                        }else {
                            saveScore(score,"");
                        }
                    }else {
                        toNextQuestion();
                    }
                }
                break;
        }

    }

    // 直接进入下一题
    private void toNextQuestion() {
        // Judging the answer also advances the page, through toNext, when the answer is correct.
        checkOneQuestion();// 判断对错
    }

    /**
     * Correct answers in the current run. It is sent to the server, and saveScore compares it with
     * list.size() to decide a pass.
     */
    private int score = 0;// 正确个数
    // 检查答案是否正确
    private void checkOneQuestion() {
        // Holds "id-answer," for the wrong question; for example id 12 with answer "B" gives
        // "12-B,", and saveScore strips the trailing comma.
        StringBuilder errorIds = new StringBuilder();
        // Uses position from onPageSelected, not viewPager.getCurrentItem.
        CheckPointResponse.DataBean dataBean = list.get(position);
        String checkedAnswer = dataBean.getCheckedAnswer();
        String rightAnswer;
        // For a completion question, the correct answer is each item's itemContent joined in
        // order, so items "a" and "b" give "ab", compared exactly with the typed answer.
        if ("23".equals(dataBean.getTypeId())) {// 补全
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < dataBean.getQuestionItems().size(); i++) {
                stringBuilder.append(dataBean.getQuestionItems().get(i).getItemContent());
            }
            rightAnswer = stringBuilder.toString();

        } else {// 不是补全
            // Commas are removed before StringSort.sort, so "A,C" becomes "AC" first; the result
            // is sorted once more just before the comparison, and the checked answer must already
            // be in that form.
            rightAnswer = StringSort.sort(dataBean.getRightAnswer().replaceAll(",", ""));

        }
        if ("23".equals(dataBean.getTypeId())) {// 补全

            if (!TextUtils.isEmpty(checkedAnswer)) {// 补全题已输入答案，和正确答案对比
                // A correct completion answer plays the sound and schedules the page change; on
                // the last page it also submits the score.
                if (rightAnswer.equals(checkedAnswer)) {// 答对
                    score++;
                    tv_right_count.setText("答对:" + score);
                    playRight();// 播放正确声音
                    toNext();// 换下一题

                    if (viewPager.getCurrentItem() == fragments.size() - 1) {
                        saveScore(score, "");// 提交积分
                    }

                } else {// 答错
                    playWrong();// 播放错误声音

                    String id = dataBean.getId();
                    errorIds.append(id).append("-").append(checkedAnswer).append(",");// 拼接错题id

                    // Here the score and error ids are submitted only when this is not the last
                    // page; the total timer is then stopped and the failure dialog is shown.
                    if (viewPager.getCurrentItem() != fragments.size() - 1) {// 其中一个错误直接中断本次闯关并提交错题，直接弹出闯关失败页面
                        saveScore(score, errorIds.toString());// 提交积分，
                    }

                    if (timer != null){
                        timer.cancel();
                        timer = null;
                    }
                    // The failure dialog also cancels both timers and sets isStop.
                    showDialog("0",0,0);
                }
            } else {// 补全题未输入
                playWrong();// 播放错误声音

                // An empty completion answer, including one left empty at timeout, submits the
                // score without error ids and fails the level.
                saveScore(score, "");// 提交积分

                if (timer30 != null){
                    timer30.cancel();
                    timer30 = null;
                }

                if (timer != null){
                    timer.cancel();
                    timer = null;
                }
                showDialog("0",0,0);
            }

        } else {// 不是补全

            // An empty checkedAnswer means no option was chosen.
            if (!TextUtils.isEmpty(checkedAnswer)) {// 已选择题目，即checkedAnswer
                if (StringSort.sort(rightAnswer).equals(checkedAnswer)) {// 回答正确
                    score++;
                    tv_right_count.setText("答对:" + score);

                    // On the last page the score is submitted here; the success dialog comes from
                    // saveScore's response when score equals the question count.
                    if (viewPager.getCurrentItem() == fragments.size() - 1) {
                        saveScore(score, "");// 提交积分
                    }

                    playRight();// 播放正确声音
                    toNext();// 换下一题
                } else {// 答错
                    String id = dataBean.getId();
                    errorIds.append(id).append("-").append(checkedAnswer).append(",");// 拼接错题id
                    // The failure dialog opens first, then the score is submitted together with
                    // this question's id and answer.
                    showDialog("0",0,0);


                    saveScore(score, errorIds.toString());// 提交积分

                    playWrong();// 播放错误声音

                }
            } else {// 未作答
                // An unanswered choice question, including one that times out, fails the level
                // without error ids.
                playWrong();// 播放错误声音
                showDialog("0",0,0);

                saveScore(score, "");// 提交积分
            }
        }
    }

    // 换下一题
    private void toNext() {

        // The 400 ms delay leaves the revealed answer and the sound in view before the page
        // changes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // From the second-to-last page, the button switches to the confirm image and the
                // pager moves to the last page. On the last page nothing moves; it only shows 0
                // remaining and a full progress bar. Any other page moves forward. Each move
                // restarts the countdown.
                if (viewPager.getCurrentItem() == fragments.size() - 2){
                    tv_next_question.setBackgroundResource(R.mipmap.ic_confirm_btn);
                    viewPager.setCurrentItem(position+1);

                    if (timer30 != null){
                        timer30.cancel();
                        timer30 = null;
                    }
                    // Reset before restarting, so that each question starts with the full time.
                    time30 = Constants.ANSWER_TIME1;
                    timerStart30();// 开启答题倒计时


                }else if (viewPager.getCurrentItem() == fragments.size() - 1){
                    tv_surplus.setText("剩余:0");
                    pb_progress.setProgress(list.size());
                } else {
                    viewPager.setCurrentItem(position+1);

                    if (timer30 != null){
                        timer30.cancel();
                        timer30 = null;
                    }
                    time30 = Constants.ANSWER_TIME1;
                    timerStart30();// 开启答题倒计时

                }


            }
        }, 400);
    }

    /**
     * 闯关结果弹框
     *
     * @param isPass "1"闯关成功，"0"闯关失败
     */
    private void showDialog(final String isPass, final int flag, final int diamonds) {
        // Stopping both timers and setting isStop keeps the countdown from judging again while the
        // dialog is open.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timer30 != null){
            timer30.cancel();
            timer30 = null;
        }
        isStop = true;

        final BaseDialog baseDialog = new BaseDialog(CheckPointActivity.this, R.layout.dialog_check_pass) {
            @Override
            public void findViewById() {

                TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);

                TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);

                TextView tv_youdou_count = (TextView) findViewById(R.id.tv_youdou_count);
                TextView tv_diamonds_count = (TextView) findViewById(R.id.tv_diamonds_count);

                View rl_bg = findViewById(R.id.rl_pass_through);
                // "1" selects the success images and "0" the failure images.
                if ("1".equals(isPass)) {
                    rl_bg.setBackgroundResource(R.mipmap.ic_pass_successful);
                    tv_confirm.setBackgroundResource(R.mipmap.ic_pass_through_next);
                    tv_cancel.setBackgroundResource(R.mipmap.ic_pass_through_cancel);
                } else if ("0".equals(isPass)) {
                    rl_bg.setBackgroundResource(R.mipmap.ic_pass_failed);
                    tv_confirm.setBackgroundResource(R.mipmap.ic_pass_failed_again);
                    tv_cancel.setBackgroundResource(R.mipmap.ic_pass_failed_cancel);
                }

                // A value of 0 hides the count; any other value shows " + " and the number. Every
                // call in this file passes 0 for diamonds.
                if (flag == 0){
                    tv_youdou_count.setVisibility(View.GONE);
                }else {
                    tv_youdou_count.setText(" + " + flag);
                    tv_youdou_count.setVisibility(View.VISIBLE);
                }

                if (diamonds == 0){
                    tv_diamonds_count.setVisibility(View.GONE);
                }else {
                    tv_diamonds_count.setVisibility(View.VISIBLE);
                    tv_diamonds_count.setText(" + "+diamonds);
                }
            }
        };

        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                // Clearing list and fragments and notifying the adapter empties the pager before
                // the level reloads.
                list.clear();
                fragments.clear();
                adapter.notifyDataSetChanged();

                position = 0;
                score = 0;

                isLast = true;
                tv_right_count.setText("答对:" + score);
                time_count = 0;
                time30 = Constants.ANSWER_TIME1;

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (timer30 != null) {
                    timer30.cancel();
                    timer30 = null;
                }

                // Failure reloads the same level. A pass on the final level reloads that level;
                // any other pass moves position1 and nextPosition on by one and loads the next
                // level.
                if ("0".equals(isPass)){
                    getCheckPointQuestionList(checkPassList,position1);
                    isStop = false;
                }else if ("1".equals(isPass)){// 下一关

                    isStop = false;
                    // 闯关的最后一级
                    if (nextPosition == size - 1){
                        getCheckPointQuestionList(checkPassList,size - 1);
                        tv_check_point.setText("第"+size+"关");
                    }else {// 进入下一关
                        position1++;
                        nextPosition = position1;
                        getCheckPointQuestionList(checkPassList,nextPosition);
                        tv_check_point.setText("第"+(nextPosition+1)+"关");
                    }

                }

                // The pager stays hidden until the reload's onNext, with status "200", shows it
                // again.
                viewPager.setVisibility(View.GONE);

                baseDialog.dismiss();
            }
        });
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                // Cancel leaves the quiz screen.
                finish();
                baseDialog.dismiss();
            }
        });
        baseDialog.show();
        baseDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Only the first back-key event is consumed, so back alone cannot close the result
                // dialog.
                if( (keyCode ==KeyEvent.KEYCODE_BACK) && keyEvent.getRepeatCount() == 0)  {
                    return true;
                }else {
                    return false;
                }
            }
        });

    }

    // 提交分数(分数，用时，错题ids)
    private void saveScore(int score,String errorIds) {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();

        // levelId comes from nextPosition, which equals position1 after any move to a new level.
        String id = checkPassList.get(nextPosition).getId();

        options.put("levelId", id);
        options.put("score", score + "");
        // Elapsed seconds from time_count, for example "42" after about 41 seconds.
        options.put("duration", time_count + "");
        options.put("userId", user_id);

        // An empty value is sent as ""; otherwise the trailing comma is removed, so "12-B," is
        // sent as "12-B".
        if (TextUtils.isEmpty(errorIds)){
            options.put("errorIds","");
        }else {
            options.put("errorIds", errorIds.substring(0,errorIds.length()-1));

        }
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        Subscriber<SaveScoreResponse> subscriber = new Subscriber<SaveScoreResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The two-argument showDialog is not this class's result dialog; it is closed by
                // closeDialog in onCompleted or onError.
                showDialog(CheckPointActivity.this,"");
            }

            @Override
            public void onCompleted() {
                closeDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeDialog();
                if (e instanceof ConnectException){
                    Util.showSnackBar(CheckPointActivity.this, tv_check_point, "网络连接异常");
                }
            }

            @Override
            public void onNext(SaveScoreResponse saveScoreResponse) {
                if ("200".equals(saveScoreResponse.getStatus())){

                    // flag is shown as the bean count in the success dialog.
                    int flag = saveScoreResponse.getData().getFlag();

                    // A pass requires every question correct, for example a score of 10 out of 10.
                    // Any lower score shows nothing here, because checkOneQuestion has already
                    // opened the failure dialog.
                    if (score == list.size()) {
                        // 闯关成功选择下一关
                        showDialog("1",flag,0);

                    }
                }else {
                    // Any status other than "200" only shows a toast.
                    Toast.makeText(CheckPointActivity.this, "提交异常，请稍后再次提交", Toast.LENGTH_SHORT).show();
                }


            }
        };

        HttpMethods.getInstance().saveScore(subscriber, options, sessionMap);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 更新进度
        pb_progress.setProgress(position);
        // With 10 questions on page 3, progress is 3 and the label shows 剩余:7.
        tv_surplus.setText("剩余:"+(list.size() - position));



        // Stored for checkOneQuestion and toNext.
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // 返回键监听退出
    @Override
    public void back(View view) {
        // The on-screen back control opens the same leave dialog as the hardware back key.
        showBackDialog();
    }

    // 手机返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the leave dialog and is consumed; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirm stops the timers and audio through killAll and then finishes; cancel closes only the
     * dialog and play continues.
     */
    private void showBackDialog() {
        final BaseDialog baseDialog = new BaseDialog(this,R.layout.dialog_cancel_pass) {
            @Override
            public void findViewById() {

            }
        };
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                baseDialog.dismiss();
            }
        });
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                killAll();
                baseDialog.dismiss();
                finish();
            }
        });
        baseDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The music is rebuilt here after onPause released it, then started and set to loop.
        if (mp == null){
            mp = MediaPlayer.create(this, R.raw.pass_process);
            mp.setVolume(bgVolume,bgVolume);
        }
        if (!mp.isPlaying()) {
            mp.start();
            mp.setLooping(true);
        }

        // 初始化音效
        if (pool == null) {
            // The pool is rebuilt after onPause released it; playRight and playWrong need the ids
            // from load, and SoundPool loads in the background, so a sound may not play until
            // loading is done.
            pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5); // 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量

            sourceRight = pool.load(this,R.raw.sound_right_n, 0); // 把这个声音加载到内存里面
            sourceWrong = pool.load(this,R.raw.sound_error_n, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers and releases the audio when the activity is destroyed.
        killAll();
    }

    private void killAll() {
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        if (timer30 != null) {
            timer30.cancel();
            timer30 = null;
        }
        // The music is stopped and released only when it is playing.
        if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.release();
            mp = null;
        }
        if (pool != null) {
            pool.release();
            pool = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music and sounds are released while the screen is paused; onRestart and onResume rebuild
        // them. The timers keep running.
        if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.release();
            mp = null;
        }
        if (pool != null) {
            pool.release();
            pool = null;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Rebuilds the pool and music the same way onResume does; onResume runs after onRestart
        // and finds both already created.
        if (pool == null) {
            pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5); // 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量

            sourceRight = pool.load(this,R.raw.sound_right_n, 0); // 把这个声音加载到内存里面
            sourceWrong = pool.load(this,R.raw.sound_error_n, 0);
        }

        if (mp == null) {
            mp = MediaPlayer.create(this, R.raw.pass_process);
        }

            mp.setVolume(bgVolume,bgVolume);

            if (!mp.isPlaying()){
                mp.start();
                mp.setLooping(true);
            }

    }

    // 正确播放声音
    public void playRight(){
        // Skipped while pool is released in onPause; sounds play once at normal speed.
        if (pool != null) {
            pool.play(sourceRight, tipVolume, tipVolume, 0, 0, 1);
        }
    }
    // 错误播放声音
    public void playWrong(){
        // Same guard and playback settings as playRight, using the error sound.
        if (pool != null) {
            pool.play(sourceWrong, tipVolume, tipVolume, 0, 0, 1);
        }
    }
}
