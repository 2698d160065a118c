/*
 * getData recreates three lists, registers the load-more callback and fetches page 1; later
 * fetches come from the scroll callback while lastPage is false. Each reply's items go first into
 * list, and list2 keeps the first item of the first non-empty reply as the header. onCompleted
 * then moves list into list1, which backs the adapter, and drops the header item right after page
 * 1 so it is not listed twice. setAdapter refreshes the header and creates the adapter once, then
 * only notifies it. Taps on rows or the header open HomeHotArticleActivity with the article's id,
 * title and visit count.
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
 * News list of the category it is given (the first tab's). The first item of the first reply
 * becomes the header, and the list loads eight items per page as the user scrolls.
 */
public class InformationDynamicFragment0 extends BaseFragment implements View.OnClickListener {


    private SuperRecyclerView recyclerView;
    /**
     * Next page to request. It starts at 1 and advances only on a reply with status "200".
     */
    private int pageNo = 1;
    /**
     * Set from each successful reply; once it is true, load-more requests stop.
     */
    private boolean lastPage;

    //头部控件
    private ImageView iv_first;//头条1
    private TextView tv_first_name;//头条1标题

    private View view;
    /**
     * Staging buffer for one reply, emptied in onCompleted after its items move to list1.
     */
    private List<InformationListBean.DataBean.ListBean> list;
    /**
     * Holds at most one item, the header article.
     */
    private List<InformationListBean.DataBean.ListBean> list2;
    /**
     * Backing list of the adapter; items are only ever appended to it.
     */
    private List<InformationListBean.DataBean.ListBean> list1;
    private InformationListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The id is read on every call but used only when the view is first inflated.
        String id = getArguments().getString("id");
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_information0, container, false);
            setViews(view);
            getData(id);
            setOnClickListener();
        }
        return view;
    }

    private void setOnClickListener() {
    }

    /**
     * 利用newInstance传一个id过来
     *
     * @param id
     * @return
     */
    public static InformationDynamicFragment0 newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        InformationDynamicFragment0 fragment = new InformationDynamicFragment0();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取资讯数据, 并设置加载更多
     *
     * @param id
     */
    private void getData(final String id) {
        // All three lists are recreated before any request, so a reply never finds them null.
        list = new ArrayList<>();
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // Both branches hide the spinners at once, the first right after starting the
                // request, so no progress indicator stays visible while the page loads.
                if (!lastPage) {
                    getInformationList(id);
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    recyclerView.hideMoreProgress();
                } else {
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    recyclerView.hideMoreProgress();
                }
            }
        }, 1);
        getInformationList(id);
    }

    /**
     * 拿到资讯列表
     *
     * @param id
     */
    private void getInformationList(String id) {
        String user_id = Util.getString(getActivity(), Constants.USER_ID);
        Map<String, String> options = new HashMap<String, String>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("category", id);
        options.put("userId", user_id);
        // pageNo is sent as text, for example "2" once the first page has been stored.
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "8");
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<InformationListBean> subscriber = new Subscriber<InformationListBean>() {
            @Override
            public void onCompleted() {
                // A reply with no items, or with a status other than "200", leaves list empty, so
                // nothing is moved.
                if (list.isEmpty()) {
                    return;
                }
                // pageNo is 2 only right after page 1 was stored, so this removes the item already
                // shown as the header. For example, page 1 brings 8 items, the header takes item
                // 0, and list1 receives the other 7.
                if (pageNo == 2) {
                    list.remove(0);
                }
                list1.addAll(list);
                list.clear();
                // Only notifies here, since onNext already created the adapter over list1.
                setAdapter();
            }

            @Override
            public void onError(Throwable e) {
                // Hides both spinners and shows the list that setViews hid. The toast needs an
                // attached activity, which the getActivity check ensures.
                recyclerView.hideProgress();
                recyclerView.hideMoreProgress();
                recyclerView.showRecycler();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(InformationListBean informationListBean) {
                Log.d("trace", "informationListBean:" + informationListBean);
                if ("200".equals(informationListBean.getStatus())) {
                    list.addAll(informationListBean.getData().getList());
                    // Only the first article of the first filled page becomes the header.
                    if (list2.isEmpty() && !informationListBean.getData().getList().isEmpty()) {
                        list2.add(informationListBean.getData().getList().get(0));
                    }
                    // pageNo advances before setAdapter runs, so the next request and onCompleted
                    // see the number of the following page.
                    lastPage = informationListBean.getData().isLastPage();
                    pageNo++;
                    // Fills the header and creates the adapter on the first reply; this reply's
                    // items reach list1 only in onCompleted.
                    setAdapter();
                }
                // Spinners are hidden whatever the status.
                recyclerView.hideProgress();
                recyclerView.hideMoreProgress();
            }
        };
        HomeHttpMethods.getInstance().getInformationList(subscriber, options, sessionMap);
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // The header is filled only once list2 holds an item. If the image fails to load,
        // R.mipmap.ic_default is shown.
        if (!list2.isEmpty()) {
            Glide.with(getActivity()).load("http://files.example/" + list2.get(0).getImgPatch())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.ic_default)
                    .into(iv_first);
            tv_first_name.setText(list2.get(0).getTitle());
        }
        //列表
        if (adapter != null) {
            // A refresh is enough after creation because the adapter reads list1 directly.
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new InformationListAdapter(getActivity(), list1, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A position of -1 means the row is no longer bound to an adapter position, so the
                // tap is ignored.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                if (-1 != position) {
                    Intent intent = new Intent(getActivity(), HomeHotArticleActivity.class);
                    // Adapter positions index list1 directly because the adapter was built over
                    // it.
                    InformationListBean.DataBean.ListBean listBean = list1.get(position);
                    intent.putExtra("companyArticleId", listBean.getId());
                    intent.putExtra("tv_title", listBean.getTitle());
                    intent.putExtra("visitTotal", listBean.getVisitTotal());
                    intent.putExtra("title", "动态资讯");
                    startActivity(intent);

                }

            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * 设置控件
     *
     * @param view
     */
    private void setViews(View view) {
        iv_first = (ImageView) view.findViewById(R.id.iv_first);//头部
        tv_first_name = (TextView) view.findViewById(R.id.tv_first_name);//头部
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.superRecyclerView);
        // The list starts hidden and without a spinner; onError shows it again.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.hideProgress();
        recyclerView.hideRecycler();
        iv_first.setOnClickListener(this);

    }

    /**
     * 点击事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_first://跳到这条资讯文章的页面
                // A header tap opens the article only once list2 holds it; otherwise a toast shows
                // 暂无该类文章, meaning no article of this kind yet.
                if (0 != list2.size()) {
                    Intent intent = new Intent(getActivity(), HomeHotArticleActivity.class);
                    intent.putExtra("companyArticleId", list2.get(0).getId());
                    intent.putExtra("tv_title", list2.get(0).getTitle());
                    intent.putExtra("title", "动态资讯");
                    intent.putExtra("visitTotal", list2.get(0).getVisitTotal());
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "暂无该类文章", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
