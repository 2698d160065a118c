/*
 * Shows a paged list of posts fetched from the server. Posts are filtered by the "value" intent
 * extra as postbarType, or by the current user's id when value is "13". getList starts a fresh
 * list and wires load-more, and getPostBarList fetches one page of 8, appends it and advances
 * pageNo until the server reports the last page. Tapping a row opens FriendDetailActivity, and
 * long-pressing the user's own row shows a delete popup that sends deleteMyPostBar and drops the
 * row locally. The top-right button either toggles every row's delete flag or opens PostActivity,
 * and a NOT_LOGGED_IN reply routes through mHandler to the login screen.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.ItemForFriendsAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.iyouqu.PostBarListResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.listener.MyItemLongClickListener;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class FriendsListActivity extends BaseActivity implements View.OnClickListener {
    private SuperRecyclerView recycleView;
    /**
     * Backing list handed to the adapter; getList replaces it, each loaded page appends to it and
     * the delete popup removes from it, so a replaced list is only shown once page 1 rebuilds the
     * adapter.
     */
    private ArrayList<PostBarListResponse.DataBean.ListBean> list;
    /**
     * Next page to request; it is raised only after a successful page and reset to 1 before a
     * reload.
     */
    private int pageNo = 1;
    private ItemForFriendsAdapter adapter;
    /**
     * Set from each successful response; once true, load-more requests stop and only the progress
     * is hidden.
     */
    private boolean lastPage;
    /**
     * Created on the first long-press and reused for every later one.
     */
    private PopupWindow popup;
    // Position of the post the delete popup currently refers to
    private int deletePosition;
    /**
     * 踢人下线
     */
    private static final int NULL_ALL = 10000;
    /**
     * Runs on the main thread, so the background thread in onNext can post NULL_ALL here to call
     * finishAll1 and open LoginActivity.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(FriendsListActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_view);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    /**
     * Value written to every row's delete flag on the next top-right tap, then flipped, so taps
     * alternate true, false, true.
     */
    private boolean isDelete = true;

    @Override
    protected void setOnClickListener() {
        final String value = getIntent().getStringExtra("value");
        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        // With value "13" the button is hidden, though it still gets the click listener below.
        if ("13".equals(value)) {
            iv_right.setImageResource(R.mipmap.ic_delete_collection);
            iv_right.setVisibility(View.GONE);

        } else {
            iv_right.setImageResource(R.mipmap.ic_right_top_post);
            iv_right.setVisibility(View.VISIBLE);
        }

        iv_right.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        String title = getIntent().getStringExtra("type");
        mTitle.setText(title);
    }

    @Override
    protected void getData() {
        getList();
    }

    /**
     * Replaces the list and re-registers the load-more listener before asking for the first page,
     * so it needs findViewById to have set recycleView.
     */
    private void getList() {
        list = new ArrayList<>();

        final String value = getIntent().getStringExtra("value");
        //上拉刷新
        recycleView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // On an error pageNo is unchanged, so the next load-more retries the same page.
                if (!lastPage) {
                    //还有更多
                    getPostBarList(value);
                } else {//没有更多
                    recycleView.hideMoreProgress();
                }
                recycleView.getSwipeToRefresh().setRefreshing(false);
                recycleView.hideProgress();
            }
        }, 1);
        // Requests the page held in pageNo, which callers set to 1 before a fresh load.
        getPostBarList(value);
    }

    private void getPostBarList(String value) {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        // Pages are 8 items each; after two loaded pages pageNo is 3, so the request asks for
        // items 17 to 24.
        options.put("pageNo", "" + pageNo);

        // "13" filters by the current user instead of by post type.
        if ("13".equals(value)) {
            options.put("userId", user_id);
        } else {
            options.put("postbarType", value);
        }
        options.put("pageSize", "8");

        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        Subscriber<PostBarListResponse> subscriber = new Subscriber<PostBarListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Hides both spinners so a failed request does not leave them showing.
                recycleView.hideMoreProgress();
                recycleView.hideProgress();
            }

            @Override
            public void onNext(PostBarListResponse response) {

                // The handler message comes from a new thread while this response keeps going
                // through the status check below.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(FriendsListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                // Page 1 builds the adapter and attaches it to the view; later pages only notify
                // the existing adapter of the appended rows.
                if ("200".equals(response.getStatus())) {

                    list.addAll(response.getData().getList());
                    if (pageNo == 1) {
                        getAdapter();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    lastPage = response.getData().isLastPage();
                    pageNo++;
                } else if (list.size() == 0) {
                    getAdapter();
                }
                recycleView.hideMoreProgress();
            }
        };

        HttpMethods.getInstance().getPostBarList(subscriber, options, sessionMap);
    }

    private void getAdapter() {
        adapter = new ItemForFriendsAdapter(this, list, new MyItemClickListener() {

            @Override
            public void onItemClick(View view) {
                // Returns -1 when the row is no longer bound to an adapter position, which the
                // check below skips.
                int position = recycleView.getRecyclerView().getChildAdapterPosition(view);
                if (-1 != position) {
                    Intent intent = new Intent(FriendsListActivity.this, FriendDetailActivity.class);
                    intent.putExtra("position", position);

                    PostBarListResponse.DataBean.ListBean listBean = list.get(position);

                    String id = listBean.getId();
                    String name = listBean.getName();

                    intent.putExtra("id", id);
                    intent.putExtra("name", name);

                    startActivity(intent);

                }
            }
        }, new MyItemLongClickListener() {
            @Override
            public void onItemLongClick(View view) {

                int position = recycleView.getRecyclerView().getChildAdapterPosition(view);

                if (-1 != position) {
                    String user_id = Util.getString(FriendsListActivity.this, Constants.USER_ID);
                    // Only posts whose author id matches the saved user id open the delete popup.
                    String userId = list.get(position).getPlatUserVO().getUserId();

                    if (user_id.equals(userId)) {
                        longClickDelete(position, view);
                    }
                }
            }
        });
        adapter.notifyDataSetChanged();
        recycleView.setAdapter(adapter);
    }

    private void longClickDelete(final int position, View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Kept in a field because the popup's click listener is created once; reading the
        // parameter there would keep the first long-pressed position forever.
        deletePosition = position;

        if (popup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_delete, null);
            View bb_all = contentView.findViewById(R.id.bb_all);
            bb_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request runs before the removal because deleteMyPostBar reads the id at
                    // this position; removing first would send the next row's id.
                    deleteMyPostBar(deletePosition);
                    list.remove(deletePosition);
                    popup.dismiss();
                    adapter.notifyDataSetChanged();
                }
            });
            // The background drawable, outside-touchable and focusable settings let a tap outside
            // the popup dismiss it.
            popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
        }
        // Places the popup's top-left corner at the row's horizontal centre and top edge on
        // screen.
        popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2, location[1]);
    }

    //删除我的帖子
    private void deleteMyPostBar(int position) {
        // Sends only the post id with the session; the reply is not read and the row is removed by
        // the caller whatever the outcome.
        String id = list.get(position).getId();
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("id", id);

        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {

            }
        };

        HttpMethods.getInstance().deleteMyPostBar(subscriber, options, sessionMap);

    }

    @Override
    protected void findViewById() {
        // mTitle is a field inherited from BaseActivity and is read again in setData.
        mTitle = (TextView) findViewById(R.id.mTitle);
        recycleView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recycleView.setVisibility(View.VISIBLE);
        recycleView.hideMoreProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                String value = getIntent().getStringExtra("value");

                if ("13".equals(value)) {

                    // Each row gets the same flag, so the adapter can switch all rows' delete
                    // state at once.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setDelete(isDelete);
                    }
                    isDelete = !isDelete;
                    adapter.notifyDataSetChanged();
                } else {
                    //发帖
                    Intent intent = new Intent(this, PostActivity.class);
                    intent.putExtra("type", value);
                    // 1229 is the request code matched in onActivityResult.
                    startActivityForResult(intent, 1229);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取页面传值重新刷新页面
        if (requestCode == 1229 && resultCode == 4) {
            Bundle bundle = data.getExtras();
            String type = bundle.getString("type");
            if ("1".equals(type)) {
                // Reset before getList so the new list starts at page 1 and page 1 rebuilds the
                // adapter over it.
                pageNo=1;
                getList();
            }
        }
    }
}
