/*
 * Builds the home screen of the learning section: a banner of up to four hot articles, a list of
 * activities, and tiles that open the exam, article, friends and shop screens. onCreateView
 * inflates the layout and calls setViews, which sizes the banner, wires the clicks and requests
 * the activities; getBanner then requests the articles. A "200" banner response replaces list and
 * calls initViewPager. A "200" activities response appends to list1, resets a stored flag for each
 * item whose canUseType is "1", rebuilds the list adapter and scrolls back to the top. setIsJoin
 * marks an entry of list1 by position.
 */
package com.landevel.youqu.fragment.iyouqu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landevel.youqu.R;
import com.landevel.youqu.activity.iyouqu.ChapterListActivity;
import com.landevel.youqu.activity.iyouqu.ExaminationActivity;
import com.landevel.youqu.activity.iyouqu.FriendsActivity;
import com.landevel.youqu.activity.iyouqu.HotArticleActivity;
import com.landevel.youqu.activity.iyouqu.HotArticleListActivity;
import com.landevel.youqu.activity.iyouqu.ShoppingActivity;
import com.landevel.youqu.adapter.GiftListAdapter;
import com.landevel.youqu.adapter.iyouqu.ActivityListAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.GiftExchangeResponse;
import com.landevel.youqu.bean.iyouqu.HotArticleListBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.ListViewForScrollView;
import com.landevel.youqu.view.viewpager.AutoScrollViewPager;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class IYouQuFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private AutoScrollViewPager mViewPager;
    /**
     * The banner always asks for page 1 with 4 items, which matches the cap of 4 in the pager's
     * getCount.
     */
    private int pageNo = 1;
    private int pageSize = 4;
    /**
     * Replaced by each banner response; initViewPager runs only after it is assigned, so the pager
     * never reads it while it is null.
     */
    private List<HotArticleListBean.DataBean.ListBean> list;
    private RelativeLayout rl_examination;
    private RelativeLayout rl_happy;
    private RelativeLayout rl_friends;
    private RelativeLayout rl_shopping;
    private ListViewForScrollView lv_iyouqu;
    private GiftListAdapter adapter;
    private ScrollView scrollView;
    private Fragment fragment;
    /**
     * Created in setViews and grows with each activities response; the list adapter and setIsJoin
     * index into it.
     */
    private ArrayList<GiftExchangeResponse.DataBean.ListBeanX> list1;
    private int position1;
    /**
     * Set in onPause and cleared in onResume, so the focus step in onResume runs only on a return
     * from pause.
     */
    private boolean pause;
    private String canUseType1;
    private TextView mTitle;

    public static IYouQuFragment newInstance() {
        Bundle args = new Bundle();
        IYouQuFragment fragment = new IYouQuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each call inflates a new layout and sends both the banner and the activities requests
        // again.
        view = inflater.inflate(R.layout.fragment_iyouqu, container, false);
        fragment = this;
        setViews(view);
        getBanner();
        return view;
    }

    private void getBanner() {
        // The banner request takes user_id from the Constants.ID preference, while the activities
        // request uses Constants.USER_ID.
        String user_id = Util.getString(getActivity(), Constants.ID);
        String session_id = Util.getString(getActivity(), Constants.SESSION_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "" + pageSize);
        sessionMap.put("session_id", session_id);
        sessionMap.put("user_id", user_id);
        Subscriber<HotArticleListBean> subscriber = new Subscriber<HotArticleListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HotArticleListBean response) {
                if ("200".equals(response.getStatus())) {
                    list = response.getData().getList();
                    initViewPager();
                }
            }
        };
        HttpMethods.getInstance().getHotArticleList(subscriber, options, sessionMap);
    }

    private void setViews(View view) {
        mTitle = (TextView) view.findViewById(R.id.mTitle);
        mTitle.setText("趣学习");
        mViewPager = (AutoScrollViewPager) view.findViewById(R.id.viewPager);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        layoutParams.width = Util.getScreenWidth(getActivity());
        // The banner fills the screen width at a 180:100 aspect ratio: a 1080 px wide screen gives
        // a height of 1080 * 100 / 180 = 600 px.
        int width = Util.getScreenWidth(getActivity()) * 100 / 180;
        layoutParams.height = width;
        mViewPager.setLayoutParams(layoutParams);
        mViewPager.setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_skim_list);
        view.findViewById(R.id.rl_see_all).setOnClickListener(this);
        view.findViewById(R.id.back).setVisibility(View.GONE);

        rl_examination = (RelativeLayout) view.findViewById(R.id.rl_examination);
        // This is the same rl_see_all view that already got its click listener above.
        rl_happy = (RelativeLayout) view.findViewById(R.id.rl_see_all);
        rl_friends = (RelativeLayout) view.findViewById(R.id.rl_friends);
        rl_shopping = (RelativeLayout) view.findViewById(R.id.rl_shopping);
        rl_examination.setOnClickListener(this);
        rl_friends.setOnClickListener(this);
        rl_shopping.setOnClickListener(this);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        lv_iyouqu = (ListViewForScrollView) view.findViewById(R.id.lv_iyouqu);
        // This keeps the list from taking focus when it fills, which in a ScrollView can pull the
        // page down to it; onResume may turn focus back on.
        lv_iyouqu.setFocusable(false);
        list1 = new ArrayList<>();
        getActivitiesData(scrollView, lv_iyouqu);
    }

    private void getActivitiesData(final ScrollView scrollView, final ListViewForScrollView lv_iyouqu) {
        String user_id = Util.getString(getActivity(), Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        // Only the first 5 activities are fetched; this screen asks for no further pages.
        options.put("pageNo", "1");
        options.put("pageSize", "5");
        options.put("userId", user_id);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<GiftExchangeResponse> subscriber = new Subscriber<GiftExchangeResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GiftExchangeResponse response) {
                if ("200".equals(response.getStatus())) {
                    List<GiftExchangeResponse.DataBean.ListBeanX> list = response.getData().getList();
                    // Appended, not replaced, so calling this again would show the same items
                    // twice.
                    list1.addAll(list);
                    for (int i = 0; i < list.size(); i++) {
                        GiftExchangeResponse.DataBean.ListBeanX listBeanX = list.get(i);
                        String canUseType = listBeanX.getCanUseType();
                        // For each item with canUseType "1", the boolean preference stored under
                        // the item's id is set back to false if it was true; items of other types
                        // are left alone.
                        if ("1".equals(canUseType)) {
                            String id = listBeanX.getId();
                            Boolean isFinish = Util.getBoolean(getActivity(), id);
                            if (isFinish) {
                                Util.put(getActivity(), id, false);
                            }
                        }
                    }
                    setActivityAdapter();
                    // The scroll is delayed because the list has just changed size and the page
                    // may have moved.
                    scrollToPosition(scrollView);
                }
            }
        };
        HttpMethods.getInstance().getIYouActivitiesInfo(subscriber, options, sessionMap);
    }

    private void setActivityAdapter() {
        // A new adapter is built on each response instead of refreshing the old one.
        ActivityListAdapter adapter1 = new ActivityListAdapter(getActivity(), list1);
        lv_iyouqu.setAdapter(adapter1);
    }

    private void getData(final ScrollView scrollView, final ListView lv_iyouqu) {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        sessionMap.put("user_id", Util.getString(getActivity(), Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<GiftExchangeResponse> subscriber = new Subscriber<GiftExchangeResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GiftExchangeResponse response) {
                if ("200".equals(response.getStatus())) {
                    scrollToPosition(scrollView);
                }
            }
        };
        HttpMethods.getInstance().getIYouGoodsInfo(subscriber, options, sessionMap);
    }

    private void scrollToPosition(final ScrollView scrollView) {
        //延时滚动到顶部
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        }, 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        pause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pause) {
            // Focus goes back to the list only when canUseType1 is "1"; otherwise it stays
            // unfocusable.
            if ("1".equals(canUseType1)) {
                lv_iyouqu.setFocusable(true);
            }
            pause = false;
        }
    }

    /**
     * Only the bean in list1 changes; no adapter refresh is done here. A position outside list1
     * throws IndexOutOfBoundsException, since the only guard is the null check.
     */
    public void setIsJoin(int position) {
        if (list1 != null) {
            list1.get(position).setIsJoin("1");
        }
    }

    private void initViewPager() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count is capped at 4: 6 articles give 4 pages, and 2 articles give 2 pages.
                return list.size() < 4 ? list.size() : 4;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // The page is inflated without a parent and added to the container by hand;
                // returning the view itself as the key lets isViewFromObject compare by identity.
                View adView = LayoutInflater.from(getContext()).inflate(R.layout.item_banner, null);
                SimpleDraweeView icon = (SimpleDraweeView) adView.findViewById(R.id.icon);
                ImageView iv_default = (ImageView) adView.findViewById(R.id.iv_default);
                TextView tv_title = (TextView) adView.findViewById(R.id.tv_title);
                HotArticleListBean.DataBean.ListBean listBean = list.get(position);
                String imgPatch = list.get(position).getImgPatch();
                tv_title.setText(listBean.getTitle());
                // The same image, built from a fixed host prefix and imgPatch, is loaded both into
                // the SimpleDraweeView and, through Glide, into iv_default; Glide caches it on
                // disk and shows ic_default if loading fails.
                icon.setImageURI(Uri.parse("http://file.media-host.example/" + imgPatch));
                Glide.with(getActivity()).load("http://file.media-host.example/" + imgPatch).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.ic_default).into(iv_default);
                final TextView tv_position = (TextView) adView.findViewById(R.id.tv_position);
                // The page index is stored as hidden text in the page view.
                tv_position.setVisibility(View.GONE);
                tv_position.setText("" + position);
                container.addView(adView);
                return adView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setScrollFactgor(5.0);
        // With a limit of 4 on each side, all of the at most four pages stay alive, so destroyItem
        // is not reached for them during normal swiping.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.startAutoScroll(2500);
        mViewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager viewPager, int listViewPosition) {
                // The clicked position indexes list directly, so it must fall within the pages
                // that getCount allowed.
                String id = list.get(listViewPosition).getId();
                String title = list.get(listViewPosition).getTitle();
                list.get(listViewPosition).getReleaseTime();
                list.get(listViewPosition).getPraiseCount();
                // The article screen receives only the article's id and title.
                Intent intent = new Intent(getActivity(), HotArticleActivity.class);
                intent.putExtra("articleId", id);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

    public void refreshData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_examination://进入考试界面

                // When a category was saved under CHOSE_ID, the user goes straight to that
                // category's chapter list; otherwise ExaminationActivity opens so a category can
                // be chosen.
                String categoryId = Util.getString(getActivity(), Constants.CHOSE_ID);
                if (!TextUtils.isEmpty(categoryId)) {
                    Intent intent = new Intent(getActivity(), ChapterListActivity.class);
                    intent.putExtra("categoryId", categoryId);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), ExaminationActivity.class));
                }
                break;
            case R.id.rl_see_all://进入快乐一刻
                startActivity(new Intent(getActivity(), HotArticleListActivity.class));
                break;
            case R.id.rl_friends://进入交友
                startActivity(new Intent(getActivity(), FriendsActivity.class));
                break;
            case R.id.rl_shopping://积分商城
                startActivity(new Intent(getActivity(), ShoppingActivity.class));
                break;
        }
    }
}
