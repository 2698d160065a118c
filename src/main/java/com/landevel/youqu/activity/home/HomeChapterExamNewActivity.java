/*
 * Runs a timed exam over a question library. Questions are fetched from the server, and each one
 * becomes a page fragment in a ViewPager. A Timer sends a tick each second through a Handler to
 * count elapsed seconds. The user moves between questions with the previous and next arrows or
 * with a popup grid of question numbers. On submission the answers stored on each question bean
 * are scored locally, and the score, duration and wrong answers are posted to the server. The view
 * lookup must run before the listener setup, because the listener setup uses the views it assigns.
 */
package com.landevel.youqu.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.HomeChapterExamAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.ChapterExamResultResponse;
import com.landevel.youqu.bean.home.HomeChapterExamBean;
import com.landevel.youqu.common.CommonViewHolder;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.HomeChapterExamCompletionFragment;
import com.landevel.youqu.fragment.home.HomeChapterExamFragment;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.StringSort;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

public class HomeChapterExamNewActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    private List<HomeChapterExamBean.DataBean> list;
    private ImageView iv_last_question;
    private ImageView iv_next_question;
    private View iv_not_finish;
    /**
     * Index of the page currently shown, kept in step by onPageSelected and used by the
     * previous/next buttons to detect the first and last question.
     */
    private int position = 0;
    private Timer timer;
    /**
     * Elapsed seconds as seen on the main thread; saveExamResult reports it as the duration and
     * formats it for the result dialog.
     */
    private int time_count = 0;
    /**
     * Counter advanced on the Timer's background thread; each tick sends the current value and
     * then increments it, so the tick at 0 ms sends 0 and the tick at 65 s sends 65.
     */
    private int time = 0;
    /**
     * Brings each timer tick onto the main thread, carrying the counter in the message's what
     * field rather than in a payload.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            time_count = msg.what;
        }
    };
    private BottomPopupWindow bottomPopupWindow;
    private String type;
    private ZLoadingDialog dialog;
    private TextView tv_right;
    /**
     * Message code telling mHandler that the session is no longer valid.
     */
    private static final int NULL_ALL = 10000;

    /**
     * Handles session expiry: finishes activities through ActivityController and then opens the
     * login screen; any other message code is ignored.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:// 用户SessionId失效
                    ActivityController.finishAll1();
                    startActivity(new Intent(HomeChapterExamNewActivity.this, LoginActivity.class));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide every view id looked up in findViewById, or the later casts and
        // listener calls fail.
        setContentView(R.layout.activity_home_self_practice);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    public void onDestroy() {
        // Stops the background ticks and drops queued tick messages, so time_count is not updated
        // after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Relies on findViewById having already assigned these views; it also reveals the
     * unfinished-questions button, which the layout may otherwise hide.
     */
    @Override
    protected void setOnClickListener() {
        iv_last_question.setOnClickListener(this);
        iv_next_question.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        iv_not_finish.setVisibility(View.VISIBLE);
        iv_not_finish.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // The timer starts here, so the reported duration runs from this setup step rather than
        // from the moment the questions finish loading.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Only posts a message, because the TimerTask runs off the main thread and must
                // not touch views or main-thread state directly.
                handler.sendEmptyMessage(time++);
            }
        }, 0, 1000);
        // The title and the submit button's text and style are set at runtime; the button is made
        // visible only here.
        mTitle.setText(getIntent().getStringExtra("title"));
        tv_right.setBackgroundResource(R.drawable.shape_btn_white_fine_line);
        tv_right.setText("交 卷");
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void getData() {
        // Fresh lists are created before the request, so the subscriber can append into them when
        // the response arrives.
        list = new ArrayList<>();
        fragments = new ArrayList<>();
        // Question selection parameters all come from the launching Intent as strings, while the
        // user id and session id come from Util's stored values.
        String type = getIntent().getStringExtra("type");
        String user_id = Util.getString(this, Constants.USER_ID);
        String session_id = Util.getString(this, Constants.SESSION_ID);
        String libraryId = getIntent().getStringExtra("libraryId");
        String testCount = getIntent().getStringExtra("testCount");
        String detailsCount = getIntent().getStringExtra("detailsCount");
        getChapterFinalExamQuestion(user_id, session_id, libraryId, testCount, detailsCount, type);
    }

    /**
     * Builds the query options and a separate map of session credentials, then lets
     * HomeHttpMethods run the request and deliver the result to the subscriber.
     */
    private void getChapterFinalExamQuestion(String user_id, String session_id, String libraryId, String testCount, String detailsCount, String type) {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("libraryId", libraryId);
        options.put("testCount", testCount);
        options.put("userId", user_id);
        // A null or empty detailsCount is sent as an empty string instead of null.
        options.put("detailsCount", TextUtils.isEmpty(detailsCount) ? "" : detailsCount);
        options.put("type", type);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", session_id);
        Subscriber<HomeChapterExamBean> subscriber = new Subscriber<HomeChapterExamBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog is created when the subscription starts and dismissed in both
                // onCompleted and onError.
                dialog = new ZLoadingDialog(HomeChapterExamNewActivity.this);
                dialog.setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)//设置类型
                        .setLoadingColor(Color.BLACK)//颜色
                        .setHintText("题目加载...")
                        .show();
            }

            @Override
            public void onCompleted() {
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "报错: " + e);
                dialog.dismiss();
                Toast.makeText(HomeChapterExamNewActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HomeChapterExamBean response) {
                // A not-logged-in reply shows the server's message and then posts NULL_ALL from a
                // new thread; mHandler runs the redirect on the main thread. Processing still
                // falls through to the status check.
                if("NOT_LOGGED_IN".equals(response.getCode())){//未登录
                    Toast.makeText(HomeChapterExamNewActivity.this , response.getMessage(),Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                // On status "200" the questions are appended to list and one fragment is built per
                // entry. Each fragment receives its bean, the total count and its index, so with 3
                // questions the fragments get (bean, 3, 0), (bean, 3, 1) and (bean, 3, 2).
                if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData());
                    for (int i = 0; i < list.size(); i++) {
                        HomeChapterExamBean.DataBean dataBean = list.get(i);
                        String typeId = dataBean.getTypeId();
                        // The fragment type is chosen per question: typeId "23" gets the
                        // completion fragment, and every other type gets the general exam
                        // fragment.
                        if ("23".equals(typeId)){//填空题
                            HomeChapterExamCompletionFragment homeChapterExamCompletionFragment = HomeChapterExamCompletionFragment.newInstance(dataBean, list.size(), i);
                            fragments.add(homeChapterExamCompletionFragment);
                        }else {
                            HomeChapterExamFragment homeChapterExamFragment = HomeChapterExamFragment.newInstance(dataBean, list.size(), i);
                            fragments.add(homeChapterExamFragment);
                        }

                    }
                    // The adapter and the page listener are attached only after loading succeeds,
                    // so position stays 0 until the user pages.
                    HomeChapterExamAdapter adapter = new HomeChapterExamAdapter(fragments, getSupportFragmentManager());
                    viewPager.setAdapter(adapter);
                    viewPager.addOnPageChangeListener(HomeChapterExamNewActivity.this);
                }
            }
        };
        HomeHttpMethods.getInstance().getChapterFinalExamQuestion(subscriber, options, sessionMap);
    }

    /**
     * Variant that loads questions by the Intent's chapterId. It shows no loading dialog and
     * ignores errors, but builds the pages in the same way as getChapterFinalExamQuestion.
     */
    private void getChapterExamQuestion() {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("chapterId", getIntent().getStringExtra("chapterId"));
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<HomeChapterExamBean> subscriber = new Subscriber<HomeChapterExamBean>() {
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
            public void onNext(HomeChapterExamBean response) {
                if("NOT_LOGGED_IN".equals(response.getCode())){//未登录
                    Toast.makeText(HomeChapterExamNewActivity.this , response.getMessage(),Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData());
                    for (int i = 0; i < list.size(); i++) {
                        HomeChapterExamBean.DataBean dataBean = list.get(i);
                        String typeId = dataBean.getTypeId();
                        if ("23".equals(typeId)){//填空题
                            HomeChapterExamCompletionFragment homeChapterExamCompletionFragment = HomeChapterExamCompletionFragment.newInstance(dataBean, list.size(), i);
                            fragments.add(homeChapterExamCompletionFragment);
                        }else {
                            HomeChapterExamFragment homeChapterExamFragment = HomeChapterExamFragment.newInstance(dataBean, list.size(), i);
                            fragments.add(homeChapterExamFragment);
                        }

                    }
                    HomeChapterExamAdapter adapter = new HomeChapterExamAdapter(fragments, getSupportFragmentManager());
                    viewPager.setAdapter(adapter);
                    viewPager.addOnPageChangeListener(HomeChapterExamNewActivity.this);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        HomeHttpMethods.getInstance().getChapterExamQuestion(subscriber, options, sessionMap);
    }

    @Override
    protected void findViewById() {
        // mTitle is a field provided by BaseActivity; it is assigned here together with this
        // screen's own views.
        mTitle = (TextView) findViewById(R.id.mTitle);
        tv_right = (TextView) findViewById(R.id.tv_right);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        iv_last_question = (ImageView) findViewById(R.id.iv_last_question);
        iv_next_question = (ImageView) findViewById(R.id.iv_next_question);
        iv_not_finish = findViewById(R.id.iv_not_finish);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_last_question:
                // At the first question a toast is shown instead of paging. In both cases the
                // arrow icons swap so the previous arrow looks selected.
                if (position == 0) {
                    Toast.makeText(this, "本题就是第一题", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position - 1);
                }
                iv_last_question.setImageResource(R.mipmap.ic_last_sub_selected);
                iv_next_question.setImageResource(R.mipmap.ic_next_sub);
                break;
            case R.id.iv_next_question:
                iv_next_question.setImageResource(R.mipmap.ic_next_sub_selected);
                iv_last_question.setImageResource(R.mipmap.ic_last_sub);
                // The last index is list.size() - 1; with 10 questions, pressing next on position
                // 9 shows the toast instead of paging.
                if (position == list.size() - 1) {
                    Toast.makeText(this, "本题就是最后一题", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position + 1);
                }
                break;
            case R.id.iv_not_finish:
                showPopupWindow();
                break;
            case R.id.tv_right:
                // Submitting goes through checkAllQuestion in dialog mode, which asks for
                // confirmation before anything is scored or sent.
                checkAllQuestion(0);
                break;
        }
    }

    /**
     * Opens the number grid only while at least one question is unanswered; otherwise it reports
     * that every question is done.
     */
    private void showPopupWindow() {
        List<String> numberList = checkAllQuestion(1);
        if (numberList.size() != 0) {
            bottomPopupWindow = new BottomPopupWindow(this, list);
            bottomPopupWindow.setOutsideTouchable(true);//点击外部popupWindow消失
            // The popup is anchored at the bottom of the window that holds the submit button,
            // centered horizontally.
            bottomPopupWindow.showAtLocation(findViewById(R.id.tv_right), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            //弹出时背景变暗，关闭时恢复
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The window is dimmed to 70% opacity while the popup is open; the dismiss listener
            // restores full opacity using the same params object.
            params.alpha = 0.7f;
            getWindow().setAttributes(params);
            bottomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });
        } else {
            Toast.makeText(this, "所有题目已完成!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects the questionCode of every question whose checked answer is null or empty. Mode 0
     * shows the submit confirmation, worded by whether any remain, and returns null. Any other
     * mode returns the collected list.
     */
    private List<String> checkAllQuestion(int type) {
        List<String> questionNumberList = new ArrayList<>();
        for (HomeChapterExamBean.DataBean listBean : list) {
            String checkedAnswer = listBean.getCheckedAnswer();
            if (TextUtils.isEmpty(checkedAnswer)) {
                questionNumberList.add(listBean.getQuestionCode()+"");
            }
        }
        if (type == 0) {
            showDialog(questionNumberList.size() != 0 ? "还有题目未做完" : "所有题目已完成");
            questionNumberList=null;
        }
        return questionNumberList;
    }

    /**
     * Confirmation dialog for submission: confirm scores and uploads the results through
     * saveExamResult and then closes; cancel only closes. The message is placed into tv_item_count
     * when BaseDialog calls findViewById.
     */
    private void showDialog(final String msg) {
        final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_base) {
            @Override
            public void findViewById() {
                TextView tv_item_count = (TextView) findViewById(R.id.tv_item_count);
                tv_item_count.setText(msg);
            }
        };
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                saveExamResult();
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
     * Scores locally with one point per exactly matching answer. Questions answered wrongly are
     * recorded as "id-answer" pairs. Unanswered questions neither score nor appear in the error
     * list.
     */
    private void saveExamResult() {
        int totalScore = 0;
        StringBuffer errorIds = new StringBuffer();
        for (HomeChapterExamBean.DataBean listBean : list) {
            String checkedAnswer = listBean.getCheckedAnswer();
            StringBuilder competitionRightAnswer = new StringBuilder();//填空题的正确答案
            // Runs before the type check, so getRightAnswer must be non-null for every question,
            // including typeId "23" ones. Commas are stripped first, so "A,C" becomes "AC" before
            // StringSort.sort.
            String rightAnswer = listBean.getRightAnswer().replaceAll(",", "");
            String sort = StringSort.sort(rightAnswer);
            if ("23".equals(listBean.getTypeId())){//填空题
                // For typeId "23" the expected answer is the concatenation of every item's content
                // in order; items "x" and "y" expect the checked answer "xy".
                for (int i = 0; i < listBean.getQuestionItems().size(); i++) {
                    competitionRightAnswer.append(listBean.getQuestionItems().get(i).getItemContent());
                }
                if(competitionRightAnswer.toString().equals(checkedAnswer))
                    totalScore++;
                else{
                    String id = listBean.getId();
                    if (!TextUtils.isEmpty(checkedAnswer)) {
                        errorIds.append(id).append("-").append(checkedAnswer).append(",");
                    }
                }
                // Skips the choice-question comparison below, which would otherwise score this
                // question a second time.
                continue;
            }
            // The stored checked answer must already be in the same form that StringSort.sort
            // produces for the comma-free right answer, because the comparison is exact.
            if (sort.equals(checkedAnswer)) {
                totalScore++;
            } else {//记录错题
                String id = listBean.getId();
                if (!TextUtils.isEmpty(checkedAnswer)) {
                    errorIds.append(id).append("-").append(checkedAnswer).append(",");
                }
            }
        }
        //去掉拼接的最后的','
        if (!TextUtils.isEmpty(errorIds.toString())) {
            // Trims the trailing separator; wrong answers "B" on id 7 and "AD" on id 9 build
            // "7-B,9-AD," and this leaves "7-B,9-AD".
            errorIds.delete(errorIds.length() - 1, errorIds.length());
        }

        // Final copy of the score so the anonymous result dialog below can read it.
        final int totalScore1 = totalScore;
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("libraryId", getIntent().getStringExtra("libraryId"));
        String user_id = Util.getString(this, Constants.USER_ID);
        options.put("userId", user_id);
        // testType is fixed at "1"; duration is time_count in seconds, and testCount is the number
        // of loaded questions rather than the number answered.
        options.put("testType", "1");
        options.put("duration", time_count + "");
        options.put("score", totalScore + "");
        options.put("testCount", list.size() + "");
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<ChapterExamResultResponse> subscriber = new Subscriber<ChapterExamResultResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // These are the two-argument showDialog and closeDialog, a different overload from
                // this class's showDialog(String), so they show a plain loading indicator.
                showDialog(HomeChapterExamNewActivity.this,"loading......");
            }

            @Override
            public void onCompleted() {
                closeDialog();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "onError() returned: " + e);
                closeDialog();
                Util.onErrorToast(HomeChapterExamNewActivity.this, e);
            }

            @Override
            public void onNext(ChapterExamResultResponse response) {
                // On status "200" a result dialog shows the local score, the server's diamond and
                // gold rewards and the formatted time; confirming it finishes the activity. Any
                // other status only toasts the server's message.
                if ("200".equals(response.getStatus())) {
                    ChapterExamResultResponse.DataBean data = response.getData();
                    final BaseDialog baseDialog = new BaseDialog(HomeChapterExamNewActivity.this, R.layout.dialog_exam_pass) {
                        private TextView tv_right_count;
                        private TextView tv_youdou_count;
                        private TextView tv_diamonds_count;
                        private TextView tv_time;

                        @Override
                        public void findViewById() {
                            tv_right_count = (TextView) findViewById(R.id.tv_right_count);
                            tv_youdou_count = (TextView) findViewById(R.id.tv_youdou_count);
                            tv_diamonds_count = (TextView) findViewById(R.id.tv_diamonds_count);
                            tv_time = (TextView) findViewById(R.id.tv_time);
                            tv_right_count.setText("答对" + totalScore1 + "题");
                            tv_diamonds_count.setText("x" + data.getDiamondPrice());
                            tv_youdou_count.setText("x" + data.getGoldPrice());
                            tv_time.setText("用时:" + Util.FormatSecondTime(time_count));
                        }
                    };
                    baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
                        @Override
                        public void onConfirmClick() {
                            baseDialog.dismiss();
                            finish();
                        }
                    });
                    baseDialog.show();
                } else {
                    Toast.makeText(HomeChapterExamNewActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The wrong-answer string is passed to HomeHttpMethods separately from the options map; it
        // is empty when no answered question was wrong.
        HomeHttpMethods.getInstance().saveExamScore(subscriber, options, sessionMap, errorIds.toString());
    }

    /**
     * Bottom sheet listing every question number, colored by whether it has an answer; tapping a
     * number jumps the ViewPager to that question.
     */
    class BottomPopupWindow extends PopupWindow {
        private View view;
        private List<HomeChapterExamBean.DataBean> list;

        public BottomPopupWindow(Context mContext, List<HomeChapterExamBean.DataBean> list) {
            this.list = list;
            view = LayoutInflater.from(mContext).inflate(R.layout.bottom_popup_window, null);
            setOutsideTouchable(true);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A release above the top of the grid counts as a tap outside it and dismisses
                    // the sheet. The listener consumes every touch on the root view.
                    int height = view.findViewById(R.id.gv_subject_number).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP)
                        if (y < height)
                            dismiss();
                    return true;
                }
            });
            //设置弹出窗体的View
            this.setContentView(view);
            //设置弹出窗体的高
            this.setHeight(400);
            //设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置弹出窗体可点击
            this.setFocusable(true);
            //实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            //设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
            //设置弹出窗体动画效果
            this.setAnimationStyle(R.style.take_photo_anim);
            GridView gv_subject_number = (GridView) view.findViewById(R.id.gv_subject_number);
            // The adapter field is already set here, because Java runs field initializers before
            // the constructor body; its list was assigned at the start of the constructor.
            adapter.notifyDataSetChanged();
            gv_subject_number.setAdapter(adapter);
        }

        /**
         * The adapter reads the same bean objects as the activity, so the answered state shown
         * reflects the checked answers at the moment the grid is drawn.
         */
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public Object getItem(int i) {
                // The grid needs neither items nor ids, because each cell binds directly from list
                // by position.
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {
                CommonViewHolder commonViewHolder = CommonViewHolder.createCVH(view, viewGroup, R.layout.item_happy);
                TextView tv = commonViewHolder.getTv(R.id.tv_happy);
                // Answered questions are drawn as green buttons with white text; unanswered ones
                // are drawn as white buttons with dark text.
                if (!TextUtils.isEmpty(list.get(i).getCheckedAnswer())) {//有答案回答过
                    tv.setBackgroundResource(R.drawable.shape_btn_green);
                    tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv.setBackgroundResource(R.drawable.shape_btn_white);
                    tv.setTextColor(getResources().getColor(R.color.movie_black));
                }
                // Numbers shown start at 1 while pages start at 0, so cell "1" jumps to page 0.
                tv.setText(i + 1 + "");
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(i);
                        // bottomPopupWindow is the outer field assigned in showPopupWindow, which
                        // is already set by the time any cell can be tapped.
                        bottomPopupWindow.dismiss();
                    }
                });
                return commonViewHolder.convertView;
            }
        };
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The only page callback with an effect; it keeps position in step for the arrow buttons.
     */
    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The toolbar back action asks for confirmation instead of leaving directly.
     */
    @Override
    public void back(View view) {
        showBackDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key stops the default finish, so leaving happens only through the
        // dialog's confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键先弹出确认框，由确认框决定是否退出
            showBackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exit confirmation: confirm finishes the activity without submitting anything, and cancel
     * only closes the dialog.
     */
    private void showBackDialog() {
        final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_cancel_pass) {
            @Override
            public void findViewById() {

            }
        };
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                finish();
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
}
