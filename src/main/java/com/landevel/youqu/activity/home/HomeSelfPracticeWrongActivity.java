/*
 * Shows a list of wrongly answered questions handed over in the intent, one per ViewPager page,
 * and lets the user delete the one on screen. getData builds one fragment per question and the
 * adapter, and setData opens at the passed position. onPageSelected keeps position current for the
 * buttons and for deleteError. A delete starts from the trash button or from a fragment through
 * confirmDelete; on success the bean and the fragment at position leave both lists together. Both
 * back paths return the updated list so the caller can drop deleted items.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.home.HomeWrongItemAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.DeleteErrorResponse;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.HomeWrongCompletionItemFragment;
import com.landevel.youqu.fragment.home.HomeWrongItemFragment;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * Describe: 练习中的错题解析
 */

public class HomeSelfPracticeWrongActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, HomeWrongItemFragment.DeleteListener, HomeWrongCompletionItemFragment.DeleteListener1 {

    private ViewPager viewPager;
    private HomeWrongItemAdapter adapter;
    private ImageView iv_last_question, iv_next_question;
    /**
     * Selected index: first the intent's "position", then each onPageSelected value. deleteError
     * removes the item at this index.
     */
    private int position;
    private ZLoadingDialog dialog;
    /**
     * Kept index-aligned with fragments: fragment i shows element i, and deleteError removes from
     * both lists at the same index.
     */
    private ArrayList<WrongItemInfoBean1.DataBean.ListBean> list;
    private ArrayList<BaseFragment> fragments;
    public static final int RESULT_CODE = 1;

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
        View tv_remove = findViewById(R.id.tv_remove);//垃圾桶
        // As on the pages, the arena's wrong answers ("type" "1") are not deleted here.
        tv_remove.setVisibility("1".equals(getIntent().getStringExtra("type")) ? View.GONE : View.VISIBLE);
        tv_remove.setOnClickListener(this);
        findViewById(R.id.rl_bottom).setVisibility(View.GONE);
    }

    @Override
    protected void setData() {
        mTitle.setText("易错题库");
        // Selects the item before the target, then the target itself; with position 0 only item 0
        // is selected. The page listener is added afterwards, so neither call reaches
        // onPageSelected.
        if (position != 0) {
            viewPager.setCurrentItem(position - 1);
        }
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void getData() {
        fragments = new ArrayList<>();
        list = getIntent().getParcelableArrayListExtra("wrongItemInfoBean");
        position = getIntent().getIntExtra("position", 0);
        String type = getIntent().getStringExtra("type");
        // Type "23" questions use the completion fragment and the rest use the regular one; each
        // fragment also gets the caller's type string.
        for (int i = 0; i < list.size(); i++) {
            WrongItemInfoBean1.DataBean.ListBean listBean = list.get(i);
            if ("23".equals(listBean.getTypeId())) {
                HomeWrongCompletionItemFragment fragment = HomeWrongCompletionItemFragment.newInstance(listBean, type, 0);
                fragments.add(fragment);
            } else {
                HomeWrongItemFragment homeWrongItemFragment = HomeWrongItemFragment.newInstance(listBean, type, 0);
                fragments.add(homeWrongItemFragment);
            }
        }
        adapter = new HomeWrongItemAdapter(fragments, getSupportFragmentManager());
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void findViewById() {
        mTitle = (TextView) findViewById(R.id.mTitle);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        iv_last_question = (ImageView) findViewById(R.id.iv_last_question);
        iv_next_question = (ImageView) findViewById(R.id.iv_next_question);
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_last_question:
                if (position == 0) {
                    Toast.makeText(this, "本题就是第1题", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position - 1);
                }
                iv_last_question.setImageResource(R.mipmap.ic_last_sub_selected);
                iv_next_question.setImageResource(R.mipmap.ic_next_sub);
                break;
            case R.id.iv_next_question:
                // The end check uses the current list size, so it follows deletions.
                if (position == list.size() - 1) {
                    Toast.makeText(this, "本题就是最后一题！", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position + 1);
                }
                iv_next_question.setImageResource(R.mipmap.ic_next_sub_selected);
                iv_last_question.setImageResource(R.mipmap.ic_last_sub);
                break;
            case R.id.tv_remove:
                // With an empty list, the trash button does nothing.
                if (!list.isEmpty()) {
                    deleteError();
                }
                break;
        }
    }

    /**
     * Deletes the wrong answer at position on the server by its id, with the session ids in a
     * separate map.
     */
    private void deleteError() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("errorId", list.get(position).getId());
        sessionMap.put("user_id", Util.getString(HomeSelfPracticeWrongActivity.this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(HomeSelfPracticeWrongActivity.this, Constants.SESSION_ID));
        Subscriber<DeleteErrorResponse> subscriber = new Subscriber<DeleteErrorResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog = new ZLoadingDialog(HomeSelfPracticeWrongActivity.this);
                dialog.setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)//设置类型
                        .setLoadingColor(Color.BLACK)//颜色
                        .setHintText("删除错题...")
                        .show();
            }

            @Override
            public void onCompleted() {
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "报错: " + e);
                // On error it shows a toast and closes the dialog; both lists stay as they were.
                Util.onErrorToast(HomeSelfPracticeWrongActivity.this, e);
                dialog.dismiss();
            }

            @Override
            public void onNext(DeleteErrorResponse response) {
                Log.d("fan", "response: " + response);
                // On "200" the item leaves both lists and the adapter is refreshed. Reselecting
                // position then shows the following item: deleting index 2 of 5 leaves 4 items,
                // with the old index 3 on screen. Any other status only shows a failure toast.
                if ("200".equals(response.getStatus())) {
                    fragments.remove(fragments.get(position));
                    list.remove(list.get(position));
                    adapter.refreshData(fragments);
                    viewPager.setCurrentItem(position);
                    Toast.makeText(HomeSelfPracticeWrongActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HomeSelfPracticeWrongActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        HomeHttpMethods.getInstance().deleteError(subscriber, options, sessionMap);
    }

    /**
     * Returns the possibly shortened list under the same key it arrived with, so the caller can
     * redraw.
     */
    @Override
    public void back(View view) {
        Log.d("fan", "onBackPressed() returned: 点击返回按钮\nlist:" + list.size());
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("wrongItemInfoBean", list);
        setResult(RESULT_CODE, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Log.d("fan", "onBackPressed() returned: 点击物理返回键\nlist:" + list.size());
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("wrongItemInfoBean", list);
        setResult(RESULT_CODE, intent);
        finish();
    }

    /**
     * Called through either fragment's delete listener; it removes the selected item, just as the
     * trash button does.
     */
    @Override
    public void confirmDelete() {
        deleteError();
    }
}
