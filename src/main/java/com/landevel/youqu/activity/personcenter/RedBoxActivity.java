/*
 * Shows the user's submitted comments as a paged list and lets the user submit a new one from a
 * text field. getData creates the shared list and asks for the first page. The load-more listener
 * then asks for each further page until the server reports the last one, and each successful page
 * is appended to the same list the adapter reads. A submit puts the new entry at the top at once
 * and then sends it. A stored post raises deleteCount, which trims the next page reply, and a
 * failed one takes the entry out again; a NOT_LOGGED_IN reply is routed through mHandler to the
 * login screen.
 */
package com.landevel.youqu.activity.personcenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.personcenter.MySuggestionAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.personcenter.MySuggestionsBean;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 红信箱
 */

public class RedBoxActivity extends BaseActivity implements View.OnClickListener {
    private SuperRecyclerView recyclerView;
    /**
     * Every adapter made by setAdapter wraps this same list object, so appends and inserts show up
     * after notifyDataSetChanged without handing the adapter a new list.
     */
    private List<MySuggestionsBean.DataBean.ListBean> list;
    private MySuggestionAdapter adapter;
    private EditText et_content;
    /**
     * Next page to request, starting at 1; it only advances after a 200 reply, so a failed request
     * is asked for again with the same number on the next load-more.
     */
    private int pageNo = 1;
    /**
     * Taken from each successful page's isLastPage; while true, onMoreAsked stops requesting
     * pages.
     */
    private boolean lastPage;
    private int deleteCount = 0;//已提交条目数，分页时跳过服务端返回的重复项
    /**
     * Sent as the request's page size and also used as the chunk by which deleteCount is worked
     * off when a page reply is trimmed.
     */
    private int pageSize = 10;
    /**
     * Message code sent to mHandler to leave for the login screen.
     */
    private static final int NULL_ALL = 10000;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_box);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.you_qu_blue));
    }

    /**
     * Looks up the views used later; recyclerView must be set here before getData runs, because
     * getData installs the load-more listener on it.
     */
    @Override
    protected void findViewById() {
        ((TextView)findViewById(R.id.mTitle)).setText("红信箱");
        et_content = (EditText) findViewById(R.id.tv_content1);
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,1));
        recyclerView.hideMoreProgress();
    }

    /**
     * The list is created before the first request so the reply handler always has something to
     * append to.
     */
    @Override
    protected void getData() {
        list = new ArrayList<>();
        // While lastPage is false each load-more asks for the next page; both branches then clear
        // the swipe-refresh and progress indicators.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage){
                    getMySuggestions();
                    Log.d("fan","可以加载更多");
                }else {
                    recyclerView.hideMoreProgress();
                    Log.d("fan","不可以加载更多");
                }
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideProgress();
            }
        },1);
        // pageNo is still 1 here, so this first reply is the one that builds the adapter.
        getMySuggestions();
    }

    /**
     * Requests page pageNo of pageSize entries; the query carries the user id and paging values,
     * the session map carries user id and session id, and the reply handler updates list, pageNo,
     * lastPage and deleteCount.
     */
    private void getMySuggestions() {
        Map<String,String> options = new HashMap<>();
        Map<String,String> sessionMap = new HashMap<>();
        String user_id = Util.getString(this, Constants.USER_ID);
        options.put("userId",user_id);
        options.put("pageNo",pageNo+"");
        options.put("pageSize",pageSize+"");
        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",Util.getString(this,Constants.SESSION_ID));
        Subscriber<MySuggestionsBean> subscriber = new Subscriber<MySuggestionsBean>() {
            @Override
            public void onCompleted() {

            }

            // Only logs; pageNo and lastPage are left unchanged, so the same page is requested
            // again on the next load-more.
            @Override
            public void onError(Throwable e) {
                Log.d("fan","是这里的吗e:"+e);
            }

            @Override
            public void onNext(MySuggestionsBean response) {
                // The NOT_LOGGED_IN message goes to mHandler from a new thread, so the switch to
                // the login screen runs on mHandler's thread; the status check below still runs on
                // the same reply.
                if ("NOT_LOGGED_IN".equals(response.getCode())){
                    Toast.makeText(RedBoxActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                Log.d("fan","response:"+response);
                if ("200".equals(response.getStatus())){
                    List<MySuggestionsBean.DataBean.ListBean>list1 = response.getData().getList();
                    // Drops the entries that a local post pushed down into this page. Example:
                    // with pageSize 10 and deleteCount 3, the first three items are removed and
                    // deleteCount is cleared. When a whole page or more is skipped it is only
                    // reduced by pageSize.
                    if (deleteCount !=0){
                        // When deleteCount is at least pageSize, a full page is removed and
                        // pageSize is subtracted from the count. Removal stops early if the server
                        // returns fewer items than it removes.
                        if (deleteCount >= pageSize){
                            for (int i = 0; i < pageSize && !list1.isEmpty(); i++) {
                                list1.remove(0);
                            }
                            deleteCount = deleteCount-pageSize;
                        }else {
                            for (int i = 0; i < deleteCount && !list1.isEmpty(); i++) {
                                list1.remove(0);
                            }
                            deleteCount = 0;
                        }
                    }
                    if (list1.size()!=0){
                        list.addAll(list1);
                    }
                    // On the first page reply setAdapter builds a new adapter over list, replacing
                    // any adapter an earlier local post created; later pages only notify the
                    // existing one.
                    if (pageNo == 1){
                        setAdapter();
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                    // Example: after the first 200 reply pageNo becomes 2, which is what the next
                    // load-more sends.
                    pageNo++;
                    lastPage = response.getData().isLastPage();
                }else {
                    // An adapter is made even for a failed reply with nothing to show; when list
                    // already has items, setAdapter has run before, so adapter is non-null for the
                    // notify below.
                    if (list.size()==0){
                        setAdapter();
                    }
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        HomeHttpMethods.getInstance().getMySuggestions(subscriber,options,sessionMap);
    }

    /**
     * Built during activity construction with the no-argument constructor, so it handles messages
     * on that thread's Looper; NULL_ALL calls ActivityController.finishAll1 and starts
     * LoginActivity.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(RedBoxActivity.this,LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Creates a new adapter over the shared list and turns refreshing on; onMoreAsked is where the
     * swipe-refresh state is turned off again.
     */
    private void setAdapter() {
        adapter = new MySuggestionAdapter(this,list);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter( adapter);
        recyclerView.setRefreshing(true);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setOnClickListener() {
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        et_content.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id; the input method manager is used to hide the keyboard
     * on confirm and cancel.
     */
    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (view.getId()){
            case R.id.tv_confirm:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                String content = et_content.getText().toString();
                // Empty text only shows a toast and sends nothing; the field is cleared in both
                // cases.
                if ( !TextUtils.isEmpty(content)) {
                    long l = System.currentTimeMillis();
                    MySuggestionsBean.DataBean.ListBean listBean = new MySuggestionsBean.DataBean.ListBean();
                    listBean.setComment(content);
                    listBean.setCreateTime(Util.getFormatTime1(l));
                    listBean.setStatus("0");
                    // The new entry is shown at the top right away with status "0", before the
                    // server replies. It is removed again if the save fails.
                    list.add(0, listBean);
                    // adapter is still null when no page reply has arrived yet, so a post made
                    // first creates it.
                    if (adapter == null){
                        setAdapter();
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                    sendContent(content);
                }else {
                    Toast.makeText(this,"评论内容不能为空",Toast.LENGTH_SHORT).show();
                }
                et_content.setText("");
                break;
            case R.id.tv_cancel:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.tv_content1:
                et_content.setFocusable(true);
                et_content.setFocusableInTouchMode(true);
                et_content.requestFocus();
                break;
        }
    }

    /**
     * Must run right after onClick inserts the new entry at index 0; posted is captured from that
     * slot so that a failure removes this exact object, even if more posts are inserted ahead of
     * it before the reply arrives.
     */
    private void sendContent(String content) {
        final MySuggestionsBean.DataBean.ListBean posted = list.get(0);
        String encode = Uri.encode(content, "utf-8");
        String decode = Uri.decode(encode);

        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String,String> options = new HashMap<>();
        Map<String,String> sessionMap = new HashMap<>();
        options.put("comment",decode);
        options.put("userId",user_id);
        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",Util.getString(this,Constants.SESSION_ID));
        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onSaveFailed(posted);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // Each stored post raises deleteCount by one, and the next page reply drops that
                // many leading items; example: after page 1 loads (pageNo 2), two stored posts
                // make deleteCount 2 and page 2 loses its first two items.
                if ( "200".equals(baseResponse.getStatus())){
                    deleteCount++;
                    if(pageNo>2){
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    onSaveFailed(posted);
                }
            }
        };
        HomeHttpMethods.getInstance().saveSuggestion(subscriber,options,sessionMap);
    }

    /**
     * Shared by the error path and the non-200 path; it removes the entry by object rather than by
     * index, since its position may have moved, and tells the user with a toast.
     */
    private void onSaveFailed(MySuggestionsBean.DataBean.ListBean posted) {
        list.remove(posted);
        adapter.notifyDataSetChanged();
        Toast.makeText(this,"提交失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void back(View view) {
        super.back(view);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
