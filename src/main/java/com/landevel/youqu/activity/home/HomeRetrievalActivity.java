/*
 * Shows a paged list of questions for one library, with a popup for filtering by question type and
 * a search icon that opens HomeRetrievalSearchActivity. Pages come from getRetrievalQuestion, and
 * their rows build up in list. pageNo and lastPage hold the paging state that the load-more
 * listener, the type popup and the row clicks all share. When a response arrives while pageNo is
 * 1, setAdapter builds a new adapter, and later pages only notify it. Choosing a type resets
 * pageNo and clears list, so the next response builds the adapter again. Tapping a row opens
 * HomeRetrievalStudyActivity with the current filter and position.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.home.HomeRetrievalAdapter;
import com.landevel.youqu.adapter.home.PopupWindowRetrievalTypeAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.HomeSelfPracticeBean;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HomeHttpMethods;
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

public class HomeRetrievalActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_right;
    private SuperRecyclerView recyclerView;
    private HomeRetrievalAdapter adapter;
    private List<HomeSelfPracticeBean.DataBean.ListBean> list;
    /**
     * Next page to request; it starts at 1, goes up after each successful response, and is set
     * back to 1 when the type filter changes.
     */
    private int pageNo = 1;
    /**
     * Taken from the last successful response; while true, load-more requests are not sent.
     */
    private boolean lastPage;
    /**
     * Nothing in this class assigns it, so every request here sends an empty content filter.
     */
    private String questionContent = "";
    /**
     * Starts empty and is set from the popup's value array when a type is chosen.
     */
    private String typeId = "";
    private TextView tv_subject_type;
    private PopupWindow popup;

    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_retrieval);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        iv_right.setOnClickListener(this);
        findViewById(R.id.ll_subject_type).setOnClickListener(this);
    }

    @Override
    protected void setData() {
        iv_right.setImageResource(R.mipmap.ic_home_search);
        iv_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        // With a threshold of 1, the next page is asked for once the last row is close to being
        // seen. When lastPage is set it only hides the progress and refresh indicators.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                if (!lastPage) {
                    getRetrievalQuestion(typeId, questionContent, false);
                } else {
                    recyclerView.hideMoreProgress();
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                }
            }
        }, 1);
        getRetrievalQuestion(typeId, questionContent, false);

    }

    /**
     * When isFirstNo is true the response rows are not appended; every call in this class passes
     * false. The typeId and questionContent parameters take the place of the fields inside this
     * method and its subscriber.
     */
    private void getRetrievalQuestion(String typeId, String questionContent, boolean isFirstNo) {

        String libraryId = getIntent().getStringExtra("libraryId");
        Map<String, String> requestMap = new HashMap<>();
        Map<String, String> requestSessionMap = new HashMap<>();
        requestMap.put("typeId", typeId);
        requestMap.put("libraryId", libraryId);
        requestMap.put("questionContent", questionContent);
        requestMap.put("pageNo", pageNo + "");
        // Up to 300 rows are asked for per page.
        requestMap.put("pageSize", "300");
        requestSessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        requestSessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<HomeSelfPracticeBean> subscriber = new Subscriber<HomeSelfPracticeBean>() {
            @Override
            public void onStart() {
                super.onStart();
                BaseActivity.showDialog(HomeRetrievalActivity.this, "loading......");
            }

            @Override
            public void onCompleted() {
                // Clears the refresh indicator that setAdapter turns on, because onNext runs
                // before onCompleted.
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                BaseActivity.closeDialog();
            }

            @Override
            public void onError(Throwable e) {
                BaseActivity.closeDialog();
            }

            @Override
            public void onNext(HomeSelfPracticeBean homeSelfPracticeBean) {

                if ("200".equals(homeSelfPracticeBean.getStatus())) {
                    if (!isFirstNo)
                        list.addAll(homeSelfPracticeBean.getData().getList());
                    // pageNo still shows the page just loaded here, so 1 means a first page after
                    // opening or after a type change, and a new adapter is built.
                    if (pageNo == 1)
                        setAdapter(libraryId, typeId, questionContent);
                    else
                        adapter.notifyDataSetChanged();
                    // After the first page loads, pageNo becomes 2, so a further load-more request
                    // asks for page 2.
                    lastPage = homeSelfPracticeBean.getData().isLastPage();
                    pageNo++;
                } else {
                    // On a failed status with nothing loaded yet, an adapter over the empty list
                    // is still set.
                    if (list.size() == 0)
                        setAdapter(libraryId, questionContent, libraryId);
                }
                recyclerView.hideMoreProgress();
            }
        };
        HomeHttpMethods.getInstance().getRetrievalQuestion(subscriber, requestMap, requestSessionMap);
    }

    /**
     * The arguments are kept by the click listener, so rows opened later carry the filter that was
     * used to build this adapter.
     */
    private void setAdapter(final String libraryId, final String typeId, final String questionContent) {
        adapter = new HomeRetrievalAdapter(this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns -1 for a view with no adapter position, and such
                // taps are ignored.
                int i = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                if (-1 != i) {
                    Intent intent = new Intent(HomeRetrievalActivity.this, HomeRetrievalStudyActivity.class);
                    intent.putExtra("libraryId", libraryId);
                    intent.putExtra("typeId", typeId);
                    // pageNo is read at tap time and is the next page to fetch, not the page
                    // holding the row; after one page it is 2.
                    intent.putExtra("pageNo", pageNo);
                    intent.putExtra("position", i);
                    intent.putExtra("questionContent", questionContent);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setRefreshing(true);
    }

    @Override
    protected void findViewById() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("检索学习");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_subject_type = (TextView) findViewById(R.id.tv_subject_type);
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.hideMoreProgress();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CustomDecoration(this, LinearLayoutManager.VERTICAL, R.mipmap.ic_dotted_line, 10));
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_right:
                intent = new Intent(this, HomeRetrievalSearchActivity.class);
                intent.putExtra("libraryId", getIntent().getStringExtra("libraryId"));
                startActivity(intent);
                break;
            case R.id.ll_subject_type:
                showPopWindow();
                break;
        }
    }

    private void showPopWindow() {
        // The popup and its adapter are built once and kept, and later taps only show it again
        // under the type label.
        if (popup == null) {
            View popupView = LayoutInflater.from(this).inflate(
                    R.layout.popup_type_list, null);
            RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recyclerView);
            PopupWindowRetrievalTypeAdapter adapter = new PopupWindowRetrievalTypeAdapter(this, new MyItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                    // The tapped position is used as an index into two parallel arrays, one
                    // holding the label shown and one holding the typeId sent.
                    String s = PopupWindowRetrievalTypeAdapter.retrievalTypeStringList[childAdapterPosition];
                    typeId = PopupWindowRetrievalTypeAdapter.retrievalTypeStringValueList[childAdapterPosition];
                    tv_subject_type.setText(s);
                    // Resetting pageNo and clearing list before the request makes the response
                    // build a new adapter instead of adding to the old rows.
                    pageNo = 1;
                    list.clear();
                    getRetrievalQuestion(typeId, questionContent, false);
                    popup.dismiss();
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            popup = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // 必须这样，点击外部才能消失
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            // Making the popup focusable lets it take touch and back-key events, so they do not
            // reach the screen under it while it is open.
            popup.setFocusable(true);
            popup.showAsDropDown(tv_subject_type);
        } else {
            popup.showAsDropDown(tv_subject_type);
        }
    }

}
