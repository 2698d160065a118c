/*
 * Runs one quiz level at a time. It loads the level's questions from the server and shows each one
 * as a fragment in a pager that only code can move. Two timers post to main-thread handlers: one
 * counts total seconds for the level, the other counts down the seconds left for the current
 * question. A timeout or a tap on next grades the current answer with checkOneQuestion. A correct
 * answer moves on; a wrong or empty one stops the timers and offers a revive. Scores go to
 * saveScore, and a full score opens the pass dialog, which loads the next level. While the props
 * dialog is open both timers are paused, and background music and tip sounds exist only between
 * onResume and onPause.
 */
package com.landevel.youqu.activity.home;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.HomeCheckPointItemAdapter;
import com.landevel.youqu.base.BaseApplication;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.common.CheckPassListResponse;
import com.landevel.youqu.bean.common.CheckPointResponse;
import com.landevel.youqu.bean.common.SaveScoreResponse;
import com.landevel.youqu.bean.home.PropListResponse;
import com.landevel.youqu.bean.home.PropResponse;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.HomeCheckPointFragment;
import com.landevel.youqu.fragment.home.HomeCompletionFragment;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.StringSort;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.CustomViewPager1;
import com.landevel.youqu.view.timer.CountDownTimerUtils;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

/**
 * The activity is its own click listener for the next and props buttons. It is also the pager's
 * page-change listener, registered once a level's questions have finished loading.
 */
