/*
 * Runs a two-player timed quiz duel. The creator loads the question set and polls the match status
 * while a countdown waits for an opponent; a joiner passes an optional room-password check,
 * registers through getIntoPk, then loads the same questions. When the status shows both players
 * in, a five-second countdown reveals the question pager and starts a per-question timer. That
 * timer running out, or a "next" click, grades the current page in savePk and posts the result.
 * The status poll repeats every second, updating both scores and progress bars, until the server
 * reports the match finished and a reward dialog appears.
 */
package com.landevel.youqu.activity.home;

import android.content.Context;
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.HomePkFragmentAdapter;
import com.landevel.youqu.base.BaseApplication;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.GetPkStatus;
import com.landevel.youqu.bean.home.HomeChapterExamBean;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.HomePkCompletionFragment;
import com.landevel.youqu.fragment.home.HomePkFragment;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.StringSort;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.viewpager.NonSwipeableViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

// 达人对决
public class PkActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Side 1 always shows the initiator's data and side 2 the participant's, matching
     * initiatorRightCount and participantRightCount in the status poll.
     */
    private TextView name1;
    private TextView name2;
    private TextView rightCount1;
    private TextView rightCount2;
    private SimpleDraweeView avatar1;
    private SimpleDraweeView avatar2;
    private String pkId;
    private String user_id;
    private String session_id;
    private TextView tv_answer_time_down;
    /**
     * Set only when a poll reports process status 3; once true, onCompleted stops scheduling
     * further polls.
     */
    private boolean hasFinish;
    /**
     * Seconds the creator waits for an opponent; the timer180 thread posts and decrements it each
     * second.
     */
    private int second;
    /**
     * Set once a poll reports both players in; the next handler tick then cancels the creator's
     * waiting countdown.
     */
    private boolean isStart;
    private TextView tv_room_num;
    private String password;
    private boolean isCreator;
    private View ll_waiting;
    private View ll_password;
    private EditText et_password;
    private View ll_wait_for_answer;
    private Timer timer5;
    private NonSwipeableViewPager viewpager;
    /**
     * Index of the page being answered, kept in sync by onPageSelected; savePk grades this index.
     */
    private int position = 0;
    private List<HomeChapterExamBean.DataBean> data;
    private ProgressBar progressBar1;
    private ProgressBar progressBar2;
    private TextView tv_next_question;
    private TextView tv_time_down;
    /**
     * Set after the last answer is accepted, blocking any further saves from clicks or timeouts.
     */
    private boolean isOver;
    /**
     * Sent with every request made by this screen.
     */
    private Map<String, String> sessionMap;
    private MediaPlayer mp;
    /**
     * Set in onDestroy so a poll already scheduled on the Handler does not start another request.
     */
    private boolean flag;
    /**
     * Message code that makes mHandler close all activities and open the login screen.
     */
    private static final int NULL_ALL = 10000;
    private boolean pause;
    /**
     * Set by the first poll; onResume restarts polling only if the screen was paused before any
     * poll began.
     */
    private boolean polling;
    private SoundPool pool;
    /**
     * Sample ids returned by SoundPool.load, used by playRight and playWrong.
     */
    private int sourceRight;
    private int sourceWrong;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
        // Keeps the screen awake during the duel; onDestroy turns this off again.
        Util.keepScreenOn(this, true);

    }

    @Override
    protected void setOnClickListener() {
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        tv_next_question.setOnClickListener(this);

    }

    @Override
    protected void setData() {

    }

    /**
     * Reads the session, room details and role, then chooses the creator or joiner path. The views
     * used here must already be bound by findViewById.
     */
    @Override
    protected void getData() {
        //从页面传回来的房间号，密码，创建者头像，昵称
        second = getIntent().getIntExtra("second", 0);
        user_id = Util.getString(this, Constants.USER_ID);
        session_id = Util.getString(this, Constants.SESSION_ID);

        sessionMap = new HashMap<>();
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", session_id);

        pkId = getIntent().getStringExtra("pkId");
        String room_num = getIntent().getStringExtra("room_num");
        password = getIntent().getStringExtra("password");
        isCreator = getIntent().getBooleanExtra("isCreator", false);
        // The creator shows the waiting panel and loads questions right away. A joiner with a room
        // password waits at the password panel until onClick confirms it; a joiner without one
        // joins immediately.
        if (isCreator) {
            ll_waiting.setVisibility(View.VISIBLE);
            name1.setText(Util.getString(this, Constants.NAME));
            avatar1.setImageURI("http://files.app.example/" + Util.getString(this, Constants.PHOTO));
            getPkAllQuestions();
        } else {
            if (!TextUtils.isEmpty(password)) {
                ll_password.setVisibility(View.VISIBLE);
            } else {
                getIntoPk();
                ll_password.setVisibility(View.GONE);
                ll_wait_for_answer.setVisibility(View.VISIBLE);
            }
            // The joiner's side 1 shows the creator's name and avatar from the extras, and side 2
            // shows the joiner's own stored name.
            String nickname1 = getIntent().getStringExtra("nickname1");
            String headImg1 = getIntent().getStringExtra("headImg1");
            String nickname2 = getIntent().getStringExtra("nickname2");
            String headImg2 = getIntent().getStringExtra("headImg2");
            name1.setText(nickname1);
            name2.setText(Util.getString(this, Constants.NAME));
            avatar1.setImageURI("http://files.app.example/" + headImg1);
            avatar2.setImageURI("http://files.app.example/" + headImg2);
        }
        tv_room_num.setText("房间号: " + room_num);
    }

    // 每秒轮询一次对决状态，直到对决结束或页面销毁
    private void getOtherStatus(final boolean isFirst) {
        // After the first call, onResume no longer restarts polling.
        polling = true;
        Map<String, String> options = new HashMap<>();
        options.put("pkId", pkId);
        Subscriber<GetPkStatus> subscriber = new Subscriber<GetPkStatus>() {
            @Override
            public void onCompleted() {
                // Each finished request schedules the next one a second later unless the match is
                // over. The flag is checked when the delayed task runs, so a destroyed screen
                // stops the loop.
                if (!hasFinish) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!flag) {
                                getOtherStatus(false);
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is retried in the same way as a completed one, so network
                // errors do not end polling.
                onCompleted();
            }

            @Override
            public void onNext(GetPkStatus getPkStatus) {
                GetPkStatus.DataBean data = getPkStatus.getData();
                if ("200".equals(getPkStatus.getStatus())) {
                    String processStatus = data.getProcessStatus();
                    int initiatorRightCount = data.getInitiatorRightCount();
                    int participantRightCount = data.getParticipantRightCount();
                    rightCount1.setText(initiatorRightCount + "");
                    rightCount2.setText(participantRightCount + "");
                    // Both bars have a maximum of 10, so higher answer counts show as full.
                    progressBar1.setProgress(data.getInitiatorAnswerCount());
                    progressBar2.setProgress(data.getParticipantAnswerCount());

                    // Integer.parseInt throws on a non-numeric status. Values other than 1 to 3
                    // change nothing but the counts above.
                    switch (Integer.parseInt(processStatus)) {
                        case 1:
                            hasFinish = false;
                            break;

                        case 2:
                            hasFinish = false;
                            name2.setText(data.getParticipantName());
                            if (isFirst) {
                                avatar1.setImageURI("http://files.app.example/" + data.getInitiatorImg());
                                avatar2.setImageURI("http://files.app.example/" + data.getParticipantImg());
                            }
                            ll_waiting.setVisibility(View.GONE);

                            isStart = true;
                            // isShowTimer stays true until the five-second countdown ends, and
                            // isFirst1 becomes true once that countdown starts. A joiner has
                            // already started it in getIntoPk, so only the creator's first poll
                            // with status 2 starts it here. Later polls during the countdown only
                            // keep the waiting panel visible.
                            if (isShowTimer) {
                                if (!isFirst1) {
                                    avatar2.setImageURI("http://files.app.example/" + data.getParticipantImg());
                                    startTimer5("创建者");
                                }
                                ll_wait_for_answer.setVisibility(View.VISIBLE);
                            }
                            break;

                        case 3:
                            hasFinish = true;
                            int goldCount = data.getGoldCount();
                            int diamondCount = data.getDiamondCount();
                            String winType = data.getWinType();
                            showPop(winType, goldCount, diamondCount);
                            break;
                    }
                    // Only the creator's first poll starts the opponent-waiting countdown, and
                    // first180 keeps it from being started twice.
                    if (isFirst) {
                        if (isCreator) {
                            if (first180) {
                                waitFor180();
                            }
                        }
                    }
                }
            }
        };
        HomeHttpMethods.getInstance().getOtherStatus(subscriber, options, sessionMap);
    }

    private Timer timer180;
    private boolean first180 = true;

    /**
     * Posts the current value of second each second, starting at once, from the Timer thread; the
     * Handler on the main thread updates the views.
     */
    private void waitFor180() {
        timer180 = new Timer();
        timer180.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(second--);
            }
        }, 0, 1000);
        first180 = false;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example with second 3: ticks 3, 2 and 1 are shown, then 0 closes the screen if no
            // opponent joined. Once isStart is set, any positive tick cancels the timer and clears
            // the label, so the closing branch is never reached.
            if (msg.what <= 0) {
                tv_answer_time_down.setText("0");
                if (timer180 != null) {
                    timer180.cancel();
                    timer180 = null;
                    finish();
                }
            } else {
                if (isStart) {
                    if (timer180 != null) {
                        timer180.cancel();
                        timer180 = null;
                    }
                    tv_answer_time_down.setText("");
                } else {
                    tv_answer_time_down.setText(msg.what + "");
                }
            }
        }
    };

    /**
     * Picks the dialog contents from the winner and this player's role. winType 1 means the
     * initiator won and 2 the participant won; any other value leaves the dialog layout unchanged.
     */
    private void showPop(String winType, final int goldCount, final int diamondCount) {
        final int winIntType = Integer.parseInt(winType);
        final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_finish) {
            @Override
            public void findViewById() {
                TextView tv_theme = (TextView) findViewById(R.id.tv_theme);
                TextView tv_add_or_reduce = (TextView) findViewById(R.id.tv_add_or_reduce);
                TextView tv_count = (TextView) findViewById(R.id.tv_count);
                ImageView iv_type = (ImageView) findViewById(R.id.iv_type);
                ImageView iv_status = (ImageView) findViewById(R.id.iv_status);

                // The creator is the initiator, so winType 1 is a win for the creator and a loss
                // for the joiner, and winType 2 is the reverse.
                if (1 == winIntType) {
                    if (isCreator) {
                        success(tv_theme, tv_add_or_reduce, tv_count, iv_type, iv_status);
                    } else {
                        failed(tv_theme, tv_add_or_reduce, tv_count, iv_type, iv_status);
                    }
                } else if (2 == winIntType) {
                    if (isCreator) {
                        failed(tv_theme, tv_add_or_reduce, tv_count, iv_type, iv_status);
                    } else {
                        success(tv_theme, tv_add_or_reduce, tv_count, iv_type, iv_status);
                    }
                }
            }

            private void failed(TextView tv_theme, TextView tv_add_or_reduce, TextView tv_count, ImageView iv_type, ImageView iv_status) {
                iv_status.setImageResource(R.mipmap.ic_pk_failed);
                tv_theme.setText("对决失败！");
                tv_add_or_reduce.setText("扣除");
                // Gold takes precedence: with gold 0 and diamonds 5, the dialog shows "-5" with
                // the diamond icon.
                if (goldCount != 0) {
                    tv_count.setText("-" + goldCount);
                    iv_type.setImageResource(R.mipmap.ic_gold);
                } else {
                    tv_count.setText("-" + diamondCount);
                    iv_type.setImageResource(R.mipmap.ic_diamonds);
                }
            }

            private void success(TextView tv_theme, TextView tv_add_or_reduce, TextView tv_count, ImageView iv_type, ImageView iv_status) {
                tv_theme.setText("对决成功!");
                tv_add_or_reduce.setText("奖励");
                iv_status.setImageResource(R.mipmap.ic_pk_successful);
                // Uses the same gold-first rule as failed, with a plus sign.
                if (goldCount != 0) {
                    tv_count.setText("+" + goldCount);
                    iv_type.setImageResource(R.mipmap.ic_gold);
                } else {
                    tv_count.setText("+" + diamondCount);
                    iv_type.setImageResource(R.mipmap.ic_diamonds);
                }
            }
        };
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {

            @Override
            public void onConfirmClick() {
                // Confirming the result closes the whole duel screen.
                finish();
                baseDialog.dismiss();
            }
        });
        baseDialog.show();
    }

    /**
     * Binds every view that getData, the polls and the timers write to, so it has to run before
     * any of them.
     */
    @Override
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("达人对决");
        name1 = (TextView) findViewById(R.id.name1);
        name2 = (TextView) findViewById(R.id.name2);
        rightCount1 = (TextView) findViewById(R.id.rightCount1);
        rightCount2 = (TextView) findViewById(R.id.rightCount2);
        avatar1 = (SimpleDraweeView) findViewById(R.id.avatar1);
        avatar2 = (SimpleDraweeView) findViewById(R.id.avatar2);
        tv_answer_time_down = (TextView) findViewById(R.id.tv_answer_time_down);

        ll_waiting = findViewById(R.id.ll_waiting);
        tv_room_num = (TextView) findViewById(R.id.tv_room_num);
        ll_wait_for_answer = findViewById(R.id.ll_wait_for_answer);
        tv_time_down = (TextView) findViewById(R.id.tv_time_down);

        ll_password = findViewById(R.id.ll_password);
        et_password = (EditText) findViewById(R.id.et_password);

        viewpager = (NonSwipeableViewPager) findViewById(R.id.viewPager);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        // Both progress bars use a fixed maximum of 10 answers.
        progressBar1.setMax(10);
        progressBar2.setMax(10);
        tv_next_question = (TextView) findViewById(R.id.tv_next_question);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                ll_password.setVisibility(View.GONE);
                finish();
                break;
            case R.id.tv_confirm:
                // The trimmed input must equal the password extra exactly. A match runs the same
                // join steps that getData uses for rooms without a password.
                String trim = et_password.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (trim.equals(password)) {
                        getIntoPk();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        ll_password.setVisibility(View.GONE);
                        ll_wait_for_answer.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, "密码有误，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_next_question:
                // Example with 10 questions: clicking on page 8 relabels the button as finish,
                // because the save moves the pager to page 9, the last one.
                if (position == data.size() - 2) {
                    tv_next_question.setText("完 成");
                }
                // On the last page this notice appears even though the save below still runs.
                if (position == data.size() - 1) {
                    Toast.makeText(this, "该套题目已完成", Toast.LENGTH_SHORT).show();
                }
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // A click within 800 ms of the last accepted click is rejected. lastClickTime
                // changes only on accepted clicks, so repeated fast clicks stay rejected.
                if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    if (!isOver) {
                        savePk(position);
                    } else {
                        Toast.makeText(this, "该套题目已完成", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "不可连续快速点击", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    private static final int MIN_CLICK_DELAY_TIME = 800;
    private long lastClickTime = 0;
    private Timer timer30;
    /**
     * Seconds left on the current question; it is reset to Constants.ANSWER_TIME before each new
     * question's timer starts.
     */
    private int time30 = Constants.ANSWER_TIME;
    /**
     * Handles the per-question countdown. It shows each value in the answer-time label, and the
     * first negative tick auto-submits the current page with whatever was selected.
     */
    private Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what < 0) {
                if (!isOver) {
                    savePk(position);
                } else {
                    tv_time_down.setText("0");
                }
                // Cancelling here stops further negative ticks, so a timeout submits the page only
                // once.
                if (timer30 != null) {
                    timer30.cancel();
                    timer30 = null;
                    tv_time_down.setText("0");
                }
            } else {
                tv_answer_time_down.setText(msg.what + "");
            }
        }
    };

    /**
     * Does not cancel a running timer; postAnswer calls stopClock before starting a new one. Ticks
     * start at once, so the label shows the full time first.
     */
    private void startTimer30() {
        if (timer30 == null) {
            timer30 = new Timer();
        } else {
            timer30 = null;
            timer30 = new Timer();
        }
        timer30.schedule(new TimerTask() {
            @Override
            public void run() {
                handler4.sendEmptyMessage(time30--);
            }
        }, 0, 1000);
    }

    /**
     * Grades one page locally and posts only the right or wrong flag.
     */
    private void savePk(int position) {
        HomeChapterExamBean.DataBean dataBean = data.get(position);
        String checkedAnswer = dataBean.getCheckedAnswer();
        String rightAnswer = dataBean.getRightAnswer().replaceAll(",", "");
        String typeId = dataBean.getTypeId();
        String isRight;
        StringBuilder completionAnswer = new StringBuilder();
        // For type "23", the expected answer is each item's itemContent joined in order with no
        // separator. For other types, commas are removed from the right answer and the result goes
        // through StringSort.sort, so checkedAnswer must be in the same form. A null checkedAnswer
        // never matches and is graded "0".
        if ("23".equals(typeId)) {
            for (int i = 0; i < dataBean.getQuestionItems().size(); i++) {
                HomeChapterExamBean.DataBean.QuestionItemsBean questionItemsBean = dataBean.getQuestionItems().get(i);
                completionAnswer.append(questionItemsBean.getItemContent());
            }
            isRight = completionAnswer.toString().equals(checkedAnswer) ? "1" : "0";
        } else {
            isRight = StringSort.sort(rightAnswer).equals(checkedAnswer) ? "1" : "0";
        }
        // Saving the last index marks the answer as final, which sets isOver once the server
        // accepts it.
        if (position == data.size() - 1) {
            postAnswer(isRight, true);
        } else {
            postAnswer(isRight, false);
        }
    }

    private void postAnswer(String isRight, final boolean isLast) {

        // The sound plays before the request is sent, so the player hears right or wrong even if
        // the save later fails.
        if ("0".equals(isRight)) {
            playWrong();
        } else if ("1".equals(isRight)) {
            playRight();
        }
        Map<String, String> options = new HashMap<>();
        options.put("pkId", pkId);
        options.put("userId", user_id);
        options.put("isRigth", isRight);
        Subscriber<GetPkStatus> subscriber = new Subscriber<GetPkStatus>() {
            @Override
            public void onCompleted() {
            }

            // Failures are ignored, so the page stays put and another click retries the save.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(GetPkStatus getPkStatus) {
                if ("200".equals(getPkStatus.getStatus())) {
                    if (isLast) {
                        isOver = true;
                        Toast.makeText(PkActivity.this, "该套题目已完成", Toast.LENGTH_SHORT).show();
                        stopClock();
                    } else {
                        // Moving the pager calls onPageSelected, which updates position. The clock
                        // is then restarted from the full answer time for the next question.
                        viewpager.setCurrentItem(position + 1);
                        stopClock();
                        time30 = Constants.ANSWER_TIME;
                        startTimer30();
                    }
                } else {
                    Toast.makeText(PkActivity.this, getPkStatus.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HomeHttpMethods.getInstance().savePk(subscriber, options, sessionMap);
    }

    private void stopClock() {
        if (null != timer30) {
            timer30.cancel();
            timer30 = null;
        }
    }

    /**
     * Loads the question set named by the questionIds extra. Both roles call this, and it is what
     * starts the background music and the status polling.
     */
    private void getPkAllQuestions() {
        Map<String, String> options = new HashMap<>();
        options.put("questionIds", getIntent().getStringExtra("questionIds"));
        Subscriber<HomeChapterExamBean> subscriber = new Subscriber<HomeChapterExamBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(PkActivity.this, "题目加载失败", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onNext(HomeChapterExamBean response) {
                // A logged-out session sends NULL_ALL to mHandler, which closes every activity and
                // opens the login screen.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(PkActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    mp = MediaPlayer.create(PkActivity.this, R.raw.pk_bg);
                    mp.setVolume(bgVolume, bgVolume);
                    mp.start();
                    mp.setLooping(true);
                    // Polling starts with isFirst true, so the first response can set both avatars
                    // and start the creator's waiting countdown.
                    getOtherStatus(true);
                    data = response.getData();
                    List<BaseFragment> fragments = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        HomeChapterExamBean.DataBean dataBean = data.get(i);
                        // Type "23" pages get the completion fragment and all other types the
                        // standard one. Each fragment receives its question, the total count and
                        // its index.
                        if ("23".equals(dataBean.getTypeId())) {
                            HomePkCompletionFragment fragment = HomePkCompletionFragment.newInstance(dataBean, data.size(), i);
                            fragments.add(fragment);
                        } else {
                            HomePkFragment fragment = HomePkFragment.newInstance(dataBean, data.size(), i);
                            fragments.add(fragment);
                        }
                    }
                    HomePkFragmentAdapter adapter = new HomePkFragmentAdapter(fragments, getSupportFragmentManager());
                    viewpager.setAdapter(adapter);
                    viewpager.addOnPageChangeListener(PkActivity.this);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        HomeHttpMethods.getInstance().getPkAllQuestions(subscriber, options, sessionMap);
    }

    /**
     * Registers this user as the participant. Success starts the five-second countdown and loads
     * the questions; any error or non-200 reply closes the screen.
     */
    private void getIntoPk() {
        Map<String, String> options = new HashMap<>();
        options.put("userId", user_id);
        options.put("pkId", pkId);
        Subscriber<GetPkStatus> subscriber = new Subscriber<GetPkStatus>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(PkActivity.this, "该PK已被其他人参与", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onNext(GetPkStatus getPkStatus) {
                if ("200".equals(getPkStatus.getStatus())) {
                    startTimer5("参与者");
                    getPkAllQuestions();
                } else {
                    Toast.makeText(PkActivity.this, getPkStatus.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        };
        HomeHttpMethods.getInstance().getIntoPk(subscriber, options, sessionMap);
    }

    /**
     * Set once the five-second countdown starts, so the status poll does not start it again.
     */
    private boolean isFirst1;

    /**
     * time_down is never reset, so the countdown runs from 5 only once per screen.
     */
    private void startTimer5(String msg) {
        tv_answer_time_down.setText("");
        if (timer5 == null) {
            timer5 = new Timer();
        }
        timer5.schedule(new TimerTask() {
            @Override
            public void run() {
                handler2.sendEmptyMessage(time_down--);
            }
        }, 0, 1000);
        isFirst1 = true;
    }

    private int time_down = 5;
    private boolean isShowTimer = true;
    /**
     * Example: the ticks show 5, 4, 3, 2, 1 and 0 over five seconds; the sixth tick, -1, hides the
     * waiting panel, reveals the pager and the next button, and starts the first question's timer.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what < 0) {
                tv_time_down.setText("0");
                ll_wait_for_answer.setVisibility(View.GONE);
                isShowTimer = false;
                viewpager.setVisibility(View.VISIBLE);
                timer5.cancel();
                startTimer30();
                tv_next_question.setVisibility(View.VISIBLE);
            } else {
                tv_time_down.setText(msg.what + "");
            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps position in sync with the pager so clicks and timeouts grade the visible question.
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void back(View view) {
        super.back(view);
        // Hides the keyboard, which may still be open from the password field.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause = true;
    }

    /**
     * Turns the app's stored percentage settings into SoundPool and MediaPlayer volumes, for
     * example 80 to 0.8. These are read once, when the activity is constructed.
     */
    float tipVolume = BaseApplication.getInstance().getTipAudio() / 100f;
    float bgVolume = BaseApplication.getInstance().getBgAudio() / 100f;

    @Override
    protected void onResume() {
        super.onResume();
        // The pool is created once, with up to 10 simultaneous streams, and the two feedback
        // sounds are loaded into it.
        if (null == pool) {
            pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
            sourceRight = pool.load(this, R.raw.sound_right_n, 0);
            sourceWrong = pool.load(this, R.raw.sound_error_n, 0);
        }
        // Restarts polling after a pause only if no poll has been started.
        if (pause && !polling) {
            getOtherStatus(false);
            pause = false;
        }
    }

    @Override
    protected void onStop() {
        // Stops the background music whenever the screen is hidden.
        if (null != mp) {
            if (mp.isPlaying()) {
                mp.stop();
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops polling first, then stops the music and cancels every timer so no tick reaches a
        // destroyed screen.
        flag = true;
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
        }
        if (isCreator) {
            if (null != timer180) {
                timer180.cancel();
                timer180 = null;
            }
        }
        stopClock();
        if (null != timer5) {
            timer5.cancel();
            timer5 = null;
        }
        Util.keepScreenOn(this, false);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The music restarts only if it was created earlier, which happens once the questions
        // load; a new player is built at the same volume and loops.
        if (mp != null) {
            mp = MediaPlayer.create(this, R.raw.pk_bg);
            mp.setVolume(bgVolume, bgVolume);
            mp.start();
            mp.setLooping(true);
        }
    }

    public void playRight() {
        // Plays once at the tip volume, with no loop and normal rate.
        pool.play(sourceRight, tipVolume, tipVolume, 0, 0, 1);
    }

    public void playWrong() {
        pool.play(sourceWrong, tipVolume, tipVolume, 0, 0, 1);
    }

    /**
     * Handles the NULL_ALL redirect that getPkAllQuestions posts from a worker thread, so the
     * activity calls run on the main thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(PkActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
