/*
 * Loads a paged list of articles for the category id from newInstance, eight per request. The
 * first article of the first non-empty page becomes a tappable header, and the remaining articles
 * go into a SuperRecyclerView. The view is inflated and loading started only on the first
 * onCreateView; further pages are fetched on scroll until the server reports the last page. Each
 * successful response lands in list, the header pick goes to list2, and onCompleted moves the page
 * into list1. A new adapter over list1 is set on each successful response and on each completion.
 */
package com.landevel.youqu.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landevel.youqu.R;
import com.landevel.youqu.activity.home.HomeHotArticleActivity;
import com.landevel.youqu.adapter.home.InformationListAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.InformationListBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Same header-plus-list layout as the second tab's fragment, here for the third tab's category
 * with 8 items per page.
 */
public class InformationDynamicFragment2 extends BaseFragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls, so a recreated view keeps its layout and loaded pages
     * instead of requesting page 1 again.
     */
    private View view;
    private ImageView iv_first;
    private TextView tv_first_name;
    private SuperRecyclerView recyclerView;
    private boolean lastPage;
    /**
     * Next page to request. It is raised only after a 200 response, so a failed request retries
     * the same page on the next scroll.
     */
    private int pageNo = 1;
    /**
     * Items of the page just received; emptied in onCompleted once they are moved into list1.
     */
    private List<InformationListBean.DataBean.ListBean> list;
    /**
     * All rows shown so far, in page order, without the header article.
     */
    private List<InformationListBean.DataBean.ListBean> list1;
    /**
     * Holds at most one item, the header article, because it is only added to while empty.
     */
    private List<InformationListBean.DataBean.ListBean> list2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final String id = getArguments().getString("id");
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_information0, container, false);
            setViews(view);
            getData(id);
            setOnClickListener();
        }
        return view;
    }

    private void setOnClickListener() {
    }

    private void getData(final String id) {
        list = new ArrayList<>();
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        // Fires at the end of the list. It loads the next page while lastPage is false; otherwise
        // it only stops the refresh and more-progress indicators.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage) {
                    getInformationList(id);
                } else {
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    recyclerView.hideMoreProgress();
                }
            }
        }, 1);
        // Starts loading page 1 immediately.
        getInformationList(id);
    }

    private void getInformationList(String id) {
        String user_id = Util.getString(getActivity(), Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("category", id);//分类表id
        options.put("userId", user_id);//用户登陆表id
        // The value sent here is pageNo before onNext raises it for this response.
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "8");
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<InformationListBean> subscriber = new Subscriber<InformationListBean>() {
            @Override
            public void onCompleted() {
                // Leaves out the header article, which is the first item of the first filled page.
                if (!list.isEmpty() && !list2.isEmpty() && list.get(0) == list2.get(0)) {
                    // The identity comparison matches because list2's item is the same object
                    // taken from this response. For example, page 1 returns [A,B,C]; A goes to
                    // list2, A==A, so list1 gets [B,C]. Page 2 returns [D,E]; D is not A, so both
                    // stay.
                    list.remove(0);
                }
                // list holds only the page just loaded, so it is cleared once its items move to
                // list1.
                list1.addAll(list);
                list.clear();
                // Runs after onNext's setAdapter, so this second call is the one that shows the
                // page just moved into list1.
                setAdapter();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(InformationListBean informationListBean) {
                Log.d("fan", "informationListBean:" + informationListBean);
                if ("200".equals(informationListBean.getStatus())) {
                    list.addAll(informationListBean.getData().getList());
                    // Only the first article of the first filled page becomes the header.
                    if (list2.isEmpty() && !informationListBean.getData().getList().isEmpty()) {
                        // If page 1 comes back empty, list2 stays empty, and the first item of a
                        // later non-empty page becomes the header.
                        list2.add(informationListBean.getData().getList().get(0));
                    }
                    lastPage = informationListBean.getData().isLastPage();
                    pageNo++;
                    setAdapter();
                }
                // Hides the load-more spinner whatever the status, so a non-200 reply does not
                // leave it spinning.
                recyclerView.hideMoreProgress();
            }
        };
        HomeHttpMethods.getInstance().getInformationList(subscriber, options, sessionMap);
    }

    private void setAdapter() {
        // The header is filled only once list2 holds an item.
        if (!list2.isEmpty()) {
            // The image path is appended to a fixed host prefix. Load failures show the default
            // icon, and images are kept in the disk cache.
            Glide.with(getActivity())
                    .load("http://file.example/" + list2.get(0).getImgPatch())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.ic_default)
                    .into(iv_first);
            tv_first_name.setText(list2.get(0).getTitle());
        }
        // A new adapter is created on every call rather than refreshed, so the list is rebound
        // each time.
        InformationListAdapter adapter = new InformationListAdapter(getActivity(), list1, new MyItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                // -1 means the tapped view no longer has an adapter position; such taps are
                // ignored.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(itemView);
                if (-1 != position) {
                    Intent intent = new Intent(getActivity(), HomeHotArticleActivity.class);
                    // The position is used as an index into list1, the list handed to this
                    // adapter.
                    InformationListBean.DataBean.ListBean listBean = list1.get(position);
                    intent.putExtra("companyArticleId", listBean.getId());
                    intent.putExtra("tv_title", listBean.getTitle());
                    intent.putExtra("title", "文化展示");
                    intent.putExtra("visitTotal", listBean.getVisitTotal());

                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void setViews(View view) {
        iv_first = (ImageView) view.findViewById(R.id.iv_first);
        tv_first_name = (TextView) view.findViewById(R.id.tv_first_name);
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.superRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.hideProgress();
        recyclerView.hideMoreProgress();
        iv_first.setOnClickListener(this);
    }

    /**
     * Stores the category id in the arguments bundle, where onCreateView reads it.
     */
    public static InformationDynamicFragment2 newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        InformationDynamicFragment2 fragment = new InformationDynamicFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_first:
                // list2 stays empty until a page returns items, so early taps, or taps on an empty
                // category, show a toast.
                if (list2.size() != 0) {
                    Intent intent = new Intent(getActivity(), HomeHotArticleActivity.class);
                    intent.putExtra("companyArticleId", list2.get(0).getId());
                    intent.putExtra("tv_title", list2.get(0).getTitle());
                    intent.putExtra("title", "文化展示");
                    // Extras are keyed by name, so this second title replaces the one put just
                    // above.
                    intent.putExtra("title", "动态资讯");
                    intent.putExtra("visitTotal", list2.get(0).getVisitTotal());
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "暂无该类文章", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
