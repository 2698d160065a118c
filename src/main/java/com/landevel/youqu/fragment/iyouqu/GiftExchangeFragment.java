/*
 * Shows a paged list of exchangeable goods in a SuperRecyclerView, requesting eight items at a
 * time through HttpMethods.getGoodsInfo with the stored user and session ids. The root view is
 * inflated once and kept, so setup and the first request run only on the first onCreateView.
 * Further pages are requested when the list nears its end and lastPage is false.
 * refresh(goodsType) sets needClear so the next response replaces the list from page 1 instead of
 * appending. pageNo, lastPage and list change only in the response callback; tapping a row opens
 * the commodity detail screen with that item's id.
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

/*
* 礼品兑换
* */
public class GiftExchangeFragment extends BaseFragment implements View.OnClickListener {
    private SuperRecyclerView recyclerView_gift_exchange;
    private View view;
    private List<GiftExchangeResponse.DataBean.ListBeanX> list = new ArrayList<>();
    /**
     * Next page number to request; starts at 1 and is incremented after each successful response.
     */
    private int pageNo = 1;
    /**
     * Taken from the server's isLastPage, and also forced true by any non-200 response. While
     * true, load-more requests are skipped.
     */
    private boolean lastPage;
    /**
     * Set by refresh and reset only when a load-more starts. Until then, responses replace the
     * list rather than append to it.
     */
    private boolean needClear = false;
    private GiftListAdapter adapter;
    /**
     * Category filter sent with every request; empty until refresh supplies one.
     */
    private String goodsType = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across onCreateView calls, so the listener setup and the initial
        // request happen once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_recycle_view, container, false);
            setViews(view);
            getData();
            setOnClickListener();
        }


        return view;
    }

    private void getData() {
        // The 1 is the remaining-item threshold at which SuperRecyclerView asks for more.
        recyclerView_gift_exchange.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage) {
                    needClear = false;
                    getGoodsInfo();
                    Log.d("fan", "可以加载更多");
                } else {
                    // With no further pages, the spinners are stopped so the list does not keep
                    // showing a loading state.
                    recyclerView_gift_exchange.getSwipeToRefresh().setRefreshing(false);
                    recyclerView_gift_exchange.hideMoreProgress();
                    Log.d("fan", "不可以加载更多");
                }
            }
        }, 1);
        getGoodsInfo();
    }

    private void getGoodsInfo() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        // A refresh always asks for page 1 whatever pageNo holds. Example: after pages 1 to 3 have
        // loaded, pageNo is 4, yet a refresh sends 1. The callback then resets pageNo to 1, and
        // the post-load increment makes it 2.
        if (needClear) {
            options.put("pageNo", "1");
        } else {
            options.put("pageNo", pageNo + "");
        }
        options.put("goodsType", goodsType);
        Log.d("fan", "呵呵咯");
        options.put("pageSize", "8");
        sessionMap.put("user_id", Util.getString(BaseApplication.getInstance().getApplicationContext(), Constants.ID));
        sessionMap.put("session_id", Util.getString(BaseApplication.getInstance().getApplicationContext(), Constants.SESSION_ID));
        Subscriber<GiftExchangeResponse> subscriber = new Subscriber<GiftExchangeResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "e:"+e);

                // On failure the adapter is rebuilt over the list as it stands, so the recycler
                // shows whatever items are already held.
                setAdapter();
            }

            @Override
            public void onNext(GiftExchangeResponse giftExchangeResponse) {
                if ("200".equals(giftExchangeResponse.getStatus())) {
                    recyclerView_gift_exchange.setVisibility(View.VISIBLE);
                    // Clears before adding, so a refreshed response replaces the old rows instead
                    // of being appended to them.
                    if (needClear) {
                        list.clear();
                        pageNo = 1;
                    }
                    list.addAll(giftExchangeResponse.getData().getList());
                    // Page 1 either reuses the existing adapter during a refresh or creates one on
                    // the very first load; later pages only notify the adapter already attached.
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
                    pageNo++;
                } else {
                    // For a non-200 status, a refresh still empties the list. An adapter is built
                    // only when the list is empty, so an empty list is still shown.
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

    /**
     * Each call creates a new adapter over the same shared list, so later additions to list appear
     * after notifyDataSetChanged.
     */
    private void setAdapter() {
        adapter = new GiftListAdapter(BaseApplication.getInstance().getApplicationContext(), list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                Log.d("fan", "呵呵呵");
                // The tapped row's adapter position indexes the shared list to find the item whose
                // id is passed on.
                int position = recyclerView_gift_exchange.getRecyclerView().getChildAdapterPosition(view);
                Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);

            }
        });
        adapter.notifyDataSetChanged();
        recyclerView_gift_exchange.setAdapter(adapter);
    }


    private void setViews(View view) {
        recyclerView_gift_exchange = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView_gift_exchange.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView_gift_exchange.hideMoreProgress();
        // The recycler stays hidden until a 200 response makes it visible in onNext.
        recyclerView_gift_exchange.hideRecycler();
    }

    public static GiftExchangeFragment getInstance() {
        GiftExchangeFragment fragment = new GiftExchangeFragment();
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Changes the filter and forces the next response to replace the list starting from page 1.
     */
    public void refresh(String goodsType) {
        this.goodsType = goodsType;
        needClear = true;
        Log.d("fan", "goodsType:" + goodsType);
        getGoodsInfo();

    }
}
