/*
 * Shows two paged lists from one server endpoint, documents (type "0") and videos (type "1"), in
 * two SuperRecyclerViews, and two header tabs switch which list is visible. onActivityCreated
 * binds the views first, then getData resets the paging state, installs a load-more listener per
 * list and requests the first page of each type. Each response appends to fileList or videoList,
 * advances that type's page counter and records whether it was the last page. setAdapter then
 * builds the adapters or refreshes them. A NOT_LOGGED_IN response goes through mHandler, which
 * closes activities and opens LoginActivity.
 */
package com.landevel.youqu.fragment.iyouqu;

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
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.VideoPlayActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.iyouqu.KnowledgeParkFileAdapter;
import com.landevel.youqu.adapter.iyouqu.KnowledgeParkVideoAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.KnowledgeParkResponse;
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

/**
 * 知识园地
 */
public class KnowledgeParkFragment1 extends BaseFragment implements View.OnClickListener {
    /**
     * Cached root view: onCreateView inflates only while this is null, so a recreated fragment
     * view reuses the same hierarchy and the widgets bound in setViews.
     */
    private View view;
    private TextView tv_knowledge, tv_video;

    private SuperRecyclerView recyclerView;
    private SuperRecyclerView recyclerView1;
    private List<KnowledgeParkResponse.DataBean.ListBean> fileList;
    private List<KnowledgeParkResponse.DataBean.ListBean> videoList;
    /**
     * Set from each successful response; once true, the matching load-more listener stops sending
     * requests and only hides the progress indicators.
     */
    private boolean lastPage, lastPage1;
    /**
     * Next page to request, pageNo1 for documents and pageNo2 for videos; each rises only on a
     * "200" response, so a failed request asks for the same page again.
     */
    private int pageNo1 = 1;
    private int pageNo2 = 1;
    /**
     * Tab currently shown, "0" documents or "1" videos; setAdapter reads it to decide whether the
     * document list is visible.
     */
    private String type = "0";
    private KnowledgeParkFileAdapter adapter;
    private KnowledgeParkVideoAdapter adapter1;
    /**
     * Message code posted to mHandler when the server answers NOT_LOGGED_IN.
     */
    private static final int NULL_ALL = 10000;

    public static KnowledgeParkFragment1 newInstance() {
        Bundle args = new Bundle();
        KnowledgeParkFragment1 fragment = new KnowledgeParkFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_knowledge1, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setViews must run before getData, because getData installs listeners on the recycler
        // views that setViews looks up.
        setViews();
        getData();
        setOnClickListener();
    }

    private void setOnClickListener() {
        tv_knowledge.setOnClickListener(this);
        tv_video.setOnClickListener(this);
    }

