/*
 * Shows a paged list of wrong-answered questions for the libraryId passed in the launching Intent,
 * and lets the user open one question or start a practice session on the whole library. getData
 * creates the shared list, registers a load-more listener and asks for the first page.
 * getListError sends the query and session maps, and its subscriber appends each successful page
 * to that list, advancing pageNo and recording lastPage. setAdapter builds a new adapter over the
 * current list; a tap hands the whole list and the tapped position to the detail screen, and a
 * matching result replaces the list and rebuilds the adapter.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.WrongListSkimAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 错题练习浏览
 */
public class HomeWrongListSkimActivity extends BaseActivity {
    /**
     * Built only by setAdapter, so it stays null until the first page request returns or fails.
     */
    private WrongListSkimAdapter adapter;
    /**
     * The one list behind the adapter, the paging appends and the detail Intent; onActivityResult
     * swaps in a new instance.
     */
    private ArrayList<WrongItemInfoBean1.DataBean.ListBean> list;
    private SuperRecyclerView recyclerView;
    /**
     * One-based page to request next; it grows only after a "200" response, so a failed page is
     * asked for again with the same number on the next load-more.
     */
    private int pageNo=1;
    /**
     * Copied from the server's last-page flag; once true, load-more only hides its progress.
     */
    private boolean lastPage;
    private boolean isPause;

    private TextView tv_right;

    /**
     * Used both as the request code and as the result code the detail screen must return.
     */
    private static final int REQUEST_CODE=1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_view);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        ((TextView)findViewById(R.id.mTitle)).setText("错题列表");
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.hideMoreProgress();
        // Keeps the pull-to-refresh spinner off.
        recyclerView.getSwipeToRefresh().setRefreshing(false);
    }

    @Override
    protected void setOnClickListener() {
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("错题练习");
        // onNext hides this again when the first page comes back empty.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeWrongListSkimActivity.this,HomeWrongPracticeActivity.class);
                // Passes on the same libraryId this screen was started with, so practice covers
                // the same library.
                intent.putExtra("libraryId",getIntent().getStringExtra("libraryId"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void getData() {
        list=new ArrayList<>();
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // No request once the server has reported the last page, so scrolling to the end
                // stops fetching.
                if (!lastPage) {
                    getListError();
                }else {
                    recyclerView.hideMoreProgress();
                }
                // Progress indicators are cleared right away, before the request started above has
                // returned.
                recyclerView.hideProgress();
                recyclerView.getSwipeToRefresh().setRefreshing(false);
            }
        }, 1);
        // First request, with pageNo still 1.
        getListError();
    }

    private void getListError(){
        String user_id=Util.getString(this,Constants.USER_ID);
        final Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("pageNo", pageNo+"");
        options.put("pageSize", "30");
        options.put("userId",user_id);
        options.put("libraryId", getIntent().getStringExtra("libraryId"));

        // Session credentials travel in their own map, apart from the query options.
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<WrongItemInfoBean1> subscriber=new Subscriber<WrongItemInfoBean1>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On a network error the adapter is still built over whatever the list holds, so
                // the view is not left without one.
                setAdapter();
            }

            @Override
            public void onNext(WrongItemInfoBean1 wrongItemInfoBean1) {
                // Status is compared as the string "200"; any other value leaves list, pageNo and
                // lastPage unchanged.
                if ("200".equals(wrongItemInfoBean1.getStatus())){
                    list.addAll(wrongItemInfoBean1.getData().getList());
                    // Only the first page creates the adapter and decides whether the practice
                    // button shows; later pages reuse the existing adapter.
                    if (pageNo==1){
                        setAdapter();
                        tv_right.setVisibility(list.size()==0?View.GONE:View.VISIBLE);
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                    // Example: page 1 returns 30 items and is not last, so pageNo becomes 2 and
                    // the next load-more asks for page 2.
                    lastPage=wrongItemInfoBean1.getData().isLastPage();
                    pageNo++;
                }else {
                    // A failed first page still gets an adapter over the empty list.
                    if (list.size()==0){
                        setAdapter();
                    }
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        HomeHttpMethods.getInstance().getListError(subscriber,options,sessionMap);
    }

    private void setAdapter(){
        adapter = new WrongListSkimAdapter(this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition gives -1 when the view is not bound to an adapter item,
                // and that case is ignored.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                if (-1 != position) {
                    Intent intent=new Intent(HomeWrongListSkimActivity.this,HomeSelfPracticeWrongActivity.class);
                    // The whole list and the tapped index go out, together with type "0".
                    intent.putParcelableArrayListExtra("wrongItemInfoBean",list);
                    intent.putExtra("position",position);
                    intent.putExtra("type","0");
                    startActivityForResult(intent,REQUEST_CODE);
                }
            }
        });
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 1 before the returned list is used.
        if (requestCode==REQUEST_CODE&&resultCode==REQUEST_CODE){
            // Replaces the field itself; the click handler reads the field, so it sends the new
            // list from then on.
            list=data.getExtras().getParcelableArrayList("wrongItemInfoBean");
            setAdapter();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the screen left the foreground, so onResume pushes the list into the adapter.
        isPause=true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the adapter only exists once the first page request has finished
        if (isPause && adapter != null){
            isPause=false;
            // Hands the current list to the adapter before redrawing.
            adapter.refreshListData(list);
            adapter.notifyDataSetChanged();
        }
        isPause=true;
    }
}
