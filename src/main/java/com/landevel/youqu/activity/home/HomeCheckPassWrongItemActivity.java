/*
 * Shows wrong-answer questions one per page in a ViewPager and lets the user step between them or
 * remove the current one. getData builds one fragment per list item, in list order, from the
 * intent extras, so a fragment's index always equals its item's index. setData then jumps to the
 * starting page, and onPageSelected keeps the field position in step with the page on screen.
 * confirmDelete, run from the remove button or from a fragment through the two DeleteListener
 * callbacks, sends the delete request and removes that index from both lists. back returns the
 * shortened list to the caller.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.home.HomeCheckPassWrongItemAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.DeleteErrorResponse;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.HomeCheckPassCompletionWrongItemFragment;
import com.landevel.youqu.fragment.home.HomeCheckPassWrongItemFragment;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class HomeCheckPassWrongItemActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        HomeCheckPassWrongItemFragment.DeleteListener, HomeCheckPassCompletionWrongItemFragment.DeleteListener1 {
    private ViewPager viewPager;
    private ImageView iv_last_question;
    private ImageView iv_next_question;
    private ArrayList<WrongItemInfoBean1.DataBean.ListBean> list;
    /**
     * Parallel to list: entry i is the fragment for list item i, and confirmDelete removes the
     * same index from both to keep them aligned.
     */
    private ArrayList<BaseFragment> fragments;
    private HomeCheckPassWrongItemAdapter adapter;
    /**
     * Result code sent by back; the list screen compares against it before taking the returned
     * list.
     */
    public static final int RESULT_CODE = 1;
    /**
     * 当前要显示的Item在list中的position
     */
    private int position;
    /**
     * Read from the "type1" extra, default 0. It is passed to every fragment, and deleteError uses
     * it to pick the endpoint; any value other than 1 or 2 sends no request.
     */
    private int type1;

    /**
     * 初始化Activity
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_check_pass_wrong_item);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.transparent));
    }

    /**
     * 设置OnClickListener
     */
    @Override
    protected void setOnClickListener() {
        // Uses the views found in findViewById, so that method has to run first. The remove button
        // is made visible here and the bottom bar hidden.
        iv_last_question.setOnClickListener(this);
        iv_next_question.setOnClickListener(this);
        View tv_remove = findViewById(R.id.tv_remove);
        tv_remove.setVisibility(View.VISIBLE);
        tv_remove.setOnClickListener(this);
        findViewById(R.id.rl_bottom).setVisibility(View.GONE);
    }

    /**
     * 设置Adapter
     */
    @Override
    protected void setData() {
        //先切到前一页，再切到当前页
        if (position != 0)
            viewPager.setCurrentItem(position - 1);
        // The page change listener is added only after these jumps, so they do not reach
        // onPageSelected; position already holds the intent value.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 获取传入的数据
     */
    @Override
    protected void getData() {
        fragments = new ArrayList<>();
        // position comes from the "position" extra, default 0. The code assumes it is a valid
        // index into list.
        list = getIntent().getParcelableArrayListExtra("wrongItemInfoBean");
        position = getIntent().getIntExtra("position", 0);
        String type = getIntent().getStringExtra("type");
        //1获取练习列表中错题集
        //2获取首页错题记录
        type1 = getIntent().getIntExtra("type1", 0);
        // Example: items with typeIds "5", "23", "5" give pages plain, completion, plain at
        // indexes 0, 1, 2.
        for (int i = 0; i < list.size(); i++) {
            WrongItemInfoBean1.DataBean.ListBean listBean = list.get(i);
            if ("23".equals(listBean.getTypeId())) {
                HomeCheckPassCompletionWrongItemFragment fragment = HomeCheckPassCompletionWrongItemFragment.newInstance(listBean, type, type1);
                fragments.add(fragment);
            } else {
                HomeCheckPassWrongItemFragment homeCheckPassWrongItemFragment = HomeCheckPassWrongItemFragment.newInstance(listBean, type, type1);
                fragments.add(homeCheckPassWrongItemFragment);
            }
        }
        // The adapter is attached to viewPager here, so viewPager must already be found before
        // this method runs.
        adapter = new HomeCheckPassWrongItemAdapter(fragments, getSupportFragmentManager());
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
    }

    /**
     * findViewById
     */
    @Override
    protected void findViewById() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        iv_last_question = (ImageView) findViewById(R.id.iv_last_question);
        iv_next_question = (ImageView) findViewById(R.id.iv_next_question);
    }

    /**
     * 重写OnPageChangeListener的方法
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Kept current so that the arrow buttons and confirmDelete act on the page actually shown.
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_last_question:
                // At index 0 only a toast is shown. Either way the left arrow gets its selected
                // icon and the right arrow its plain one.
                if (position == 0) {
                    Toast.makeText(this, "本题就是第1题", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position - 1);
                }
                iv_last_question.setImageResource(R.mipmap.ic_last_sub_selected);
                iv_next_question.setImageResource(R.mipmap.ic_next_sub);
                break;
            case R.id.iv_next_question:
                // Example: with 4 items the last index is 3, so at position 3 only the toast is
                // shown.
                if (position == list.size() - 1) {
                    Toast.makeText(this, "本题就是最后一题！", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position + 1);
                }
                iv_next_question.setImageResource(R.mipmap.ic_next_sub_selected);
                iv_last_question.setImageResource(R.mipmap.ic_last_sub);
                break;
            case R.id.tv_remove:
                // Removal is skipped on an empty list, because confirmDelete reads
                // list.get(position).
                if (!list.isEmpty()) {
                    confirmDelete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除错题
     */
    private void deleteError() {
        // The error id is read from list at position while this method runs, before confirmDelete
        // removes that entry, so it is the id of the item being deleted.
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("errorId", list.get(position).getId());
        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<DeleteErrorResponse> subscriber = new Subscriber<DeleteErrorResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DeleteErrorResponse deleteErrorResponse) {
                // A "200" status leads to no further action, and onError is empty, so the page is
                // removed locally whatever the server replies.
                if ("200".equals(deleteErrorResponse.getStatus())) {

                }
            }
        };
        // type1 1 uses HttpMethods.deleteError1 and type1 2 uses HomeHttpMethods.deleteError; the
        // list screen opens this one with type1 2.
        if (1 == type1) {
            HttpMethods.getInstance().deleteError1(subscriber, options, sessionMap);
        } else if (2 == type1) {
            HomeHttpMethods.getInstance().deleteError(subscriber, options, sessionMap);
        }
    }

    /**
     * 返回键
     * @param view
     */
    @Override
    public void back(View view) {
        // Returns the list as it is after any removals, with RESULT_CODE, so the caller can
        // replace its own copy and redraw.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("wrongItemInfoBean", list);
        setResult(RESULT_CODE, intent);
        finish();
    }

    /**
     * 删除按钮回调
     */
    @Override
    public void confirmDelete() {
        // deleteError must run first, because it reads the id at the current index before that
        // index is removed below.
        deleteError();
        // Removing the same index from fragments and list keeps them parallel. Example: with 3
        // items at position 1, the former third item becomes index 1.
        fragments.remove(fragments.get(position));
        list.remove(list.get(position));
        adapter.refreshData(fragments);
        // Shows the page that now sits at the old index, which is the item after the deleted one.
        viewPager.setCurrentItem(position);
    }
}
