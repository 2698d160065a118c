/*
 * Lists the user's questionnaires page by page and opens the answering screen for ones not yet
 * taken. onCreateView inflates and sets up the view once, then getData installs a load-more
 * listener and requests page 1. Each response appends to list: page 1 builds a new adapter, and
 * later pages only notify it. Returning after a pause reloads from page 1 into a new list, and a
 * NOT_LOGGED_IN response finishes activities through mHandler and opens the login screen.
 */
package com.landevel.youqu.fragment.home;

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
import com.landevel.youqu.activity.home.QuestionnaireAnswerActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.QuestionnaireAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.QuestionnaireInfoBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class QuestionnaireFragment extends BaseFragment {
    private SuperRecyclerView recyclerView;
    private QuestionnaireAdapter adapter;
    private List<QuestionnaireInfoBean.DataBean.ListBean> list;
    /**
     * Next page to request; advanced only after a status 200 response.
     */
    private int pageNo = 1;
    private boolean lastPage;

    private View view;
    private View iv_bg;
    /**
     * Set in onPause and never reset, so each resume after the first pause reloads the list.
     */
    private boolean pause;
    /**
     * Message code sent to mHandler to finish the activities and open the login screen.
     */
    private static final int NULL_ALL = 10000;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across view recreations, so setup and the first fetch run once per
        // fragment instance.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_question_naire, container, false);
            setViews(view);
            getData();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pause) {
            // Page 1 makes the response rebuild the adapter over the new list that getData
            // creates.
            pageNo = 1;
            getData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pause = true;
    }

    private void getData() {
        list = new ArrayList<>();
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // Requests the next page while lastPage is false; otherwise it only stops the
                // refresh and load-more indicators.
                if (!lastPage) {
                    getQuestionnaireInfo();
                    Log.d("fan", "可以加载更多");
                } else {
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    recyclerView.hideMoreProgress();
                    Log.d("fan", "不可以加载更多");
                }
            }
        }, 1);
        getQuestionnaireInfo();
    }

    private void getQuestionnaireInfo() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        String user_id = Util.getString(getActivity(), Constants.USER_ID);
        options.put("userId", user_id);
        options.put("pageNo", pageNo + "");
        options.put("pageSize", 10 + "");
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<QuestionnaireInfoBean> subscriber = new Subscriber<QuestionnaireInfoBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "e:" + e);
                // Builds an adapter only when nothing has loaded yet, so a list that already has
                // items is left as it is.
                if (list.size() == 0)
                    setAdapter();
                recyclerView.hideMoreProgress();
            }

            @Override
            public void onNext(QuestionnaireInfoBean response) {
                // A NOT_LOGGED_IN code shows the server message, then a background thread posts
                // NULL_ALL to mHandler, whose handleMessage runs on the thread the handler was
                // created on; the status check below still runs afterwards.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData().getList());
                    // Example: the first response, with pageNo 1, builds the adapter and sets
                    // pageNo to 2; the second only notifies the adapter of the added items.
                    if (1 == pageNo) {
                        setAdapter();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    lastPage = response.getData().isLastPage();
                    pageNo++;
                } else {
                    // A non-200 response with no data yet still attaches an adapter over the empty
                    // list.
                    if (list.size() == 0)
                        setAdapter();
                }
                recyclerView.hideMoreProgress();
            }
        };
        HomeHttpMethods.getInstance().getQuestionnaireInfo(subscriber, options, sessionMap);
    }

    private void setAdapter() {
        adapter = new QuestionnaireAdapter(getActivity(), list, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(v);
                if (-1 != position) {
                    // isJoin "1" shows a completed notice and "0" opens the answer screen with the
                    // questionnaire id; other values do nothing.
                    String isJoin = list.get(position).getIsJoin();
                    if ("1".equals(isJoin)) {
                        Toast.makeText(getActivity(), "该套调查问卷已完成", Toast.LENGTH_SHORT).show();
                    } else if ("0".equals(isJoin)) {
                        String id = list.get(position).getId();
                        Intent intent = new Intent(getActivity(), QuestionnaireAnswerActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void setViews(View view) {
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.hideMoreProgress();
    }

    /**
     * 销毁
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // NULL_ALL finishes activities through ActivityController, then starts the login
            // screen.
            switch (msg.what) {
                case NULL_ALL:

                    ActivityController.finishAll1();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Takes no arguments; the request is built only from the stored user and session ids.
     */
    public static QuestionnaireFragment newInstance() {
        QuestionnaireFragment questionnaireFragment = new QuestionnaireFragment();
        return questionnaireFragment;
    }
}
