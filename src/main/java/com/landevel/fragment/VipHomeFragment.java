/*
 * Shows the home screen for VIP users: a header with the company name and logo, a row of entries
 * that open other screens, a sign-in action and an auto-scrolling banner of articles. onCreateView
 * binds the views, setViews wires clicks and the logo, and getBanner asks the server for articles.
 * Its callback refills the shared data list, and initViewPager builds the pager from it. A tap on
 * sign posts a sign-in request whose result appears as a snackbar or a reward dialog, and
 * setCompanyName refreshes the header and reloads the banner.
 */
package com.landevel.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevel.bean.ArticleBean;
import com.landevel.network.HttpMethods;
import com.landevel.network.HttpResult;
import com.landevel.util.MyApplication;
import com.landevel.util.Util;
import com.landevel.view.dialog.SignSuccessDialog;
import com.landevel.view.viewpager.AutoScrollViewPager;
import com.landevel.youqu.BattleListActivity;
import com.landevel.youqu.BreakThroughListActivity;
import com.landevel.youqu.CompanyNewsActivity;
import com.landevel.youqu.ContestListActivity;
import com.landevel.youqu.KnowledgeHomeActivity;
import com.landevel.youqu.PacketActivity;
import com.landevel.youqu.QuestionnaireActivity;
import com.landevel.youqu.R;
import com.landevel.youqu.WebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * VIP用户首页
 */