    private void getData() {
        fileList = new ArrayList<>();
        videoList = new ArrayList<>();
        pageNo1 = 1;
        pageNo2 = 1;
        // Nulling both adapters makes the next setAdapter build new ones over the fresh lists
        // instead of notifying adapters that still hold the old lists.
        adapter = null;
        adapter1 = null;

        // The trailing 1 is the number of remaining items at which the library asks for more, so
        // the next page is requested when the user scrolls near the end.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage) {
                    getKnowLedgeParkList("0");
                    // The request is asynchronous, so the refresh and more-progress indicators are
                    // hidden right away rather than when the page arrives.
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    recyclerView.hideMoreProgress();
                    Log.d("fan", "可以加载更多");
                } else {
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    recyclerView.hideMoreProgress();
                    recyclerView.hideProgress();
                    Log.d("fan", "不可以加载更多");
                }
            }
        }, 1);

        recyclerView1.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage1) {
                    getKnowLedgeParkList("1");
                    recyclerView1.getSwipeToRefresh().setRefreshing(false);
                    recyclerView1.hideMoreProgress();
                    Log.d("fan", "可以加载更多");
                } else {
                    recyclerView1.getSwipeToRefresh().setRefreshing(false);
                    recyclerView1.hideMoreProgress();
                    recyclerView1.hideProgress();
                    Log.d("fan", "不可以加载更多");
                }
            }
        }, 1);

        // Both first pages are requested together; whichever response reaches setAdapter first
        // builds both adapters, and later calls only notify them.
        getKnowLedgeParkList("0");
        getKnowLedgeParkList("1");
    }

    /**
     * 获取知识园地
     */
    private void getKnowLedgeParkList(final String type) {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("knowledgeType", type);
        // The page number follows the type: after two successful document responses pageNo1 is 3,
        // so the next document request sends pageNo=3 with pageSize 8.
        if ("0".equals(type)) {
            options.put("pageNo", "" + pageNo1);
        } else {
            options.put("pageNo", "" + pageNo2);
        }
        options.put("pageSize", "8");
        // Session credentials come from values stored through Util and travel in their own map,
        // apart from the query options.
        sessionMap.put("user_id", Util.getString(getActivity(), Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<KnowledgeParkResponse> subscriber = new Subscriber<KnowledgeParkResponse>() {
            @Override
            public void onCompleted() {
                // Both onCompleted and onError call setAdapter, so the adapters are attached even
                // when a request fails; with nothing appended the lists keep their current
                // contents.
                setAdapter();
            }

            @Override
            public void onError(Throwable e) {
                setAdapter();
            }

            @Override
            public void onNext(KnowledgeParkResponse response) {
                // Checked separately from status: the server's message is toasted, then a worker
                // thread posts NULL_ALL so the redirect runs in mHandler.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);//发送消息，并调用mHandler的handleMessage
                        }
                    }).start();
                }
                // Only status "200" changes the lists and page counters; any other status leaves
                // paging where it was.
                if ("200".equals(response.getStatus())) {
                    if ("0".equals(type)) {//知识文库
                        // Pages accumulate with addAll, and because the adapters wrap these same
                        // list objects, a notify is enough to show the new rows.
                        fileList.addAll(response.getData().getList());
                        lastPage = response.getData().isLastPage();
                        pageNo1++;
                    } else {//视频文库
                        videoList.addAll(response.getData().getList());
                        lastPage1 = response.getData().isLastPage();
                        pageNo2++;
                    }
                    // The list is refreshed here and again by onCompleted; the second call only
                    // notifies once more.
                    setAdapter();
                }
                recyclerView.hideMoreProgress();
            }
        };
        HttpMethods.getInstance().getKnowledgeParkList(subscriber, options, sessionMap);
    }

    /*设置适配器*/
    private void setAdapter() {
        // Adapters are built on the first call after getData and only notified afterwards. They
        // wrap the same fileList and videoList objects that the requests append to.
        if (adapter != null && adapter1 != null) {
            adapter.notifyDataSetChanged();
            adapter1.notifyDataSetChanged();
            return;
        }
        // Both adapters are created on the first call, even if only one list has rows yet.
        adapter = new KnowledgeParkFileAdapter(getActivity(), fileList, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
            }
        });
        adapter1 = new KnowledgeParkVideoAdapter(getActivity(), videoList, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = recyclerView1.getRecyclerView().getChildAdapterPosition(view);
                Log.d("fan", "position:" + position);
                // getChildAdapterPosition returns -1 when the view is not bound to an adapter
                // position, so this guard keeps videoList.get from failing.
                if (-1 != position) {
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("id", videoList.get(position).getId());
                    intent.putExtra("title", videoList.get(position).getTitle());
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Only the document list's visibility follows type here; the video list keeps whatever
        // visibility it already has.
        recyclerView.setVisibility("0".equals(type) ? View.VISIBLE : View.GONE);
        recyclerView1.setAdapter(adapter1);
    }

    /*初始化控件*/
    private void setViews() {
        tv_knowledge = (TextView) view.findViewById(R.id.tv_knowledge);
        tv_video = (TextView) view.findViewById(R.id.tv_video);

        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView1 = (SuperRecyclerView) view.findViewById(R.id.recyclerView1);
        recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Only the document list gets a divider.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_knowledge://知识园地
                type = "0";
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView1.setVisibility(View.GONE);
                tv_knowledge.setBackgroundResource(R.mipmap.ic_knowledge_park_blue);
                tv_video.setBackgroundResource(R.mipmap.ic_video_white);
                break;
            case R.id.tv_video://视频文件
                type = "1";
                recyclerView.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.VISIBLE);
                tv_knowledge.setBackgroundResource(R.mipmap.ic_knowledge_park_white);
                tv_video.setBackgroundResource(R.mipmap.ic_video_blue);
                break;
            default:
                break;
        }
    }

    /**
     * A Handler built with no looper argument is bound to the thread that constructs the fragment,
     * so the message posted from the worker thread is handled there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    // Other activities are finished first, then the login screen is started from
                    // this fragment.
                    ActivityController.finishAll1();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
