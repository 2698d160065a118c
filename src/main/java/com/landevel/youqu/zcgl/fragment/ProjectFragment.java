/*
 * Project home screen: a four-column grid of menu entries fetched from the server, plus a row of
 * fixed shortcut views that each open a screen. The menu reply carries the project's business
 * number. It is kept in a field, saved to preferences and passed as the "businessNo" extra to each
 * screen opened from the grid. Of the fixed shortcuts, only the project switcher passes it on.
 * When a project is chosen in the switcher, onActivityResult stores the new number, passes it to
 * the host activity, clears the list and loads the menu again for that project.
 */
package com.landevel.youqu.zcgl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.RecycleViewForScrollView;
import com.landevel.youqu.zcgl.activity.BaseDataActivity;
import com.landevel.youqu.zcgl.activity.ContractListActivity;
import com.landevel.youqu.zcgl.activity.DesignListActivity;
import com.landevel.youqu.zcgl.activity.LabourServicesListActivity;
import com.landevel.youqu.zcgl.activity.MaterialAndEquipmentActivity;
import com.landevel.youqu.zcgl.activity.MaterialAndEquipmentListActivity;
import com.landevel.youqu.zcgl.activity.MoneyBackActivity;
import com.landevel.youqu.zcgl.activity.MoneyBackListActivity;
import com.landevel.youqu.zcgl.activity.ProjectApprovalActivity;
import com.landevel.youqu.zcgl.activity.ProjectCostActivity;
import com.landevel.youqu.zcgl.activity.ProjectCostListActivity;
import com.landevel.youqu.zcgl.activity.ProjectImplementationActivity;
import com.landevel.youqu.zcgl.activity.ProjectListActivity;
import com.landevel.youqu.zcgl.activity.ProjectSummaryActivity;
import com.landevel.youqu.zcgl.activity.ProjectSummaryListActivity;
import com.landevel.youqu.zcgl.activity.ReportFormActivity;
import com.landevel.youqu.zcgl.activity.ZcglMainActivity;
import com.landevel.youqu.zcgl.adapter.item.ProjectItemAdapter;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.MenuListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

//资产管理首页-项目
public class ProjectFragment extends Fragment implements View.OnClickListener {
    private RecycleViewForScrollView recyclerView;
    /**
     * Backs the grid; a new adapter is built over it after each successful menu reply.
     */
    private List<MenuListResponse.DataBean.ListBean> list;
    /**
     * Empty until the first menu reply supplies the number; grid entries and the switcher pass it
     * on as the "businessNo" extra.
     */
    private String businessNo = "";

    /**
     * Interface with one method that takes a business number; onActivityResult calls a method of
     * the same name on the host activity.
     */
    public interface businessNo1 {
        void businessNo1(String businessNo);
    }

