/*
 * Shows a paged list of exchangeable goods and opens a goods detail screen when an item is tapped.
 * getGoodsInfo requests one page of eight items for the current goodsType, appends the result to
 * list, advances pageNo and records lastPage. The load-more listener set in getData asks for the
 * next page until lastPage is true. refresh switches goodsType and reloads from page 1 through the
 * needClear flag. The view is kept in a field, so it is inflated and loaded once per fragment
 * instance.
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

/**
 * 游逗兑换
 */
public class YoudouExchangeFragment extends BaseFragment implements View.OnClickListener {

    private GiftListAdapter adapter;
    private SuperRecyclerView recyclerView_gift_exchange;
    private List<GiftExchangeResponse.DataBean.ListBeanX> list = new ArrayList<>();
    /**
     * Set from each successful response and forced to true on a non-200 status; while it is true,
     * load-more requests stop.
     */
    private boolean lastPage;
    /**
     * Page to ask for next; it goes up after each successful page, so after the first load it is
     * 2.
     */
    private int pageNo = 1;
    /**
     * Set by refresh so the next response replaces list instead of appending to it; it is turned
     * off only when a load-more is asked.
     */
    private boolean needClear = false;
    private View view;
    private String goodsType = "";

    public static YoudouExchangeFragment getInstance() {
        YoudouExchangeFragment fragment = new YoudouExchangeFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the cached view skips inflating and the first request when the view is created
        // again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_recycle_view, container, false);
            setViews(view);
            getData();
            setOnClickListener();
        }
        return view;
    }

    private void getData() {
        recyclerView_gift_exchange.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // On the last page the refresh spinner and the more-progress are hidden instead of
                // sending a request.
                if (!lastPage) {
                    needClear = false;
                    getGoodsInfo();
                } else {
                    recyclerView_gift_exchange.getSwipeToRefresh().setRefreshing(false);
                    recyclerView_gift_exchange.hideMoreProgress();
                }
            }
        }, 1);
        getGoodsInfo();
    }

    private void getGoodsInfo() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        // A refresh always asks for page 1, whatever pageNo holds.
        if (needClear) {
            options.put("pageNo", "1");
        } else {
            options.put("pageNo", pageNo + "");
        }
        options.put("goodsType", goodsType);
        options.put("transType", "0");
        options.put("pageSize", "8");
        sessionMap.put("user_id", Util.getString(BaseApplication.getInstance().getApplicationContext(), Constants.ID));
        sessionMap.put("session_id", Util.getString(BaseApplication.getInstance().getApplicationContext(), Constants.SESSION_ID));
        Subscriber<GiftExchangeResponse> subscriber = new Subscriber<GiftExchangeResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On a failed request a new adapter is bound over whatever list holds at that
                // moment.
                setAdapter();
            }

            @Override
            public void onNext(GiftExchangeResponse giftExchangeResponse) {
                // Worked trace: the first load sends page 1, creates the adapter and leaves pageNo
                // at 2. A load-more then sends page 2, notifies and leaves 3. A refresh sends page
                // 1, clears list, resets pageNo to 1, notifies the existing adapter and leaves 2.
                if ("200".equals(giftExchangeResponse.getStatus())) {
                    recyclerView_gift_exchange.setVisibility(View.VISIBLE);
                    if (needClear) {
                        list.clear();
                        pageNo = 1;
                    }
                    list.addAll(giftExchangeResponse.getData().getList());
                    // First page of an initial load creates the adapter; a refresh that already has
                    // one only notifies.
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
                    ++pageNo;
                } else {
                    // On a non-200 status paging stops; an adapter is created only if nothing has
                    // been shown yet. A refresh drops the other type's items first.
                    if (needClear) {
                        list.clear();
                    }
                    if (list.size() == 0) {
                        setAdapter();
                    }
                    lastPage = true;
                }
                adapter.notifyDataSetChanged();
                recyclerView_gift_exchange.hideMoreProgress();
            }
        };
        HttpMethods.getInstance().getGoodsInfo(subscriber, options, sessionMap);
    }

    private void setOnClickListener() {

    }

    private void setAdapter() {
        // Builds the adapter over the shared list, so later addAll and clear calls show up after
        // notifyDataSetChanged; any earlier adapter is replaced.
        adapter = new GiftListAdapter(BaseApplication.getInstance().getApplicationContext(), list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = recyclerView_gift_exchange.getRecyclerView().getChildAdapterPosition(view);
                // -1 means the view has no adapter position, so the tap is ignored.
                if (-1 != position) {
                    Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        adapter.notifyDataSetChanged();
        recyclerView_gift_exchange.setAdapter(adapter);
    }

    private void setViews(View view) {
        recyclerView_gift_exchange = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView_gift_exchange.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView_gift_exchange.hideMoreProgress();
        // The list stays hidden until a response with status 200 makes it visible.
        recyclerView_gift_exchange.hideRecycler();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Switches the goods filter and reloads from page 1; needClear stays true until a load-more
     * turns it off.
     */
    public void refresh(String goodsType) {
        this.goodsType = goodsType;
        needClear = true;
        Log.d("fan", "goodsType:" + goodsType);
        getGoodsInfo();
    }
}
