/*
 * Loads a paged list of articles for the category id passed through newInstance. The first article
 * of the first page becomes a tappable header image and title, and the rest go into a
 * SuperRecyclerView. onCreateView inflates the view once and starts the first request. Later pages
 * are requested when the list scrolls to its end, until the server reports the last page. Each
 * response goes into list and is moved into list1, the adapter's data, when the request completes.
 * Taps on the header or a row open the article screen with its id, title and visit count.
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
 * Shows the first article of the first page as a header image and title above a list of the
 * remaining articles, loaded 10 per page for the category it is given (the second tab's).
 */
public class InformationDynamicFragment1 extends BaseFragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls, so a recreated view reuses the inflated layout and the
     * loaded data instead of fetching page 1 again.
     */
    private View view;
    private ImageView iv_first;
    private TextView tv_first_name;
    private SuperRecyclerView recyclerView;
    /**
     * Set from each successful response; once true, scroll-triggered loading stops sending
     * requests.
     */
    private boolean lastPage;
    /**
     * Page number for the next request, starting at 1. It is raised only in onNext after a 200
     * status, so a failed request leaves it unchanged and the next load-more asks for the same
     * page.
     */
    private int pageNo = 1;
    /**
     * list holds the items of the page just fetched, list1 is what the adapter shows, and list2
     * holds the header item at index 0.
     */
    private List<InformationListBean.DataBean.ListBean> list, list1, list2;
    private InformationListAdapter adapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before the null check so it is available on first inflation; it is the category
        // sent with every request.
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
        // Fires when the list scrolls to its end. While more pages exist it fetches the next
        // pageNo; otherwise it only stops the refresh and more-progress indicators.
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
        // Loads page 1 right away, since pageNo is still 1 here.
        getInformationList(id);
    }

    private void getInformationList(String id) {
        // The same stored user id goes into both the query options and the session map.
        String user_id = Util.getString(getActivity(), Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("category", id);//分类表id
        options.put("userId", user_id);//用户登陆表id
        // The first call sends pageNo 1; its onNext raises pageNo to 2, so the next scroll sends
        // 2.
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "10");
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<InformationListBean> subscriber = new Subscriber<InformationListBean>() {
            @Override
            public void onCompleted() {
                // Only the first item of page 1 is removed, since it is shown as the header.
                if (pageNo == 2 && !list.isEmpty()) {
                    // By completion, onNext has already raised pageNo, so pageNo 2 means page 1
                    // just finished. For example, page 1 returns [A,B,C], A already sits in list2,
                    // and list1 receives [B,C].
                    list.remove(0);//去掉第一个，因为第一个要显示在最上面
                }
                // list is cleared after copying, so each page is appended to list1 only once.
                list1.addAll(list);
                list.clear();
                setAdapter();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "e:" + e);
            }

            @Override
            public void onNext(InformationListBean informationListBean) {
                Log.d("fan", "informationListBean:" + informationListBean);
                // Responses with any other status add nothing and leave pageNo and lastPage as
                // they were.
                if ("200".equals(informationListBean.getStatus())) {
                    list.addAll(informationListBean.getData().getList());
                    if (list.size() != 0 && pageNo == 1) {//如果包含元素，则取第一个元素显示在列表最上面
                        list2.add(informationListBean.getData().getList().get(0));
                    }
                    lastPage = informationListBean.getData().isLastPage();
                    pageNo++;
                    // Fills the header now. list1 does not yet hold this page's items, so
                    // onCompleted calls setAdapter again after moving them.
                    setAdapter();
                }
            }
        };
        HomeHttpMethods.getInstance().getInformationList(subscriber, options, sessionMap);
    }

    private void setAdapter() {
        // The header is shown only when list2 has an item.
        if (list2.size() != 0) {
            // The header item's image path is appended to a fixed host prefix. Failed loads show
            // the default icon, and images are kept in the disk cache.
            Glide.with(getActivity())
                    .load("http://file.example/" + list2.get(0).getImgPatch())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.ic_default)
                    .into(iv_first);
            tv_first_name.setText(list2.get(0).getTitle());
        }
        // The adapter is created once; later calls only refresh it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new InformationListAdapter(getActivity(), list1, new MyItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                // -1 means the tapped view no longer has an adapter position, and such taps are
                // ignored.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(itemView);
                if (-1 != position) {
                    Intent intent = new Intent(getActivity(), HomeHotArticleActivity.class);
                    // The position is used as an index into list1, the list given to this adapter.
                    InformationListBean.DataBean.ListBean listBean = list1.get(position);
                    intent.putExtra("companyArticleId", list1.get(position).getId());
                    intent.putExtra("tv_title", list1.get(position).getTitle());
                    intent.putExtra("title", "通知公告");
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
        recyclerView.hideRecycler();
        iv_first.setOnClickListener(this);
    }

    /**
     * Stores the category id in the arguments bundle, where onCreateView reads it.
     */
    public static InformationDynamicFragment1 newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        InformationDynamicFragment1 fragment = new InformationDynamicFragment1();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_first:
                // list2 is empty until page 1 returns a non-empty list, so a tap before then, or
                // on an empty category, shows a toast instead.
                if (list2.size() != 0) {
                    Intent intent = new Intent(getActivity(), HomeHotArticleActivity.class);
                    intent.putExtra("companyArticleId", list2.get(0).getId());
                    intent.putExtra("title", "通知公告");
                    intent.putExtra("tv_title", list2.get(0).getTitle());
                    // Extras are keyed by name, so this second title replaces the one put three
                    // lines above, and the article screen receives this value.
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
