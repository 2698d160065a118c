/*
 * Shows one business's implementation stages, requested by business number and classification id,
 * in a vertical list. A tapped row opens a bottom popup with that stage's details. newInstance
 * stores the two ids, and onCreateView binds the views before getData starts the request with them
 * and the saved user and session ids. The subscriber in getImplementation either reveals the list
 * and fills it or shows the error text. The popup reads the tapped index from the same list and
 * dims the window until dismissed.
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

public class Fragment3 extends Fragment {
    private BottomPopupWindow bottomPopupWindow;
    private SuperRecyclerView recyclerView;
    /**
     * Shared by reference with the adapter and each popup; rebuilt empty in getData.
     */
    private List<ProjectImplementationListResponse.DataBean.ImplementationStagesBean> list;
    private TextView tv_error;

    /**
     * 得到实体化
     * @param businessNo
     * @param id
     * @return
     */
    public static Fragment3 newInstance(String businessNo, String id) {
        // getData reads the arguments by these exact keys.
        Bundle bundle = new Bundle();
        bundle.putString("businessNo", businessNo);
        bundle.putString("id", id);

        Fragment3 f = new Fragment3();
        f.setArguments(bundle);
        return f;
    }

    /**
     * 设置加载页面初始化
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_recycle_view, container, false);
        // setViews has to come first, because the callbacks of the request that getData starts
        // change recyclerView and tv_error.
        setViews(view);
        getData();
        return view;
    }

    /**
     * 进行实施项目数据的请求
     */
    private void getData() {
        Bundle bundle = getArguments();
        String businessNo = bundle.getString("businessNo");
        String id = bundle.getString("id");

        // A new empty list per view creation means rows are not doubled when the view is created
        // again.
        list = new ArrayList<>();
        // The user and session ids go into the session map as "app_user_id" and "app_session_id",
        // apart from the query options.
        long user_id = Util.getLong(getActivity(),ZcglConstants.USER_ID);
        String session_id = Util.getString(getActivity(),ZcglConstants.SESSION_ID);

        getImplementation(businessNo, id, user_id, session_id);
    }

    /**
     * 进行布局的设置
     * @param view
     */
    private void setViews(View view) {
        tv_error = (TextView) view.findViewById(R.id.tv_error);
        // The header in the shared layout is hidden on this screen.
        view.findViewById(R.id.head).setVisibility(View.GONE);
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.superRecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * 从服务器中得到实施项目的详细信息
     * @param businessNo
     * @param id
     * @param user_id
     * @param session_id
     */
    private void getImplementation(String businessNo, String id, long user_id, String session_id) {
        Map<String, Object> options = new HashMap<>();
        Map<String, Object> sessionMap = new HashMap<>();
        // The id argument is sent under the key "classifId".
        options.put("classifId", id);
        options.put("businessNo", businessNo);
        sessionMap.put("app_user_id", user_id);
        sessionMap.put("app_session_id", session_id);
        Subscriber<ProjectImplementationListResponse> subscriber = new Subscriber<ProjectImplementationListResponse>() {
            @Override
            public void onCompleted() {

            }

            /**
             * 获取数据失败
             * @param e
             */
            @Override
            public void onError(Throwable e) {
                // A failed request leaves the list hidden and the error text shown.
                Log.d("fan", "onError() returned: " + e);
                recyclerView.setVisibility(View.GONE);
                tv_error.setVisibility(View.VISIBLE);
            }

            /**
             * 获取数据成功
             * @param projectImplementationListResponse
             */
            @Override
            public void onNext(ProjectImplementationListResponse projectImplementationListResponse) {
                // A null status or any string other than "200" goes to the else branch.
                if ("200".equals(projectImplementationListResponse.getStatus())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    tv_error.setVisibility(View.GONE);
                    List<ProjectImplementationListResponse.DataBean.ImplementationStagesBean> data = projectImplementationListResponse.getData().getImplementationStages();
                    // Appending 2 returned stages to the empty list gives an adapter of 2 rows.
                    list.addAll(data);
                    setAdapter();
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
            @Override
            public void onItemClick(View view) {
                // The position is the tapped row's index in list; for the first row it is 0, and
                // the popup shows the stage at that index.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                showPopupWindow(position, view);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 显示详情
     * @param position
     * @param view
     */
    private void showPopupWindow(int position, View view) {
        bottomPopupWindow = new BottomPopupWindow(getActivity(), position, list);
        bottomPopupWindow.setOutsideTouchable(true);
        // The tapped row's tv_name view serves only as the parent; the popup is drawn at the
        // bottom centre with no offset.
        bottomPopupWindow.showAtLocation((View) view.findViewById(R.id.tv_name), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity window to 70% opacity; the same params object is kept so onDismiss can
        // set alpha back to 1.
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
}
