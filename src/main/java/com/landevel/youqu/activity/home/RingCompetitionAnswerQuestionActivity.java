package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.HomeRCAQAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.home.HomeSelfPracticeBean;
import com.landevel.youqu.bean.personcenter.UploadHeadImageBean;
import com.landevel.youqu.common.CommonViewHolder;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.HomeRCAQCFragment;
import com.landevel.youqu.fragment.home.HomeRCAQCJFragment;
import com.landevel.youqu.fragment.home.HomeRCAQFragment;
import com.landevel.youqu.fragment.home.HomeSelfPracticeCompletionFragment;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.StringSort;
import com.landevel.youqu.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Subscriber;

/**
 * 考试（擂台）答题：按题型放入选择题页、完成句子页（23）、输入填空页（26）和简答页（27），
 * 按考试时长倒计时，时间到自动交卷；isPhotograph 为 "0" 或 "2" 时在考试中抽拍 3 或 10 张答题者照片上传。
 */
public class RingCompetitionAnswerQuestionActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Message what sent to mHandler when the server answers NOT_LOGGED_IN.
     */
    private static final int NULL_ALL = 10000;
    private TextView tv_right;
    private TextView tv_time_down;
    private ViewPager viewPager;
    private ImageView iv_last_question;
    private ImageView iv_next_question;
    private SurfaceView surfaceView;
    private List<HomeSelfPracticeBean.DataBean.ListBean> list;
    private List<BaseFragment> fragments;
    private int position = 0;
    private String arenaId;
    /** 可用的答题秒数：考试时长与距结束时间中较短者。 */
    private int total_time;
    /** 已用秒数。 */
    private int used_time = 0;
    /**
     * 3 when isPhotograph is "0", 10 when it is "2", otherwise 0 (no photos).
     */
    private int photoCount;
    private int photoTaken = 0;
    /**
     * Lets saveScore run only once, even though both the timer and the submit dialog can call it.
     * It is reset whenever a submit fails, so the user can submit again.
     */
    private boolean isSaved = false;
    private PopupWindow bottomPopupWindow;

    private Handler timeHandler = new Handler();
    /**
     * Runs once a second on the main thread once the questions arrive. Photo times are multiples
     * of total_time / photoCount (integer division). Example: total_time 1800, photoCount 3 gives
     * photos at 0, 600 and 1200 s. With photoCount 0 the first check is false, so the division
     * never runs. If total_time is below photoCount the interval is 0, and one photo is taken per
     * tick until all are taken.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // 照片在考试时长内均匀抽拍，第一张在开考时
            if (photoTaken < photoCount && used_time >= photoTaken * (total_time / photoCount)) {
                // Counted before takePhoto, so a photo that fails is still counted and never
                // retried.
                photoTaken++;
                takePhoto();
            }
            // The first tick has used_time 0 and shows the full time; the last shown value is 0.
            tv_time_down.setText(Util.FormatSecondTime12(total_time - used_time));
            if (used_time >= total_time) {
                Toast.makeText(RingCompetitionAnswerQuestionActivity.this, "考试时间到，自动交卷", Toast.LENGTH_SHORT).show();
                // Returning without reposting stops the timer; saveScore also removes the
                // callback.
                saveScore();
                return;
            }
            // used_time counts ticks already shown and is sent as the duration.
            used_time++;
            timeHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Created on the main thread, so NULL_ALL posted from the worker thread in getQuestion is
     * handled here. It closes every tracked screen and opens login.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(RingCompetitionAnswerQuestionActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_competition_answer_question);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        mTitle = (TextView) findViewById(R.id.mTitle);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_time_down = (TextView) findViewById(R.id.tv_time_down);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        iv_last_question = (ImageView) findViewById(R.id.iv_last_question);
        iv_next_question = (ImageView) findViewById(R.id.iv_next_question);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        fragments = new ArrayList<>();
        arenaId = getIntent().getStringExtra("arenaId");
        // time_length is in minutes and end_time in epoch milliseconds. Example: time_length 30
        // gives 1800 s; if end_time is 10 minutes away, left is 600 and total_time becomes 600. A
        // past end_time clamps to 0, and a missing time_length gives 0. Either way the first tick
        // submits at once.
        total_time = getIntent().getIntExtra("time_length", 0) * 60;
        long end_time = getIntent().getLongExtra("end_time", 0);
        if (end_time > 0) {
            int left = (int) ((end_time - System.currentTimeMillis()) / 1000);
            total_time = Math.max(0, Math.min(total_time, left));
        }
        String isPhotograph = getIntent().getStringExtra("isPhotograph");
        photoCount = "0".equals(isPhotograph) ? 3 : "2".equals(isPhotograph) ? 10 : 0;
        // The request is asynchronous; list and fragments are created above because its callback
        // fills them.
        getQuestion();
    }

    @Override
    protected void setData() {
        mTitle.setText("考试");
        tv_right.setBackgroundResource(R.drawable.shape_btn_white_fine_line);
        tv_right.setText("交 卷");
        tv_right.setVisibility(View.VISIBLE);
        tv_time_down.setText(Util.FormatSecondTime12(total_time));
    }

    @Override
    protected void setOnClickListener() {
        tv_right.setOnClickListener(this);
        iv_last_question.setOnClickListener(this);
        iv_next_question.setOnClickListener(this);
        findViewById(R.id.iv_not_finish).setOnClickListener(this);
    }

    private void getQuestion() {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("arenaId", arenaId);
        options.put("userId", user_id);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<HomeSelfPracticeBean> subscriber = new Subscriber<HomeSelfPracticeBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog(RingCompetitionAnswerQuestionActivity.this, "loading......");
            }

            @Override
            public void onCompleted() {
                closeDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeDialog();
                Toast.makeText(RingCompetitionAnswerQuestionActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HomeSelfPracticeBean response) {
                // The status check below still runs after this, so its message may be shown as
                // well.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(RingCompetitionAnswerQuestionActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData().getList());
                    setAdapter();
                    // 题目到了才开始计时
                    timeHandler.post(timeRunnable);
                } else {
                    Toast.makeText(RingCompetitionAnswerQuestionActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HomeHttpMethods.getInstance().getRingCompetitionQuestion(subscriber, options, sessionMap);
    }

    /**
     * Builds one page per question, chosen by typeId: 23, 26 and 27 get their own fragments, and
     * any other type gets HomeRCAQFragment. Every page receives its index and the total count.
     */
    private void setAdapter() {
        int count = list.size();
        for (int i = 0; i < count; i++) {
            HomeSelfPracticeBean.DataBean.ListBean listBean = list.get(i);
            String typeId = listBean.getTypeId();
            String questionCode = listBean.getQuestionCode();
            if ("23".equals(typeId)) {//完成句子
                fragments.add(HomeSelfPracticeCompletionFragment.newInstance(listBean, count, i, questionCode, 2, 0));
            } else if ("26".equals(typeId)) {//输入填空
                fragments.add(HomeRCAQCFragment.newInstance(listBean, count, i, questionCode, 1, 0));
            } else if ("27".equals(typeId)) {//简答
                fragments.add(HomeRCAQCJFragment.newInstance(listBean, count, i, questionCode, 1, 0));
            } else {
                fragments.add(HomeRCAQFragment.newInstance(listBean, count, i));
            }
        }
        HomeRCAQAdapter adapter = new HomeRCAQAdapter(fragments, count, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_last_question:
                // position comes from onPageSelected, so it also follows swipes.
                if (position == 0) {
                    Toast.makeText(this, "本题就是第1题", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position - 1);
                }
                iv_last_question.setImageResource(R.mipmap.ic_last_sub_selected);
                iv_next_question.setImageResource(R.mipmap.ic_next_sub);
                break;
            case R.id.iv_next_question:
                iv_next_question.setImageResource(R.mipmap.ic_next_sub_selected);
                iv_last_question.setImageResource(R.mipmap.ic_last_sub);
                // With an empty list, size - 1 is -1, so this always shows the toast.
                if (position >= list.size() - 1) {
                    Toast.makeText(this, "本题就是最后一题！", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position + 1);
                }
                break;
            case R.id.iv_not_finish:
                showPopupWindow();
                break;
            case R.id.tv_right:
                // Submission happens only when the dialog is confirmed; this just picks its text.
                showSubmitDialog(getNotFinish().size() != 0 ? "有题未做完，是否确认交卷？" : "所有题目已完成，是否确认交卷？");
                break;
        }
    }

    /**
     * 未作答题目的位置。
     */
    private List<Integer> getNotFinish() {
        List<Integer> notFinish = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // A null or empty checkedAnswer counts as unanswered.
            if (TextUtils.isEmpty(list.get(i).getCheckedAnswer())) {
                notFinish.add(i);
            }
        }
        return notFinish;
    }

    private void showPopupWindow() {
        final List<Integer> notFinish = getNotFinish();
        if (notFinish.size() == 0) {
            Toast.makeText(this, "所有题目已完成!", Toast.LENGTH_SHORT).show();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_popup_window, null);
        GridView gv_subject_number = (GridView) view.findViewById(R.id.gv_subject_number);
        gv_subject_number.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return notFinish.size();
            }

            @Override
            public Object getItem(int i) {
                return notFinish.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View convertView, ViewGroup parent) {
                CommonViewHolder holder = CommonViewHolder.createCVH(convertView, parent, R.layout.item_happy);
                TextView tv = holder.getTv(R.id.tv_happy);
                tv.setBackgroundResource(R.drawable.shape_btn_white);
                // Numbers are shown 1-based; notFinish holds 0-based pager positions.
                tv.setText("" + (notFinish.get(i) + 1));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(notFinish.get(i));
                        bottomPopupWindow.dismiss();
                    }
                });
                return holder.convertView;
            }
        });
        // Focusable, with a background drawable and outside touches enabled, so tapping outside or
        // pressing back dismisses it.
        bottomPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        bottomPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        bottomPopupWindow.setOutsideTouchable(true);
        bottomPopupWindow.setAnimationStyle(R.style.take_photo_anim);
        // tv_right only supplies the window token; the gravity pins the window to the bottom.
        bottomPopupWindow.showAtLocation(tv_right, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showSubmitDialog(final String msg) {
        final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_base) {
            @Override
            public void findViewById() {
                ((TextView) findViewById(R.id.tv_item_count)).setText(msg);
            }
        };
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                saveScore();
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
     * 判断一题是否答对：选择题比较排序后的选项，完成句子比较各格内容连起来的字符串，
     * 填空和简答比较去掉首尾空格后的文字。
     */
    private static boolean isRight(HomeSelfPracticeBean.DataBean.ListBean listBean) {
        String checkedAnswer = listBean.getCheckedAnswer();
        // Unanswered questions, and questions without a right answer, count as wrong.
        if (TextUtils.isEmpty(checkedAnswer) || listBean.getRightAnswer() == null) {
            return false;
        }
        String typeId = listBean.getTypeId();
        if ("23".equals(typeId)) {
            // Type 23: the right answer is the item contents joined in order, e.g. items "go" and
            // "ing" give "going".
            StringBuilder rightAnswer = new StringBuilder();
            for (HomeSelfPracticeBean.DataBean.ListBean.QuestionItemsBean item : listBean.getQuestionItems()) {
                rightAnswer.append(item.getItemContent());
            }
            return rightAnswer.toString().equals(checkedAnswer);
        }
        if ("26".equals(typeId) || "27".equals(typeId)) {
            return listBean.getRightAnswer().trim().equals(checkedAnswer.trim());
        }
        // Commas are removed and the letters sorted. checkedAnswer is compared unchanged, so it
        // must already be in that sorted form.
        return StringSort.sort(listBean.getRightAnswer().replaceAll(",", "")).equals(checkedAnswer);
    }

    /**
     * 交卷：答对的题数为成绩，答错的题以 "id-答案" 用逗号连起来作为 errorIds。只交一次。
     */
    private void saveScore() {
        if (isSaved) {
            return;
        }
        isSaved = true;
        // The timer is not restarted if the submit fails, so after that only the submit button can
        // resubmit.
        timeHandler.removeCallbacks(timeRunnable);
        int score = 0;
        StringBuilder errorIds = new StringBuilder();
        for (HomeSelfPracticeBean.DataBean.ListBean listBean : list) {
            if (isRight(listBean)) {
                score++;
            } else if (!TextUtils.isEmpty(listBean.getCheckedAnswer())) {
                // Only answered wrong questions are listed. For example, ids 12 and 15 answered
                // "B" and "AC" give "12-B,15-AC".
                errorIds.append(listBean.getId()).append("-").append(listBean.getCheckedAnswer()).append(",");
            }
        }
        if (errorIds.length() > 0) {
            // Drops the trailing comma; an empty errorIds is sent as "".
            errorIds.deleteCharAt(errorIds.length() - 1);
        }
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("arenaId", arenaId);
        options.put("userId", user_id);
        options.put("score", "" + score);
        // Seconds actually used, not the time allowed.
        options.put("duration", "" + used_time);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // 交卷失败可以再交
                isSaved = false;
                Toast.makeText(RingCompetitionAnswerQuestionActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(BaseResponse response) {
                if ("200".equals(response.getStatus())) {
                    Toast.makeText(RingCompetitionAnswerQuestionActivity.this, "交卷成功", Toast.LENGTH_SHORT).show();
                    // The screen closes only after the server accepts the score.
                    finish();
                } else {
                    isSaved = false;
                    Toast.makeText(RingCompetitionAnswerQuestionActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HomeHttpMethods.getInstance().saveRingCompetitionScore(subscriber, options, sessionMap, errorIds.toString());
    }

    /**
     * 用前置摄像头（没有则用默认摄像头）拍一张照片并上传。
     */
    private void takePhoto() {
        // If there are several front-facing cameras, the last one wins. With none, Camera.open()
        // is used.
        Camera camera = null;
        try {
            int cameraId = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                }
            }
            camera = cameraId == -1 ? Camera.open() : Camera.open(cameraId);
            // The preview must be running on a display before takePicture; surfaceView supplies
            // it.
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // This camera parameter hides the local variable. Releasing it before the
                    // upload frees the camera for the next shot.
                    camera.release();
                    uploadPhoto(data);
                }
            });
        } catch (Exception e) {
            // Any failure while opening or shooting skips this photo without notice, releasing the
            // camera if it was opened.
            if (camera != null) {
                camera.release();
            }
        }
    }

    private void uploadPhoto(byte[] data) {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("arenaId", arenaId);
        options.put("userId", user_id);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        // Sends the raw takePicture bytes; the response and any error are ignored.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), data);
        Subscriber<UploadHeadImageBean> subscriber = new Subscriber<UploadHeadImageBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UploadHeadImageBean response) {

            }
        };
        HomeHttpMethods.getInstance().uploadImage(subscriber, body, options, sessionMap);
    }

    /**
     * Leaving needs confirmation and does not submit the answers.
     */
    @Override
    public void back(View view) {
        final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_cancel_pass) {
            @Override
            public void findViewById() {
            }
        };
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                baseDialog.dismiss();
                finish();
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

    @Override
    protected void onDestroy() {
        // Stops the tick so it cannot update views or submit after the screen is gone.
        timeHandler.removeCallbacks(timeRunnable);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
