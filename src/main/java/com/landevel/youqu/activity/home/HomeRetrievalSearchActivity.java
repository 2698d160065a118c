/*
 * Runs keyword searches inside one question library, shows the saved search history until results
 * arrive, and opens the study screen on a tapped result. The search icon clears the shared list,
 * resets pageNo to 1, saves the term and calls getSearchResult, which installs a load-more
 * listener and fetches the first page through getRetrievalQuestion. Each response appends its
 * items to list, which the adapter built by setAdapter displays, and updates pageNo and lastPage
 * for the next load. A not-logged-in response posts NULL_ALL to mHandler, which closes activities
 * and opens login. getHistory uses recyclerViewHistory, so it needs the views looked up in
 * findViewById first.
 */
package com.landevel.youqu.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.HistoryAdapter;
import com.landevel.youqu.adapter.home.HomeRetrievalAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.HomeSelfPracticeBean;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.CustomDecoration;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class HomeRetrievalSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_search;
    private View rl_history;
    private SuperRecyclerView recyclerView;
    private RecyclerView recyclerViewHistory;
    private HomeRetrievalAdapter adapter;
    /**
     * Results loaded so far, shared with HomeRetrievalAdapter; created in getData and cleared at
     * the start of each search from the search icon.
     */
    private List<HomeSelfPracticeBean.DataBean.ListBean> list;
    /**
     * Copied from the latest page response; once true, the load-more listener stops requesting
     * pages.
     */
    private boolean lastPage;
    /**
     * Next page to request: reset to 1 per search and increased only after a page whose items were
     * appended.
     */
    private int pageNo = 1;
    private HistoryAdapter historyAdapter;
    /**
     * Message code handled by mHandler when the server answers with NOT_LOGGED_IN.
     */
    private static final int NULL_ALL = 10000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_retrieval_search);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        findViewById(R.id.tv_clear_all).setOnClickListener(this);
    }


    @Override
    protected void setData() {

    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        getHistory();
    }

    private void getHistory() {
        // History is stored as one string with a comma after every term, e.g. "a,b,"; split drops
        // the trailing empty entry, giving ["a","b"], and an empty string gives no rows.
        String s = Util.getString(this, Constants.HISTORY);
        final String[] historyArr;
        if (TextUtils.isEmpty(s)) {
            historyArr = new String[0];
        } else {
            historyArr = s.split(",");
        }
        historyAdapter = new HistoryAdapter(this, historyArr, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Rows map to the array in reverse: with ["a","b","c"], row 0 gives "c", the last
                // saved term, and row 2 gives "a".
                int position = recyclerViewHistory.getChildAdapterPosition(view);
                et_search.setText(historyArr[historyArr.length - position - 1]);
                // This starts a request straight away with the current pageNo and list, without
                // going through getSearchResult.
                getRetrievalQuestion("", historyArr[historyArr.length - position - 1],false);
            }
        });
        recyclerViewHistory.setAdapter(historyAdapter);
    }

    /**
     * Fetches the page at pageNo, 50 items per page. When isFirstNo is true, the results are not
     * added to list. This is the call made after building the adapter, so it does not append
     * the same page twice.
     */
    private void getRetrievalQuestion(final String typeId, final String questionContent, final boolean isFirstNo) {

        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("typeId", "");
        final String libraryId = getIntent().getStringExtra("libraryId");
        options.put("libraryId", libraryId);
        options.put("questionContent", questionContent);
        options.put("pageNo", "" + pageNo);
        // Each page holds up to 50 items; pageNo is read when the map is built, not when the
        // response arrives.
        options.put("pageSize", "50");
        // Login values from preferences go in a separate map from the query options.
        sessionMap.put("user_id", Util.getString(HomeRetrievalSearchActivity.this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(HomeRetrievalSearchActivity.this, Constants.SESSION_ID));


        Subscriber<HomeSelfPracticeBean> subscriber = new Subscriber<HomeSelfPracticeBean>() {

            private List<HomeSelfPracticeBean.DataBean.ListBean> list1;

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On a failed request, setAdapter still builds the list view, without asking again.
                setAdapter(libraryId, typeId, questionContent);
            }

            @Override
            public void onNext(HomeSelfPracticeBean response) {
                // The toast shows the server's message, and a background thread sends NULL_ALL so
                // the handler does the navigation; the status check below still runs for this
                // response.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(HomeRetrievalSearchActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();

                }
                if ("200".equals(response.getStatus())) {
                    list1 = response.getData().getList();
                    if (!isFirstNo) {
                        list.addAll(list1);
                    }
                    // Only the first page builds the adapter; an empty first page shows a toast
                    // and builds no adapter, but the results view is still shown below.
                    if (pageNo == 1) {
                        if (list1.size() == 0) {
                            Toast.makeText(HomeRetrievalSearchActivity.this, "没有找到相关内容", Toast.LENGTH_SHORT).show();
                        } else {
                            // Another request for this same pageNo follows the adapter. It runs
                            // before pageNo++ below, so the repeat fetches the same page.
                            setAdapter(libraryId, typeId, questionContent);
                            getRetrievalQuestion(typeId, questionContent, true);
                        }
                    } else {
                        // Later pages only refresh the adapter built for page 1.
                        adapter.notifyDataSetChanged();
                    }
                    lastPage = response.getData().isLastPage();
                    // Trace of one search: the page 1 request appends its items, builds the
                    // adapter, starts the repeat request, then raises pageNo to 2 here; when the
                    // repeat answers, pageNo is already 2, so it takes the notify branch, appends
                    // nothing and leaves pageNo at 2.
                    if (!isFirstNo) {
                        pageNo++;
                    }
                } else {
                    // A non-200 status builds an adapter only if nothing has been loaded yet, so
                    // an empty list view replaces the history.
                    if (list.size() == 0) {
                        setAdapter(libraryId, typeId, questionContent);
                    }
                }
                // Any response, even an empty or failed one, swaps the history list for the
                // results and hides the load-more spinner.
                recyclerView.setVisibility(View.VISIBLE);
                rl_history.setVisibility(View.GONE);
                recyclerView.hideMoreProgress();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
        HomeHttpMethods.getInstance().getRetrievalQuestion(subscriber, options, sessionMap);
    }

    /**
     * Builds a new adapter over the shared list each time it is called; taps pass the library,
     * type, search text, row and pageNo to the study screen.
     */
    private void setAdapter(final String libraryId, final String typeId, final String questionContent) {
        adapter = new HomeRetrievalAdapter(HomeRetrievalSearchActivity.this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                // A position of -1 means the tapped view is no longer bound to an adapter item, so
                // nothing opens.
                if (-1 != position) {
                    Intent intent = new Intent(HomeRetrievalSearchActivity.this, HomeRetrievalStudyActivity.class);
                    intent.putExtra("libraryId", libraryId);
                    intent.putExtra("typeId", typeId);
                    // pageNo is already one past the last loaded page at this point. The study
                    // screen asks for one page that covers the pageNo-1 pages loaded here.
                    intent.putExtra("pageNo", pageNo);
                    intent.putExtra("position", position);
                    intent.putExtra("questionContent", questionContent);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Stops any swipe-refresh indicator left running by the list view.
        recyclerView.setRefreshing(false);
    }

    @Override
    protected void findViewById() {
        et_search = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        rl_history = findViewById(R.id.rl_history);
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView1);
        recyclerViewHistory = (RecyclerView) findViewById(R.id.recyclerViewHistory);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(HomeRetrievalSearchActivity.this));
        recyclerViewHistory.addItemDecoration(new CustomDecoration(HomeRetrievalSearchActivity.this,
                1, R.mipmap.ic_dotted_line, 0));
        // The load-more spinner starts hidden until a search loads pages.
        recyclerView.hideMoreProgress();
        recyclerView.setLayoutManager(new LinearLayoutManager(HomeRetrievalSearchActivity.this));
        recyclerView.addItemDecoration(new CustomDecoration(HomeRetrievalSearchActivity.this,
                1, R.mipmap.ic_dotted_line, 10));
    }

    /**
     * Built during construction on the main thread, so its messages are handled there even when
     * they are sent from the background thread in onNext.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    // 清除所有的Activity，任务栈
                    ActivityController.finishAll1();
                    startActivity(new Intent(HomeRetrievalSearchActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                et_search.setText("");
                break;
            case R.id.iv_search:
                // The list and page are reset even when the input is empty and no search follows.
                list.clear();
                pageNo = 1;
                String textContent = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(textContent)) {
                    getSearchResult("", textContent);
                    saveHistory(textContent);
                } else {
                    Toast.makeText(this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden whether or not a search started.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.tv_clear_all:
                // Only the stored string and the view's visibility change; historyAdapter keeps
                // its old array.
                Util.put(this, Constants.HISTORY, "");
                recyclerViewHistory.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Appends "term," to the stored string unless that exact text is already in it, so with "a,b,"
     * stored, searching "b" again leaves it unchanged.
     */
    private void saveHistory(String textContent) {
        String history = Util.getString(this, Constants.HISTORY);
        StringBuilder builder = new StringBuilder(history);
        builder.append(textContent + ",");
        if (!history.contains(textContent + ",")) {
            Util.put(this, Constants.HISTORY, builder.toString());
        }
    }

    private void getSearchResult(final String typeId, final String questionContent) {
        // The third argument asks for more when the list is within 1 item of its end; each new
        // search installs a fresh listener that captures its own search text.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage) {
                    getRetrievalQuestion(typeId, questionContent, false);
                } else {
                    // On the last page both the refresh and load-more indicators are stopped
                    // without a request.
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    recyclerView.hideMoreProgress();
                }
            }
        }, 1);
        getRetrievalQuestion(typeId, questionContent, false);
    }
}
