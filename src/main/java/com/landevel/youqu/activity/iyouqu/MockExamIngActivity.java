/*
 * Runs a timed mock exam: getData reads the exam id, score, name and minute limit from the
 * launching intent, and getQuestion fetches up to 150 questions in one request, which onCompleted
 * turns into one pager fragment each. A Timer ticks once a minute onto a main-thread handler,
 * which updates the elapsed-minute label and submits automatically once the limit is reached. The
 * user moves between questions with the arrow buttons, by swiping, or through the numbered grid in
 * BottomPopupWindow, and all three read the shared data list, whose checkedAnswer fields mark
 * answered questions. saveExamResult scores that list locally, posts the score and the wrong
 * answers, and finishes with RESULT_CODE and the server's reply as the result.
 */
package com.landevel.youqu.activity.iyouqu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.iyouqu.CheckPassItemAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.ExamResultResponse;
import com.landevel.youqu.bean.iyouqu.QuestionListResponse;
import com.landevel.youqu.common.CommonViewHolder;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.iyouqu.CheckPassCompletionItemFragment;
import com.landevel.youqu.fragment.iyouqu.CheckPassItemFragment;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.StringSort;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

/**
 * Acts as the click listener for the submit button, the arrow buttons and the unfinished-questions
 * icon, and as the page listener for the question pager, so all navigation state lives in the
 * fields below.
 */
