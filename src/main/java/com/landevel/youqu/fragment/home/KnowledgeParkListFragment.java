/*
 * Lists knowledge-park files eight per page, filtered by an optional title search and an optional
 * type id, and loads further pages as the list scrolls to its end. The needClear flag marks a new
 * search. While it is set, the next request restarts at page 1, and its successful response
 * replaces fileList instead of appending. New searches come from the search and cancel buttons and
 * from refresh, which takes a new type id. Each response or error rebuilds the adapter over
 * fileList, and a loading dialog is shown for each request.
 */
package com.landevel.youqu.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.landevel.youqu.R;
import com.landevel.youqu.adapter.home.HomeKnowledgeParkFileAdapter;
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

public class KnowledgeParkListFragment extends BaseFragment implements View.OnClickListener {
    private EditText et_search;
    private SuperRecyclerView superRecyclerView;
    private HomeKnowledgeParkFileAdapter adapter;
    /**
     * Set from each successful response; when true, scroll-triggered loading only hides the
     * indicators.
     */
    private boolean lastPage;
    /**
     * Next page to request. It is reset to 1 when needClear is set and raised by one per
     * successful response.
     */
    private int pageNo = 1;
    private List<HomeKnowledgeParkResponse.DataBean.ListBean> fileList;
    /**
     * Set by a new search or type change and cleared in onCompleted. onError does not clear it, so
     * after a failure the following request also starts over at page 1.
     */
    private boolean needClear;
    private String typeId;
    /**
     * Current title filter sent with every request; empty means no title filter.
     */
    private String title = "";
    /**
     * Holds title between onPause and onResume; null when no pause is pending.
     */
    private String pausedTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_check_pass_list1, container, false);
        setViews(view);
        getData();
        return view;
    }

    private void getData() {

        fileList = new ArrayList<>();

        // Loads the next page while lastPage is false and hides the indicators either way. onNext
        // hides the more-progress again when the reply arrives.
        superRecyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage) {
                    getKnowLedgeParkList(title);
                    superRecyclerView.getSwipeToRefresh().setRefreshing(false);
                    superRecyclerView.hideMoreProgress();
                    Log.d("fan", "可以加载更多");
                } else {
                    superRecyclerView.getSwipeToRefresh().setRefreshing(false);
                    superRecyclerView.hideMoreProgress();
                    Log.d("fan", "不可以加载更多");
                }
            }
        }, 1);
        // The first load uses the empty title, so files of the current type are requested without
        // a title filter.
        getKnowLedgeParkList(title);
    }

    private void getKnowLedgeParkList(String title) {
        String user_id = Util.getString(getActivity(), Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        // The file type sent is fixed at 0 for this list.
        options.put("fileType", 0 + "");
        options.put("userId", user_id);
        if (needClear) {
            // For example, after three pages pageNo is 4. A new search sets needClear, so this
            // request sends page 1; onNext clears fileList and raises pageNo to 2, and onCompleted
            // clears needClear, so scrolling then asks for page 2.
            pageNo = 1;
        }
        options.put("pageNo", pageNo + "");
        options.put("pageSize", 8 + "");
        // Null and empty values for title and typeId are both sent as empty strings.
        options.put("title", TextUtils.isEmpty(title) ? "" : title);
        options.put("typeId", TextUtils.isEmpty(typeId) ? "" : typeId);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<HomeKnowledgeParkResponse> subscriber = new Subscriber<HomeKnowledgeParkResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shown when the request starts and closed in onCompleted or onError.
                BaseFragment.showDialog(getActivity(), "loading......");
            }

            @Override
            public void onCompleted() {
                BaseFragment.closeDialog();
                needClear = false;
                setAdapter();
            }

            @Override
            public void onError(Throwable e) {
                BaseFragment.closeDialog();
                Log.d("fan", "e:" + e);
                // Rebuilds the list from whatever fileList already holds.
                setAdapter();
            }

            @Override
            public void onNext(HomeKnowledgeParkResponse knowledgeParkResponse) {
                if ("200".equals(knowledgeParkResponse.getStatus())) {
                    if (needClear) {
                        // Cleared only inside a successful reply, so the old rows stay until the
                        // new results arrive.
                        fileList.clear();
                    }
                    pageNo++;
                    fileList.addAll(knowledgeParkResponse.getData().getList());
                    lastPage = knowledgeParkResponse.getData().isLastPage();
                    setAdapter();
                }
                superRecyclerView.hideMoreProgress();
            }
        };
        HomeHttpMethods.getInstance().getKnowledgeParkList(subscriber, options, sessionMap);
    }

    private void setAdapter() {
        // A new adapter over fileList is made on every call, and its item taps do nothing.
        adapter = new HomeKnowledgeParkFileAdapter(getActivity(), fileList, new MyItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
            }
        });
        superRecyclerView.setAdapter(adapter);
    }

    private void setViews(View view) {
        et_search = ((EditText) view.findViewById(R.id.et_search));
        et_search.setOnClickListener(this);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        superRecyclerView = ((SuperRecyclerView) view.findViewById(R.id.superRecyclerView));
        superRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        superRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        superRecyclerView.hideProgress();
        superRecyclerView.hideRecycler();
    }

    /**
     * Creates the fragment with an empty arguments bundle; this fragment reads no arguments.
     */
    public static KnowledgeParkListFragment newInstance() {
        Bundle args = new Bundle();
        KnowledgeParkListFragment fragment = new KnowledgeParkListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Changes the type filter and reloads from page 1, keeping the current title filter.
     */
    public void refresh(String typeId) {
        this.typeId = typeId;
        needClear = true;
        getKnowLedgeParkList(title);
    }

    @Override
    public void onClick(View v) {
        // Read before the switch so both buttons act on the box's current text.
        String search_content = et_search.getText().toString();
        switch (v.getId()) {
            case R.id.iv_cancel:
                // Acts only when the box has text: it drops the title filter and reloads from page
                // 1.
                if (!TextUtils.isEmpty(search_content)) {
                    et_search.setText("");
                    title = "";
                    needClear = true;
                    getKnowLedgeParkList(title);
                }
                break;
            case R.id.tv_search:
                if (!TextUtils.isEmpty(search_content)) {
                    needClear = true;
                    title = search_content;
                    getKnowLedgeParkList(title);
                } else {
                    // An empty box leaves the current filter and list as they are.
                    Util.showSnackBar(getActivity(), et_search, "输入内容为空");
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The filter is dropped on pause and put back on resume, so paging keeps the search
        // shown in the box.
        pausedTitle = title;
        title = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check lets a resume with no earlier pause keep title. Resetting pausedTitle
        // keeps a later resume from restoring an old value.
        if (pausedTitle != null) {
            title = pausedTitle;
            pausedTitle = null;
        }
    }
}
