/*
 * Drives the home screen: a banner pager of up to three articles, a grid of up to six commodities,
 * and buttons that open other screens or submit a sign-in. onCreateView binds views with Butter
 * Knife, wires listeners and the grid adapter in setViews, then requests banner articles once.
 * onResume clears the grid and requests commodities again on every resume. Network results arrive
 * through RxJava Subscribers handed to HttpMethods, and they fill the shared data list and
 * mAdapter, which feed the pager and the grid. onDestroyView unsubscribes a pending sign-in and
 * dismisses its progress dialog.
 */
package com.landevel.fragment;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevel.bean.ArticleBean;
import com.landevel.bean.CommodityInfoBean;
import com.landevel.network.HttpMethods;
import com.landevel.network.HttpResult;
import com.landevel.util.Util;
import com.landevel.view.MyGridView;
import com.landevel.view.dialog.SignSuccessDialog;
import com.landevel.view.viewpager.AutoScrollViewPager;
import com.landevel.youqu.BreakThroughListActivity;
import com.landevel.youqu.MainActivity;
import com.landevel.youqu.QuestionnaireActivity;
import com.landevel.youqu.R;
import com.landevel.youqu.ShopMallActivity;
import com.landevel.youqu.SocietyHotActivity;
import com.landevel.youqu.WebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class HomeFragment extends Fragment implements View.OnClickListener
{
    /**
     * The annotated view fields are assigned by ButterKnife.bind in onCreateView and must not be
     * used before it runs.
     */
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.banner)
    RelativeLayout banner;
    @BindView(R.id.shopMallLayout)
    RelativeLayout shopMallLayout;
    @BindView(R.id.societyHot)
    TextView societyHot;
    @BindView(R.id.breakThrough)
    TextView breakThrough;
    @BindView(R.id.wheelGame)
    TextView wheelGame;
    @BindView(R.id.questionnaire)
    TextView questionnaire;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.imgList)
    MyGridView imgList;
    @BindView(R.id.viewPager)
    AutoScrollViewPager autoScrollViewPager;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.shopMall)
    TextView shopMall;

    /**
     * Banner articles in page order. setViews resets the list, getBanner fills it with at most
     * three, and the pager adapter and both pager listeners read it by position.
     */
    private List<ArticleBean> data;
    /**
     * Created on the first sign-in and reused for later ones; onDestroyView dismisses it if it is
     * still showing.
     */
    private ProgressDialog dialog;
    /**
     * Replaced on each sign-in, so onDestroyView can unsubscribe the most recent request.
     */
    private Subscriber<HttpResult.SignResponse> signSubscriber;
    /**
     * Created in setViews, so onResume relies on onCreateView having run first.
     */
    SelectAdapter mAdapter;

    public static HomeFragment newInstance()
    {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        // The argument Bundle is empty; nothing in this class reads it.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment0,container,false);
        // Binding must come before setViews, which dereferences the bound fields.
        ButterKnife.bind(this, view);
        setViews();
        // The banner is requested only when the view is created, unlike the grid, which reloads on
        // each resume.
        getBanner();
        return view;
    }

    private void setViews()
    {
        // A fresh list per view creation keeps articles from an earlier view from piling up in the
        // pager.
        data = new ArrayList<>();
        titleName.setText("我爱优趣");
        sign.setOnClickListener(this);
        societyHot.setOnClickListener(this);
        breakThrough.setOnClickListener(this);
        wheelGame.setOnClickListener(this);
        questionnaire.setOnClickListener(this);
        sign.setOnClickListener(this);
        shopMallLayout.setOnClickListener(this);
        // Daily sign-in is only offered to user type 1
        if (((MainActivity) getActivity()).getUserType() != 1)
            sign.setVisibility(View.GONE);
        mAdapter = new SelectAdapter(getActivity());
        imgList.setAdapter(mAdapter);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Clearing first keeps the reload below from adding duplicate commodities on every resume.
        mAdapter.clear();
        shopMall();
    }

    @Override
    public void onDestroyView()
    {
        if (signSubscriber != null)
        {
            // Unsubscribing stops onNext and onError from touching the dialog and views after they
            // are gone.
            signSubscriber.unsubscribe();
        }
        if (dialog != null && dialog.isShowing())
        {
            // A dialog still showing when the view is destroyed would outlive its window, so it is
            // dismissed here.
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v)
    {
        // Each case matches a view registered in setViews; clicks from any other view are ignored.
        switch (v.getId())
        {
            case R.id.sign:
                sign();
                break;
            case R.id.societyHot:
                Intent intent = new Intent(getActivity(), SocietyHotActivity.class);
                startActivity(intent);
                break;
            case R.id.breakThrough:
                Intent intent2 = new Intent(getActivity(), BreakThroughListActivity.class);
                intent2.putExtra("isVip", false);
                startActivity(intent2);
                break;
            case R.id.wheelGame:
                Intent intent3 = new Intent(getActivity(), WebViewActivity.class);
                intent3.putExtra("title", "轮盘游戏");
                // The wheel-game page URL carries the current user's ID as a query parameter.
                intent3.putExtra("url", "http://203.0.113.10:9191/goodFun/front/lotteryRulesAct.htm?operate=chouj&userId=" + Util.getUser().getUserId());
                startActivity(intent3);
                break;
            case R.id.questionnaire:
                Intent intent4 = new Intent(getActivity(), QuestionnaireActivity.class);
                startActivity(intent4);
                break;
            case R.id.shopMallLayout:
                Intent intent5 = new Intent(getActivity(), ShopMallActivity.class);
                startActivity(intent5);
                break;
        }
    }

    private void sign()
    {
        if (dialog == null)
        {
            // The dialog is built once and kept in the field, so repeated sign-ins reuse the same
            // instance.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("正在签到...");
            // Not cancelable, so it stays up until onNext, onError or onDestroyView dismisses it.
            dialog.setCancelable(false);
        }
        dialog.show();

        Map<String, String> options = new HashMap<>();
        options.put("operate", "addUserSignin");
        // Appending an empty string converts the user ID to the String the map requires.
        options.put("userId", Util.getUser().getUserId() + "");
        signSubscriber = new Subscriber<HttpResult.SignResponse>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                // onError and onNext both dismiss the dialog before showing feedback, so the
                // dialog closes whatever the outcome.
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
                Util.showSnackBar(getActivity(), sign, "签到失败");
            }

            @Override
            public void onNext(HttpResult.SignResponse signResponse)
            {
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
                // Code "0" is treated as success. For example, goldCount 5 and diamondCount 0
                // opens the reward dialog, while both counts at 0 show only a snackbar.
                if (signResponse.code.equals("0"))
                {
                    if (signResponse.diamondCount == 0 && signResponse.goldCount == 0)
                    {
                        Util.showSnackBar(getActivity(), sign, "签到成功");
                    } else
                    {
                        signDialog(signResponse.goldCount, signResponse.diamondCount);
                    }
                } else
                {
                    // On any other code, the server's own message is shown.
                    Util.showSnackBar(getActivity(), sign, signResponse.msg);
                }
            }
        };
        HttpMethods.getInstance().sign(signSubscriber, options);
    }

    private void signDialog(int gold, int diamond)
    {
        SignSuccessDialog dialog = new SignSuccessDialog(getActivity(), gold, diamond);
        // The title bar is removed before the dialog is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }


    /**
     * Asks for page 1 of commodities of goodType 16 and puts at most six into the grid adapter.
     * Errors are ignored, so the grid stays empty after the clear in onResume.
     */
    private void shopMall()
    {
        Map<String, String> options = new HashMap<>();
        options.put("operate", "showCommodityInfo");
        options.put("goodType", "16");
        options.put("pageNoStr", "1");
        Subscriber<HttpResult.ShopMallResponse> subscriber = new Subscriber<HttpResult.ShopMallResponse>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onNext(HttpResult.ShopMallResponse shopMallResponse)
            {
                if (shopMallResponse.code.equals("0"))
                {
                    // With 10 items, only indices 0 to 5 are added; with exactly 6 or fewer,
                    // addAll takes them all.
                    if (shopMallResponse.commodityInfoList.size() > 6)
                    {
                        mAdapter.add(shopMallResponse.commodityInfoList.get(0));
                        mAdapter.add(shopMallResponse.commodityInfoList.get(1));
                        mAdapter.add(shopMallResponse.commodityInfoList.get(2));
                        mAdapter.add(shopMallResponse.commodityInfoList.get(3));
                        mAdapter.add(shopMallResponse.commodityInfoList.get(4));
                        mAdapter.add(shopMallResponse.commodityInfoList.get(5));
                    }else
                    {
                        mAdapter.addAll(shopMallResponse.commodityInfoList);
                    }
                }
            }
        };
        HttpMethods.getInstance().getShopMall(subscriber, options);
    }

    /**
     * Asks for page 1 of articles and keeps at most three for the banner. The pager is set up only
     * after a successful response.
     */
    private void getBanner()
    {
        Map<String, String> options = new HashMap<>();
        options.put("operate", "showArticle");
        options.put("pageNoStr", "1");
        Subscriber<HttpResult.SocietyHotResponse> subscriber = new Subscriber<HttpResult.SocietyHotResponse>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onNext(HttpResult.SocietyHotResponse hotResponse)
            {
                if (hotResponse.code.equals("0"))
                {
                    // With 5 articles, the first three are kept; with 2, both are kept.
                    if (hotResponse.articleList.size() <= 3)
                    {
                        data.addAll(hotResponse.articleList);
                    }else
                    {
                        data.add(hotResponse.articleList.get(0));
                        data.add(hotResponse.articleList.get(1));
                        data.add(hotResponse.articleList.get(2));
                    }
                    initViewPager();
                }
            }
        };
        HttpMethods.getInstance().getSocietyHot(subscriber, options);
    }

    private void initViewPager()
    {
        // With no articles, the pager gets no adapter and the banner's visibility is left as it
        // was.
        if (data.size() > 0)
        {
            // The first page's caption is set here, because ViewPager does not call onPageSelected
            // for the page shown at start.
            title.setText(data.get(0).getDescriptions());
            banner.setVisibility(View.VISIBLE);
            autoScrollViewPager.setAdapter(new PagerAdapter()
            {
                @Override
                public int getCount()
                {
                    // The count is read live from data, so it matches the list filled in
                    // getBanner.
                    return data.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object o)
                {
                    // instantiateItem returns the page view itself as its key, so a view matches
                    // only itself.
                    return view == o;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position)
                {
                    // The page is inflated without a parent and added to the container by hand;
                    // destroyItem removes the same view.
                    final View adView = LayoutInflater.from(getContext()).inflate(R.layout.item_banner, null);
                    // The image address is a fixed server base path followed by the article's
                    // picPath.
                    Uri uri = Uri.parse("http://203.0.113.10:8080/goodFunWeb/" + data.get(position).getPicPath());
                    SimpleDraweeView icon = (SimpleDraweeView) adView.findViewById(R.id.icon);
                    icon.setImageURI(uri);
                    container.addView(adView);
                    return adView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object)
                {
                    container.removeView((View) object);
                }
            });
            autoScrollViewPager.setScrollFactgor(5);
            // With at most three pages and a limit of 4, every page stays alive once created.
            autoScrollViewPager.setOffscreenPageLimit(4);
            autoScrollViewPager.startAutoScroll(2000);
            autoScrollViewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener()
            {
                @Override
                public void onPageClick(AutoScrollViewPager autoScrollPager, int position)
                {
                    // position indexes data directly, since pages were built from it in the same
                    // order.
                    ArticleBean articleBean = data.get(position);
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "热点详情");
                    intent.putExtra("url", "http://203.0.113.10:9191/goodFun/front/articleAct.htm?operate=article&articleId=" + articleBean.getArticleId());
                    startActivity(intent);
                }
            });
            autoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {

                }

                @Override
                public void onPageSelected(int position)
                {
                    // Any exception while reading the article is printed, and the caption keeps
                    // its previous text.
                    try
                    {
                        title.setText(data.get(position).getDescriptions());
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state)
                {

                }
            });
        }
    }

    /**
     * Grid adapter for commodities. Resource 0 is passed to the superclass because getView
     * inflates its own item layout.
     */
    class SelectAdapter extends ArrayAdapter<CommodityInfoBean>
    {
        private Context context;

        public SelectAdapter(Context context)
        {
            super(context, 0);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewHolder holder;
            // Recycled views carry their ViewHolder in the tag, which saves a findViewById call on
            // each bind.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_home_shop, null);
                holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            CommodityInfoBean item = getItem(position);
            // The image address is the same server base path followed by the commodity's image
            // path.
            Uri uri = Uri.parse("http://203.0.113.10:8080/goodFunWeb/" + item.getCommodityImg());
            holder.img.setImageURI(uri);
            return convertView;
        }

        private class ViewHolder
        {
            private SimpleDraweeView img;
        }
    }
}
