/*
 * Requests the implementation stages for a business number and classification id and shows them in
 * a vertical list with dividers. A tapped row opens a bottom popup with that stage's details. The
 * arguments set in newInstance are read in getData together with the saved user and session ids.
 * getImplementation then sends the request, and its subscriber either fills the shared list and
 * attaches an adapter, or hides the list behind the error text. The popup dims the activity window
 * until it is dismissed.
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

public class Fragment1 extends Fragment {
    private BottomPopupWindow bottomPopupWindow;
    private SuperRecyclerView recyclerView;
    /**
     * Created empty in getData and shared with the adapter and every popup; the adapter position
     * of a row is also its index here.
     */
    private List<ProjectImplementationListResponse.DataBean.ImplementationStagesBean> list;
    private TextView tv_error;

    /**
     * 获取fragment实例
     *
     * @param businessNo
     * @param id
     * @return
     */
    public static Fragment1 newInstance(String businessNo, String id) {
        // getData reads these two keys back, so the names here and there must stay in step.
        Bundle bundle = new Bundle();
        bundle.putString("businessNo", businessNo);
        bundle.putString("id", id);

        Fragment1 f = new Fragment1();
        f.setArguments(bundle);
        return f;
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
        // The views are bound before the request starts, since the success and error callbacks
        // both change recyclerView and tv_error.
        setViews(view);
        getData();
        return view;
    }

    /**
     * 进行数据获取操作
     */
    private void getData() {
        Bundle bundle = getArguments();
        String businessNo = bundle.getString("businessNo");
        String id = bundle.getString("id");
        // Each new view starts from an empty list, so a second onCreateView does not add the same
        // stages twice.
        list = new ArrayList<>();
        // These ids are sent as "app_user_id" and "app_session_id" in the session map, apart from
        // the request options.
        long user_id = Util.getLong(getActivity(), ZcglConstants.USER_ID);
        String session_id = Util.getString(getActivity(), ZcglConstants.SESSION_ID);

        getImplementation(businessNo, id, user_id, session_id);
    }

    /**
     * 布局信息
     *
     * @param view
     */
    private void setViews(View view) {
        tv_error = (TextView) view.findViewById(R.id.tv_error);
        // The header in the shared list layout is not used here and is hidden.
        view.findViewById(R.id.head).setVisibility(View.GONE);
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.superRecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * 获取实施项目节点信息
     *
     * @param businessNo
     * @param id
     * @param user_id
     * @param session_id
     */
    private void getImplementation(String businessNo, String id, long user_id, String session_id) {
        Map<String, Object> options = new HashMap<>();
        Map<String, Object> sessionMap = new HashMap<>();
        // The id argument travels under the key "classifId", not "id".
        options.put("classifId", id);
        options.put("businessNo", businessNo);
        sessionMap.put("app_user_id", user_id);
        sessionMap.put("app_session_id", session_id);
        Subscriber<ProjectImplementationListResponse> subscriber = new Subscriber<ProjectImplementationListResponse>() {
            @Override
            public void onCompleted() {

            }

            /**
             * 获取失败
             * @param e
             */
            @Override
            public void onError(Throwable e) {
                // A failed request hides the list and shows the error text; nothing is retried.
                Log.d("fan", "onError() returned: " + e);
                recyclerView.setVisibility(View.GONE);
                tv_error.setVisibility(View.VISIBLE);
            }

            /**
             * 获取成功
             * @param projectImplementationListResponse
             */
            @Override
            public void onNext(ProjectImplementationListResponse projectImplementationListResponse) {
                // Any status other than the exact string "200", including null, takes the error
                // path.
                if ("200".equals(projectImplementationListResponse.getStatus())) {

                    List<ProjectImplementationListResponse.DataBean.ImplementationStagesBean> data = projectImplementationListResponse.getData().getImplementationStages();
                    // New stages are appended to list; for example 4 returned stages give an
                    // adapter of 4 rows.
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
            @Override
            public void onItemClick(View view) {
                /**
                 * 点击条目的位置
                 */
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                // The position is the row's index in list, for example 0 for the first row, and
                // BottomPopupWindow uses it with the same list to show that stage.
                showPopupWindow(position, view);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 显示详情对话框
     *
     * @param position
     * @param view
     */
    private void showPopupWindow(int position, View view) {
        bottomPopupWindow = new BottomPopupWindow(getActivity(), position, list);
        bottomPopupWindow.setOutsideTouchable(true);
        // The tv_name view of the tapped row is passed only as the parent view; placement comes
        // from the bottom and centre gravity with zero offsets.
        bottomPopupWindow.showAtLocation((View) view.findViewById(R.id.tv_name), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The window attributes are changed in place to 70% opacity and kept in a final variable
        // so the dismiss listener can restore them to 1.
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