    public static ProjectFragment newInstance() {
        Bundle bundle = new Bundle();
        ProjectFragment mFragment = new ProjectFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_project, container, false);
        setViews(inflate);
        return inflate;
    }

    private void setViews(View view) {
        ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
        // The shared header's back button and title are hidden, and its right-hand text becomes
        // the project switch button.
        view.findViewById(R.id.back).setVisibility(View.GONE);
        view.findViewById(R.id.mTitle).setVisibility(View.GONE);
        view.findViewById(R.id.tv_cost).setOnClickListener(this);
        view.findViewById(R.id.tv_material_equipment).setOnClickListener(this);
        view.findViewById(R.id.tv_contract_name).setOnClickListener(this);
        view.findViewById(R.id.tv_design).setOnClickListener(this);
        view.findViewById(R.id.tv_project_doing).setOnClickListener(this);
        view.findViewById(R.id.tv_money_back).setOnClickListener(this);
        view.findViewById(R.id.tv_project_summary).setOnClickListener(this);
        view.findViewById(R.id.tv_report_form).setOnClickListener(this);
        view.findViewById(R.id.tv_base_data).setOnClickListener(this);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("切换项目");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        recyclerView = (RecycleViewForScrollView) view.findViewById(R.id.recyclerView);
        // Four menu entries per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        getData();
    }


    private void getData() {
        // The first request sends an empty business number; the reply supplies the one used
        // afterwards.
        getMenuList("");
        list = new ArrayList<>();
    }

    private void getMenuList(String businessNo) {
        long user_id = Util.getLong(getActivity(), ZcglConstants.USER_ID);
        String session_id = Util.getString(getActivity(), ZcglConstants.SESSION_ID);
        Map<String, Object> paramMap = new HashMap<>();
        final Map<String, Object> headMap = new HashMap<>();
        // The stored user id is sent in the body and again in the headers, together with the
        // session id.
        paramMap.put("userId", user_id);
        paramMap.put("businessNo", businessNo);
        headMap.put("app_user_id", user_id);
        headMap.put("app_session_id", session_id);

        Subscriber<MenuListResponse> subscriber = new Subscriber<MenuListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the grid keeps what it showed before.
                Log.d("fan", "onError() returned: " + e);
            }

            @Override
            public void onNext(MenuListResponse menuListResponse) {
                // Only status "200" changes anything; any other status shows the server's message.
                if ("200".equals(menuListResponse.getStatus())) {
                    List<MenuListResponse.DataBean.ListBean> listResponse = menuListResponse.getData().getList();

                    if (listResponse != null) {
                        //移除第二、三个菜单项
                        listResponse.remove(1);
                        // remove(int) works by index, so after the first call the old third item
                        // has moved to index 1 and is removed here; for example [A,B,C,D] becomes
                        // [A,C,D] and then [A,D].
                        listResponse.remove(1);

                        // The list is appended to, not replaced. When the project is switched, the
                        // caller clears it first. A reply without a list adds nothing.
                        list.addAll(listResponse);
                    }
                    // The reply's business number replaces the field and is saved under
                    // BUSINESS_NO, also on the first load.
                    ProjectFragment.this.businessNo = menuListResponse.getData().getBusinessNo();
                    Util.put(getActivity(), ZcglConstants.BUSINESS_NO, ProjectFragment.this.businessNo);
                    // A new adapter is set on each successful reply.
                    setAdapter();
                } else {
                    Util.toast(getActivity(), menuListResponse.getMessage());

                }
            }
        };
        ZcglHttpMethods.getInstance().getMenuList(subscriber, paramMap, headMap);
    }

    private void setAdapter() {
        ProjectItemAdapter adapter = new ProjectItemAdapter(getActivity(), list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {

                // -1 means the view is not bound to a row, and nothing happens.
                int position = recyclerView.getChildAdapterPosition(view);

                if (-1 != position) {
                    int visible = (list.get(position)).getVisible();
                    int type = (list.get(position)).getType();

                    // Only entries whose visible flag is 1 open anything; any other value shows
                    // the no-permission toast.
                    if (1 == visible) {
                        // The entry's type picks the screen, and each screen gets the current
                        // businessNo. Types 2 and 3 only show a placeholder toast, and types
                        // outside 1 to 13 do nothing.
                        switch (type) {
                            //项目核准
                            case 1:
                                Intent intent1 = new Intent(getActivity(), ProjectApprovalActivity.class);
                                intent1.putExtra("businessNo", businessNo);
                                startActivity(intent1);
                                break;
                            // Types 2 and 3 have no screen and only show a coming-soon toast.
                            case 2:
                                Util.toast(getActivity(), "敬请期待");

                                break;
                            case 3:
                                Util.toast(getActivity(), "敬请期待");

                                break;
                            //合同名称
                            case 4:
                                Intent intent2 = new Intent(getActivity(), ContractListActivity.class);
                                intent2.putExtra("businessNo", businessNo);
                                startActivity(intent2);
                                break;
                            //设计变更
                            case 5:
                                Intent intent4 = new Intent(getActivity(), DesignListActivity.class);
                                intent4.putExtra("businessNo", businessNo);
                                startActivity(intent4);
                                break;
                            //项目实施
                            case 6:
                                Intent intent5 = new Intent(getActivity(), ProjectImplementationActivity.class);
                                intent5.putExtra("businessNo", businessNo);
                                startActivity(intent5);
                                break;
                            //材料及设备
                            case 7:
                                Intent intent6 = new Intent(getActivity(), MaterialAndEquipmentListActivity.class);
                                intent6.putExtra("businessNo", businessNo);
                                startActivity(intent6);
                                break;
                            //劳务服务
                            case 8:
                                Intent intent7 = new Intent(getActivity(), LabourServicesListActivity.class);
                                intent7.putExtra("businessNo", businessNo);
                                startActivity(intent7);
                                break;
                            //费用信息
                            case 9:
                                Intent intent8 = new Intent(getActivity(), ProjectCostListActivity.class);
                                intent8.putExtra("businessNo", businessNo);
                                startActivity(intent8);
                                break;
                            //回款信息
                            case 10:
                                Intent intent9 = new Intent(getActivity(), MoneyBackListActivity.class);
                                intent9.putExtra("businessNo", businessNo);
                                startActivity(intent9);
                                break;
                            //项目总结
                            case 11:
                                Intent intent10 =new Intent(getActivity(), ProjectSummaryListActivity.class);
                                intent10.putExtra("businessNo", businessNo);
                                startActivity(intent10);
                                break;
                            //报表分析
                            case 12:
                                Intent intent11 = new Intent(getActivity(), ReportFormActivity.class);
                                intent11.putExtra("businessNo", businessNo);
                                startActivity(intent11);
                                break;
                            // Type 13 opens the base data screen.
                            case 13:
                                Intent intent12 = new Intent(getActivity(), BaseDataActivity.class);
                                intent12.putExtra("businessNo", businessNo);
                                startActivity(intent12);
                                break;
                        }
                    } else {
                        Util.toast(getActivity(), "没有查看权限");
                    }


                }
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void refreshData() {
    }

    @Override
    public void onClick(View v) {
        // The fixed shortcuts open their screens without a business number; only tv_right passes
        // one, and it waits for a result.
        switch (v.getId()) {
            //费用信息
            case R.id.tv_cost:
                startActivity(new Intent(getActivity(), ProjectCostActivity.class));
                break;
            //材料与设备
            case R.id.tv_material_equipment:

                startActivity(new Intent(getActivity(), MaterialAndEquipmentActivity.class));
                break;
            //合同名称
            case R.id.tv_contract_name:
                startActivity(new Intent(getActivity(), ContractListActivity.class));
                break;
            //设计变更
            case R.id.tv_design:
                startActivity(new Intent(getActivity(), DesignListActivity.class));
                break;
            //回款信息
            case R.id.tv_money_back:
                startActivity(new Intent(getActivity(), MoneyBackActivity.class));

                break;
            //项目实施
            case R.id.tv_project_doing:
                startActivity(new Intent(getActivity(), ProjectImplementationActivity.class));
                break;
            //项目总结
            case R.id.tv_project_summary:
                startActivity(new Intent(getActivity(), ProjectSummaryActivity.class));

                break;
            //报表
            case R.id.tv_report_form:
                startActivity(new Intent(getActivity(), ReportFormActivity.class));

                break;
            case R.id.tv_right:
                Intent intent3 = new Intent(getActivity(), ProjectListActivity.class);
                intent3.putExtra("businessNo", businessNo);
                // Request code 200 is the one onActivityResult checks for.
                startActivityForResult(intent3, 200);
                break;
            case R.id.tv_base_data:
                startActivity(new Intent(getActivity(), BaseDataActivity.class));

                break;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 200; any other result is ignored.
        if (200 == requestCode && 200 == resultCode) {
            String businessNo = data.getExtras().getString("businessNo");
            Log.d("fan", "fragment中 businessNo: " + businessNo);
            this.businessNo = businessNo;
            ((ZcglMainActivity) getActivity()).businessNo1(businessNo);
            // The menu reply appends to the list, so the old project's entries are removed first.
            list.clear();
            // The field was already updated above, so grid taps use the new number even before
            // this reply arrives.
            getMenuList(businessNo);

        }
    }
}
