/*
 * Shows a paged list of exchangeable goods for request type "2", eight per page, in a
 * SuperRecyclerView. onCreateView wires the views, registers a load-more listener and fetches page
 * one. Each fetch goes through HttpMethods.getGoodsInfo with page, goods type and session fields,
 * and the Subscriber appends the results to the shared list that the adapter reads. pageNo,
 * lastPage and needClear hold the paging state between calls: refresh sets needClear so the next
 * response replaces the list from page one, and a load-more clears the flag. Tapping a row opens
 * CommodityDetailActivity with that item's id.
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

public class CouponRedemptionFragment extends BaseFragment {
    private SuperRecyclerView recyclerView;
    private GiftListAdapter adapter;
    /**
     * Backing list handed to GiftListAdapter; responses add to this same instance, so the adapter
     * only needs a notify to show them.
     */
    private List<GiftExchangeResponse.DataBean.ListBeanX> list = new ArrayList<>();
    /**
     * Next page to request; it starts at 1 and advances only after a successful, non-empty page.
     */
    private int pageNo = 1;
    private boolean lastPage; //是否是最后一页
    /**
     * While true, requests ask for page 1 and a successful response empties the list first;
     * refresh sets it and only a load-more clears it.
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

    /**
     * Sent as the goodsType parameter; it stays empty until refresh supplies one.
     */
    private String goodsType = "";

    private void getData() {
        // The listener fetches the next page while lastPage is false; otherwise it only stops the
        // swipe-refresh and load-more spinners. The 1 is the threshold handed to the library.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                if (!lastPage) {
                    needClear = false;
                    getGoodsInfo();
                    Log.d("fan", "可以加载更多");
                } else {
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    recyclerView.hideMoreProgress();
                    Log.d("fan", "不可以加载更多");
                }
            }
        }, 1);
        // Initial fetch; needClear is still false here, so pageNo 1 is sent.
        getGoodsInfo();
    }

    private void getGoodsInfo() {
        Map<String, String> map = new HashMap<>();
        Map<String, String> tokenMap = new HashMap<>();
        // After refresh the request asks for "1" even though pageNo still holds the next page of
        // the previous goods type; the success handler then resets pageNo.
        if (needClear) {
            map.put("pageNo", "1");
        } else {
            map.put("pageNo", pageNo + "");
        }
        map.put("goodsType", goodsType);
        map.put("transType", "2");
        map.put("pageSize", "8");
        // Session values are read from stored data through Util.getString with the activity
        // context, and they travel in a map separate from the query.
        tokenMap.put("user_id", Util.getString(getActivity(), Constants.ID));
        tokenMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));

        Subscriber<GiftExchangeResponse> subscriber = new Subscriber<GiftExchangeResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Builds an adapter over whatever the list already holds, so the view and later
                // notify calls have one.
                setAdapter();
                Log.d("fan", "e:" + e);
            }

            @Override
            public void onNext(GiftExchangeResponse giftExchangeResponse) {
                if ("200".equals(giftExchangeResponse.getStatus())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // Refresh response: drop the old rows and treat this response as page 1.
                    if (needClear) {
                        list.clear();
                        pageNo = 1;
                    }
                    List<GiftExchangeResponse.DataBean.ListBeanX> list_ = giftExchangeResponse.getData().getList();
                    Log.d("fan", "礼券兑换0  list.size():" + list_.size());
                    list.addAll(list_);
                    // An empty first page hides the list and both progress indicators.
                    if (pageNo == 1) {
                        Log.d("fan", "礼券兑换 list.size():" + list_.size());
                        if (list_.size() == 0) {
                            recyclerView.hideRecycler();
                            recyclerView.hideProgress();
                            recyclerView.hideMoreProgress();
                        }
                    }
                    // Page 1 creates the adapter unless a refresh can reuse an existing one; later
                    // pages only notify.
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
                    // Example: a full first page moves pageNo from 1 to 2, so the next load-more
                    // sends "2"; an empty page leaves pageNo unchanged.
                    if(list_.size()!=0) {
                        pageNo++;
                    }
                } else {
                    // Non-200 status: an adapter is made only if nothing has been listed yet, the
                    // list is hidden and paging stops.
                    if (list.size() == 0) {
                        setAdapter();
                    }
                    recyclerView.hideRecycler();
                    lastPage = true;
                }
                // The final notify and the hiding of the load-more spinner run after either
                // status.
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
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
                // Maps the tapped row view to its adapter position; -1 means the view is no longer
                // bound, so no screen is opened.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                if (-1 != position) {
                    Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        adapter.notifyDataSetChanged();
        // Setting a new adapter replaces any earlier one on the view.
        recyclerView.setAdapter(adapter);
    }

    private void setViews(View view) {
        // The list starts hidden and becomes visible only on a 200 response.
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.hideMoreProgress();
        recyclerView.hideRecycler();
    }

    public static CouponRedemptionFragment getInstance() {
        Bundle args = new Bundle();
        CouponRedemptionFragment fragment = new CouponRedemptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Switches the goods type and reloads from page one; the old rows stay until the response
     * arrives.
     */
    public void refresh(String goodsType) {
        this.goodsType = goodsType;

        needClear = true;
        getGoodsInfo();
    }
}
