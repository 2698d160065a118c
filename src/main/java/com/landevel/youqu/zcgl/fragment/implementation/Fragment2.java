/*
 * Fetches the implementation stages for one business number and classification id, and shows them
 * as a vertical list. Tapping a row opens a popup with that stage's details. onCreateView binds
 * the views, then getData reads the arguments set by newInstance plus the stored user and session
 * ids and calls getImplementation. On a "200" status the subscriber reveals the list, appends the
 * stages and builds the adapter; any other status or an error shows the error text. The click
 * listener turns the tapped view into an index that BottomPopupWindow uses with the same list.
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

public class Fragment2 extends Fragment {
    private BottomPopupWindow bottomPopupWindow;
    private SuperRecyclerView recyclerView;
    /**
     * The one list shared by the adapter and each popup; getData replaces it with an empty one
     * before every request.
     */
    private List<ProjectImplementationListResponse.DataBean.ImplementationStagesBean> list;
    private TextView tv_error;

    /**
     * 实现Fragment的实例化
     *
     * @param businessNo
     * @param id
     * @return
     */
    public static Fragment2 newInstance(String businessNo, String id) {
        // The same two keys are read back in getData, so renaming one here breaks the lookup
        // there.
        Bundle bundle = new Bundle();
        bundle.putString("businessNo", businessNo);
        bundle.putString("id", id);

        Fragment2 f = new Fragment2();
        f.setArguments(bundle);
        return f;
    }

    /**
     * 本方法实现重写的加载页面样式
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

        // This order matters: the request callbacks rely on recyclerView and tv_error already
        // being assigned by setViews.
        setViews(view);
        getData();

        return view;
    }

    /**
     * 实现的获取页面信息方法
     */
    private void getData() {
        Bundle bundle = getArguments();
        String businessNo = bundle.getString("businessNo");
        String id = bundle.getString("id");
        // Starting empty on every view creation keeps a repeated onCreateView from appending the
        // stages a second time.
        list = new ArrayList<>();
        // Both ids come from Util under ZcglConstants keys and are sent in the separate session
        // map.
        long user_id = Util.getLong(getActivity(), ZcglConstants.USER_ID);
        String session_id = Util.getString(getActivity(), ZcglConstants.SESSION_ID);

        getImplementation(businessNo, id, user_id, session_id);
    }

    /**
     * 重新进行布局
     *
     * @param view
     */
    private void setViews(View view) {
        tv_error = (TextView) view.findViewById(R.id.tv_error);
        // The shared layout's header is hidden because this list has none.
        view.findViewById(R.id.head).setVisibility(View.GONE);
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.superRecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * 实现于服务器的交互
     *
     * @param businessNo
     * @param id
     * @param user_id
     * @param session_id
     */
    private void getImplementation(String businessNo, String id, long user_id, String session_id) {
        Map<String, Object> options = new HashMap<>();
        Map<String, Object> sessionMap = new HashMap<>();
        // The id argument is sent as "classifId"; businessNo is sent under its own name.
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
                Log.d("fan", "onError() returned: " + e);
                recyclerView.setVisibility(View.GONE);
                tv_error.setVisibility(View.VISIBLE);
            }

            /**
             * 获取到数据的
             * @param projectImplementationListResponse
             */
            @Override
            public void onNext(ProjectImplementationListResponse projectImplementationListResponse) {
                // Only the exact status string "200" counts as success; a null status goes to the
                // else branch without throwing.
                if ("200".equals(projectImplementationListResponse.getStatus())) {
                    // Here the views are switched before the adapter is built; the result on
                    // screen is the same once setAdapter finishes.
                    recyclerView.setVisibility(View.VISIBLE);
                    tv_error.setVisibility(View.GONE);
                    List<ProjectImplementationListResponse.DataBean.ImplementationStagesBean> data = projectImplementationListResponse.getData().getImplementationStages();
                    // Stages are appended, so 5 returned stages make a 5-row adapter.
                    list.addAll(data);
                    setAdapter();
                } else {
                    tv_error.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        };
        ZcglHttpMethods.getInstance().getImplementation(subscriber, options, sessionMap);
    }

    /**
     * 设置具体的适配器
     */
    private void setAdapter() {
        ImplementationItemAdapter adapter = new ImplementationItemAdapter(getActivity(), list, new MyItemClickListener() {
            /**
             * 监听点击事件
             * @param view
             */
            @Override
            public void onItemClick(View view) {
                // Converts the tapped view into its index in list, such as 1 for the second row,
                // which picks that stage in the popup.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                showPopupWindow(position, view);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 显示出详情对话框
     *
     * @param position
     * @param view
     */
    private void showPopupWindow(int position, View view) {
        bottomPopupWindow = new BottomPopupWindow(getActivity(), position, list);
        bottomPopupWindow.setOutsideTouchable(true);
        // tv_name from the tapped row is only the parent view; the popup is placed at the bottom
        // centre with no offset.
        bottomPopupWindow.showAtLocation((View) view.findViewById(R.id.tv_name), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The window drops to 70% opacity while the popup shows; the captured params object lets
        // onDismiss put it back to 1.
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
