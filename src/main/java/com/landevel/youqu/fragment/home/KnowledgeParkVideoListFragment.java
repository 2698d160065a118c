/*
 * Shows a paged list of knowledge videos for one type and opens the player for a tapped item.
 * onCreateView finds the list, then getData installs a load-more listener and fetches the first
 * page. Each page request sends the user and session ids, and its subscriber appends results to
 * videoList, advances pageNo and records lastPage. refresh switches typeId and sets needClear, so
 * the next request restarts at page 1 and replaces the list instead of appending to it. After each
 * response or error the adapter is rebuilt over the shared videoList.
 */
package com.landevel.youqu.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.VideoPlayActivity;
import com.landevel.youqu.adapter.home.HomeKnowledgeParkVideoAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.HomeKnowledgeParkResponse;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class KnowledgeParkVideoListFragment extends BaseFragment {
    private SuperRecyclerView superRecyclerView;
    private HomeKnowledgeParkVideoAdapter adapter;
    private String typeId;
    /**
     * Next page to request, starting at 1 and advanced only by a successful response; after pages
     * 1 and 2 have loaded it holds 3.
     */
    private int pageNo = 1;
    private List<HomeKnowledgeParkResponse.DataBean.ListBean> videoList;
    /**
     * Set by refresh and cleared in onCompleted; while it is set, the next request resets pageNo
     * to 1 and the response empties videoList first. A failed request leaves it set.
     */
    private boolean needClear;
    /**
     * Taken from the last successful response; once it is true, load-more asks only hide the
     * progress indicators.
     */
    private boolean lastPage;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_pass_list, container, false);
        setViews(view);
        getData();
        return view;
    }

    private void getData() {
        // A fresh list each time the view is created, so items from earlier pages are dropped.
        videoList = new ArrayList<>();
        // The load-more listener fetches the next page until lastPage is true; the progress
        // indicators are hidden as soon as the request is sent, not when it returns.
        superRecyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage) {
                    getKnowledgeParkList();
                    superRecyclerView.getSwipeToRefresh().setRefreshing(false);
                    superRecyclerView.hideMoreProgress();
                    Log.d("fan", "可以加载更多");
                } else {
                    superRecyclerView.hideMoreProgress();
                    superRecyclerView.hideProgress();
                }
            }
        }, 1);
        getKnowledgeParkList();
    }

    private void getKnowledgeParkList() {
        String user_id = Util.getString(getActivity(), Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("fileType", "1");
        // The reset happens before pageNo is put into options, so a refresh always requests page
        // 1.
        if (needClear)
            pageNo = 1;
        // A missing or empty typeId is sent as an empty string rather than left out.
        options.put("typeId", TextUtils.isEmpty(typeId) ? "" : typeId);
        options.put("pageNo", pageNo + "");
        options.put("pageSize", 8 + "");
        options.put("userId", user_id);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<HomeKnowledgeParkResponse> subscriber = new Subscriber<HomeKnowledgeParkResponse>() {
            @Override
            public void onCompleted() {
                // Cleared only on completion, after onNext has already used it to decide whether
                // to clear the list.
                needClear = false;
                setAdapter();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "e:" + e);
                setAdapter();
            }

            @Override
            public void onNext(HomeKnowledgeParkResponse knowledgeParkResponse) {
                // Non-200 responses leave the list, pageNo and lastPage unchanged.
                if ("200".equals(knowledgeParkResponse.getStatus())) {
                    // Example: after pages 1 and 2 pageNo is 3; refresh sets it to 1, this branch
                    // clears the list, the new page is added and pageNo becomes 2.
                    if (needClear)
                        videoList.clear();
                    pageNo++;
                    videoList.addAll(knowledgeParkResponse.getData().getList());
                    lastPage = knowledgeParkResponse.getData().isLastPage();
                    setAdapter();
                }
            }
        };
        HomeHttpMethods.getInstance().getKnowledgeParkList(subscriber, options, sessionMap);
    }

    /**
     * Builds a new adapter over the current videoList and attaches it, replacing any adapter
     * already set; it is called from onNext, onCompleted and onError.
     */
    private void setAdapter() {
        adapter = new HomeKnowledgeParkVideoAdapter(getActivity(), videoList, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int position = superRecyclerView.getRecyclerView().getChildAdapterPosition(v);
                // getChildAdapterPosition returns -1 for a view that has no adapter position, and
                // such taps are ignored.
                if (-1 != position) {
                    Log.d("fan", "position:" + position);
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    // Position indexes videoList directly because the adapter is built over the
                    // same list; the item's id, URL and title go to the player.
                    intent.putExtra("id0", videoList.get(position).getId());
                    intent.putExtra("knowledgeUrl", videoList.get(position).getKnowledgeUrl());
                    intent.putExtra("title", videoList.get(position).getTitle());
                    startActivity(intent);
                }
            }
        });
        superRecyclerView.setAdapter(adapter);
    }

    private void setViews(View view) {
        superRecyclerView = (SuperRecyclerView) view.findViewById(R.id.superRecyclerView);
        superRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        superRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public static KnowledgeParkVideoListFragment newInstance() {
        Bundle args = new Bundle();
        KnowledgeParkVideoListFragment fragment = new KnowledgeParkVideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from outside with a new type; the request it starts replaces the list once its page
     * arrives.
     */
    public void refresh(String typeId) {
        this.typeId = typeId;
        needClear = true;
        getKnowledgeParkList();
    }
}