public class VipHomeFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.companyNews)
    TextView companyNews;
    @BindView(R.id.knowledgeHome)
    TextView knowledgeHome;
    @BindView(R.id.breakThrough)
    TextView breakThrough;
    @BindView(R.id.battle)
    TextView battle;
    @BindView(R.id.contest)
    TextView contest;
    @BindView(R.id.questionnaire)
    TextView questionnaire;
    @BindView(R.id.packet)
    TextView packet;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.companyName)
    TextView companyName;
    @BindView(R.id.viewPager)
    AutoScrollViewPager autoScrollViewPager;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.banner)
    RelativeLayout banner;
    @BindView(R.id.icon)
    SimpleDraweeView icon;

    /**
     * Articles shown in the banner, at most six; the pager adapter, page click and page change
     * listeners all read this one list by position.
     */
    private List<ArticleBean> data;
    /**
     * Sign-in progress dialog, built on the first tap and reused for later ones.
     */
    private ProgressDialog dialog;

    public static VipHomeFragment newInstance() {
        Bundle args = new Bundle();
        VipHomeFragment fragment = new VipHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment0, container, false);
        // Binding has to come before setViews, which dereferences the bound fields; the returned
        // unbinder is not kept, so the fields stay bound.
        ButterKnife.bind(this, view);
        setViews();
        // The banner request starts on each view creation; the pager is filled only when the
        // response arrives.
        getBanner();
        return view;
    }

    private void setViews() {
        // The list is created here, before getBanner is called from onCreateView, so that path's
        // callback has a list to fill.
        data = new ArrayList<>();
        titleName.setText("首页");
        companyName.setText(MyApplication.getInstance().getCompanyName());
        sign.setOnClickListener(this);
        companyNews.setOnClickListener(this);
        breakThrough.setOnClickListener(this);
        knowledgeHome.setOnClickListener(this);
        battle.setOnClickListener(this);
        contest.setOnClickListener(this);
        questionnaire.setOnClickListener(this);
        packet.setOnClickListener(this);

        // The logo path held by the application object is appended to a fixed server base to form
        // the image URI.
        Uri uri = Uri.parse("http://203.0.113.10:8080/goodFunWeb/" + MyApplication.getInstance().getCompanyImg());
        icon.setImageURI(uri);
    }

    @Override
    public void onClick(View v) {
        // Only the eight views registered in setViews reach this method, and each of their ids has
        // a case.
        switch (v.getId()) {
            case R.id.sign:
                sign();
                break;
            case R.id.breakThrough:
                Intent intent = new Intent(getActivity(), BreakThroughListActivity.class);
                // Only the break-through and questionnaire screens get the isVip extra, always set
                // to true.
                intent.putExtra("isVip", true);
                startActivity(intent);
                break;
            case R.id.questionnaire:
                Intent intent2 = new Intent(getActivity(), QuestionnaireActivity.class);
                intent2.putExtra("isVip", true);
                startActivity(intent2);
                break;
            case R.id.companyNews:
                Intent intent3 = new Intent(getActivity(), CompanyNewsActivity.class);
                startActivity(intent3);
                break;
            case R.id.knowledgeHome:
                Intent intent4 = new Intent(getActivity(), KnowledgeHomeActivity.class);
                startActivity(intent4);
                break;
            case R.id.battle:
                Intent intent5 = new Intent(getActivity(), BattleListActivity.class);
                startActivity(intent5);
                break;
            case R.id.contest:
                Intent intent6 = new Intent(getActivity(), ContestListActivity.class);
                startActivity(intent6);
                break;
            case R.id.packet:
                Intent intent7 = new Intent(getActivity(), PacketActivity.class);
                startActivity(intent7);
                break;
        }
    }

    private void sign() {
        // Built lazily and not cancellable, so it stays up until one of the callbacks below
        // dismisses it.
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("正在签到...");
            dialog.setCancelable(false);
        }
        dialog.show();

        Map<String, String> options = new HashMap<>();
        options.put("operate", "addUserSignin");
        // The user id is turned into text by concatenation with an empty string.
        options.put("userId", "" + Util.getUser().getUserId());

        Subscriber<HttpResult.SignResponse> subscriber = new Subscriber<HttpResult.SignResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure of the request ends here with a generic failure snackbar anchored on
                // the sign view.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Util.showSnackBar(getActivity(), sign, "签到失败");
            }

            @Override
            public void onNext(HttpResult.SignResponse response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Code "0" means success; any other code shows the message the server returned.
                if (response.code.equals("0")) {
                    // Example: goldCount 0 and diamondCount 0 give a plain success snackbar;
                    // goldCount 5 and diamondCount 0 open the reward dialog with those counts.
                    if (response.diamondCount == 0 && response.goldCount == 0) {
                        Util.showSnackBar(getActivity(), sign, "签到成功");
                    } else {
                        // Argument order is gold then diamond, matching signDialog's parameters.
                        signDialog(response.goldCount, response.diamondCount);
                    }
                } else {
                    Util.showSnackBar(getActivity(), sign, response.msg);
                }
            }
        };
        HttpMethods.getInstance().sign(subscriber, options);
    }

    private void signDialog(int gold, int diamond) {
        SignSuccessDialog dialog = new SignSuccessDialog(getActivity(), gold, diamond);
        // requestWindowFeature has to run before the dialog's content is set up, hence before
        // show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    private void getBanner() {
        Map<String, String> options = new HashMap<>();
        options.put("operate", "showArticle");
        options.put("pageNoStr", "1");
        options.put("articleType", "3");
        // Asks for the first page of articles of type 3 for the current company.
        options.put("companyId", "" + MyApplication.getInstance().getCompanyId());

        Subscriber<HttpResult.SocietyHotResponse> subscriber = new Subscriber<HttpResult.SocietyHotResponse>() {
            @Override
            public void onCompleted() {

            }

            // On failure data and the banner keep whatever they held before.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult.SocietyHotResponse response) {
                // A non-zero code likewise leaves data and the banner untouched.
                if (response.code.equals("0")) {
                    // Old articles are dropped so a reload replaces the list instead of appending
                    // to it.
                    if (data.size() > 0) {
                        data.clear();
                    }
                    // Keeps at most the first six articles: a list of 9 yields indices 0 to 5, a
                    // list of 4 is taken whole, and an empty list leaves data empty and sends
                    // initViewPager to its else branch.
                    if (response.articleList.size() <= 6) {
                        data.addAll(response.articleList);
                    } else {
                        data.add(response.articleList.get(0));
                        data.add(response.articleList.get(1));
                        data.add(response.articleList.get(2));
                        data.add(response.articleList.get(3));
                        data.add(response.articleList.get(4));
                        data.add(response.articleList.get(5));
                    }
                    initViewPager();
                }
            }
        };
        HttpMethods.getInstance().getSocietyHot(subscriber, options);
    }

    /**
     * A fresh adapter is built each time data holds articles, so a reload after setCompanyName
     * replaces every page.
     */
    private void initViewPager() {

        // With no articles no new adapter is set; one already attached is notified and the banner
        // hidden.
        if (data.size() > 0) {
            // The caption starts at the first article because onPageSelected fires only on later
            // page changes.
            title.setText(data.get(0).getDescriptions());
            banner.setVisibility(View.VISIBLE);
            autoScrollViewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    // The page count follows the list size, at most six after getBanner's
                    // trimming.
                    return data.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    // Each page's key object is its own inflated view, the one instantiateItem
                    // returns.
                    return view == o;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Each page is inflated fresh and added to the container; destroyItem removes
                    // that same view when the pager releases the page.
                    View adView = LayoutInflater.from(getContext()).inflate(R.layout.item_banner, null);
                    // The picture path of the article at this position is appended to the same
                    // fixed base as the logo.
                    Uri uri = Uri.parse("http://203.0.113.10:8080/goodFunWeb/" + data.get(position).getPicPath());
                    SimpleDraweeView icon = (SimpleDraweeView) adView.findViewById(R.id.icon);
                    icon.setImageURI(uri);
                    container.addView(adView);
                    return adView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });

            autoScrollViewPager.setScrollFactgor(5);
            // A limit of 4 keeps up to four pages on each side of the current one, so with six
            // articles or fewer every page stays inflated.
            autoScrollViewPager.setOffscreenPageLimit(4);
            autoScrollViewPager.startAutoScroll(2000); // 开始滚动
            autoScrollViewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
                @Override
                public void onPageClick(AutoScrollViewPager autoScrollPager, int position) {
                    // The position indexes data directly; the article id is appended to a fixed
                    // page address that the web view screen opens.
                    ArticleBean articleBean = data.get(position);
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "热点详情");
                    intent.putExtra("url", "http://203.0.113.10:9191/goodFun/front/articleAct.htm?operate=article&articleId=" + articleBean.getArticleId());
                    startActivity(intent);
                }
            });

            autoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the caption in step with the shown page by reading the description at
                    // the same index.
                    title.setText(data.get(position).getDescriptions());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else if (autoScrollViewPager.getAdapter() != null) {
            // With an adapter already attached, it is told the list changed, now to zero items,
            // before the banner is hidden.
            autoScrollViewPager.getAdapter().notifyDataSetChanged();
            banner.setVisibility(View.GONE);
        }
    }




    /**
     * Refreshes the header after the company changes and reloads the banner for the new company
     * id; the views must already be bound, since companyName is dereferenced here.
     */
    public void setCompanyName() {
        companyName.setText(MyApplication.getInstance().getCompanyName());
        getBanner();
    }
}
