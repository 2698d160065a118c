/*
 * Shows one goods item, found by the "id" intent extra, with its name, description, counts, price
 * and up to three pictures in an auto-scrolling pager. getData creates imgList and calls
 * HttpMethods.getGoodInfo; a reply with status "200" fills the text views, turns each non-empty
 * picture name into a resized image URL, picks the currency icon from transType, and only then
 * builds the pager over imgList. goodsId, goodsPrice and transType are kept from that reply and
 * passed to PayWayActivity when the exchange button is tapped. A NOT_LOGGED_IN reply is posted to
 * mHandler, which closes activities and opens LoginActivity.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.GoodInfoResponse;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.viewpager.AutoScrollViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 功能描述:商品详情
 */

public class CommodityDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message code posted to mHandler when the server answers NOT_LOGGED_IN.
     */
    private static final int NULL_ALL = 10000;
    private AutoScrollViewPager viewpager;
    /**
     * 图片列表
     */
    private List<String> imgList;
    private TextView tv_commodity_desc, tv_commodity_name,tv_price;
    /**
     * Set from the reply, not the intent; until a "200" reply arrives it is null and goodsPrice
     * and transType keep their default 0, which is what the exchange button would send.
     */
    private String goodsId;//商品ID
    private int goodsPrice;//商品价格
    private int transType;//积分类型 0 游豆,1钻石



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void getData() {
        // Created before the request so the picture adds and the pager's getCount have a list to
        // use.
        imgList = new ArrayList<>();
        getGoodInfo();
    }

    /**
     * 获取商品信息
     */
    private void getGoodInfo() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        // The goods id comes from the "id" extra; the session map carries the stored user and
        // session ids.
        options.put("goodsId", getIntent().getStringExtra("id"));
        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<GoodInfoResponse> subscriber = new Subscriber<GoodInfoResponse>() {
            @Override
            public void onCompleted() {
            }

            // Errors are ignored: the views keep their layout content and the pager is never given
            // an adapter.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(GoodInfoResponse response) {
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(CommodityDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    GoodInfoResponse.DataBean data = response.getData();
                    goodsId = data.getId();
                    tv_commodity_name.setText(data.getGoodsName());
                    tv_commodity_desc.setText("商品详情:" + data.getGoodsIntroduction());
                    tv_total_count.setText("" + data.getGoodsCount());
                    tv_sale_count.setText("" + data.getExchangedCount());
                    if (!TextUtils.isEmpty(data.getPic1())) {
                        // The picture name is appended to the image host, every ".jpg" in the
                        // result is replaced to add a resize parameter ending in "w_", and the
                        // screen width is appended as its value; e.g. name "g1.jpg" with a width
                        // of 1080 gives a URL ending "g1.jpg?x-oss-process=image/resize,w_1080". A
                        // name with no ".jpg" gets the width appended right after it.
                        imgList.add(("http://img-files.example/" + data.getPic1()).replace(".jpg","" +
                                ".jpg?x-oss-process=image/resize,w_") + Util.getScreenWidth(CommodityDetailActivity.this));
                    }
                    // The same rule runs for the second and third pictures; empty or null names
                    // are skipped, so imgList ends with zero to three URLs.
                    if (!TextUtils.isEmpty(data.getPic2())) {
                        imgList.add(("http://img-files.example/" + data.getPic2()).replace(".jpg","" +
                                ".jpg?x-oss-process=image/resize,w_") + Util.getScreenWidth(CommodityDetailActivity.this));
                    }
                    if (!TextUtils.isEmpty(data.getPic3())) {
                        imgList.add(("http://img-files.example/" + data.getPic3()).replace(".jpg","" +
                                ".jpg?x-oss-process=image/resize,w_") + Util.getScreenWidth(CommodityDetailActivity.this));
                    }
                    goodsPrice = data.getGoodsPrice();
                    // Integer.parseInt throws NumberFormatException for null or non-numeric text.
                    transType = Integer.parseInt(data.getTransType());
                    // 0 shows the 游豆 icon, 1 and 2 the diamond icon, each with the same price
                    // text; any other value leaves the icon and price untouched.
                    switch (transType) {
                        case 0:
                            iv_trans_type.setImageResource(R.mipmap.ic_youdou);
                            tv_price.setText(""+goodsPrice);
                            break;
                        case 1:
                            iv_trans_type.setImageResource(R.mipmap.ic_diamonds);
                            tv_price.setText("" +data.getGoodsPrice());
                            break;
                        case 2:
                            iv_trans_type.setImageResource(R.mipmap.ic_diamonds);
                            tv_price.setText("" +data.getGoodsPrice());
                            break;
                    }
                    // Called after imgList is filled, so getCount sees every picture; with none
                    // the pager has zero pages.
                    initViewPager();
                }
            }
        };
        HttpMethods.getInstance().getGoodInfo(subscriber, options, sessionMap);
    }

    private void initViewPager() {
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reports zero pages while imgList is null.
                return imgList == null ? 0 : imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated without a parent and added to container below; the view itself is the
                // page key, which isViewFromObject compares by identity and destroyItem removes.
                View adView = LayoutInflater.from(CommodityDetailActivity.this).inflate(R.layout.item_banner, null);
                SimpleDraweeView icon = (SimpleDraweeView) adView.findViewById(R.id.icon);
                adView.findViewById(R.id.tv_title).setVisibility(View.GONE);
                adView.findViewById(R.id.iv_default).setVisibility(View.GONE);
                // position runs from 0 to getCount minus one, so it always indexes an existing
                // URL.
                String imgId = imgList.get(position);
                icon.setImageURI(imgId);
                icon.setVisibility(View.VISIBLE);
                Util.showBigImage(CommodityDetailActivity.this, icon, Uri.parse(imgId));
                TextView tv_position = (TextView) adView.findViewById(R.id.tv_position);
                tv_position.setVisibility(View.GONE);
                container.addView(adView);
                return adView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewpager.setScrollFactgor(5);
        // ViewPager keeps up to four pages on each side alive, so with at most three pictures no
        // created page is destroyed while scrolling.
        viewpager.setOffscreenPageLimit(4);
        viewpager.startAutoScroll(2500);
        // Page clicks and page changes are given listeners that do nothing.
        viewpager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager autoScrollPager, int position) {
            }
        });
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("商品详情");
        viewpager = (AutoScrollViewPager) findViewById(R.id.viewPager);
        viewpager.setVisibility(View.VISIBLE);
        tv_commodity_desc = (TextView) findViewById(R.id.tv_commodity_desc);
        tv_commodity_name = (TextView) findViewById(R.id.tv_commodity_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        findViewById(R.id.btn_exchange).setOnClickListener(this);
        tv_total_count = (TextView)findViewById(R.id.tv_total_count);
        tv_sale_count = (TextView)findViewById(R.id.tv_sale_count);
        iv_trans_type = (ImageView)findViewById(R.id.iv_trans_type);
    }


    /**
     * Created on the main thread, so the message posted from the worker thread in onNext is
     * handled there; only NULL_ALL is acted on.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(CommodityDetailActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };
    /**
     * Bound in findViewById and filled from the goods reply.
     */
    private TextView tv_total_count;
    private TextView tv_sale_count;
    private ImageView iv_trans_type;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Sends the price, id and transType (under the key "type") kept from the last "200"
            // reply.
            case R.id.btn_exchange://兑换
                Intent intent = new Intent(this, PayWayActivity.class);
                intent.putExtra("goodsPrice",goodsPrice);
                intent.putExtra("goodsId",goodsId);
                intent.putExtra("type",transType);
                startActivity(intent);
                break;
        }
    }
}
