/*
 * Hosts the mall screen: a ViewPager of three exchange fragments with tabs, plus a drop-down menu
 * of goods types fetched from the server. getData creates the shared label list, starts the
 * asynchronous goods-type request and builds the CommodityAdapter, and setData then binds that
 * adapter to the pager and tabs, so getData must run first. The response fills both list, the
 * labels shown in the menu, and data, the matching beans. Choosing a menu entry passes that bean's
 * value to the refresh method of whichever fragment is on screen. A not-logged-in reply sends the
 * user to LoginActivity through mHandler.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.PopupWindowAdapter;
import com.landevel.youqu.adapter.iyouqu.CommodityAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.GoodsTypeResponse;
import com.landevel.youqu.fragment.iyouqu.CouponRedemptionFragment;
import com.landevel.youqu.fragment.iyouqu.DiamondsExchangeFragment;
import com.landevel.youqu.fragment.iyouqu.YoudouExchangeFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.CustomDecoration;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 优商城页面
 */

public class ShoppingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message what code that mHandler turns into the return-to-login action.
     */
    private static final int NULL_ALL = 10000;
    private TabLayout commodity_tabLayout;
    private ViewPager commodity_view_pager;
    /**
     * Created in getData; setData and the popup's click handler both rely on it being non-null.
     */
    private CommodityAdapter adapter;
    private ImageView iv_right;
    private PopupWindow popup;
    /**
     * Menu labels and their beans are appended in the same loop, so index i in list matches index
     * i in data.
     */
    private List<String> list;
    private List<GoodsTypeResponse.DataBean> data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        iv_right.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        commodity_view_pager.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page, and the loop below then gives each
        // tab a custom view from the adapter.
        commodity_tabLayout.setupWithViewPager(commodity_view_pager);

        for (int i = 0; i < commodity_tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = commodity_tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }

        // The pager moves to page 1 first and then ends with page 0 selected.
        commodity_view_pager.setCurrentItem(1);
        commodity_view_pager.setCurrentItem(0);

        commodity_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        // getType only starts the request, so list stays empty until the response arrives in
        // onNext.
        getType();

        adapter = new CommodityAdapter(getSupportFragmentManager(), this, 1);
    }

    private void getType() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("typeName", "goods_type");
        // The stored user and session ids go in a separate map from the query options and identify
        // the logged-in user to the server.
        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<GoodsTypeResponse> subscriber = new Subscriber<GoodsTypeResponse>() {
            @Override
            public void onCompleted() {

            }

            // On a failed request nothing is shown, and list and data keep their previous
            // contents.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GoodsTypeResponse goodsTypeResponse) {
                // The two checks are independent. A not-logged-in reply shows the server message
                // and triggers the login redirect, and only a reply whose status is "200" fills
                // data and list.
                if ("NOT_LOGGED_IN".equals(goodsTypeResponse.getCode())) {
                    Toast.makeText(ShoppingActivity.this, goodsTypeResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    // The worker thread only posts NULL_ALL. mHandler was created on the thread
                    // that built the activity, so the redirect itself runs there.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(goodsTypeResponse.getStatus())) {
                    // data keeps the beans so that a menu position can be turned back into its
                    // value later.
                    data = goodsTypeResponse.getData();
                    for (GoodsTypeResponse.DataBean dataBean : goodsTypeResponse.getData()) {
                        list.add(dataBean.getLabel());
                    }
                }
            }
        };
        HttpMethods.getInstance().getGoodsType(subscriber, options, sessionMap);
    }

    /**
     * Handles NULL_ALL by calling ActivityController.finishAll1 and then opening LoginActivity;
     * any other what code is ignored.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(ShoppingActivity.this, LoginActivity.class));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void findViewById() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("优商城");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        commodity_tabLayout = (TabLayout) findViewById(R.id.commodity_tabLayout);
        commodity_view_pager = (ViewPager) findViewById(R.id.commodity_viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                showPop();
                break;
            default:
                break;
        }
    }

    private void showPop() {
        // The popup and its list are built on the first tap and reused afterwards, so later taps
        // only show it again under iv_right.
        if (null == popup) {
            final View view = LayoutInflater.from(this).inflate(R.layout.popup_list, null);
            final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            PopupWindowAdapter recyclerAdapter = new PopupWindowAdapter(list, new MyItemClickListener() {
                @Override
                public void onItemClick(View v) {
                    // A position of -1 means the tapped view has no adapter position, and the tap
                    // is ignored. The position indexes data, which relies on list and data having
                    // been filled in the same order.
                    int position = recyclerView.getChildAdapterPosition(v);
                    if (-1 != position) {
                        popup.dismiss();
                        // Pages 0, 1 and 2 hold YoudouExchangeFragment, DiamondsExchangeFragment
                        // and CouponRedemptionFragment, and the chosen type's value goes only to
                        // the page currently shown.
                        int currentItem = commodity_view_pager.getCurrentItem();
                        if (currentItem == 0) {
                            ((YoudouExchangeFragment) adapter.getItem(0)).refresh(data.get(position).getValue());
                        } else if (1 == currentItem) {
                            ((DiamondsExchangeFragment) adapter.getItem(1)).refresh(data.get(position).getValue());
                        } else if (2 == currentItem) {
                            ((CouponRedemptionFragment) adapter.getItem(2)).refresh(data.get(position).getValue());
                        }
                    }
                }
            });
            recyclerView.setAdapter(recyclerAdapter);
            recyclerView.addItemDecoration(new CustomDecoration(this, 1, R.mipmap.ic_null_line, 10));
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values, so the popup is full
            // width and as tall as its content.
            popup = new PopupWindow(view, -1, -2, false);
            // Setting a background together with setOutsideTouchable lets a touch outside the
            // popup dismiss it.
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            popup.showAsDropDown(iv_right);
        } else {
            popup.showAsDropDown(iv_right);
        }
    }

}