public class HomeCheckPointActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Message code on mHandler that makes it refresh the countdown; sent by the task that
     * startTimer schedules.
     */
    private static final int UPDATE_TEXT_VIEW = 0;
    private static int count = 0;
    /**
     * Start delay and repeat period in milliseconds for startTimer's task. That task sleeps in
     * one-second steps inside its own body, so it really runs about once a second, and more slowly
     * while paused.
     */
    private static int delay = 0;
    private static int period = 1;
    /**
     * Questions of the level now loaded; index i matches fragments.get(i) and pager page i, and a
     * successful load replaces the contents.
     */
    private List<CheckPointResponse.DataBean> list;
    private HomeCheckPointItemAdapter adapter;
    /**
     * Fragments shown by the pager, built in the same order as list so a page index selects both a
     * fragment and its question.
     */
    private ArrayList<BaseFragment> fragments;
    //当前的Item
    private int position = 0;
    //查看关
    private TextView tv_check_point;
    //总用时（秒）
    private int time_count = 0;
    /**
     * Created on the main thread, so the total-time ticks that startAllTime posts from its timer
     * thread arrive here. The message's what field carries the elapsed seconds, formatted into
     * tv_wast_time.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            tv_wast_time.setText(Util.FormatSecondTime12(msg.what));
        }
    };
    //关导航
    private ArrayList<CheckPassListResponse.DataBean> checkPassList;
    /**
     * Index of the current level in checkPassList, read from the intent's "position" extra; the
     * pass dialog advances it and a failed level reloads it.
     */
    private int position1 = 0;


    private TextView tv_next_question;
    /**
     * 关卡的总数目
     **/
    private int size;
    /**
     * Sound ids loaded into pool in onResume and used by playRight and playWrong; they only stay
     * valid until onPause releases the pool.
     */
    private int sourceRight;
    private int sourceWrong;
    private SoundPool pool;
    /**
     * Stored volumes are percentages scaled to SoundPool's and MediaPlayer's 0..1 range, e.g. 80
     * becomes 0.8f. They are read once when the activity is constructed.
     */
    float tipVolume = BaseApplication.getInstance().getTipAudio() / 100f;
    float bgVolume = BaseApplication.getInstance().getBgAudio() / 100f;
    private MediaPlayer mp;
    /**
     * Seconds left for the current question. The countdown timers lower it, the extra-time prop
     * raises it, and a new question, a revive or the pass dialog resets it to
     * Constants.ANSWER_TIME1.
     */
    private int time45 = Constants.ANSWER_TIME1;
    /**
     * Task used by startTimer. It is created only when null and set back to null by stopTimer, so
     * each resume after a pause builds a new task.
     */
    private TimerTask mTimerTask = null;
    /**
     * timer drives total time and timer45 drives the per-question countdown. A cancelled
     * java.util.Timer cannot schedule again, so every cancel here also sets the field to null and
     * the start methods make a new Timer.
     */
    private Timer timer, timer45;
    private TimerTask mAllTimerTask = null;
    /**
     * Set while the props dialog has paused the countdown; the startTimer task keeps sleeping in
     * one-second steps for as long as it is true.
     */
    private boolean isPause = false;        //定时器是否已经暂停

    private CountDownTimerUtils countDownTimerUtils;
    /**
     * 总用时
     **/
    private TextView tv_wast_time;
    /**
     * 进度条
     **/
    private ProgressBar pb_progress;
    /**
     * 正确数
     **/
    private TextView tv_right_count;
    /**
     * 剩余数量
     **/
    private TextView tv_surplus;
    /**
     * 答题倒计时
     **/
    private TextView tv_time;
    /**
     * Server ids of the revive, tip and extra-time props (typeId "1", "2" and "3" in
     * getPropMyList), sent as propsId when a prop is used or bought.
     */
    private String add_time_id, live_id, tip_id;
    /**
     * Swiping is turned off in findViewById, so pages change only through setCurrentItem in
     * toNext.
     */
    private CustomViewPager1 viewPager;
    /**
     * Props dialog, built on first use and reused. Its count labels are filled when it is built,
     * while its confirm and cancel listeners are set again on every showPropsDialog call.
     */
    private BaseDialog baseDialog;
    /**
     * Message code on mHandler that closes every activity through ActivityController and opens the
     * login screen; it must differ from UPDATE_TEXT_VIEW.
     */
    private static final int NULL_ALL = 10000;
    /**
     * Main-thread handler that receives the startTimer countdown ticks and the logged-out signal
     * from the question request.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TEXT_VIEW:
                    //message.what是0,就进行计时的更新
                    //动态的更新显示的时间（开一个子线程就是为了动态更新该TextView）
                    updateTextView();
                    break;
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(HomeCheckPointActivity.this, LoginActivity.class));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
    /**
     * Only page 1 of the prop list is requested, with pageSize "10", so only those entries can set
     * the prop counts below.
     */
    private int pageNo = 1;
    /**
     * Owned counts and unit prices of the three props, filled from the server by getPropMyList and
     * then adjusted locally when props are used or bought.
     */
    private int live_count = 0;
    private int tip_count = 0;
    private int add_time_count = 0;
    private int live_youdou_price = 0;
    private int tip_youdou_price = 0;
    private int add_time_youdou_price = 0;
    /**
     * Quantity chosen in the buy dialog, kept between 1 and 99 by the minus and plus buttons and
     * sent as propsCount. It is reset to 1 only after a successful purchase.
     */
    private int all_count = 1;
    /**
     * Makes getData read checkPassList from the intent only the first time, when the list is still
     * null.
     */
    private boolean flag = true;

    /**
     * Runs on the main thread for each UPDATE_TEXT_VIEW message. Once time45 reaches zero it stops
     * timer45, shows the right answer on the current page and grades it through toNextQuestion.
     * Otherwise it only displays the seconds left.
     */
    private void updateTextView() {
        Log.d("fan", "time45: " + time45);
        if (time45 <= 0) {
            tv_time.setText("0");
            if (timer45 != null) {
                timer45.cancel();
                timer45 = null;
            }
            //当剩余的时间为0的时候
            //获取当前哪个fragment是选中的，显示正确的答案
            int currentItem = viewPager.getCurrentItem();
            if (adapter.getItem(currentItem) instanceof HomeCheckPointFragment) {
                ((HomeCheckPointFragment) adapter.getItem(currentItem)).showRightAnswer(list.get(currentItem));
            } else if (adapter.getItem(currentItem) instanceof HomeCompletionFragment) {
                ((HomeCompletionFragment) adapter.getItem(currentItem)).showRightAnswer(list.get(currentItem));
            }
            Log.d("fan", "isStop: " + isStop + "\nisLast:" + isLast);
            toNextQuestion();
        } else {
            tv_time.setText(String.valueOf(time45));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_check_point);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent));
    }

    @Override
    protected void setOnClickListener() {
        tv_next_question.setOnClickListener(this);
        findViewById(R.id.iv_prop_btn).setOnClickListener(this);
    }

    /**
     * Level label is 1-based: position1 0 gives "第1关". The size is a 16-unit base value scaled
     * through Util.changeTextSize1.
     */
    @Override
    protected void setData() {
        tv_check_point.setText("第" + (position1 + 1) + "关");
        float v = Util.changeTextSize1(this, 16);

        tv_check_point.setTextSize(v);
    }


    /**
     * 开始总时间，进行计时
     *
     * @param type
     */
    private void startAllTime(int type) {
        if (timer == null) {
            timer = new Timer();
        }
        if (1 == type) {      //等于的话，说明是刚开始进行答题的，所以让总时间清零
            time_count = 0;
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Posts the current seconds, then increments them, so the first tick shows the
                // starting value, e.g. 0 on a fresh level, then 1, 2 and so on.
                handler.sendEmptyMessage(time_count++);
            }
        }, 0, 1000);
    }

    /**
     * Leaves time_count untouched, so a later startAllTime(0) continues the count from where it
     * stopped.
     */
    private void stopAllTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Reads the level list once, then the level count ("size") and the starting level index from
     * the intent. It then requests that level's questions and the player's prop inventory, two
     * independent network calls.
     */
    @Override
    protected void getData() {
        if (null == checkPassList && flag) {
            checkPassList = (ArrayList<CheckPassListResponse.DataBean>) getIntent().getSerializableExtra("checkPassList");
            flag = false;
        }
        // This local count hides the static field of the same name.
        int count = getIntent().getIntExtra("size", 0);
        size = count;

        position1 = getIntent().getIntExtra("position", 0);

        fragments = new ArrayList<BaseFragment>();
        list = new ArrayList<CheckPointResponse.DataBean>();
        // nextPosition starts equal to position1; it picks the level id for questions, prop use
        // and score requests.
        nextPosition = position1;
        getCheckPointQuestionList(checkPassList, nextPosition);
        getPropMyList();
    }

    /**
     * Fetches the player's props and records count, id and unit price per typeId ("1" revive, "2"
     * tip, "3" extra time). A type missing from the reply keeps count 0, so the props dialog
     * offers to buy it. Errors are only logged.
     */
    private void getPropMyList() {
        String user_id = Util.getString(this, Constants.USER_ID);
        String session_id = Util.getString(this, Constants.SESSION_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", user_id);
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "10");
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", session_id);
        Subscriber<PropListResponse> subscriber = new Subscriber<PropListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "onError() returned: " + e);
            }

            @Override
            public void onNext(PropListResponse response) {
                if ("200".equals(response.getStatus())) {
                    Log.d("fan", "onNext() returned: " + response);
                    List<PropListResponse.DataBean.ListBean> list = response.getData().getList();
                    for (int i = 0; i < list.size(); i++) {
                        PropListResponse.DataBean.ListBean listBean = list.get(i);
                        String typeId = listBean.getTypeId();
                        // Type ids are compared as strings, and any other type id is ignored.
                        if ("1".equals(typeId)) {
                            live_count = listBean.getPropsCount();
                            live_id = listBean.getId();
                            live_youdou_price = listBean.getGoldCount();
                        } else if ("2".equals(typeId)) {
                            tip_count = listBean.getPropsCount();
                            tip_id = listBean.getId();
                            tip_youdou_price = listBean.getGoldCount();

                        } else if ("3".equals(typeId)) {
                            add_time_count = listBean.getPropsCount();
                            add_time_id = listBean.getId();

                            add_time_youdou_price = listBean.getGoldCount();
                        }
                    }
                }
            }
        };
        HomeHttpMethods.getInstance().getMyPropList(subscriber, options, sessionMap);
    }

    /**
     * Loads the questions of the level at the given index. The parameter list hides the field of
     * the same name, which is why the subscriber refers to the field as
     * HomeCheckPointActivity.this.list.
     */
    private void getCheckPointQuestionList(ArrayList<CheckPassListResponse.DataBean> list, int position) {
        String user_id = Util.getString(this, Constants.USER_ID);
        String session_id = Util.getString(this, Constants.SESSION_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        // The index must be valid for checkPassList; it comes from position1, nextPosition or size
        // - 1.
        String id = list.get(position).getId();
        options.put("levelId", id);
        options.put("userId", user_id);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", session_id);
        Subscriber<CheckPointResponse> subscriber = new Subscriber<CheckPointResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog(HomeCheckPointActivity.this, "");
            }

            // Runs after onNext has filled list, so the progress bar's maximum is the new question
            // count and progress starts at zero.
            @Override
            public void onCompleted() {
                closeDialog();
                pb_progress.setMax(HomeCheckPointActivity.this.list.size());
                pb_progress.setProgress(0);
                viewPager.addOnPageChangeListener(HomeCheckPointActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                closeDialog();
                Toast.makeText(HomeCheckPointActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CheckPointResponse response) {
                // Shows the server message for a logged-out session, then posts NULL_ALL to
                // mHandler so the activities close and login opens on the main thread.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(HomeCheckPointActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    //销毁所有的页面，进入登录界面
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                // On success the pager is shown again, after being hidden while the pass dialog
                // reloads. The countdown and a fresh total-time count start before the questions
                // are added.
                if ("200".equals(response.getStatus())) {
                    viewPager.setVisibility(View.VISIBLE);
                    timerStart45();
                    startAllTime(1);
                    //加载所有的数据
                    if (HomeCheckPointActivity.this.list.size() != 0) {
                        HomeCheckPointActivity.this.list.clear();
                    }
                    HomeCheckPointActivity.this.list.addAll(response.getData());
                    tv_surplus.setText("" + HomeCheckPointActivity.this.list.size());
                    // Type "23" questions get a HomeCompletionFragment and all others a
                    // HomeCheckPointFragment. Each fragment receives its question, the question
                    // count and its own index.
                    for (int i = 0; i < HomeCheckPointActivity.this.list.size(); i++) {
                        CheckPointResponse.DataBean dataBean = HomeCheckPointActivity.this.list.get(i);
                        String typeId = dataBean.getTypeId();
                        if ("23".equals(typeId)) {
                            HomeCompletionFragment homeCompletionFragment = HomeCompletionFragment.newInstance(dataBean,
                                    HomeCheckPointActivity.this.list.size(), i);
                            fragments.add(homeCompletionFragment);
                        } else {
                            //拿到每一个问题的id，和问题的类型
                            HomeCheckPointFragment homeCheckPointFragment = HomeCheckPointFragment.
                                    newInstance(dataBean, HomeCheckPointActivity.this.list.size(), i);
                            fragments.add(homeCheckPointFragment);
                        }
                    }
                    //viewpager加载数据
                    adapter = new HomeCheckPointItemAdapter(fragments, getSupportFragmentManager());
                    viewPager.setAdapter(adapter);
                }
            }
        };
        HomeHttpMethods.getInstance().getCheckPointQuestionList(subscriber, options, sessionMap);
    }

    @Override
    protected void findViewById() {
        tv_check_point = (TextView) findViewById(R.id.tv_check_point);
        viewPager = (CustomViewPager1) findViewById(R.id.viewPager);
        // Turns off swiping, so a player cannot skip a question without it being graded.
        viewPager.setCanScroll(false);
        //下一题
        tv_next_question = (TextView) findViewById(R.id.tv_next_question);
        /*当前用时*/
        tv_wast_time = (TextView) findViewById(R.id.tv_wast_time);
        /*进度条*/
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
        /*正确数*/
        tv_right_count = (TextView) findViewById(R.id.tv_right_count);
        /*剩余数量*/
        tv_surplus = (TextView) findViewById(R.id.tv_surplus);
        /*答题倒计时*/
        tv_time = (TextView) findViewById(R.id.tv_time);
    }

    /**
     * Props button: opens the props dialog. Next button: reveals the answer and grades it, guarded
     * against rapid repeated taps.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_prop_btn:
                showPropsDialog();
                break;
            case R.id.tv_next_question:
                //实现下一题问题的跳转
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    int currentItem = viewPager.getCurrentItem();
                    // The answer is revealed on the page before grading, the same step the
                    // countdown timeout takes.
                    if (adapter.getItem(currentItem) instanceof HomeCheckPointFragment) {
                        ((HomeCheckPointFragment) adapter.getItem(currentItem)).showRightAnswer(list.get(currentItem));
                    } else if (adapter.getItem(currentItem) instanceof HomeCompletionFragment) {
                        ((HomeCompletionFragment) adapter.getItem(currentItem)).showRightAnswer(list.get(currentItem));
                    }
                    // On the last question the first tap also clears isLast; every branch grades
                    // with toNextQuestion.
                    if (currentItem == fragments.size() - 1) {//最后一题
                        if (isLast) {
                            toNextQuestion();
                            isLast = false;
                        } else {
                            toNextQuestion();
                        }
                    } else {
                        toNextQuestion();
                    }
                } else {
                    Toast.makeText(this, "不可连续多次点击", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pauses both timers before showing the dialog. stopTimer saves the displayed seconds into
     * time45, and stopAllTime keeps time_count, so cancelling the dialog resumes both from where
     * they stopped.
     */
    private void showPropsDialog() {
        isPause = true;
        stopTimer();
        stopAllTime();
        if (null == baseDialog) {
            baseDialog = new BaseDialog(this, R.layout.dialog_prop) {
                @Override
                public void findViewById() {
                    TextView tv_live_count = (TextView) findViewById(R.id.tv_live_count);
                    TextView tv_tip_count = (TextView) findViewById(R.id.tv_tip_count);
                    TextView tv_add_time_count = (TextView) findViewById(R.id.tv_add_time_count);
                    TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
                    TextView tv_add_time = (TextView) findViewById(R.id.tv_add_time);
                    final ImageView iv_tip = (ImageView) findViewById(R.id.iv_tip);
                    final ImageView iv_add_time = (ImageView) findViewById(R.id.iv_add_time);
                    final View tv_cancel = findViewById(R.id.tv_cancel);
                    // Buttons say "使用" (use) when a prop is owned and "购买" (buy) otherwise. Counts
                    // above 9 show as "9+", which useProp cannot parse back.
                    tv_tip.setText(tip_count > 0 ? "使用" : "购买");
                    tv_add_time.setText(add_time_count > 0 ? "使用" : "购买");
                    tv_live_count.setText(live_count > 9 ? "9+" : "" + live_count);
                    tv_tip_count.setText(tip_count > 9 ? "9+" : "" + tip_count);
                    tv_add_time_count.setText(add_time_count > 9 ? "9+" : "" + add_time_count);
                    // Revive cannot be used from this dialog; it is offered only after a wrong
                    // answer, through showNewFailedDialog.
                    findViewById(R.id.tv_live).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(HomeCheckPointActivity.this, "只有答错题才能使用", Toast.LENGTH_SHORT).show();
                        }
                    });
                    iv_tip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_tip.getLayoutParams();
                    int topMargin = layoutParams.topMargin;
                    int leftMargin = layoutParams.leftMargin;
                    int bottomMargin = layoutParams.bottomMargin;
                    int rightMargin = layoutParams.rightMargin;
                    Log.d("fan", "topMargin: " + topMargin + "\nleftMargin:" + leftMargin + "\nbottomMargin:" + bottomMargin + "\nrightMargin" + rightMargin);
                    iv_add_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    //使用 提词
                    tv_tip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel is disabled while the use request runs, so the dialog stays
                            // open until the reply. useProp makes it clickable again on error, on
                            // a failed reply, or 1200 ms after success.
                            if (tip_count > 0) {
                                tv_cancel.setClickable(false);
                                useProp(tip_id, 2, tv_tip_count, tip_count, tv_tip, iv_tip, tv_cancel);
                            } else {
                                //购买  提词
                                showBuyPropDialog(tip_id, 2, tv_tip_count, tip_count, tv_tip);
                            }
                        }
                    });
                    //使用 加时
                    tv_add_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same split as the tip button: an owned extra-time prop is used,
                            // otherwise the buy dialog opens for type 3.
                            if (add_time_count > 0) {
                                tv_cancel.setClickable(false);
                                useProp(add_time_id, 3, tv_add_time_count, add_time_count, tv_add_time, iv_add_time, tv_cancel);
                            } else {
                                showBuyPropDialog(add_time_id, 3, tv_add_time_count, add_time_count, tv_add_time);
                            }
                        }
                    });
                }
            };
        }
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                baseDialog.dismiss();
            }
        });
        // Closing the props dialog sets isPause back to false and restarts the countdown through
        // startTimer and total time from its stored value.
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                isPause = false;
                startTimer();
                startAllTime(0);
                if (null != baseDialog) {
                    baseDialog.dismiss();
                }
            }
        });
        baseDialog.show();
        // The first key event makes the dialog non-cancelable, so Back no longer dismisses it.
        // Returning false still passes the key to the dialog's own handling.
        baseDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                baseDialog.setCancelable(false);
                return false;
            }
        });
    }

    /**
     * Builds a purchase dialog for one prop type: 1 revive, 2 tip, 3 extra time. The type picks
     * the icon and unit price, and the minus and plus buttons change the shared all_count. The
     * price label shows unit price times quantity.
     */
    private void showBuyPropDialog(final String id, final int type, final TextView textView, final int count, final TextView tv_buy_or_use) {
        final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_exchange_prop) {
            @Override
            public void findViewById() {
                final TextView tv_youdou_price = (TextView) findViewById(R.id.tv_youdou_price);
                final TextView tv_count = (TextView) findViewById(R.id.tv_count);
                ImageView iv_prop_small_live = (ImageView) findViewById(R.id.iv_prop_small_live);
                switch (type) {
                    case 1:
                        iv_prop_small_live.setImageResource(R.mipmap.prop_live);
                        tv_youdou_price.setText("" + live_youdou_price);
                        break;
                    case 2:
                        iv_prop_small_live.setImageResource(R.mipmap.prop_tip);
                        tv_youdou_price.setText("" + tip_youdou_price);
                        break;
                    case 3:
                        iv_prop_small_live.setImageResource(R.mipmap.prop_add_time);
                        tv_youdou_price.setText("" + add_time_youdou_price);
                        break;
                    default:
                        break;
                }
                findViewById(R.id.iv_minus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Quantity never drops below 1; pressing minus at 1 keeps 1 and shows a
                        // toast.
                        if (all_count > 1) {
                            all_count--;
                        } else {
                            all_count = 1;
                            Toast.makeText(HomeCheckPointActivity.this, "最少购买一个", Toast.LENGTH_SHORT).show();
                        }
                        tv_count.setText("" + all_count);
                        switch (type) {
                            case 1:
                                // Price example: a unit price of 20 with all_count 3 shows 60.
                                tv_youdou_price.setText("" + live_youdou_price * all_count);
                                break;
                            case 2:
                                tv_youdou_price.setText("" + tip_youdou_price * all_count);
                                break;
                            case 3:
                                tv_youdou_price.setText("" + add_time_youdou_price * all_count);
                                break;
                            default:
                                break;
                        }
                    }
                });
                findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Quantity is capped at 99; pressing plus at 99 keeps 99 and shows a
                        // toast.
                        if (all_count < 99) {
                            all_count++;
                        } else {
                            Toast.makeText(HomeCheckPointActivity.this, "最多购买99个", Toast.LENGTH_SHORT).show();
                            all_count = 99;
                        }
                        tv_count.setText("" + all_count);
                        switch (type) {
                            case 1:
                                tv_youdou_price.setText("" + live_youdou_price * all_count);
                                break;
                            case 2:
                                tv_youdou_price.setText("" + tip_youdou_price * all_count);
                                break;
                            case 3:
                                tv_youdou_price.setText("" + add_time_youdou_price * all_count);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        };
        // The dialog closes right after the request is sent; buyProp's reply updates the props
        // dialog through the labels passed in.
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                buyProp(id, type, textView, count, tv_buy_or_use);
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
     * Sends the purchase with quantity all_count and payment type "1". On success the owned count
     * is set to the bought quantity. That equals the new total, because the buy dialog opens only
     * when the owned count is 0. The button then switches to "use". Network errors are ignored.
     */
    private void buyProp(String id, final int type, final TextView textView, int count, final TextView tv_buy_or_use) {
        String user_id = Util.getString(this, Constants.USER_ID);
        String session_id = Util.getString(this, Constants.SESSION_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("propsCount", "" + all_count);
        options.put("userId", user_id);
        options.put("propsId", id);
        options.put("paymentType", "1");
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", session_id);
        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse response) {
                if ("200".equals(response.getStatus())) {
                    //可以使用了
                    Toast.makeText(HomeCheckPointActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                    textView.setText("" + all_count);
                    if (2 == type) {
                        tip_count = all_count;
                    } else if (3 == type) {
                        add_time_count = all_count;
                    }
                    // Resets the quantity so the next buy dialog starts from one.
                    all_count = 1;
                    tv_buy_or_use.setText(R.string.use);
                } else {
                    Toast.makeText(HomeCheckPointActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HomeHttpMethods.getInstance().exchangeProp(subscriber, options, sessionMap);
    }

    /**
     * Uses one tip (type 2) or extra-time (type 3) prop on the current level. On success the shown
     * count drops by one and the tip reveals the answer on the current page, or the extra time
     * adds the server's delayedTime to time45. The prop icon then pulses and the paused timers
     * resume. The dialog closes after the 1200 ms animation.
     */
    private void useProp(final String propId, final int type, final TextView textView, final int count, final TextView textView1, final ImageView iv_animation, final View tv_cancel) {
        String user_id = Util.getString(this, Constants.USER_ID);
        String session_id = Util.getString(this, Constants.SESSION_ID);
        String levelId = checkPassList.get(nextPosition).getId();
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("propsId", propId);
        options.put("userId", user_id);
        options.put("levelId", levelId);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", session_id);
        Subscriber<PropResponse> subscriber = new Subscriber<PropResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "onError() returned: " + e);
                tv_cancel.setClickable(true);
            }

            @Override
            public void onNext(PropResponse response) {
                if ("200".equals(response.getStatus())) {
                    PropResponse.DataBean data = response.getData();
                    String count_value = textView.getText().toString();
                    //数量大于9时显示为"9+"，无法解析
                    if (TextUtils.isDigitsOnly(count_value)) {
                        Integer integer = Integer.valueOf(count_value);
                        textView.setText(String.valueOf(integer - 1 >= 0 ? integer - 1 : 0));
                    }
                    Toast.makeText(HomeCheckPointActivity.this, "使用成功", Toast.LENGTH_SHORT).show();

                    // The tip asks the current fragment to show its hint, then lowers the local
                    // tip count, keeping it at zero or above, and relabels the button.
                    if (2 == type) {       //提词的时候，刷新界面
                        int currentItem = viewPager.getCurrentItem();
                        if (adapter.getItem(currentItem) instanceof HomeCheckPointFragment) {
                            ((HomeCheckPointFragment) adapter.getItem(currentItem)).tipRightAnswer(list.get(currentItem));
                        } else if (adapter.getItem(currentItem) instanceof HomeCompletionFragment) {
                            ((HomeCompletionFragment) adapter.getItem(currentItem)).tipRightAnswer(list.get(currentItem));
                        }
                        if (tip_count > 0) {
                            tip_count -= 1;
                        } else {
                            tip_count = 0;
                        }
                        textView1.setText(tip_count > 0 ? "使用" : "购买");
                    } else if (3 == type) {
                        // Extra time is added to the remaining seconds that stopTimer saved. For
                        // example, 12 seconds left plus a delayedTime of 15 gives 27, which the
                        // resumed countdown shows next.
                        int delayedTime = data.getDelayedTime();
                        time45 += delayedTime;
                        if (add_time_count > 0) {
                            add_time_count -= 1;
                        } else {
                            add_time_count = 0;
                        }
                        textView1.setText(add_time_count > 0 ? "使用" : "购买");
                    }
                    Util.getScreenHeight(HomeCheckPointActivity.this);
                    // Translations go from 0 to 0, so the icon stays in place while it grows to
                    // 1.5x and back and fades out and in over 1200 ms.
                    PropertyValuesHolder tx4 = PropertyValuesHolder.ofFloat("translationX", 0f, 0);
                    PropertyValuesHolder ty4 = PropertyValuesHolder.ofFloat("translationY", 0f, 0);
                    PropertyValuesHolder sx5 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f, 1f);
                    PropertyValuesHolder sy5 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f, 1f);

                    PropertyValuesHolder s6 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
                    final ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(iv_animation, tx4, ty4, sx5, sy5, s6);

                    animator1.setDuration(1200);
                    animator1.start();
                    //开启定时器
                    if (isPause) {
                        isPause = false;
                        startTimer();
                        startAllTime(0);
                    }
                    // The delay matches the animation's 1200 ms, so the dialog closes and cancel
                    // works again once the pulse ends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            baseDialog.dismiss();
                            tv_cancel.setClickable(true);
                        }
                    }, 1200);
                } else {
                    tv_cancel.setClickable(true);
                    Toast.makeText(HomeCheckPointActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HomeHttpMethods.getInstance().useProp(subscriber, options, sessionMap);
    }

    //启动计时器
    private void startTimer() {
        if (timer45 == null) {
            timer45 = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    sendMessage(UPDATE_TEXT_VIEW);
                    //每次睡眠一秒钟，暂停期间一直等待
                    do {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                        }
                    } while (isPause);
                    String text = tv_time.getText().toString();
                    int i = Integer.parseInt(text);
                    time45 = i;
                    time45--;
                }
            };
        }
        if (timer45 != null && mTimerTask != null) {
            // With delay 0 and period 1 the task starts at once and runs again 1 ms after each run
            // ends; the sleep inside it sets the real one-second pace.
            timer45.schedule(mTimerTask, delay, period);
        }
    }

    //停止timer倒计时
    private void stopTimer() {
        if (timer45 != null) {
            timer45.cancel();
            timer45 = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        String text = tv_time.getText().toString();
        int i = Integer.parseInt(text);
        time45 = i;
    }

    /**
     * 发送消息
     *
     * @param id
     */
    public void sendMessage(int id) {
        if (mHandler != null) {
            Message message = Message.obtain(mHandler, id);
            mHandler.sendMessage(message);
        }
    }

    /**
     * Minimum gap in milliseconds between accepted taps on the next button.
     */
    private static final int MIN_CLICK_DELAY_TIME = 700;
    private long lastClickTime = 0;

    private void toNextQuestion() {

        checkOneQuestion();
    }

    /**
     * Cleared by the first tap of the next button on the last question and set back to true when
     * the pass dialog reloads a level.
     */
    private boolean isLast = true;
    /**
     * 总共答对的情况
     **/
    private int score = 0;
    /**
     * Grades the question at position, the last page reported to onPageSelected. A correct answer
     * raises score, then either saves the score on the last page or moves on. A wrong or empty
     * answer saves the score and opens the fail dialog with showDialog(0, 0, 0). A wrong answer
     * also records an error entry.
     */
    private void checkOneQuestion() {
        StringBuilder errorIds = new StringBuilder();
        String rightAnswer;
        CheckPointResponse.DataBean dataBean = list.get(position);
        // For type "23" the right answer is the question items' contents joined in order, e.g.
        // "I", "am", "here" give "Iamhere". The chosen answer must match that string exactly.
        if ("23".equals(dataBean.getTypeId())) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < dataBean.getQuestionItems().size(); i++) {
                stringBuilder.append(dataBean.getQuestionItems().get(i).getItemContent());
            }
            rightAnswer = stringBuilder.toString();
        } else {
            // For other types the commas are removed from the stored answer, e.g. "A,C" becomes
            // "AC". Before comparison it is also passed through StringSort.sort.
            rightAnswer = dataBean.getRightAnswer().replaceAll(",", "");
        }
        String checkedAnswer = dataBean.getCheckedAnswer();
        if ("23".equals(dataBean.getTypeId())) {       //完成句子的判断
            Log.d("fan", "选择的答案: " + checkedAnswer);
            if (!TextUtils.isEmpty(checkedAnswer)) {
                if (rightAnswer.equals(checkedAnswer)) {
                    //正确
                    score += 1;
                    tv_right_count.setText("" + score);
                    //最后一题则保存分数
                    if (viewPager.getCurrentItem() == fragments.size() - 1) {
                        saveScore(score, "");
                    } else {
                        //否则换下一题
                        toNext();
                    }
                } else {//错误
                    String id = dataBean.getId();
                    // Error entries take the form id-answer followed by a comma, e.g. "12-B,";
                    // saveScore removes the trailing comma.
                    errorIds.append(id).append("-").append(checkedAnswer).append(",");
                    if (viewPager.getCurrentItem() != fragments.size() - 1) {
                        saveScore(score, errorIds.toString());
                    }

                    //将倒计时隐藏
                    if (timer45 != null) {
                        timer45.cancel();
                        timer45 = null;
                    }
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    showDialog(0, 0, 0);
                }
            } else {     //没有选择答案
                // An empty answer saves the score with no error entries, then takes the fail path
                // like a wrong answer.
                saveScore(score, "");
                //将倒计时隐藏
                if (timer45 != null) {
                    timer45.cancel();
                    timer45 = null;
                }
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                showDialog(0, 0, 0);
            }
        } else {
            if (!TextUtils.isEmpty(checkedAnswer)) {
                //回答正确
                if (StringSort.sort(rightAnswer).equals(checkedAnswer)) {
                    score += 1;
                    tv_right_count.setText("" + score);
                    Log.d("fan", "是否是最后一题: " + (viewPager.getCurrentItem() == fragments.size() - 1));
                    //最后一题则保存分数
                    if (viewPager.getCurrentItem() == fragments.size() - 1) {
                        saveScore(score, "");
                    } else {
                        //否则换下一题
                        toNext();
                    }
                } else {
                    //回答错误
                    //以 id + "-" + 选中的答案
                    String id = dataBean.getId();
                    errorIds.append(id).append("-").append(checkedAnswer).append(",");
                    //将倒计时隐藏
                    showDialog(0, 0, 0);
                    //保存积分
                    saveScore(score, errorIds.toString());
                }
            } else {    //未做出选择
                saveScore(score, "");
                //将倒计时隐藏
                showDialog(0, 0, 0);
            }
        }
    }

    /**
     * After a 400 ms pause that leaves the revealed answer visible, moves to the next page and
     * restarts a full countdown. On the last page it only sets the remaining count to 0 and fills
     * the progress bar.
     */
    private void toNext() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewPager.getCurrentItem() == fragments.size() - 1) {
                    //全部答完
                    tv_surplus.setText("0");
                    pb_progress.setProgress(list.size());
                } else {
                    // Changing the page calls onPageSelected, which updates position, the progress
                    // bar and the remaining count for the next grading.
                    viewPager.setCurrentItem(position + 1);
                    if (timer45 != null) {
                        timer45.cancel();
                        timer45 = null;
                    }
                    // The old countdown is cancelled before a fresh one starts, so only one timer
                    // lowers time45.
                    time45 = Constants.ANSWER_TIME1;
                    timerStart45();
                }
            }
        }, 400);
    }

    /**
     * Starts a new per-question countdown. Each tick posts time45 and then lowers it. Starting
     * from 3 the display shows 3, 2 and 1, and the tick carrying 0 ends the question in handler30.
     */
    private void timerStart45() {
        timer45 = new Timer();
        timer45.schedule(new TimerTask() {
            @Override
            public void run() {
                handler30.sendEmptyMessage(time45--);
            }
        }, 0, 1000);
    }

    /**
     * Main-thread side of timerStart45. A count of zero or less stops the timer, reveals the
     * answer and grades it, which counts an unanswered question as a failure. Any other value is
     * shown as the seconds left.
     */
    private Handler handler30 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                tv_time.setText("0");
                if (timer45 != null) {
                    timer45.cancel();
                    timer45 = null;
                }
                //进行下一步时
                int currentItem = viewPager.getCurrentItem();
                if (adapter.getItem(currentItem) instanceof HomeCheckPointFragment) {
                    ((HomeCheckPointFragment) adapter.getItem(currentItem)).showRightAnswer(list.get(currentItem));
                } else if (adapter.getItem(currentItem) instanceof HomeCompletionFragment) {
                    ((HomeCompletionFragment) adapter.getItem(currentItem)).showRightAnswer(list.get(currentItem));
                }
                toNextQuestion();
            } else {
                tv_time.setText("" + msg.what);
            }
        }
    };
    /**
     * 记录下一关在关导航中的具体位置
     **/
    private int nextPosition;

    /**
     * Set while a pass or fail dialog is showing and cleared when the pass dialog reloads a level.
     */
    private boolean isStop;

    /**
     * 显示对话框的函数
     *
     * @param isPass 0：表示未通过
     *               1：表示进入下一关
     */
    public void showDialog(int isPass, final int flag, final int diamonds) {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timer45 != null) {
            timer45.cancel();
            timer45 = null;
        }
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }

        //这个函数显示失败或者成功的对话框
        isStop = true;
        if (1 == isPass) {
            checkPassSuccessful(1, flag, diamonds);
        } else if (isPass == 0) {
            if (live_count > 0) {
                showNewFailedDialog();
            } else {
                showBuyLiveProp();
            }
        }
    }

    /**
     * 判断无论是否通过，是否显示金币或者是钻石，或者是钻石，还是什么都不显示
     **/
    private void checkPassSuccessful(int isPass, int flag, int diamonds) {
        final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_check_pass) {
            @Override
            public void findViewById() {
                TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
                TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
                TextView tv_youdou_count = (TextView) findViewById(R.id.tv_youdou_count);
                TextView tv_diamonds_count = (TextView) findViewById(R.id.tv_diamonds_count);
                tv_cancel.setText("");
                tv_confirm.setText("");
                View rl_bg = findViewById(R.id.rl_pass_through);

                // showDialog passes 1 here, so the pass images are the ones shown from that path.
                if (1 == isPass) {
                    rl_bg.setBackgroundResource(R.mipmap.ic_pass_successful);
                    tv_confirm.setBackgroundResource(R.mipmap.ic_pass_through_next);
                    tv_cancel.setBackgroundResource(R.mipmap.ic_pass_through_cancel);
                } else if (isPass == 0) {
                    rl_bg.setBackgroundResource(R.mipmap.ic_pass_failed);
                    tv_confirm.setBackgroundResource(R.mipmap.ic_pass_failed_again);
                    tv_cancel.setBackgroundResource(R.mipmap.ic_pass_failed_cancel);
                }
                if (flag == 0) {
                    tv_youdou_count.setVisibility(View.GONE);
                } else {
                    tv_youdou_count.setText(" + " + flag);
                    tv_youdou_count.setVisibility(View.VISIBLE);
                }
                if (diamonds == 0) {
                    tv_diamonds_count.setVisibility(View.GONE);
                } else {
                    tv_diamonds_count.setVisibility(View.VISIBLE);
                    tv_diamonds_count.setText(" + " + diamonds);
                }
            }
        };
        // Next or retry: clears the questions, fragments and all per-level counters, then requests
        // a level. Hiding the pager keeps the old pages out of view until onNext shows it again.
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                list.clear();
                fragments.clear();
                adapter.notifyDataSetChanged();
                position = 0;
                score = 0;
                isLast = true;
                tv_right_count.setText("" + score);
                time_count = 0;
                time45 = Constants.ANSWER_TIME1;
                // A failed level reloads the same level at position1.
                if (0 == isPass) {
                    //重新获取这一关的数据
                    getCheckPointQuestionList(checkPassList, position1);
                    isStop = false;
                } else if (1 == isPass) {
                    //校验是否已经是最后一个了
                    // 是，则不递增，否则递增。
                    isStop = false;
                    // On the last level the same level is loaded again. With size 5, nextPosition
                    // 3 moves to 4 with label "第5关", and at 4 the level stays at 4.
                    if (nextPosition == size - 1) {
                        //第一次肯定不是最后一个关，但是以后就有可能。
                        getCheckPointQuestionList(checkPassList, size - 1);
                        tv_check_point.setText("第" + size + "关");
                    } else {
                        position1 += 1;
                        nextPosition = position1;
                        getCheckPointQuestionList(checkPassList, nextPosition);
                        tv_check_point.setText("第" + (nextPosition + 1) + "关");
                    }
                }
                viewPager.setVisibility(View.GONE);
                baseDialog.dismiss();
            }
        });
        // Leaving from the result dialog closes the activity; onDestroy then stops timers and
        // audio through killAll.
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                HomeCheckPointActivity.this.finish();
                baseDialog.dismiss();
            }
        });
        baseDialog.show();
        // Back key events with repeat count 0 are consumed, so the dialog cannot be closed with
        // Back and the player must pick a button.
        baseDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shown when a wrong answer happens with no revive owned. Confirm buys a revive and the dialog
     * stays open until the purchase succeeds; cancel leaves the activity.
     */
    private void showBuyLiveProp() {
        final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_check_pass) {
            @Override
            public void findViewById() {
            }
        };
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                buyLiveProp(baseDialog);
            }
        });
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                HomeCheckPointActivity.this.finish();
                baseDialog.dismiss();
            }
        });
        baseDialog.show();
        baseDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Buys a revive for the current level. On success it clears the current answer and restarts a
     * full countdown, resumes total time from its stored value and closes the dialog. live_count
     * is not changed here. A failed reply shows the server message and keeps the dialog open.
     */
    private void buyLiveProp(final BaseDialog baseDialog) {
        String user_id = Util.getString(this, Constants.USER_ID);
        String session_id = Util.getString(this, Constants.SESSION_ID);
        String levelId = checkPassList.get(nextPosition).getId();
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", user_id);
        options.put("levelId", levelId);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", session_id);
        Subscriber<PropResponse> subscriber = new Subscriber<PropResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "onNext() returned: 购买复活e:" + e);
            }

            @Override
            public void onNext(PropResponse response) {
                if ("200".equals(response.getStatus())) {
                    Toast.makeText(HomeCheckPointActivity.this, "已复活当前题，继续答题吧!", Toast.LENGTH_SHORT).show();
                    int currentItem = viewPager.getCurrentItem();
                    if (adapter.getItem(currentItem) instanceof HomeCheckPointFragment) {
                        //清除当前题已选的答案
                        ((HomeCheckPointFragment) adapter.getItem(currentItem)).
                                clearAnswer(list.get(currentItem));
                    } else if (adapter.getItem(currentItem) instanceof HomeCompletionFragment) {
                        ((HomeCompletionFragment) adapter.getItem(currentItem)).
                                clearAnswer(list.get(currentItem));
                    }
                    time45 = Constants.ANSWER_TIME1;
                    timerStart45();
                    startAllTime(0);
                    Log.d("fan", "onNext() returned: 购买复活");
                    baseDialog.dismiss();
                } else {
                    Toast.makeText(HomeCheckPointActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HomeHttpMethods.getInstance().buyLiveProp(subscriber, options, sessionMap);
    }

    /**
     * 显示新的答题失败对话框
     **/
    private void showNewFailedDialog() {
        final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_live_prop) {
            @Override
            public void findViewById() {
            }
        };
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                useLiveProp(live_id, 1, baseDialog);
            }
        });
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                HomeCheckPointActivity.this.finish();
                baseDialog.dismiss();
            }
        });
        baseDialog.show();
    }

    /**
     * Spends a revive on the current level. On success it clears the page's answer, restarts a
     * full countdown and lowers live_count, keeping it at zero or above. It then resumes total
     * time and closes the dialog. A failed reply shows the server message and keeps the dialog
     * open.
     */
    private void useLiveProp(final String propId, final int type, final BaseDialog baseDialog) {
        String user_id = Util.getString(this, Constants.USER_ID);
        String session_id = Util.getString(this, Constants.SESSION_ID);
        String levelId = checkPassList.get(nextPosition).getId();
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("propsId", propId);
        options.put("userId", user_id);
        options.put("levelId", levelId);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", session_id);
        Subscriber<PropResponse> subscriber = new Subscriber<PropResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(PropResponse response) {
                if ("200".equals(response.getStatus())) {
                    int currentItem = viewPager.getCurrentItem();
                    if (adapter.getItem(currentItem) instanceof HomeCheckPointFragment) {
                        //清除当前题已选的答案
                        ((HomeCheckPointFragment) adapter.getItem(currentItem)).
                                clearAnswer(list.get(currentItem));
                    } else if (adapter.getItem(currentItem) instanceof HomeCompletionFragment) {
                        ((HomeCompletionFragment) adapter.getItem(currentItem)).
                                clearAnswer(list.get(currentItem));
                    }
                    time45 = Constants.ANSWER_TIME1;
                    if (live_count > 0) {
                        live_count -= 1;
                    }
                    Log.d("fan", "live_count: " + live_count);
                    timerStart45();
                    startAllTime(0);
                    baseDialog.dismiss();
                } else {
                    Toast.makeText(HomeCheckPointActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HomeHttpMethods.getInstance().useProp(subscriber, options, sessionMap);

    }

    /**
     * 提交本个fragment的积分数据
     *
     * @param score
     */
    private void saveScore(final int score, String errorIds) {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        String id = checkPassList.get(nextPosition).getId();
        options.put("levelId", id);
        if (score > list.size()) {
            options.put("score", "" + list.size());
        } else {
            options.put("score", "" + score);
        }
        options.put("duration", "" + time_count);
        options.put("userId", user_id);
        if (TextUtils.isEmpty(errorIds)) {
            options.put("errorIds", "");
        } else {
            options.put("errorIds", errorIds.substring(0, errorIds.length() - 1));
        }
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        Subscriber<SaveScoreResponse> subscriber = new Subscriber<SaveScoreResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(HomeCheckPointActivity.this, "提交异常，请稍后再次提交", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(SaveScoreResponse response) {
                if ("200".equals(response.getStatus())) {
                    int flag = response.getData().getFlag();
                    int diamonds = response.getData().getDiamonds();
                    // Only a full score opens the pass dialog; a partial score is just recorded,
                    // since the caller already showed the fail dialog.
                    if (score == list.size()) {
                        showDialog(1, flag, diamonds);
                    }
                }else{
                    Toast.makeText(HomeCheckPointActivity.this, "提交异常，请稍后再次提交", Toast.LENGTH_SHORT).show();
                }
            }
        };
        HomeHttpMethods.getInstance().saveHomeCheckPassScore(subscriber, options, sessionMap);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Progress is the page index and the remaining count is the questions from this page on. For
     * example, page 3 of 10 shows progress 3 and 7 remaining. The index is stored for
     * checkOneQuestion.
     */
    @Override
    public void onPageSelected(int position) {
        pb_progress.setProgress(position);
        tv_surplus.setText("" + (list.size() - position));
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Leaving asks for confirmation first; confirm stops timers and audio before finishing.
     */
    @Override
    public void back(View view) {
        showBackDialog();
    }

    private void showBackDialog() {

        final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_cancel_pass) {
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
    protected void onDestroy() {
        super.onDestroy();
        killAll();
    }

    /**
     * Returns false without calling super, so Activity's default key handling is skipped for every
     * key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    /**
     * Stops both timers and releases the sound pool. The music player is stopped and released only
     * while it is playing. Each field is checked for null and then cleared, so calling this twice
     * (confirm on back, then onDestroy) is harmless.
     */
    private void killAll() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timer45 != null) {
            timer45.cancel();
            timer45 = null;
        }
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
                mp.release();
                mp = null;
            }
        }
        if (pool != null) {
            pool.release();
            pool = null;
        }
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
    }

    /**
     * Builds the sound pool (10 streams on the music stream) and loads the right and wrong sounds.
     * It also starts the looping background music at bgVolume. Both are recreated because onPause
     * releases them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pool == null) {
            pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
            sourceRight = pool.load(this, R.raw.sound_right_n, 0);
            sourceWrong = pool.load(this, R.raw.sound_error_n, 0);
        }
        if (mp == null) {
            mp = MediaPlayer.create(this, R.raw.pass_process);
        }
        mp.setVolume(bgVolume, bgVolume);
        if (!mp.isPlaying()) {
            mp.start();
            mp.setLooping(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
                mp.release();
                mp = null;
            }
        }
        if (pool != null) {
            pool.release();
            pool = null;
        }
    }

    /**
     * Recreates the music player if onPause released it; onResume, which runs next, finds it
     * already playing and leaves it running.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if (mp == null) {
            mp = MediaPlayer.create(this, R.raw.pass_process);
        }
        //调整声音的大小
        mp.setVolume(bgVolume, bgVolume);
        if (!mp.isPlaying()) {
            mp.start();
            mp.setLooping(true);
        }
    }

    /**
     * 播发正确声音
     */
    public void playRight() {
        pool.play(sourceRight, tipVolume, tipVolume, 0, 0, 1);
    }

    /**
     * 播放错误声音
     */
    public void playWrong() {
        pool.play(sourceWrong, tipVolume, tipVolume, 0, 0, 1);
    }
}
