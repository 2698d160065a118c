/*
 * Shows a paged list of library entries for one category, whose id comes from the hosting
 * ChapterListActivity in onAttach. onCreateView inflates the layout once and binds the
 * SuperRecyclerView, and only on the first pass (list still null) does getData set up the layout
 * manager, divider and load-more listener and request page 1. getChapterList sends categoryId,
 * pageNo and pageSize with the stored user and session ids. A successful reply appends its rows,
 * advances PageNo and records lastPage before setAdapter shows them. A NOT_LOGGED_IN code posts
 * NULL_ALL to mHandler, which finishes activities and opens LoginActivity.
 */
package com.landevel.youqu.fragment.iyouqu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.iyouqu.ChapterListActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.iyouqu.ChapterListAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.LibraryListResponse;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ChapterFragment extends BaseFragment {

    /**
     * Message code that mHandler treats as the signal to finish activities and go to login.
     */
    private static final int NULL_ALL = 10000;

    private SuperRecyclerView recyclerView;

    private List<LibraryListResponse.DataBean.ListBean> list;

    /**
     * Next page to request; it starts at 1 and rises only after a reply with status "200", so a
     * failed request leaves it unchanged and the next load-more asks for the same page.
     */
    private int PageNo = 1;
    /**
     * Category id from the host activity, sent as categoryId; it is set in onAttach, which runs
     * before onCreateView triggers the first request.
     */
    private String id;
    /**
     * Copied from the latest successful reply; once true, onMoreAsked stops requesting and only
     * hides the progress indicators.
     */
    private boolean lastPage;
    private ChapterListAdapter adapter;
    /**
     * Root view kept across onCreateView calls so the same inflated layout, and the rows it holds,
     * is reused when the fragment's view is created again.
     */
    private View view;

    public static ChapterFragment newInstance() {
        Bundle args = new Bundle();
        ChapterFragment fragment = new ChapterFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_recycle_view, container, false);
        }

        setViews();
        // list is created only in getData, so a recreated view skips a second request and does not
        // stack another divider decoration.
        if (list == null) {
            getData();
        }
        setOnClickListener();
        return view;
    }

    private void setOnClickListener() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be ChapterListActivity; any other host throws
        // ClassCastException here.
        id = ((ChapterListActivity) context).getId();
        Log.d("fan", "第三个fragment获取到的id：" + id);
    }

    private void getData() {
        // Created before the first request because onNext appends straight into it and the adapter
        // later wraps this same list.
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                if (!lastPage) {
                    getChapterList();
                    Log.d("fan", "可以加载更多");
                } else {
                    // With no pages left the load-more and refresh indicators must be stopped
                    // here, or they stay visible since no request will end them.
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    recyclerView.hideMoreProgress();
                    Log.d("fan", "不可以加载更多");
                }
            }
        }, 1);
        getChapterList();
    }
    /**
     * Plain Handler bound to the looper of the thread that creates the fragment, so handleMessage
     * runs there even when the message is sent from a worker thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    //页面跳转回登录页面
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private void getChapterList() {
        Map<String, String> map = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        map.put("categoryId", id);
        map.put("pageNo", PageNo + "");
        // Each request asks for five rows; e.g. after two successful pages PageNo is 3 and the
        // next request sends pageNo=3, pageSize=5.
        map.put("pageSize", "5");

        // Session identity is read from values stored through Util under the Constants keys and
        // sent in a separate map from the query parameters.
        sessionMap.put("user_id", Util.getString(getActivity(), Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<LibraryListResponse> subscriber = new Subscriber<LibraryListResponse>() {

            @Override
            public void onCompleted() {
                Log.d("fan", "呵呵呵咯");
                // Completion hides both progress indicators and reveals the list; onError repeats
                // this and also stops the swipe refresh, since a failed stream may never reach
                // onCompleted.
                recyclerView.hideMoreProgress();
                recyclerView.hideProgress();
                recyclerView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onError(Throwable e) {
                Log.e("fan", "getLibraryList failed", e);
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideMoreProgress();
                recyclerView.hideProgress();
                recyclerView.setVisibility(View.VISIBLE);
                // getActivity is null once the fragment is detached, so the failure toast is
                // skipped then.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(LibraryListResponse response) {
                // The login check runs apart from the status check, so both branches can act on
                // one reply; the message is posted from a new thread to mHandler, which handles it
                // on its own looper.
                if("NOT_LOGGED_IN".equals(response.getCode())){
                    Toast.makeText(getActivity(),response.getMessage(),Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                // Only status "200" appends rows; e.g. a first page with five rows and lastPage
                // false makes PageNo 2 and lets the next scroll load page 2.
                if ("200".equals(response.getStatus())) {
                    PageNo++;
                    list.addAll(response.getData().getList());
                    lastPage = response.getData().isLastPage();
                    setAdapter();

                }

            }
        };
        HttpMethods.getInstance().getLibraryList(subscriber, map, sessionMap);
    }

    /**
     * The adapter is built once over the full list and notified on later pages, so the recycler
     * always shows all pages loaded so far.
     */
    private void setAdapter() {
        // The adapter already holds a reference to list, so after later pages a notify is enough
        // to show every row loaded so far.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new ChapterListAdapter(getActivity(), list, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // A position of -1 means the tapped view is not bound to an adapter row, and the
                // tap is ignored.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(v);
                if (-1 == position) {
                } else {
                    Log.d("fan", "position:" + position);
                    list.get(position).getId();
                    Log.d("fan", "position:" + position);
                    Log.d("fan", "list.size():" + list.size());

                }

            }
        });
        adapter.notifyDataSetChanged();
        adapter.notifyItemChanged(list.size() - 1);
        recyclerView.setAdapter(adapter);

    }

    private void setViews() {
        // Rebound on every onCreateView from the cached view, and both indicators start hidden.
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.hideMoreProgress();
        recyclerView.hideProgress();


    }
}
