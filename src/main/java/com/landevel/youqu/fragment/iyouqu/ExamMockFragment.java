/*
 * Shows a paged list of exams for the category id that the hosting ChapterListActivity supplies in
 * onAttach, and opens MockExamPrepareActivity for a tapped exam. On the first onCreateView,
 * getData sets up the recycler and its load-more listener and then calls getExamList. Each
 * successful response appends its rows to the shared list, advances pageNo and records lastPage.
 * setAdapter then builds the adapter or refreshes it. The layout and the list live in fields, so a
 * recreated view reuses both and does not load again.
 */
package com.landevel.youqu.fragment.iyouqu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.iyouqu.ChapterListActivity;
import com.landevel.youqu.activity.iyouqu.MockExamPrepareActivity;
import com.landevel.youqu.adapter.ExaminationListAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.ExaminationListResponse;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ExamMockFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls so the layout is inflated only once for this fragment
     * instance.
     */
    private View view;
    private SuperRecyclerView recyclerView;
    /**
     * Advanced only after a response with status "200", so a failed or rejected request leaves it
     * unchanged and the next load-more asks for the same page again.
     */
    private int pageNo = 1;
    private String id;
    /**
     * Stays null until the first request, and onCreateView uses that null to decide whether to
     * load; the adapter holds this same list, and click positions index into it.
     */
    private List<ExaminationListResponse.DataBean.ListBean> list;
    /**
     * Taken from each successful response and checked in onMoreAsked to stop further requests.
     */
    private boolean lastPage;
    private ExaminationListAdapter adapter;

    public static ExamMockFragment newInstance() {

        Bundle args = new Bundle();

        ExamMockFragment fragment = new ExamMockFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {    //复用已创建的布局
            Log.d("fan", "view为空的时候");
            view = inflater.inflate(R.layout.fragment_recycle_view, container, false);
        }
        setViews(view);
        // Loading runs only once per instance; a view rebuilt after the list exists keeps the rows
        // already fetched.
        if (list == null) {
            getData();
        }
        setOnClickListener();
        return view;
    }

    private void setOnClickListener() {

    }

    private void getData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage) {
                    getExamList();
                    Log.d("fan", "可以加载更多");
                } else {
                    // No request is made on the last page, so nothing else would clear these
                    // spinners.
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    recyclerView.hideMoreProgress();
                    Log.d("fan", "不可以加载更多");
                }
            }
        }, 1);
        getExamList();
    }

    /**
     * 获取考试列表
     */
    private void getExamList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("categoryId", id);
        options.put("pageNo", "" + pageNo);
        // Pages hold 8 rows: page 1 brings rows 1 to 8 and page 2 appends rows 9 to 16 to the same
        // list.
        options.put("pageSize", "8");
        sessionMap.put("user_id", Util.getString(getActivity(), Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<ExaminationListResponse> subscriber = new Subscriber<ExaminationListResponse>() {
            @Override
            public void onCompleted() {
                // Also runs for a response that onNext skipped because of a non-"200" status, so
                // the spinners still stop and the adapter still refreshes.
                setAdapter();
                recyclerView.hideProgress();
                recyclerView.hideMoreProgress();
            }

            @Override
            public void onError(Throwable e) {
                recyclerView.hideProgress();
                recyclerView.hideMoreProgress();
                // Unlike onCompleted, this path also clears the pull-to-refresh spinner.
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(ExaminationListResponse response) {
                // A non-"200" status adds nothing and leaves pageNo and lastPage unchanged.
                if ("200".equals(response.getStatus())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    pageNo++;
                    lastPage = response.getData().isLastPage();
                    response.getData().getCount();
                    list.addAll(response.getData().getList());
                    recyclerView.hideMoreProgress();
                    setAdapter();
                }
            }
        };
        HttpMethods.getInstance().getExamList(subscriber, options, sessionMap);
    }


    private void setAdapter() {
        // The adapter is built once and only refreshed on later pages, so the scroll position is
        // kept; clicks read positions from the shared list, so indexes match the rows shown.
        if (adapter == null) {
        adapter = new ExaminationListAdapter(getActivity(), list, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // The position is -1 when the tapped view is not bound to an adapter row, and the
                // guard below skips that case.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(v);
                if (-1 != position) {
                    Log.d("fan", "点击了第" + (position + 1) + "套试题");
                    String categoryName = list.get(position).getCategoryName();
                    String id = list.get(position).getId();
                    int score = list.get(position).getScore();
                    String name = list.get(position).getName();
                    int examCount = list.get(position).getExamCount();
                    int examLimitDate = list.get(position).getExamLimitDate();
                    Log.d("fan", "id:" + id + "\n" + "score:" + score + "\n" + "examCount:" + examCount + "\nexamLimitDate:" + examLimitDate);
                    // The exam's id, categoryName, score, name and examLimitDate are passed as
                    // extras to the prepare screen.
                    Intent intent = new Intent(getActivity(), MockExamPrepareActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("categoryName", categoryName);
                    intent.putExtra("score", score);
                    intent.putExtra("name", name);
                    intent.putExtra("examLimitDate", examLimitDate);
                    startActivity(intent);
                }
            }
        });
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        recyclerView.hideMoreProgress();
        recyclerView.hideProgress();
    }


    private void setViews(View view) {
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        view.findViewById(R.id.rl_all).setBackgroundColor(getResources().getColor(R.color.little_blue_exam));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a ChapterListActivity; any other host throws
        // ClassCastException when the fragment attaches.
        id = ((ChapterListActivity) context).getId();
        Log.d("fan", "第三个fragment获取到的id：" + id);
    }


}
