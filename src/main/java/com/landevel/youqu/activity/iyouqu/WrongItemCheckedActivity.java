/*
 * Shows wrong-answer questions passed in by intent as swipeable pages, one fragment per question,
 * and lets the user step between them or remove the current one. getData turns the parcelled list
 * into fragments and an adapter chosen by the "type" extra. setData puts that adapter on the
 * ViewPager and opens the requested page, and onPageSelected keeps the position field in step with
 * the visible page. The delete handler asks the server to remove the question while dropping it
 * locally from both the fragment list and the data list, and back hands the shortened list to the
 * caller.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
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
import com.landevel.youqu.adapter.WrongItemAdapter;
import com.landevel.youqu.adapter.WrongItemAdapter1;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.DeleteErrorResponse;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.iyouqu.WrongCompletionItemFragment;
import com.landevel.youqu.fragment.iyouqu.WrongItemCompletionFragment1;
import com.landevel.youqu.fragment.iyouqu.WrongItemFragment;
import com.landevel.youqu.fragment.iyouqu.WrongItemFragment1;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * The position field is the one index shared by the title, the arrow buttons and deletion, so the
 * active fragment list and data must stay the same length and in the same order.
 */
public class WrongItemCheckedActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Result code the caller checks to know the returned intent carries the updated question list.
     */
    public static final int RESULT_CODE = 1;
    private ViewPager viewPager;
    private ArrayList<BaseFragment> fragments;
    /**
     * The list the caller sent; entries are removed from it in place on delete, and back returns
     * it as it then stands.
     */
    private ArrayList<WrongItemInfoBean1.DataBean.ListBean> data;
    private int position = 0;
    private WrongItemAdapter adapter;
    private ImageView iv_last_question;
    private ImageView iv_next_question;
    /**
     * Either "0" or "1"; it picks which fragment classes, adapter and server call are used, and
     * any other value leaves no adapter on the pager.
     */
    private String type;
    private WrongItemAdapter1 adapter1;
    private ArrayList<BaseFragment> fragments1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_item_checked);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        iv_last_question.setOnClickListener(this);
        iv_next_question.setOnClickListener(this);
        TextView tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setTextSize(Util.changeTextSize(WrongItemCheckedActivity.this, 8));
        tv_delete.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // Relies on getData having built the adapter for the same type.
        if ("0".equals(type)) {
            viewPager.setAdapter(adapter);
        } else if ("1".equals(type)) {
            viewPager.setAdapter(adapter1);
        }
        // A nonzero start first moves to the previous page, then the next call settles on the
        // requested one.
        if (position != 0) {
            viewPager.setCurrentItem(position - 1);
        }
        Log.d("fan", "错题查看的索引position:" + position);
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(this);
        // One-based display: opening at position 0 with 10 questions shows (1/10).
        mTitle.setText("错题查看" + "(" + (position + 1) + "/" + data.size() + ")");
        Log.d("fan", "data.size():" + data.size());
    }

    @Override
    protected void getData() {
        data = getIntent().getParcelableArrayListExtra("wrongItemInfoBean");
        // Defaults to the first page when the caller sends no index.
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getStringExtra("type");
        Log.d("fan", "type:" + type);
        if ("0".equals(type)) {
            fragments = new ArrayList<>();
            for (WrongItemInfoBean1.DataBean.ListBean wrongQuestionItem : data) {
                // Type id "23" gets the completion-style fragment and every other id the general
                // question fragment, one fragment per entry in data order.
                if ("23".equals(wrongQuestionItem.getTypeId())) {
                    WrongCompletionItemFragment fragment = WrongCompletionItemFragment.newInstance(wrongQuestionItem, type);
                    fragments.add(fragment);
                } else {
                    WrongItemFragment wrongItemFragment = WrongItemFragment.newInstance(wrongQuestionItem, type);
                    fragments.add(wrongItemFragment);
                }
            }
            adapter = new WrongItemAdapter(fragments, getSupportFragmentManager());
        } else if ("1".equals(type)) {
            fragments1 = new ArrayList<>();
            for (WrongItemInfoBean1.DataBean.ListBean wrongQuestionItem : data) {
                if ("23".equals(wrongQuestionItem.getTypeId())) {
                    WrongItemCompletionFragment1 fragment = WrongItemCompletionFragment1.newInstance(wrongQuestionItem, type);
                    fragments1.add(fragment);
                } else {
                    WrongItemFragment1 wrongItemFragment1 = WrongItemFragment1.newInstance(wrongQuestionItem, type);
                    fragments1.add(wrongItemFragment1);
                }
            }
            adapter1 = new WrongItemAdapter1(fragments1, getSupportFragmentManager());
        }


    }


    @Override
    protected void findViewById() {
        mTitle = (TextView) findViewById(R.id.mTitle);
        viewPager = (ViewPager) findViewById(R.id.pager);
        iv_last_question = (ImageView) findViewById(R.id.tv_last_question);
        iv_next_question = (ImageView) findViewById(R.id.tv_next_question);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored so delete and the arrow buttons act on the page actually shown.
        this.position = position;
        mTitle.setText("错题查看" + "(" + (position + 1) + "/" + data.size() + ")");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // Runs before the local removal because deleteError reads the question id at
                // data.get(position); swapping the order would send the id of the following
                // question.
                deleteError();
                if ("0".equals(type)) {
                    fragments.remove(fragments.get(position));
                    adapter.refreshData(fragments);
                } else if ("1".equals(type)) {
                    fragments1.remove(fragments1.get(position));
                    adapter1.refreshData(fragments1);
                }
                // Example: with 5 questions on index 2, all three removals drop index 2, the title
                // reads (3/4), and the pager stays on index 2, now showing what was the fourth
                // question.
                data.remove(data.get(position));
                mTitle.setText("错题查看" + "(" + (position + 1) + "/" + data.size() + ")");
                viewPager.setCurrentItem(position);
                break;
            case R.id.tv_last_question:
                // The boundary checks only show a toast; the icon swap below happens whether or
                // not the page moved.
                if (position == 0) {
                    Toast.makeText(this, "本题就是第1题", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position - 1);
                }
                iv_last_question.setImageResource(R.mipmap.ic_last_sub_selected);
                iv_next_question.setImageResource(R.mipmap.ic_next_sub);
                break;
            case R.id.tv_next_question:
                if (position == data.size() - 1) {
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
    public void back(View view) {
        Intent intent = new Intent();
        // The caller receives the list with deleted entries already gone, so it can redraw without
        // asking the server again.
        intent.putParcelableArrayListExtra("wrongItemInfoBean", data);
        setResult(RESULT_CODE, intent);
        finish();

    }

    /**
     * 删除错题
     */
    private void deleteError() {
        // Same type split as getData, except that any value other than "1" uses the first adapter.
        if ("1".equals(type)) {
            adapter1.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        // The id of the question on the current page, read before onClick removes that entry.
        options.put("id", data.get(position).getId());
        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        // Errors and completion are ignored, so a failed request gives no feedback while the
        // question is still removed locally; only a "200" status shows the success snackbar.
        Subscriber<DeleteErrorResponse> subscriber = new Subscriber<DeleteErrorResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(DeleteErrorResponse deleteErrorResponse) {
                Log.d("fan", "deleteErrorResponse:" + deleteErrorResponse);
                if ("200".equals(deleteErrorResponse.getStatus())) {
                    Util.showSnackBar(WrongItemCheckedActivity.this, iv_last_question, "移出成功！");
                }
            }
        };
        // Each type posts to its own endpoint with the same id and session maps.
        if ("0".equals(type)) {
            HttpMethods.getInstance().deleteError(subscriber, options, sessionMap);
        } else if ("1".equals(type)) {
            HttpMethods.getInstance().deleteError1(subscriber, options, sessionMap);
        }

    }
}
