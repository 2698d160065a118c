/*
 * Shows the search results as a pager of questions, starting at the row tapped on the list screen.
 * getData reads that row and the list's pageNo from the intent, and getRetrievalQuestion sends one
 * request for every loaded item. On a status 200 response, onNext builds one fragment per item,
 * sets the pager adapter, jumps to the row and starts listening for page changes. onPageSelected
 * keeps position current, and the previous and next buttons use it to move and to stop at either
 * end. Errors and other statuses leave the pager empty.
 */
package com.landevel.youqu.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.home.HomeSelfPracticeAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.HomeSelfPracticeBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.HomeSelfPracticeCompletionFragment;
import com.landevel.youqu.fragment.home.HomeSelfPracticeFragment;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class HomeRetrievalStudyActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    //    当前位置
    private int position;
    private ViewPager viewPager;
    private List<HomeSelfPracticeBean.DataBean.ListBean> list;
    private ArrayList<BaseFragment> fragments;
    /**
     * As sent by the list screen, one past its last loaded page; it is 1 if the extra is missing.
     */
    private int pageNo;
    private ImageView iv_last_question;
    private ImageView iv_next_question;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_self_practice);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        iv_last_question.setOnClickListener(this);
        iv_next_question.setOnClickListener(this);
    }


    @Override
    protected void setData() {

    }

    @Override
    protected void getData() {

        position = getIntent().getIntExtra("position", 0);
        fragments = new ArrayList<>();
        pageNo = getIntent().getIntExtra("pageNo", 1);

//        执行异步任务
        getRetrievalQuestion();

    }

    private void getRetrievalQuestion() {
        final String libraryId = getIntent().getStringExtra("libraryId");

        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("typeId", getIntent().getStringExtra("typeId"));
        options.put("libraryId", libraryId);
        options.put("questionContent", getIntent().getStringExtra("questionContent"));
        // Requests the first page, sized to cover every page the calling list had loaded (50 rows
        // on the search screen, 300 on the retrieval list), so the row index in position lines up
        // with these items.
        options.put("pageNo", "1");
        // Worked values: pageNo 3 gives max(2,1)*300 = 600 rows, and pageNo 1 or 2 gives 300.
        options.put("pageSize", "" + Math.max(pageNo - 1, 1) * 300);
        sessionMap.put("user_id", Util.getString(HomeRetrievalStudyActivity.this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(HomeRetrievalStudyActivity.this, Constants.SESSION_ID));

        Subscriber<HomeSelfPracticeBean> subscriber = new Subscriber<HomeSelfPracticeBean>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HomeSelfPracticeBean homeSelfPracticeBean) {
                if ("200".equals(homeSelfPracticeBean.getStatus())) {
                    // list stays null until a response with status 200 arrives. Tapping "next"
                    // before then does nothing.
                    list = homeSelfPracticeBean.getData().getList();
                    // The server's total is passed to every fragment together with its index i.
                    int count = homeSelfPracticeBean.getData().getCount();
                    for (int i = 0; i < list.size(); i++) {
                        HomeSelfPracticeBean.DataBean.ListBean listBean = list.get(i);
                        // Items whose typeId is "23" get the completion fragment; all other items
                        // get the practice fragment.
                        if ("23".equals(listBean.getTypeId())) {
                            HomeSelfPracticeCompletionFragment homeSelfPracticeCompletionFragment = HomeSelfPracticeCompletionFragment
                                    .newInstance(listBean, count, i, "", 1, 0);
                            fragments.add(homeSelfPracticeCompletionFragment);
                        } else {
                            HomeSelfPracticeFragment homeSelfPracticeFragment = HomeSelfPracticeFragment.newInstance(listBean, count, i, "", false, 0);
                            fragments.add(homeSelfPracticeFragment);
                        }

                    }
//        设置适配器
                    HomeSelfPracticeAdapter adapter = new HomeSelfPracticeAdapter(fragments, getSupportFragmentManager());
                    viewPager.setAdapter(adapter);
                    // The listener is added after this jump, so the jump does not reach
                    // onPageSelected; position already holds the intent value, so the two stay in
                    // step.
                    viewPager.setCurrentItem(position);
                    viewPager.addOnPageChangeListener(HomeRetrievalStudyActivity.this);

                }
            }
        };

        HomeHttpMethods.getInstance().getRetrievalQuestion(subscriber, options, sessionMap);
    }

    @Override
    protected void findViewById() {
        TextView title = (TextView) findViewById(R.id.mTitle);
        title.setText("检索学习");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        iv_last_question = (ImageView) findViewById(R.id.iv_last_question);
        iv_next_question = (ImageView) findViewById(R.id.iv_next_question);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_last_question:
                // At index 0 a toast is shown instead of moving; otherwise the move reaches
                // onPageSelected, which updates position. The icons swap in both cases.
                if (position == 0) {
                    Toast.makeText(this, "本题就是第1题", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position - 1);
                }
                        iv_last_question.setImageResource(R.mipmap.ic_last_sub_selected);
        iv_next_question.setImageResource(R.mipmap.ic_next_sub);
                break;
            case R.id.iv_next_question:
                if (list == null) {
                    break;
                }
                // The last index is list.size() - 1; at that point a toast is shown and the pager
                // stays where it is.
                if (position == list.size() - 1) {
                    Toast.makeText(this, "本题就是最后一题！", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position + 1);
                }

                        iv_next_question.setImageResource(R.mipmap.ic_next_sub_selected);
        iv_last_question.setImageResource(R.mipmap.ic_last_sub);

                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Updated for swipes and for button moves alike, so the buttons always step from the
        // question on screen.
        this.position = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
