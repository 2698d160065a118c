/*
 * Shows the user's collected items of data type 1 in a paged list, ten per page, and lets the user
 * uncollect one from its delete control or from a popup opened by a long press. onCreateView
 * inflates once, setViews sets up the recycler, and getData adds the load-more listener and
 * fetches page 1. Each "200" page is appended to the shared list before pageNo advances and
 * lastPage takes the server's end flag. Uncollecting sends a request with the item's id and
 * removes the item locally straight away. Tapping a row opens FriendDetailActivity with the item's
 * id and name.
 */
package com.landevel.youqu.fragment.personcenter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.iyouqu.FriendDetailActivity;
import com.landevel.youqu.adapter.personcenter.MyCollectionItemAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.personcenter.MyCollectionResponse;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.listener.MyItemClickPositionListener;
import com.landevel.youqu.listener.MyItemLongClickListener;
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

public class CollectedPostBarFragment extends BaseFragment {
    private View view;
    private SuperRecyclerView recyclerView;
    private MyCollectionItemAdapter adapter;
    private List<MyCollectionResponse.DataBean.ListBean> list;
    /**
     * Next page to ask for; it only advances after a "200" response, so after a failure the same
     * page is requested again.
     */
    private int pageNo=1;
    /**
     * The server's last-page flag; once true, load-more calls only hide the spinners.
     */
    private boolean lastPage;
    private PopupWindow popup;
    // position the delete popup currently acts on
    private int deletePosition;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the cached view means no new fetch when the view is requested again, so the list
        // and paging state are kept.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_recycle_view, container, false);
            setViews(view);
            getData();
        }
        return view;
    }

    private void getData() {
        list = new ArrayList<>();
        // The listener fires when scrolling reaches within one item of the end, per the trailing
        // threshold of 1.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage) {
                    getCollectedPostBar();
                    Log.d("fan","可以加载更多");
                } else {
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    recyclerView.hideMoreProgress();
                    Log.d("fan","不可以加载更多");
                }
            }
        },1);
        getCollectedPostBar();
    }


    /**
     * Requests one page with userId, pageNo, dataType "1" and pageSize "10", plus user_id and
     * session_id as the session map. It uses the same getCollectedArticle call as the article
     * list, and only dataType tells the two apart.
     */
    private void getCollectedPostBar() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        String user_id = Util.getString(getActivity(), Constants.USER_ID);
        options.put("userId", user_id);
        options.put("pageNo", pageNo+"");
        options.put("dataType", "1");
        options.put("pageSize", "10");
        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<MyCollectionResponse> subscriber = new Subscriber<MyCollectionResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan","e:"+e);
                // With nothing loaded yet, an adapter over the empty list is still set; loaded
                // items stay on a later failure.
                if (list.size()==0) {
                    setAdapter();
                }
                recyclerView.hideMoreProgress();
            }

            @Override
            public void onNext(MyCollectionResponse response) {
                if ("200".equals(response.getStatus())) {

                    recyclerView.setVisibility(View.VISIBLE);
                    // Page 1 creates the adapter over list, and later pages just notify it, since
                    // it already refers to this list.
                    list.addAll(response.getData().getList());
                    if (pageNo == 1) {
                        setAdapter();
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                    // If the third page is the last, lastPage becomes true and pageNo becomes 4,
                    // and load-more then stops requesting.
                    lastPage=response.getData().isLastPage();
                    pageNo++;
                } else {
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
     * Builds the adapter over the fragment's own list with three listeners: a row click opens the
     * detail screen, a position click uncollects, and a long click shows the delete popup.
     */
    private void setAdapter() {

        adapter = new MyCollectionItemAdapter(getActivity(), list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A position of -1 means the view is not bound to an adapter position; the click
                // is then ignored.
                final int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                if (-1 != position) {
                    Intent intent = new Intent(getActivity(), FriendDetailActivity.class);
                    MyCollectionResponse.DataBean.ListBean listBean = list.get(position);
                    intent.putExtra("id",listBean.getDataId());
                    intent.putExtra("name",listBean.getDataName());
                    startActivity(intent);
                }
            }
        }, new MyItemClickPositionListener() {
            @Override
            public void onItemClick(int position) {
                // The request is sent before removal, because postBarCollection looks the item up
                // by this position.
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
     * The popup is built only once and its listener reads deletePosition, so each long press must
     * store its position first. The popup is placed at the row's horizontal centre and its top
     * edge.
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
                    postBarCollection(deletePosition);
                    list.remove(deletePosition);
                    popup.dismiss();
                    adapter.notifyDataSetChanged();
                }
            });
            popup = new PopupWindow(view2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // The background drawable lets outside touches and the back key dismiss the popup.
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
        }
        popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2, location[1]);
    }

    /**
     * Sends an uncollect request with userId, the item's dataId and dataType "1". The local list
     * is changed by the callers regardless of the reply, and errors are only logged.
     */
    private void postBarCollection(final int i) {
        final String id = list.get(i).getDataId();
        String name = list.get(i).getDataName();
        String user_id = Util.getString(getActivity(), Constants.USER_ID);
        String session_id = Util.getString(getActivity(), Constants.SESSION_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<String, String>();
        options.put("userId", user_id);
        options.put("dataId", id);
        options.put("dataType", "1");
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

    private void setViews(View view) {
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),1));
        recyclerView.hideMoreProgress();
    }

    public static CollectedPostBarFragment newInstance() {
        CollectedPostBarFragment fragment=new CollectedPostBarFragment();
        return fragment;
    }

    /**
     * Marks every loaded item as deletable or not and redraws; it needs the adapter, which exists
     * only after the first page's response or error.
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
