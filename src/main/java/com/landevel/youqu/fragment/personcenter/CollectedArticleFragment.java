/*
 * Shows the user's collected items of data type 0 in a paged list, fetching ten per page, and lets
 * the user uncollect an item from its delete control or from a popup opened by a long press.
 * onCreateView builds the view once: setViews configures the recycler, then getData registers the
 * load-more listener and requests page 1. Each successful page is appended to the shared list,
 * after which pageNo advances and lastPage records the server's end flag. Uncollecting sends a
 * request for the item and removes it from the list at once, without waiting for the reply. A
 * not-logged-in reply is routed through mHandler to open the login screen.
 */
package com.landevel.youqu.fragment.personcenter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.iyouqu.HotArticleActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.personcenter.MyCollectionItemAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.personcenter.MyCollectionResponse;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.listener.MyItemClickPositionListener;
import com.landevel.youqu.listener.MyItemLongClickListener;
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

public class CollectedArticleFragment extends BaseFragment {
    private View view;
    private SuperRecyclerView recyclerView;
    private MyCollectionItemAdapter adapter;
    private List<MyCollectionResponse.DataBean.ListBean> list;
    /**
     * Next page to request; it is incremented only after a "200" page, so a failed request is
     * retried with the same number on the next load-more.
     */
    private int pageNo=1;
    /**
     * Copied from the server's last-page flag; while true, load-more requests only stop the
     * progress indicators.
     */
    private boolean lastPage;
    private PopupWindow popup;
    // position the delete popup currently acts on
    private int deletePosition;
    /**
     * Message code that mHandler turns into the jump to LoginActivity; it only needs to differ
     * from other codes sent to this handler.
     */
    private static final int NULL_ALL=10000;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * handleMessage, and the startActivity in it, run there even when the message is sent from a
     * background thread.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    // Runs before LoginActivity is started, so login opens after
                    // ActivityController's call has run.
                    ActivityController.finishAll1();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;

            }
            super.handleMessage(msg);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in a field; when the framework asks for the view again, the
        // same view is returned with no new request, so list, pageNo and lastPage carry over.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_recycle_view, container, false);
            setViews(view);
            getData();
        }
        return view;
    }

    private void getData() {
        list = new ArrayList<>();
        // SuperRecyclerView calls onMoreAsked when the user scrolls to within one item of the end,
        // the threshold given by the trailing 1.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage) {
                    getCollectedArticle();
                    Log.d("fan","可以加载更多");
                } else {
                    // With no more pages, both the swipe spinner and the load-more spinner are
                    // turned off so neither stays visible.
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    recyclerView.hideMoreProgress();
                    Log.d("fan","不可以加载更多");
                }
            }
        },1);
        // list must exist before this call, because both callbacks append to it or read its size.
        getCollectedArticle();
    }

    /**
     * Builds the page request: userId, the current pageNo, dataType "0" and pageSize "10", plus a
     * session map of user_id and session_id read through Util. For example, after two successful
     * pages the request carries pageNo "3".
     */
    private void getCollectedArticle() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        String user_id = Util.getString(getActivity(), Constants.USER_ID);
        options.put("userId", user_id);
        options.put("pageNo", pageNo+"");
        options.put("dataType", "0");
        options.put("pageSize", "10");
        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<MyCollectionResponse> subscriber = new Subscriber<MyCollectionResponse>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                // If nothing has loaded yet, an adapter is still installed over the empty list so
                // the recycler has one; items already shown are kept.
                if (list.size()==0) {
                    setAdapter();
                }
                recyclerView.hideMoreProgress();
            }
            @Override
            public void onNext(MyCollectionResponse response) {
                // The server's message is shown, and NULL_ALL is posted from a new thread so the
                // handler runs the login jump on its own looper; the status check below still
                // runs.
                if("NOT_LOGGED_IN".equals(response.getCode())){
                    Toast.makeText(getActivity(),response.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                // On "200" the page is appended; page 1 creates the adapter, and later pages only
                // notify it, because the adapter already wraps this same list.
                if ("200".equals(response.getStatus())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    list.addAll(response.getData().getList());
                    if (pageNo == 1) {
                        setAdapter();
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                    // lastPage is read before pageNo advances, so a last page of 4 leaves pageNo
                    // at 5 with no further requests.
                    lastPage=response.getData().isLastPage();
                    pageNo++;
                } else {
                    // A failed first page still gets an adapter over the empty list, like the
                    // error path.
                    if (list.size()==0) {
                        setAdapter();
                    }
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        HttpMethods.getInstance().getCollectedArticle(subscriber, options, sessionMap);
    }

    /**
     * The adapter holds the fragment's own list, so later addAll and remove calls show up after
     * notifyDataSetChanged. Row clicks open the article, position clicks uncollect, and long
     * clicks open the delete popup.
     */
    private void setAdapter() {
        adapter = new MyCollectionItemAdapter(getActivity(), list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns -1 when the view has no adapter position, for
                // example during a layout change; such clicks are ignored.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                if (-1 != position) {
                    MyCollectionResponse.DataBean.ListBean listBean = list.get(position);
                    Intent intent = new Intent(getActivity(), HotArticleActivity.class);
                    intent.putExtra("articleId",listBean.getDataId());
                    intent.putExtra("title",listBean.getDataName());
                    startActivity(intent);
                }
            }
        }, new MyItemClickPositionListener() {
            @Override
            public void onItemClick(int position) {
                    // The request must be sent before the removal, because postBarCollection reads
                    // the item's id from the list at this position.
                    postBarCollection(position);
                    list.remove(position);
                    adapter.notifyDataSetChanged();
            }
        }, new MyItemLongClickListener() {
            @Override
            public void onItemLongClick(View view) {
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                if (-1 != position) {
                    longClickDelete(position,view);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * The popup and its click listener are created only once, so the listener reads deletePosition
     * instead of a captured parameter; each long press overwrites it. The popup's left edge sits
     * at the row's horizontal centre and its top at the row's top: a row at x 0 and 720 px wide
     * gives x 360.
     */
    private void longClickDelete(final int position, View view) {
        deletePosition = position;
        int[] location=new int[2];
        view.getLocationOnScreen(location);
        if (popup == null) {
            View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.popup_delete, null);
            View bb_all = view2.findViewById(R.id.bb_all);
            bb_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same order as the delete control: request first, then removal, so the id is
                    // read before the item leaves the list.
                    postBarCollection(deletePosition);
                    list.remove(deletePosition);
                    popup.dismiss();
                    adapter.notifyDataSetChanged();
                }
            });
            popup = new PopupWindow(view2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // PopupWindow needs a background drawable for outside touches and the back key to
            // dismiss it; together with setOutsideTouchable and setFocusable, a tap outside closes
            // it.
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
        }
        popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2, location[1]);
    }

    /**
     * Sends an uncollect request with userId, the item's dataId and dataType "0", plus the session
     * map. The reply does not change the list, and errors are only logged, so the caller's removal
     * stands even when the request fails.
     */
    private void postBarCollection(final int i) {
        final String id = list.get(i).getDataId();
        String user_id = Util.getString(getActivity(), Constants.USER_ID);
        String session_id = Util.getString(getActivity(), Constants.SESSION_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<String, String>();
        options.put("userId", user_id);
        options.put("dataId", id);
        options.put("dataType", "0");
        sessionMap.put("session_id", session_id);
        sessionMap.put("user_id", user_id);
        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                Log.d("fan","e:"+e);
            }
            @Override
            public void onNext(BaseResponse baseResponse) {
                if ("200".equals(baseResponse.getStatus())){
                }
            }
        };
        HttpMethods.getInstance().postCollection(subscriber, options, sessionMap);
    }

    /**
     * Vertical linear layout with a divider; the load-more spinner is hidden until the library
     * shows it.
     */
    private void setViews(View view) {
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),1));
        recyclerView.hideMoreProgress();
    }

    public static CollectedArticleFragment newInstance() {
        CollectedArticleFragment fragment=new CollectedArticleFragment();
        return fragment;
    }

    /**
     * Sets every loaded item's delete flag to isDelete and redraws so the adapter can show or hide
     * the delete controls. The adapter is assigned only in setAdapter, so this needs a first
     * response or error to have arrived.
     */
    public void refresh(boolean isDelete) {
        if (isDelete){
            for (int i = 0; i <list.size();i++) {
                list.get(i).setDelete(true);
            }
        } else {
            for (int i = 0; i <list.size();i++) {
                list.get(i).setDelete(false);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
