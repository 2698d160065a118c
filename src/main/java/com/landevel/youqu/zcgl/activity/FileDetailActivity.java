/*
 * Sets up a paged list screen. The layout and recycler are bound, then getData creates an empty
 * list, registers a load-more listener and calls getFileList once. The listener calls getFileList
 * again while lastPage is false and otherwise hides the load-more progress. getFileList reads the
 * stored user id and session id and builds an options map holding the user id, plus an empty
 * session map.
 */
package com.landevel.youqu.zcgl.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：文件详情
 */

public class FileDetailActivity extends BaseActivity {

    private SuperRecyclerView recyclerView;
    /**
     * Read by the load-more listener; it starts false, so the listener takes the fetch branch.
     */
    private boolean lastPage;
    private List<String> list;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_recycle_view);
    }

    @Override
    protected void findViewById() {
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        // After either branch, both the refresh spinner and the main progress indicator are
        // stopped.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage) {
                    getFileList();
                    Log.d("fan", "可以加载更多");
                } else {
                    recyclerView.hideMoreProgress();
                    Log.d("fan", "不可以加载更多");
                }
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideProgress();
            }
        }, 1);

        getFileList();
    }

    private void getFileList() {
        // The user id and session id are read through Util using the same ZcglConstants keys that
        // the design list screen uses.
        long user_id = Util.getLong(this, ZcglConstants.USER_ID);
        String session_id = Util.getString(this, ZcglConstants.SESSION_ID);
        Map<String, Object> options = new HashMap<>();
        Map<String, Object> sessionMap = new HashMap<>();
        options.put("userId", user_id);

    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setData() {

    }
}