public class MockExamIngActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * 做题时长
     */
    private int examLimitDate;
    private TextView tv_total_time;
    private TextView tv_right;
    /**
     * Count of timer ticks fired so far; each tick is one minute, and the value before the
     * increment is the message code the handler receives.
     */
    private int time_count = 0;
    private TextView tv_used_time;
    private Timer timer;
    /**
     * Questions in pager order: index i is page i and grid cell i, so positions can be shared
     * between the three views. getQuestion replaces it with a fresh list on each call.
     */
    private List<QuestionListResponse.DataBean.ListBean> data;
    /**
     * Message code that tells mHandler the session is no longer logged in.
     */
    private static final int NULL_ALL = 10000;
    /**
     * Index of the page currently shown; only onPageSelected updates it.
     */
    private int position = 0;
    private String id;
    private ViewPager viewPager_question_item;
    private CheckPassItemAdapter adapter;
    private ArrayList<BaseFragment> fragments;
    /**
     * Page requested from the server; incremented after each successful response.
     */
    private int pageNo = 1;
    private String score;
    private ImageView tv_last_question;
    private ImageView tv_next_question;
    private String name;
    /**
     * Result code passed to setResult once the server accepts the submission.
     */
    public static final int RESULT_CODE = 1;
    private BottomPopupWindow bottomPopupWindow;
    /**
     * Receives NULL_ALL from a worker thread. Because this handler was created on the activity's
     * thread, it closes every activity through ActivityController and opens the login screen
     * there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(MockExamIngActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Each timer message carries the elapsed minute in msg.what. With examLimitDate 30, ticks 0 to
     * 29 only update the label, and tick 30 sets the label to 30, stops the timer and submits. If
     * the intent lacked the limit, it is 0, so the very first tick submits.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what >= examLimitDate) {
                tv_used_time.setText("" + examLimitDate);
                timer.cancel();
                saveExamResult();
            } else {
                tv_used_time.setText("" + msg.what);
            }
        }
    };
    /**
     * Edge flags set in onPageSelected and read in onPageScrolled, used to show a toast when a
     * drag cannot go any further.
     */
    private boolean isFirstPage = false;
    private boolean isLastPage = false;
    /**
     * True while the pager reports the dragging state.
     */
    private boolean isDragPage = false;
    /**
     * Lets onPageScrolled show at most one toast per scroll-state change or page selection; it is
     * cleared after every scrolled callback.
     */
    private boolean canJumpPage = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_exam_ing);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void onDestroy() {
        // Stops the minute timer and drops any queued ticks, so no pending message can submit the
        // exam after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void setOnClickListener() {
        tv_right.setOnClickListener(this);
        tv_last_question.setOnClickListener(this);
        tv_next_question.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // Ticks start immediately and repeat every 60000 ms, so time_count counts whole minutes.
        // The TimerTask runs on the Timer's own thread and only posts to handler, which leaves
        // view updates to the main thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(time_count++);
            }
        }, 0, 60000);
        // Needs examLimitDate to have been read already by getData.
        tv_total_time.setText("" + examLimitDate);
        tv_right.setBackgroundResource(R.drawable.shape_btn_white_fine_line);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("交 卷");
    }

    @Override
    protected void getData() {
        // A missing extra gives a limit of 0 minutes.
        examLimitDate = getIntent().getIntExtra("examLimitDate", 0);
        score = getIntent().getStringExtra("score");
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        Log.d("fan", "考试总时长:" + examLimitDate + "min");
        getQuestion();
    }

    /**
     * Requests one page of up to 150 questions for exam id, using the saved user and session ids.
     * onNext appends to data, and onCompleted builds the pager from whatever data then holds.
     */
    private void getQuestion() {
        Log.d("fan", "pageNo:" + pageNo);
        // Reset before the request so onCompleted sees only this response's questions.
        data = new ArrayList<>();
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("examId", id);
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "150");
        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<QuestionListResponse> subscriber = new Subscriber<QuestionListResponse>() {
            @Override
            public void onCompleted() {
                Log.d("fan", "题目加载完成");
                fragments = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    QuestionListResponse.DataBean.ListBean checkPassItemBean = data.get(i);
                    // Questions with typeId "23" get CheckPassCompletionItemFragment and every
                    // other type gets CheckPassItemFragment; each fragment receives its index and
                    // the total count.
                    if ("23".equals(checkPassItemBean.getTypeId())) {
                        CheckPassCompletionItemFragment fragment = CheckPassCompletionItemFragment.newInstance(checkPassItemBean, i, data.size());
                        fragments.add(fragment);
                    } else {
                        CheckPassItemFragment fragment = CheckPassItemFragment.newInstance(checkPassItemBean, i, data.size());
                        fragments.add(fragment);
                    }
                }
                adapter = new CheckPassItemAdapter(fragments, getSupportFragmentManager());
                Log.d("fan", "数据加载完成了呗");
                viewPager_question_item.setAdapter(adapter);
                // Because the listener is registered here, page callbacks begin only after the
                // questions are loaded.
                viewPager_question_item.addOnPageChangeListener(MockExamIngActivity.this);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(QuestionListResponse response) {
                // A not-logged-in reply shows the server's message, then hands off to mHandler,
                // which closes all activities and opens the login screen.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(MockExamIngActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                // Only a status of "200" adds questions. It also stores the total count under
                // "count" via Util.put and advances pageNo for the next request.
                if ("200".equals(response.getStatus())) {
                    data.addAll(response.getData().getList());
                    Log.d("fan", "data.size():" + data.size());
                    int count = response.getData().getCount();
                    Util.put(MockExamIngActivity.this, "count", count);
                    // 只要进来就让其加一就可以了
                    pageNo++;
                }
            }
        };
        HttpMethods.getInstance().getQuestion(subscriber, options, sessionMap);
    }

    @Override
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("考试");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_used_time = (TextView) findViewById(R.id.tv_used_time);
        tv_total_time = (TextView) findViewById(R.id.tv_total_time);
        viewPager_question_item = (ViewPager) findViewById(R.id.viewPager_question_item);
        tv_last_question = (ImageView) findViewById(R.id.tv_last_question);
        tv_next_question = (ImageView) findViewById(R.id.tv_next_question);
        // 这个surfaceView占着茅坑不拉屎，所以得把他隐藏了
        findViewById(R.id.surfaceView).setVisibility(View.GONE);
        // 监听那个未完成的点击事件
        findViewById(R.id.iv_not_finish).setOnClickListener(this);
        // The measured height is only logged.
        int height = findViewById(R.id.rl_test).getMeasuredHeight();
        Log.d("fan", "findViewById(R.id.rl_test).getHeight():" + height);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the grid of question numbers, but only when some questions are still
            // unanswered.
            case R.id.iv_not_finish:
                showPopupWindow();
                break;
            case R.id.tv_last_question:
                // The arrow buttons move one page and swap the arrow icons to show which one was
                // pressed; at the first or last question they show a toast instead of moving.
                if (position == 0) {
                    Toast.makeText(MockExamIngActivity.this, "本题就是第1题", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager_question_item.setCurrentItem(position - 1);
                }
                tv_last_question.setImageResource(R.mipmap.ic_last_sub_selected);
                tv_next_question.setImageResource(R.mipmap.ic_next_sub);
                break;
            case R.id.tv_next_question:
                tv_next_question.setImageResource(R.mipmap.ic_next_sub_selected);
                tv_last_question.setImageResource(R.mipmap.ic_last_sub);
                if (position == data.size() - 1) {
                    Toast.makeText(MockExamIngActivity.this, "本题就是最后一题！", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager_question_item.setCurrentItem(position + 1);
                }
                break;
            case R.id.tv_right:
                // Mode 0 of checkAllQuestion shows the confirmation dialog, whose text depends on
                // whether any answers are blank.
                checkAllQuestion(0);
                break;
        }
    }

    @Override
    public void back(View view) {
        // Asks before leaving. Confirming finishes without submitting; cancelling keeps the exam
        // and the timer running.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("是否放弃答题？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showPopupWindow() {
        // There is nothing to show until getQuestion's onCompleted has created the pager adapter.
        if (adapter == null) {
            return;
        }
        // Refreshes the question pager before the unanswered list is gathered.
        adapter.notifyDataSetChanged();
        // Mode 1 returns the unanswered question codes without showing any dialog.
        List<String> numberList = checkAllQuestion(1);
        if (numberList.size() != 0) {
            bottomPopupWindow = new BottomPopupWindow(this, data);
            bottomPopupWindow.setOutsideTouchable(true);
            bottomPopupWindow.showAtLocation(findViewById(R.id.tv_right), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims the activity window to 0.7 alpha while the popup is open; the dismiss listener
            // restores 1 through the same params object.
            final WindowManager.LayoutParams params = getWindow().getAttributes();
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
            Toast.makeText(MockExamIngActivity.this, "所有题目已完成!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检查所有题目是否做完了
     */
    private List<String> checkAllQuestion(int i) {
        // A question counts as unanswered when checkedAnswer is null or empty, and its
        // questionCode is collected. With i equal to 0 the method shows the submit dialog and
        // returns null, so only a caller passing 1 may use the list.
        List<String> questionNumberList = new ArrayList<>();
        for (QuestionListResponse.DataBean.ListBean listBean : data) {
            String checkedAnswer = listBean.getCheckedAnswer();
            if (TextUtils.isEmpty(checkedAnswer)) {
                // 未做完的题目编号
                questionNumberList.add("" + listBean.getQuestionCode());
            }
        }
        if (i == 0) {
            showDialog(questionNumberList.size() != 0 ? "有题未做完，是否确认交卷？" : "所有题目已完成，是否确认交卷？");
            questionNumberList = null;
        }
        return questionNumberList;
    }

    private void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提交试卷");
        builder.setMessage(msg);
        // Confirming calls saveExamResult and shows the success toast right away, before the
        // server responds.
        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 保存考试成绩、做题日志
                saveExamResult();
                Toast.makeText(MockExamIngActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * 保存考试成绩：算出用户的所得分数，连同错题情况提交至服务器
     */
    private void saveExamResult() {
        // Scores the whole data list locally. A matching answer adds the question's score, a
        // non-empty wrong answer is recorded, and a blank answer adds nothing and is not recorded.
        int totalScore = 0;
        // 错题id-answer
        StringBuffer errorIds = new StringBuffer();
        for (QuestionListResponse.DataBean.ListBean listBean : data) {
            String checkedAnswer = listBean.getCheckedAnswer();
            // For typeId "23", the expected answer is every item's itemContent joined in order
            // with no separator, so items "A" and "B" require a checkedAnswer of "AB".
            if ("23".equals(listBean.getTypeId())) {
                List<QuestionListResponse.DataBean.ListBean.ItemsBean> items = listBean.getItems();
                StringBuilder competitionRightAnswer = new StringBuilder();
                for (int i = 0; i < items.size(); i++) {
                    competitionRightAnswer.append(items.get(i).getItemContent());
                }
                int score = listBean.getScore();
                if (competitionRightAnswer.toString().equals(checkedAnswer)) {
                    totalScore += score;
                } else {
                    String id = listBean.getId();
                    if (!TextUtils.isEmpty(checkedAnswer)) {
                        // Wrong answers are appended as id-answer pairs with a trailing comma; for
                        // example, question 7 answered "B" adds "7-B,".
                        errorIds.append(id).append("-").append(checkedAnswer).append(",");
                    }
                }
                // Skips the rightAnswer comparison below, which applies only to the other types.
                continue;
            }
            // Other types strip commas from rightAnswer before StringSort.sort, so "A,C" becomes
            // "AC" before sorting, and the result is compared with checkedAnswer as it stands.
            String rightAnswer = StringSort.sort(listBean.getRightAnswer().replaceAll(",", ""));
            int score = listBean.getScore();
            //算出用户的成绩
            if (rightAnswer.equals(checkedAnswer)) {
                totalScore += score;
            } else {
                String id = listBean.getId();
                if (!TextUtils.isEmpty(checkedAnswer)) {
                    errorIds.append(id).append("-").append(checkedAnswer).append(",");
                }
            }
        }
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("examId", id);
        options.put("userId", Util.getString(this, Constants.USER_ID));
        // time_count is the number of ticks fired so far, which is one more than the last minute
        // shown: after ticks at 0, 1 and 2 minutes it is 3.
        options.put("examDuration", "" + time_count);
        options.put("score", totalScore + "");
        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<ExamResultResponse> subscriber = new Subscriber<ExamResultResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request leaves the activity open with a toast, so the user can submit
                // again.
                Log.d("fan", "e:" + e);
                Toast.makeText(MockExamIngActivity.this, "网络异常，请稍后提交", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ExamResultResponse examResultResponse) {
                // The server's reward flag, duration and score go back to the caller under
                // RESULT_CODE, and the activity closes.
                Intent intent = new Intent();
                intent.putExtra("isGetReward", examResultResponse.getData().getIsGetReward());
                intent.putExtra("examDuration", examResultResponse.getData().getExamDuration());
                intent.putExtra("score", examResultResponse.getData().getScore()+"");
                setResult(RESULT_CODE,intent);
                finish();
            }
        };
        // errorIds is passed as its own argument next to the options and session maps; it is empty
        // when no answered question was wrong.
        HttpMethods.getInstance().saveExamResult(subscriber, options, sessionMap, errorIds.toString());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Shows a toast when the user is dragging, the page has not moved by a single pixel, and
        // no toast has been shown since the last selection or state change. At an edge page this
        // means the swipe had nowhere to go.
        if (this.canJumpPage && this.isDragPage && positionOffsetPixels == 0) {
            if (isLastPage) {
                Toast.makeText(MockExamIngActivity.this, "本题就是最后一题！", Toast.LENGTH_SHORT).show();
            }
            if (isFirstPage) {
                Toast.makeText(MockExamIngActivity.this, "本题就是第一题！", Toast.LENGTH_SHORT).show();
            }
        }
        this.canJumpPage = false;
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the index for the arrow buttons and recomputes the edge flags against data.
        this.position = position;
        this.canJumpPage = true;
        this.isLastPage = position == data.size() - 1;
        this.isFirstPage = position == 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d("fan", "state:" + state);
        // Any state change re-arms the one-time toast in onPageScrolled; state 1 is ViewPager's
        // dragging state.
        this.canJumpPage = true;
        // 1 表示用户正在拖动
        this.isDragPage = state == 1;
    }

    /**
     * 底部PopupWindow:展示下面的题号
     */
    class BottomPopupWindow extends PopupWindow {

        private View view;
        private List<QuestionListResponse.DataBean.ListBean> list;

        /**
         * Shows a full-width grid of question numbers over a translucent background. list is the
         * activity's data, so the cells reflect the current answers.
         */
        public BottomPopupWindow(Context mContext, List<QuestionListResponse.DataBean.ListBean> list) {
            this.list = list;
            view = LayoutInflater.from(mContext).inflate(R.layout.bottom_popup_window, null);
            setOutsideTouchable(true);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Releasing a touch above the grid's top edge dismisses the popup; every touch
                    // on the content view is consumed.
                    int height = view.findViewById(R.id.gv_subject_number).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
            setContentView(view);
            //设置SelectPicPopupWindow弹出窗体的高
            setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
            //设置SelectPicPopupWindow弹出窗体的宽
            setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
            //设置SelectPicPopupWindow弹出窗体可点击
            setFocusable(true);
            //实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            //设置SelectPicPopupWindow弹出窗体的背景
            setBackgroundDrawable(dw);
            //设置SelectPicPopupWindow弹出窗体动画效果
            setAnimationStyle(R.style.take_photo_anim);
            // adapter here is the inner field, which shadows the activity's pager adapter. Field
            // initialisers run before this constructor body, so it is already set.
            GridView gv_subject_number = (GridView) view.findViewById(R.id.gv_subject_number);
            adapter.notifyDataSetChanged();
            gv_subject_number.setAdapter(adapter);
        }

        /**
         * Answered questions get green cells with white text and unanswered ones get white cells
         * with dark text; each cell is labelled with its questionCode.
         */
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list shows an empty grid.
                return list == null ? 0 : list.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                CommonViewHolder holder = CommonViewHolder.createCVH(convertView, parent, R.layout.item_happy);
                TextView tv = holder.getTv(R.id.tv_happy);
                if (!TextUtils.isEmpty(list.get(position).getCheckedAnswer())) {
                    tv.setBackgroundResource(R.drawable.shape_btn_green);
                    tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv.setBackgroundResource(R.drawable.shape_btn_white);
                    tv.setTextColor(getResources().getColor(R.color.movie_black));
                }
                tv.setText("" + list.get(position).getQuestionCode());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int questionCode = list.get(position).getQuestionCode();
                        // The grid position equals the pager index because both follow the order
                        // of data. Jumping also closes the popup through the activity's
                        // bottomPopupWindow field.
                        viewPager_question_item.setCurrentItem(position);
                        bottomPopupWindow.dismiss();
                    }
                });
                return holder.convertView;
            }
        };

    }

}
