/*
 * Runs a timed exam. It loads questions for either a chapter or a whole library and shows one
 * fragment per question in a ViewPager. The user can step between questions or jump to one from a
 * grid popup, then the answers are scored locally and the result is posted to the server.
 * findViewById must fill the view fields before setOnClickListener, setData and the network
 * callbacks use them. The question list is shared state: each fragment receives its bean, and the
 * popup grid, checkAllQuestion and saveExamResult all read getCheckedAnswer from those same beans.
 * A Timer ticks once a second into a Handler, so time_count holds the elapsed seconds that are
 * sent as the duration.
 */
package com.landevel.youqu.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

public class HomeChapterExamActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView tv_right;
    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    private List<HomeChapterExamBean.DataBean> list;
    /**
     * Index of the page currently shown. Only onPageSelected updates it, and the previous and next
     * buttons use it for their bounds checks and targets.
     */
    private int position=0;
    private ImageView iv_next_question;
    private ImageView iv_last_question;
    private View iv_not_finish;
    /**
     * Elapsed seconds as last delivered by the timer through handler. It is read when the result
     * is saved.
     */
    private int time_count=0;
    private String type;
    private BottomPopupWindow bottomPopupWindow;
    private Timer timer;
    /**
     * Counter incremented on the Timer's own thread. Each tick sends the value and then increments
     * it, so the first message carries 0.
     */
    private int time=0;
    /**
     * Message code posted to mHandler when the server reports the session is not logged in.
     * mHandler reacts by closing all activities and opening the login screen.
     */
    private static final int NULL_ALL = 10000;
    /**
     * Copies msg.what into time_count, so the field is only written on the thread that created
     * this handler, not on the timer thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            time_count = msg.what;
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_self_practice);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        iv_last_question.setOnClickListener(this);
        iv_next_question.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        // The unfinished-questions button is made visible here because this screen uses it to open
        // the answer-sheet popup.
        iv_not_finish.setVisibility(View.VISIBLE);
        iv_not_finish.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // Schedules a tick with no initial delay and then every 1000 ms. For example, about a
        // minute into the exam time_count is about 60. onDestroy cancels the timer.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(time++);
            }
        },0,1000);
        mTitle.setText(getIntent().getStringExtra("title"));
        tv_right.setBackgroundResource(R.drawable.shape_btn_white_fine_line);
        // The right-hand title button becomes the submit button; its click runs
        // checkAllQuestion(0).
        tv_right.setText("交 卷");
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        fragments = new ArrayList<>();
        // Chooses the request by the testType extra. "0" loads a chapter's questions by chapterId
        // and "1" loads a library's final exam by libraryId. Any other value loads nothing and
        // leaves list empty.
        type = getIntent().getStringExtra("testType");
        if ("0".equals(type)){
            getChapterExamQuestion();
        }else if ("1".equals(type)){
            getChapterFinalExamQuestion();
        }

    }

    /**
     * Fetches final-exam questions for the libraryId extra, sending the stored user and session
     * ids with the request; the subscriber builds the pager from the response.
     */
    private void getChapterFinalExamQuestion() {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String,String> options = new HashMap<>();
        Map<String,String> sessionMap = new HashMap<>();
        options.put("libraryId",getIntent().getStringExtra("libraryId"));

        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",Util.getString(this,Constants.SESSION_ID));
        Subscriber<HomeChapterExamBean> subscriber = new Subscriber<HomeChapterExamBean>(){
            @Override
            public void onStart() {
                super.onStart();

            }
            @Override
            public void onCompleted() {


            }
            @Override
            public void onError(Throwable e) {
                Toast.makeText(HomeChapterExamActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HomeChapterExamBean response) {
                // A not-logged-in code shows the server message. A background thread then posts
                // NULL_ALL to mHandler, whose handleMessage closes all activities and opens
                // LoginActivity.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(HomeChapterExamActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
                    //开启子线程设置标志位
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);

                        }
                    }).start();
            }
            // On status "200" the questions are appended to list and one fragment is built per
            // question in the same order, so page index i and list index i refer to the same bean.
            // Each fragment gets the total count and its own index, for example index 2 of 10.
            if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData());
                    for (int i = 0; i < list.size(); i++) {
                        HomeChapterExamBean.DataBean bean = list.get(i);
                        String typeId = bean.getTypeId();
                        // Type "23" questions get the completion fragment; every other type gets
                        // the common exam fragment.
                        if ("23".equals(typeId)){
                            HomeChapterExamCompletionFragment homeSelfPracticeFragment = HomeChapterExamCompletionFragment.newInstance(bean, list.size(), i);
                            fragments.add(homeSelfPracticeFragment);
                        }else {
                            HomeChapterExamFragment homeSelfPracticeFragment = HomeChapterExamFragment.newInstance(bean, list.size(), i);
                            fragments.add(homeSelfPracticeFragment);
                        }

                    }
                    HomeChapterExamAdapter homeSelfPracticeAdapter = new HomeChapterExamAdapter(fragments,getSupportFragmentManager());
                    viewPager.setAdapter(homeSelfPracticeAdapter);
                    // The page listener is added only once the adapter exists; position stays 0
                    // until the user changes page.
                    viewPager.addOnPageChangeListener(HomeChapterExamActivity.this);

            }
            }
        };
        HomeHttpMethods.getInstance().getChapterFinalExamQuestion(subscriber,options,sessionMap);
    }

    /**
     * Same flow as getChapterFinalExamQuestion, but keyed by the chapterId extra and calling the
     * chapter-exam request.
     */
    private void getChapterExamQuestion() {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String,String> options = new HashMap<>();
        Map<String,String> sessionMap = new HashMap<>();
        options.put("chapterId",getIntent().getStringExtra("chapterId"));

        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",Util.getString(this,Constants.SESSION_ID));
        Subscriber<HomeChapterExamBean> subscriber = new Subscriber<HomeChapterExamBean>(){
            @Override
            public void onStart() {
                super.onStart();

            }
            @Override
            public void onCompleted() {


            }
            @Override
            public void onError(Throwable e) {
                Toast.makeText(HomeChapterExamActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HomeChapterExamBean response) {
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(HomeChapterExamActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
                    //开启子线程设置标志位
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);

                        }
                    }).start();
                }

                // Builds fragments from the whole list after appending, so each index passed to
                // newInstance matches that bean's place in list.
                if ("200".equals(response.getStatus())){
                    list.addAll(response.getData());
                    for (int i = 0; i < list.size(); i++) {
                        HomeChapterExamBean.DataBean bean = list.get(i);
                        String typeId = bean.getTypeId();
                        if ("23".equals(typeId)){
                            HomeChapterExamCompletionFragment homeSelfPracticeFragment = HomeChapterExamCompletionFragment.newInstance(bean, list.size(), i);
                            fragments.add(homeSelfPracticeFragment);
                        }else {
                            HomeChapterExamFragment homeSelfPracticeFragment = HomeChapterExamFragment.newInstance(bean, list.size(), i);
                            fragments.add(homeSelfPracticeFragment);
                        }

                    }
                    HomeChapterExamAdapter homeSelfPracticeAdapter = new HomeChapterExamAdapter(fragments,getSupportFragmentManager());
                    viewPager.setAdapter(homeSelfPracticeAdapter);
                    viewPager.addOnPageChangeListener(HomeChapterExamActivity.this);
                    homeSelfPracticeAdapter.notifyDataSetChanged();
                }
            }
        };
        HomeHttpMethods.getInstance().getChapterExamQuestion(subscriber,options,sessionMap);
    }

    @Override
    protected void findViewById() {
        mTitle = (TextView) findViewById(R.id.mTitle);
        tv_right = (TextView) findViewById(R.id.tv_right);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        iv_last_question = (ImageView) findViewById(R.id.iv_last_question);
        iv_next_question = (ImageView) findViewById(R.id.iv_next_question);
        iv_not_finish = findViewById(R.id.iv_not_finish);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Moves one page back unless already on the first. The arrow images are swapped either
            // way to mark which button was pressed last.
            case R.id.iv_last_question:
                if (position == 0){
                    Toast.makeText(this, "本题就是第一题", Toast.LENGTH_SHORT).show();
                }else {
                    viewPager.setCurrentItem(position-1);
                }
                iv_last_question.setImageResource(R.mipmap.ic_last_sub_selected);
                iv_next_question.setImageResource(R.mipmap.ic_next_sub);

                break;

            case R.id.iv_not_finish:

                showPopupWindow();
                break;
            // Moves one page forward unless position is the last index, list.size()-1. With 10
            // questions, pressing next on index 9 only shows a toast.
            case R.id.iv_next_question:
                iv_next_question.setImageResource(R.mipmap.ic_next_sub_selected);
                iv_last_question.setImageResource(R.mipmap.ic_last_sub);
                if (position == list.size()-1) {
                    Toast.makeText(this, "本题就是最后一题", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position + 1);
                }
                break;
            case R.id.tv_right:
                // Mode 0 makes checkAllQuestion show the submit dialog instead of returning a
                // list.
                checkAllQuestion(0);
                break;
        }

    }
    /**
     * Opens the answer-sheet grid only when at least one question lacks a checked answer;
     * otherwise it just shows a toast.
     */
    private void showPopupWindow() {

        //有未完成的题目
        List<String> strings = checkAllQuestion(1);
        if (strings.size() != 0) {
            bottomPopupWindow = new BottomPopupWindow(this, list);
            bottomPopupWindow.setOutsideTouchable(true);
            bottomPopupWindow.showAtLocation(findViewById(R.id.tv_right), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims the activity window to 70% opacity while the popup is open. The dismiss
            // listener restores full opacity using the same params object.
            final WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.7f;
            getWindow().setAttributes(params);
            bottomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    params.alpha = 1.0f;
                    getWindow().setAttributes(params);
                }
            });
        } else {
            Toast.makeText(this, "所有题目已完成!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles NULL_ALL by finishing all activities through ActivityController and then starting
     * LoginActivity. Other what values go straight to the default handling.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(HomeChapterExamActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Bottom sheet with one numbered cell per question, green when answered; tapping a cell jumps
     * the pager there. It keeps the list passed in, so cell colours show the answers as they were
     * when each cell was drawn.
     */
    class BottomPopupWindow extends PopupWindow {
        private List<HomeChapterExamBean.DataBean> list;
        private View view;

        public BottomPopupWindow(Context mContext, List<HomeChapterExamBean.DataBean> list) {
            this.list = list;
            view = LayoutInflater.from(mContext).inflate(R.layout.bottom_popup_window, null);
            setOutsideTouchable(true);

            // A touch released above the top of the grid counts as a tap outside the content and
            // dismisses the popup. Returning true consumes every touch on the content view.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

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
            // Fixed height of 400 pixels and full width; it is focusable so it takes input from
            // the activity while shown.
            setHeight(400);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            setBackgroundDrawable(dw);
            setAnimationStyle(R.style.take_photo_anim);
            GridView gv_subject_number = (GridView) view.findViewById(R.id.gv_subject_number);

            // adapter is a field initialised before this constructor body runs, so it is already
            // non-null here. Its getCount reads the list assigned at the top of the constructor.
            adapter.notifyDataSetChanged();
            gv_subject_number.setAdapter(adapter);


        }

        /**
         * Grid positions map directly to list indices. getItem and getItemId return placeholders
         * because only getCount and getView feed the grid here.
         */
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {

                CommonViewHolder holder = CommonViewHolder.createCVH(view, viewGroup, R.layout.item_happy);
                TextView tv = holder.getTv(R.id.tv_happy);

                //已作答
                if (!TextUtils.isEmpty(list.get(i).getCheckedAnswer())) {
                    tv.setBackgroundResource(R.drawable.shape_btn_green);
                    tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv.setBackgroundResource(R.drawable.shape_btn_white);
                    tv.setTextColor(getResources().getColor(R.color.movie_black));
                }
                // Cells are numbered from 1 while pager pages start at 0, so cell "3" opens page
                // index 2.
                tv.setText("" + (i + 1));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(i);
                        // Dismisses through the activity's bottomPopupWindow field, which holds
                        // this popup once showPopupWindow has assigned it.
                        bottomPopupWindow.dismiss();
                    }
                });
                return holder.convertView;
            }
        };
    }

    /**
     * Collects the question code of every question whose checked answer is null or empty. With
     * type 0 it shows the submit dialog, worded by whether any remain, and returns null. Any other
     * type returns the list, which is empty when all are answered.
     */
    private List<String> checkAllQuestion(final int type) {
        final List<String> questionNumberList = new ArrayList<>();
        for (HomeChapterExamBean.DataBean listBean : list) {
            String checkedAnswer = listBean.getCheckedAnswer();
            if (TextUtils.isEmpty(checkedAnswer)) {
                questionNumberList.add(listBean.getQuestionCode()+"");
            }
        }
        if (type == 0) {
            String message = (questionNumberList.size() != 0) ? "还有题目未做完" : "所有题目已完成";
            showDialog(message);
            return null;
        } else {
            return questionNumberList;
        }
    }

    /**
     * Confirm always submits, even with unanswered questions; cancel only closes the dialog and
     * keeps the exam open. msg is read inside the anonymous dialog, so it must stay effectively
     * final.
     */
    private void showDialog(String msg) {
        final BaseDialog baseDialog =  new BaseDialog(this,R.layout.dialog_base) {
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
        baseDialog     .show();
    }

    /**
     * Scores each question 1 or 0 and builds errorIds from answered questions that are wrong.
     * Unanswered questions score 0 and are left out of errorIds.
     */
    private void saveExamResult() {
        int totalScore = 0;
        StringBuffer errorIds = new StringBuffer();
        for (HomeChapterExamBean.DataBean listBean : list) {
            String checkedAnswer = listBean.getCheckedAnswer();
            StringBuilder competitionRightAnswer = new StringBuilder();
            int score=0;
            // For non-"23" types, the right answer has its commas removed and goes through
            // StringSort.sort. The checked answer must equal that string exactly.
            String string = listBean.getRightAnswer().replaceAll(",", "");
            String sort = StringSort.sort(string);
            //完成句子题
            if ("23".equals(listBean.getTypeId())){
                //取出所有选项正确答案
                for (int i = 0; i < listBean.getQuestionItems().size(); i++) {
                    competitionRightAnswer.append(listBean.getQuestionItems().get(i).getItemContent());
                }
                if (competitionRightAnswer.toString().equals(checkedAnswer)){
                    score=1;
                }else {
                    String id = listBean.getId();
                    if (!TextUtils.isEmpty(checkedAnswer)){
                        // Each wrong entry is "id-answer,". For example, a wrong "C" on id 5 and a
                        // wrong "AB" on id 9 give "5-C,9-AB," before the trailing comma is cut.
                        errorIds.append(id).append("-").append(checkedAnswer).append(",");
                    }
                }

            }
            //其他题型
            else {
                if (sort.equals(checkedAnswer)){
                    score=1;
                }else {
                    String id = listBean.getId();
                    if (!TextUtils.isEmpty(checkedAnswer)){
                        errorIds.append(id).append("-").append(checkedAnswer).append(",");
                    }
                }
            }
            totalScore = totalScore + score;
        }
        //去掉末尾的逗号
        if (!TextUtils.isEmpty(errorIds.toString())){
            // Deletes only the last character, the trailing comma, giving "5-C,9-AB" in the
            // example above.
            errorIds.delete(errorIds.length()-1,errorIds.length());
        }
        // Copied because totalScore is reassigned in the loop, and the result dialog's anonymous
        // class can only capture a final or effectively final local.
        final int totalScore1 = totalScore;


        //用户回答的结果
        Map<String,String> options = new HashMap<>();
        Map<String,String> sessionMap = new HashMap<>();
        // Both ids are sent whatever the test type; getStringExtra gives null for the one the
        // intent did not carry.
        options.put("libraryId",getIntent().getStringExtra("libraryId"));
        options.put("chapterId",getIntent().getStringExtra("chapterId"));

        String user_id = Util.getString(this, Constants.USER_ID);
        options.put("userId",user_id);
        options.put("testType",type);

        // Duration is the last tick count received, roughly the number of seconds since setData
        // started the timer.
        options.put("duration",time_count+"");
        options.put("score",totalScore+"");
        options.put("testCount",list.size()+"");
        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",Util.getString(this,Constants.SESSION_ID));
        Subscriber<ChapterExamResultResponse> subscriber = new Subscriber<ChapterExamResultResponse>(){
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is closed in onCompleted or onError.
                BaseActivity.showDialog(HomeChapterExamActivity.this,"loading......");
            }
            @Override
            public void onCompleted() {
                BaseActivity.closeDialog();
            }
            @Override
            public void onError(Throwable e) {
                BaseActivity.closeDialog();
                Toast.makeText(HomeChapterExamActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ChapterExamResultResponse response) {
                // On success, a dialog shows the locally computed correct count next to the
                // diamond and gold amounts from the server; confirming closes the exam activity.
                if ("200".equals(response.getStatus())) {
                    final ChapterExamResultResponse.DataBean data = response.getData();
                    final BaseDialog baseDialog = new BaseDialog(HomeChapterExamActivity.this,R.layout.dialog_exam_pass) {

                        private TextView tv_right_count;
                        private TextView tv_youdou_count;
                        private TextView tv_diamonds_count;

                        @Override
                        public void findViewById() {

                            tv_right_count = (TextView) findViewById(R.id.tv_right_count);
                            tv_youdou_count = (TextView) findViewById(R.id.tv_youdou_count);
                            tv_diamonds_count = (TextView) findViewById(R.id.tv_diamonds_count);

                            tv_right_count.setText("答对"+ totalScore1 +"题");
                            tv_diamonds_count.setText("x"+data.getDiamondPrice());
                            tv_youdou_count.setText("x"+data.getGoldPrice());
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
                }

                else
                    Toast.makeText(HomeChapterExamActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };


        // errorIds travels as its own argument and is an empty string when no answered question
        // was wrong.
        HomeHttpMethods.getInstance().saveExamScore(subscriber,options,sessionMap,errorIds.toString());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps position in step with swipes as well as button and grid navigation, because
     * setCurrentItem also fires this callback when the page changes.
     */
    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        // Stops the tick thread; otherwise the TimerTask would keep posting to handler after the
        // activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void back(View view) {
        final BaseDialog baseDialog = new BaseDialog(this,R.layout.dialog_cancel_pass) {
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
