/*
 * Shows a paged list fetched through HomeHttpMethods in a SuperRecyclerView, and opens
 * DemocraticEvaluationActivity for a tapped row. The first onCreateView inflates the layout, sets
 * up the list and requests page 1. Later pages are requested when the list asks for more, until a
 * reply marks the last page. One list is shared by the fragment and its adapter, and the page
 * counter advances only after a successful reply.
 */
package com.landevel.youqu.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.home.DemocraticEvaluationActivity;
import com.landevel.youqu.adapter.home.DemocraticEvaluationAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.DemocraticEvaluationBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.Util;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**民主评议
 */

public class DemocraticEvaluationFragment extends BaseFragment {

    private SuperRecyclerView recyclerView;
    private DemocraticEvaluationAdapter adapter;
    private List<DemocraticEvaluationBean.DataBean.ListBean> list;
    /**
     * Page number sent with the next request; it starts at 1 and is incremented only after a "200"
     * reply, so a failed page is asked for again next time.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Stays false until a successful reply says otherwise, so scrolling keeps requesting pages
     * until then.
     */
    private boolean lastPage ;
    /**
     * Cached root view; when the fragment's view is rebuilt, the same view is returned, so
     * setViews and getData run only once per fragment instance.
     */
    private View view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view==null) {
            view = inflater.inflate(R.layout.fragment_question_naire, container, false);
            setViews(view);
            getData();
        }
        return view;
    }

    private void getData() {
        // The adapter is given this same list object, so addAll followed by notifyDataSetChanged
        // is enough to show new rows.
        list = new ArrayList<>();
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage) {
                    getDemocraticEvaluation();
                    Log.d("fan","可以加载更多");
                } else {
                    // With no pages left, the refresh spinner and load-more progress are cleared
                    // without sending a request.
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    recyclerView.hideMoreProgress();
                    Log.d("fan","不可以加载更多");
                }
            }
        }, 1);
        // Requests page 1 right after the more-listener is registered.
        getDemocraticEvaluation();
    }

    /**
     * 获取民主评议 接口
     */
    private void getDemocraticEvaluation() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        String user_id = Util.getString(getActivity(), Constants.USER_ID);
        options.put("userId", user_id);
        // Numbers are sent as strings; for example, after two successful replies pageNo is 3, so
        // the request carries pageNo "3" and pageSize "10".
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "" + pageSize);
        // Holds the stored user id and session id apart from the query options; both are read from
        // Util.getString at each request.
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<DemocraticEvaluationBean> subscriber = new Subscriber<DemocraticEvaluationBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure with nothing loaded, an adapter over the empty list is still
                // attached; pageNo is left unchanged.
                if (list.size() == 0) {
                    setAdapter();
                }
                recyclerView.hideMoreProgress();
            }

            @Override
            public void onNext(DemocraticEvaluationBean response) {
                // The status is compared as the string "200"; any other status leaves pageNo and
                // lastPage unchanged.
                if ("200".equals(response.getStatus())) {
                    // Assumes a "200" reply always carries data with a non-null list, or this line
                    // throws.
                    list.addAll(response.getData().getList());
                    // Worked example: first reply of 10 rows creates the adapter and pageNo
                    // becomes 2; next reply adds 10 more, only notifies, list holds 20 and pageNo
                    // becomes 3.
                    if (pageNo == 1) {
                        setAdapter();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    lastPage = response.getData().isLastPage();
                    pageNo++;
                } else {
                    if (list.size() == 0) {
                        setAdapter();
                    }
                }
                recyclerView.hideMoreProgress();
            }
        };
        HomeHttpMethods.getInstance().getDemocraticEvaluation(subscriber, options, sessionMap);
    }

    private void setAdapter() {
        adapter = new DemocraticEvaluationAdapter(getActivity(), list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                Intent intent = new Intent(getActivity(), DemocraticEvaluationActivity.class);
                // Returns -1 when the view has no adapter position, for example while it is being
                // removed; then no activity is started.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                if (-1 != position) {
                    // The target activity reads the row's id under the key "evaluateId".
                    intent.putExtra("evaluateId", list.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void setViews(View view) {
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Hides the load-more bar so it does not show before any data has arrived.
        recyclerView.hideMoreProgress();
    }

    /**
     * Creates the fragment with no arguments bundle; all data is fetched once it creates its view.
     */
    public static DemocraticEvaluationFragment newInstance() {
        DemocraticEvaluationFragment democraticEvaluationFragment = new DemocraticEvaluationFragment();
        return democraticEvaluationFragment;
    }
}
