/*
 * Shows a paged list of exchangeable goods for request type "1", eight per page, in a
 * SuperRecyclerView, and opens CommodityDetailActivity with the item id when a row is tapped.
 * Creation wires the view, registers the load-more listener and loads the first page. Every load
 * calls HttpMethods.getGoodsInfo, and the Subscriber appends results to the list the adapter
 * reads. pageNo, lastPage and needClear carry paging state between calls: refresh switches
 * goodsType and sets needClear so the next answer replaces the list from page one, and any
 * load-more resets the flag.
 */
package com.landevel.youqu.fragment.iyouqu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.iyouqu.CommodityDetailActivity;
import com.landevel.youqu.adapter.GiftListAdapter;
import com.landevel.youqu.base.BaseApplication;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.GiftExchangeResponse;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.Util;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class DiamondsExchangeFragment extends BaseFragment {
    private SuperRecyclerView recyclerView_gift_exchange;
    private GiftListAdapter adapter;
    /**
     * Single list instance shared with GiftListAdapter; updates reach the screen through
     * notifyDataSetChanged.
     */
    private List<GiftExchangeResponse.DataBean.ListBeanX> list = new ArrayList<>();
    /**
     * Next page to ask for; it rises by one after every successful response, even an empty one.
     */
    private int pageNo = 1;
    private boolean lastPage; //是否是最后一页
    /**
     * Set by refresh and reset by load-more; while true the request is for page 1 and a success
     * empties the list before adding.
     */
    private boolean needClear = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycle_view, container, false);
        setViews(view);
        getData();
        setOnClickListener();
        return view;
    }
    private String goodsType = "";

    private void getData() {
        // Loads the next page while lastPage is false; otherwise it only stops the swipe-refresh
        // and load-more indicators. The 1 is the threshold handed to the library.
        recyclerView_gift_exchange.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                if (!lastPage) {
                    needClear = false;
                    getGoodsInfo();
                    Log.d("fan", "可以加载更多");
                } else {
                    recyclerView_gift_exchange.getSwipeToRefresh().setRefreshing(false);
                    recyclerView_gift_exchange.hideMoreProgress();
                    Log.d("fan", "不可以加载更多");
                }
            }
        }, 1);
        // The first request sends pageNo 1, since needClear starts false.
        getGoodsInfo();
    }

    private void getGoodsInfo() {
        Map<String, String> map = new HashMap<>();
        Map<String, String> tokenMap = new HashMap<>();
        // After refresh, "1" is sent while pageNo still holds the old type's next page; the
        // success handler then resets it.
        if (needClear) {
            map.put("pageNo", "1");
        } else {
            map.put("pageNo", pageNo + "");
        }
        map.put("goodsType", goodsType);
        map.put("transType", "1");
        Log.d("fan", "呵呵咯");
        map.put("pageSize", "8");
        // Session values are read from stored data via the application context and sent apart from
        // the query map.
        tokenMap.put("user_id", Util.getString(BaseApplication.getInstance().getApplicationContext(), Constants.ID));
        tokenMap.put("session_id", Util.getString(BaseApplication.getInstance().getApplicationContext(), Constants.SESSION_ID));

        Subscriber<GiftExchangeResponse> subscriber = new Subscriber<GiftExchangeResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An adapter over the current list is still created, so the view and later notify
                // calls have one.
                setAdapter();
            }

            @Override
            public void onNext(GiftExchangeResponse giftExchangeResponse) {
                if ("200".equals(giftExchangeResponse.getStatus())) {
                    recyclerView_gift_exchange.setVisibility(View.VISIBLE);
                    // Refresh response: drop the prior rows and count this response as page 1.
                    if (needClear) {
                        list.clear();
                        pageNo = 1;
                    }
                    List<GiftExchangeResponse.DataBean.ListBeanX> list_ = giftExchangeResponse.getData().getList();
                    list.addAll(list_);
                    // Page 1 builds the adapter, or reuses it on a refresh; later pages only
                    // notify.
                    if (pageNo == 1) {
                        if (needClear && adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            setAdapter();
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    lastPage = giftExchangeResponse.getData().isLastPage();
                    // Example: after page 1, pageNo is 2 and the next load-more sends "2"; the
                    // server's lastPage flag decides whether that load happens at all.
                    pageNo++;
                } else {
                    // On a non-200 status the adapter is created only if nothing has been shown
                    // yet, and paging stops. A refresh drops the other type's items first.
                    if (needClear) {
                        list.clear();
                    }
                    if (list.size() == 0) {
                        setAdapter();
                    }
                    lastPage = true;
                }
                // The final notify and the hiding of the load-more spinner run after either
                // status.
                adapter.notifyDataSetChanged();
                recyclerView_gift_exchange.hideMoreProgress();
            }
        };
        HttpMethods.getInstance().getGoodsInfo(subscriber, map, tokenMap);
    }

    private void setOnClickListener() {
    }

    private void setAdapter() {
        adapter = new GiftListAdapter(BaseApplication.getInstance().getApplicationContext(), list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                Log.d("fan", "呵呵呵");
                // Adapter position of the tapped row; -1 means it is no longer bound, and nothing
                // is opened.
                int position = recyclerView_gift_exchange.getRecyclerView().getChildAdapterPosition(view);
                if (-1 != position) {
                    Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        adapter.notifyDataSetChanged();
        // Installing a new adapter replaces the previous one on the view.
        recyclerView_gift_exchange.setAdapter(adapter);
    }

    private void setViews(View view) {
        recyclerView_gift_exchange = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView_gift_exchange.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView_gift_exchange.hideMoreProgress();
        // The list starts hidden; the first 200 response makes it visible.
        recyclerView_gift_exchange.hideRecycler();
    }

    public static DiamondsExchangeFragment getInstance() {
        Bundle args = new Bundle();
        DiamondsExchangeFragment fragment = new DiamondsExchangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Changes the goods type and reloads from page one; the old rows stay until the response
     * arrives.
     */
    public void refresh(String goodsType) {
        this.goodsType = goodsType;
        needClear = true;
        Log.d("fan", "goodsType:" + goodsType);
        getGoodsInfo();
    }
}
