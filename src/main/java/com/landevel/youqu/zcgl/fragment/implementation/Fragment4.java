/*
 * Loads one project's implementation stages from the server and shows them as a vertical list,
 * with a bottom popup for the row that is tapped. newInstance stores the two ids in the arguments
 * bundle. onCreateView binds the views, then getData reads those ids plus the stored user and
 * session values and starts the request. The reply arrives on the main thread, fills the shared
 * list and builds the adapter. A row click turns the clicked view into its adapter position and
 * opens the popup over that same list, dimming the window until the popup closes.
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

public class Fragment4 extends Fragment {

    /**
     * Set in setViews and then shown or hidden by the request callbacks, which always make the
     * list and the error text opposite in visibility.
     */
    private SuperRecyclerView recyclerView;
    private TextView tv_error;
    /**
     * Created empty by getData and filled by onNext; the adapter and each popup read this same
     * instance, so positions from clicks index into it.
     */
    private List<ProjectImplementationListResponse.DataBean.ImplementationStagesBean> list;
    private BottomPopupWindow bottomPopupWindow;

    /**
     * The bundle keys written here must match the ones getData reads back: the project id travels
     * under "businessNo" and the classification id under "id".
     */
    public static Fragment4 newInstance(String projectId, String projectImplementationClassifId) {
        Bundle args = new Bundle();
        args.putString("businessNo", projectId);
        args.putString("id", projectImplementationClassifId);
        Fragment4 fragment = new Fragment4();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_recycle_view, container, false);

        // Views are bound before the request starts because the subscriber callbacks write to
        // recyclerView and tv_error.
        setViews(view);

        getData();
        return view;
    }

    private void getData() {
        String projectId = getArguments().getString("businessNo");
        String projectImplementationClassifId = getArguments().getString("id");
        // A fresh list each time the view is created, so a recreated view does not append onto
        // rows from an earlier reply.
        list = new ArrayList<>();
        long userId = Util.getLong(getActivity(), ZcglConstants.USER_ID);
        String sessionId = Util.getString(getActivity(), ZcglConstants.SESSION_ID);
        getImplementation(projectId, projectImplementationClassifId, userId, sessionId);
    }

    private void setViews(View v) {
        tv_error = (TextView) v.findViewById(R.id.tv_error);
        View head = v.findViewById(R.id.head);
        // The header part of the shared layout is hidden for this screen.
        head.setVisibility(View.GONE);
        recyclerView = (SuperRecyclerView) v.findViewById(R.id.superRecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    //实施
    private void getImplementation(final String business_no, String projectImplementationClassifId, long userId, String sessionId) {
        // Per the service interface, the query map becomes the URL query string and the head map
        // becomes HTTP headers: classifId and businessNo go in the query, app_user_id and
        // app_session_id go as headers.
        Map<String, Object> mapQuery = new HashMap<>();
        Map<String, Object> mapHead = new HashMap<>();
        mapQuery.put("classifId", projectImplementationClassifId);
        mapQuery.put("businessNo", business_no);
        mapHead.put("app_user_id", userId);
        mapHead.put("app_session_id", sessionId);
        Subscriber<ProjectImplementationListResponse> subscriber = new Subscriber<ProjectImplementationListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "onError() returned: " + e);
                recyclerView.setVisibility(View.GONE);
                tv_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(ProjectImplementationListResponse projectImplementationListBean) {
                // Comparing from the literal sends a null status down the else path instead of
                // throwing; any status other than "200" shows the error text.
                if ("200".equals(projectImplementationListBean.getStatus())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    tv_error.setVisibility(View.GONE);
                    // Rows are appended, then a new adapter is built over the whole list.
                    list.addAll(projectImplementationListBean.getData().getImplementationStages());
                    setAdapter();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    tv_error.setVisibility(View.VISIBLE);
                }
            }
        };
        ZcglHttpMethods.getInstance().getImplementation(subscriber, mapQuery, mapHead);
    }

    private void setAdapter() {
        ImplementationItemAdapter adapter = new ImplementationItemAdapter(getActivity(), list, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Converts the clicked row view back to its adapter position, which is also its
                // index into list.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(v);
                showPopupWindow(position, v);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void showPopupWindow(int position, View v) {
        bottomPopupWindow = new BottomPopupWindow(getActivity(), position, list);
        bottomPopupWindow.setOutsideTouchable(true);
        // The tv_name child only supplies the window token; the popup is placed at the bottom
        // center of the screen with zero offsets.
        bottomPopupWindow.showAtLocation((View) v.findViewById(R.id.tv_name), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to 70% opacity while the popup is open.
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);                             //设置背景透明度


        bottomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {      //响应dismiss事件，恢复透明度
            @Override
            public void onDismiss() {
                // The same params object captured above is reset to fully opaque, so every
                // dismissal undoes the dimming.
                params.alpha = 1.0f;
                getActivity().getWindow().setAttributes(params);
            }
        });
    }
}
