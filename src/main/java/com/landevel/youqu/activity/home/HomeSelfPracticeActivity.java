/*
 * Shows a chapter's practice questions one per page in a ViewPager and reports each chosen answer
 * to the server as the learner moves on. getData reads the chapter id and start index from the
 * intent, getSelfPracticeData fetches the questions into PoolList1, and loadFirst turns them into
 * one fragment each. The page-change callbacks keep position, studyCount and positionOld current.
 * Moving forward or reaching the end calls sendErrorItem, which posts through addErrorList. back
 * and the back key close the screen, handing the chapter id and a study count to the caller with
 * RESULT_CODE.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.home.HomeSelfPracticeAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.home.HomeSelfPracticeBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.HomeSelfPracticeCompletionFragment;
import com.landevel.youqu.fragment.home.HomeSelfPracticeFragment;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Describe: 自主练习
 */

public class HomeSelfPracticeActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private String chapterId;
    /**
     * Page number for the next request, incremented after each successful load; back therefore
     * stores pageNo - 1 as the page just shown.
     */
    private int pageNo = 1;
    private ArrayList<BaseFragment> fragments;
    /**
     * Holds every question fetched, in order; ViewPager index i, fragment i and element i all
     * refer to the same question.
     */
    private List<HomeSelfPracticeBean.DataBean.ListBean> PoolList1;
    /**
     * Total question count reported by the server; the next button and back compare position
     * against count - 1, not against the list size.
     */
    private int count;
    /**
     * Index of the selected page, set in onPageSelected and read by the buttons, sendErrorItem and
     * back.
     */
    private int position = 0;
    private ImageView iv_last_question;
    private ImageView iv_next_question;
    /**
     * Previously selected index; onPageSelected compares it with the new one so that only forward
     * moves report an answer.
     */
    private int positionOld = 0;
    private boolean lastPage;
    private boolean isFirstPage = false;//记录是否第一页/第一题
    private boolean isLastPage = false;//记录是否最后一页/最后一题
    /**
     * True while the scroll state is 1; together with canJumpPage it lets onPageScrolled notice a
     * drag past the last page.
     */
    private boolean isDragPage = false;
    /**
     * Set to true on each selection and each scroll state change and cleared at the end of every
     * onPageScrolled, so the last-page check there runs at most once per drag.
     */
    private boolean canJumpPage = true;
    /**
     * Mirrors the selected index; reports from the last question send studyCount + 1, so with 10
     * questions the final report carries 10.
     */
    private int studyCount;
    private ZLoadingDialog dialog;
    public static final int RESULT_CODE = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_self_practice);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        // The not-finished button gets a listener but is hidden straight away.
        findViewById(R.id.iv_not_finish).setOnClickListener(this);
        iv_last_question.setOnClickListener(this);
        iv_next_question.setOnClickListener(this);
        findViewById(R.id.iv_not_finish).setVisibility(View.GONE);
    }

    @Override
    protected void setData() {
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void getData() {
        chapterId = getIntent().getStringExtra("chapterId");
        fragments = new ArrayList<>();
        PoolList1 = new ArrayList<>();
        // The caller's studyCount is the index to open at; for example, 4 opens the fifth question
        // once the data arrives.
        final int doPosition = getIntent().getIntExtra("studyCount", 0);
        getSelfPracticeData(doPosition);
    }

    /**
     * Requests the chapter's questions for the current user, with the session ids in a separate
     * map. A page size of 1000 lets a single response carry a chapter of up to 1000 questions.
     */
    private void getSelfPracticeData(final int doPosition) {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("chapterId", chapterId);
        options.put("userId", user_id);
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "1000");
        options.put("questionContent", "");
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<HomeSelfPracticeBean> subscriber = new Subscriber<HomeSelfPracticeBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // A new loading dialog is made for each request; onCompleted or onError dismisses
                // it.
                dialog = new ZLoadingDialog(HomeSelfPracticeActivity.this);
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
                dialog.dismiss();
            }

            @Override
            public void onNext(HomeSelfPracticeBean homeSelfPracticeBean) {
                // Only a "200" status is used; any other response leaves the pool and the pager
                // unchanged.
                if ("200".equals(homeSelfPracticeBean.getStatus())) {
                    List<HomeSelfPracticeBean.DataBean.ListBean> list = homeSelfPracticeBean.getData().getList();
                    count = homeSelfPracticeBean.getData().getCount();
                    lastPage = homeSelfPracticeBean.getData().isLastPage();
                    // Appends to the pool, then rebuilds every fragment from the whole pool. The
                    // jump to doPosition comes after loadFirst has installed the adapter, so the
                    // pages exist when it runs.
                    PoolList1.addAll(list);
                    loadFirst(count);
                    viewPager.setCurrentItem(doPosition);
                    pageNo++;
                }
            }
        };
        HomeHttpMethods.getInstance().getSelfPracticeData(subscriber, options, sessionMap);
    }

    /**
     * Rebuilds the fragment list from the whole pool and installs a new adapter. Questions of type
     * "23" use the completion fragment and the rest use the regular one. Each fragment gets its
     * bean, the total count and its own index i.
     */
    private void loadFirst(int count) {
        fragments.clear();
        for (int i = 0; i < PoolList1.size(); i++) {
            HomeSelfPracticeBean.DataBean.ListBean listBean = PoolList1.get(i);
            String questionCode = listBean.getQuestionCode();
            if ("23".equals(listBean.getTypeId())) {
                HomeSelfPracticeCompletionFragment homeSelfPracticeCompletionFragment = HomeSelfPracticeCompletionFragment.newInstance(listBean, count, i, questionCode, 1, 0);
                fragments.add(homeSelfPracticeCompletionFragment);
            } else {
                HomeSelfPracticeFragment homeSelfPracticeFragment = HomeSelfPracticeFragment.newInstance(listBean, count, i, questionCode, true, 0);
                fragments.add(homeSelfPracticeFragment);
            }
        }
        HomeSelfPracticeAdapter adapter = new HomeSelfPracticeAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("题目");
        iv_last_question = (ImageView) findViewById(R.id.iv_last_question);
        iv_next_question = (ImageView) findViewById(R.id.iv_next_question);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_last_question:
                // On the first question this only shows a toast. Otherwise the pager moves back
                // and onPageSelected updates position without reporting, since the move is
                // backward.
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
                // The last question has no next page to trigger onPageSelected, so its answer is
                // reported here with isLast true.
                if (position == count - 1) {
                    Toast.makeText(this, "本题就是最后一题", Toast.LENGTH_SHORT).show();
                    sendErrorItem(true);
                } else {
                    // Moving forward makes onPageSelected report the question just left.
                    viewPager.setCurrentItem(position + 1);
                }
                break;
            case R.id.iv_not_finish:
                Toast.makeText(this, "未完成的题目", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Posts one question's id and checked answer with a study count. The isLast case adds one:
     * position 9 of 10 with studyCount 9 posts 10.
     */
    private void sendErrorItem(boolean isLast) {
        HomeSelfPracticeBean.DataBean.ListBean listBean;
        // Position 0 and the last question report the current item; any other position reports
        // the item before it, because this is called right after moving forward to a new page.
        if (position == 0 || isLast) {
            listBean = PoolList1.get(position);
        } else {
            listBean = PoolList1.get(position - 1);
        }
        String questionId = listBean.getId();
        String checkedAnswer = listBean.getCheckedAnswer();
        String user_id = Util.getString(HomeSelfPracticeActivity.this, Constants.USER_ID);
        addErrorList(user_id, questionId, checkedAnswer, isLast ? (studyCount + 1) : studyCount);
    }

    /**
     * Sends the answer record. The subscriber ignores results and errors, so nothing on screen
     * changes either way.
     */
    private void addErrorList(String user_id, String questionId, String checkedAnswer, int studyCount) {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", user_id);
        options.put("questionId", questionId);
        options.put("selectItems", checkedAnswer);
        options.put("studyCount", "" + studyCount);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
            }
        };
        HomeHttpMethods.getInstance().addErrorList(subscriber, options, sessionMap);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Fires when a drag settles with no pixel offset. On the last page, a further drag makes
        // onPageScrollStateChanged set isDragPage and canJumpPage; this call then reports the last
        // answer and shows a toast. canJumpPage then blocks repeats until the next state change.
        if (canJumpPage && isDragPage && positionOffsetPixels == 0) {
            //表示当前页面Scrolled-------已经完成切换
            if (isLastPage) {
                sendErrorItem(true);
                Toast.makeText(this, "本题就是最后一题！", Toast.LENGTH_SHORT).show();
            } else if (isFirstPage) {

            }
        }
        canJumpPage = false;
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // studyCount is set before sendErrorItem runs. Moving from index 3 to 4 posts question 3's
        // answer with studyCount 4.
        this.studyCount = position;
        if (positionOld < position) {
            sendErrorItem(false);
        }
        canJumpPage = true;
        // isLastPage is measured against the pool size, while the buttons measure against count.
        isLastPage = position == PoolList1.size() - 1;
        isFirstPage = position == 0;
        positionOld = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        canJumpPage = true;
        // 1 is ViewPager.SCROLL_STATE_DRAGGING, so isDragPage is true only while a finger drags
        // the pager.
        isDragPage = state == 1;
    }

    @Override
    public void back(View view) {
        // The local studyCount shadows the field. It becomes the index of the last answered
        // question, but never below the caller's value: answers at 0, 2 and 5 with a saved 3 give
        // 5, and a saved 7 keeps 7. If the current question is answered, it is reported again with
        // the field-based count.
        List<Integer> done = new ArrayList<>();
        int savedStudyCount = getIntent().getIntExtra("studyCount", 0);
        int studyCount = savedStudyCount;
        for (int i = 0; i < PoolList1.size(); i++) {
            if (1 == PoolList1.get(i).getIsAnswer()) {//遍历选择题是否回答(回答为 1,不是为 0)
                done.add(i);
            }
        }
        if (done.size() != 0) {
            studyCount = done.get(done.size() - 1);//最后一个选择题位置
            if (studyCount < savedStudyCount) {
                studyCount = savedStudyCount;
            }
            if (1 == PoolList1.get(position).getIsAnswer()) {
                HomeSelfPracticeBean.DataBean.ListBean current = PoolList1.get(position);
                addErrorList(Util.getString(this, Constants.USER_ID), current.getId(), current.getCheckedAnswer(),
                        position == count - 1 ? (this.studyCount + 1) : this.studyCount);
            }
        }
        // Saves where to resume under keys prefixed with chapterId. Ending on the last question
        // resets to page 1, index 0. Otherwise it stores the page just loaded and position % 10,
        // so index 23 stores 3.
        int page = pageNo;
        if (position + 1 == count) {
            Util.put(this, chapterId + "pageNo", 1);
            Util.put(this, chapterId + "position", 0);
        } else {
            Util.put(this, chapterId + "pageNo", page - 1);
            Util.put(this, chapterId + "position", position % 10);
        }
        Intent intent = new Intent();
        // When isAgain is 2, the result is the local studyCount, or the field plus one on the last
        // question. When isAgain is 1, it is the full count. Any other value returns no
        // studyCount.
        if (2 == getIntent().getIntExtra("isAgain", 0)) {
            if (position == count - 1) {
                studyCount = this.studyCount + 1;
            }
            intent.putExtra("studyCount", studyCount);
        } else if (1 == getIntent().getIntExtra("isAgain", 0)) {
            intent.putExtra("studyCount", count);
        }
        intent.putExtra("chapterId", chapterId);
        setResult(RESULT_CODE, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key skips back's bookkeeping and returns only the index-based study count, plus
        // one on the last question.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("studyCount", position == count - 1 ? (studyCount + 1) : studyCount);
            intent.putExtra("chapterId", chapterId);
            setResult(RESULT_CODE, intent);
            finish();
        }
        return true;
    }
}
