/*
 * Loads the implementation stages for one business number and classification id from the server,
 * and lists them. Tapping a row opens a detail popup at the bottom of the screen. newInstance
 * stores both ids as arguments. onCreateView binds the views, then getData reads those arguments
 * plus the stored user and session ids and passes them to getImplementation. Its subscriber fills
 * the shared list and builds the adapter on success, or shows the error text instead. A tapped
 * row's adapter position indexes that same list inside BottomPopupWindow.
 */
package com.landevel.youqu.zcgl.fragment.implementation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.landevel.youqu.zcgl.adapter.item.ImplementationItemAdapter;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.ProjectImplementationListResponse;
import com.landevel.youqu.zcgl.view.BottomPopupWindow;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class Fragment0 extends Fragment {
    /**
     * Holds the stages shown in the list. It is recreated empty in getData and handed by reference
     * to the adapter and to each popup, so both read the same rows.
     */
    private List<ProjectImplementationListResponse.DataBean.ImplementationStagesBean> list;
    private BottomPopupWindow bottomPopupWindow;
    private SuperRecyclerView recyclerView;
    private TextView tv_error;

    /**
     * 获取fragment实例
     *
     * @param businessNo
     * @param id
     * @return
     */
    public static Fragment0 newInstance(String businessNo, String id) {
        // The keys "id" and "businessNo" must match the ones getData reads back; a fragment built
        // without this method has no arguments for getData to read.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("businessNo", businessNo);
        Fragment0 fragment0 = new Fragment0();
        fragment0.setArguments(bundle);
        return fragment0;
    }

    /**
     * 子类重写加载页面布局
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_recycle_view, container, false);
        // setViews must run before getData, because the request callbacks use recyclerView and
        // tv_error and would find them unset otherwise.
        setViews(view);
        getData();
        return view;
    }

    /**
     * 获取业务数据
     */
    private void getData() {
        // A fresh list per view creation means a successful response is appended to an empty list,
        // so recreating the view does not duplicate rows.
        list = new ArrayList<>();
        Bundle bundle = getArguments();
        String id = bundle.getString("id");
        String businessNo = bundle.getString("businessNo");

        // The user and session ids are read through Util under ZcglConstants keys and go into the
        // session map, not the request options.
        long user_id = Util.getLong(getActivity(), ZcglConstants.USER_ID);
        String session_id = Util.getString(getActivity(), ZcglConstants.SESSION_ID);

        getImplementation(businessNo, id, user_id, session_id);
    }

    /**
     * 实施项目节点信息
     *
     * @param businessNo
     * @param id
     * @param user_id
     * @param session_id
     */
    private void getImplementation(String businessNo, String id, long user_id, String session_id) {
        Map<String, Object> options = new HashMap<>();
        Map<String, Object> sessionMap = new HashMap<>();
        // The argument named id is sent under the key "classifId"; businessNo keeps its own name.
        options.put("classifId", id);
        options.put("businessNo", businessNo);
        sessionMap.put("app_user_id", user_id);
        sessionMap.put("app_session_id", session_id);
        Subscriber<ProjectImplementationListResponse> subscriber = new Subscriber<ProjectImplementationListResponse>() {
            @Override
            public void onCompleted() {

            }

            /**
             * 获取数据出错
             * @param e
             */
            @Override
            public void onError(Throwable e) {
                Log.d("fan", "onError() returned: " + e);
                recyclerView.setVisibility(View.GONE);
                tv_error.setVisibility(View.VISIBLE);
            }

            /**
             * 获取信息
             * @param projectImplementationListResponse
             */
            @Override
            public void onNext(ProjectImplementationListResponse projectImplementationListResponse) {
                // Comparing from the literal sends a null status to the else branch instead of
                // throwing; only the exact string "200" counts as success.
                if ("200".equals(projectImplementationListResponse.getStatus())) {
                    List<ProjectImplementationListResponse.DataBean.ImplementationStagesBean> data = projectImplementationListResponse.getData().getImplementationStages();
                    // Rows are appended, so a response with 3 stages leaves 3 in the list and the
                    // adapter built next shows 3 rows.
                    list.addAll(data);
                    setAdapter();
                    recyclerView.setVisibility(View.VISIBLE);
                    tv_error.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    tv_error.setVisibility(View.VISIBLE);
                }
            }
        };
        ZcglHttpMethods.getInstance().getImplementation(subscriber, options, sessionMap);
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        ImplementationItemAdapter adapter = new ImplementationItemAdapter(getActivity(), list, new MyItemClickListener() {
            /**
             * 设置点击监听
             * @param view
             */
            @Override
            public void onItemClick(View view) {
                // Maps the tapped row view back to its index in list; the third row gives 2, which
                // BottomPopupWindow uses to pick that stage.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                showPopupWindow(position, view);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 显示详情窗口
     * @param position
     * @param view
     */
    private void showPopupWindow(int position, View view) {
        bottomPopupWindow = new BottomPopupWindow(getActivity(), position, list);
        bottomPopupWindow.setOutsideTouchable(true);
        // The clicked row's tv_name view only serves as the parent for showing the popup; the
        // popup itself sits at the bottom centre with no offset.
        bottomPopupWindow.showAtLocation((View) view.findViewById(R.id.tv_name), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the whole activity window to 70% opacity while the popup is open; the same params
        // object is captured so onDismiss can set it back to 1.
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        bottomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 初始化布局控件
     *
     * @param view
     */
    private void setViews(View view) {
        // The shared layout has a header that this screen does not use, so it is hidden.
        view.findViewById(R.id.head).setVisibility(View.GONE);
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.superRecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tv_error = (TextView) view.findViewById(R.id.tv_error);
    }
}
