/*
 * Lets the user pick an exam category through three dependent levels, then opens the exam list for
 * the chosen third-level id. onCreateView fetches the whole category list once into data. Each of
 * the three header rows opens a popup through showPop, which filters data by parent id and level.
 * Picking a level-1 item stores the parent for level 2, picking a level-2 item stores the parent
 * for level 3, and picking a level-3 item stores CHOOSE_ID, all through Util.put. Flags isSecond,
 * isThird and isChoose enforce that order, and onDestroy clears the stored parent ids.
 */
package com.landevel.youqu.fragment.iyouqu;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.iyouqu.ExaminationListActivity;
import com.landevel.youqu.adapter.PopupWindowAdapter1;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.CategoryResponse;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 模拟考试
 */
public class MockExamFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Becomes true only after a level-3 pick; a new level-1 or level-2 pick sets it false again,
     * which locks the choose-exam row.
     */
    private boolean isChoose;
    /**
     * Set by a level-2 pick and cleared by a new level-1 pick, so level 3 opens only under a
     * current level-2 choice.
     */
    private boolean isThird;
    /**
     * Set by a level-1 pick; it unlocks the level-2 row.
     */
    private boolean isSecond;
    private boolean isFirst;
    private RelativeLayout rl_choose_exam;
    private TextView tv_category, tv_major, tv_level;
    private PopupWindow popup;
    private List<CategoryResponse.DataBean> data;
    private List<CategoryResponse.DataBean> firstData;
    private List<CategoryResponse.DataBean> secondData;
    private List<CategoryResponse.DataBean> thirdData;
    private List<Map<String, String>> secondMapList;
    private List<Map<String, String>> thirdMapList;
    private List<Map<String, String>> firstMapList;
    /**
     * Parent id used to filter the popup's entries; "1" is the root, so level-1 entries are those
     * whose pid is "1".
     */
    private String pid = "1";
    private EditText et_search;
    private int level = 1;
    private List<String> nameList;//数据名称List
    private List<String> idList;//数据id List
    private List<String> thirdNameList;//三级分类名称list

    public static MockExamFragment newInstance() {
        Bundle args = new Bundle();
        MockExamFragment fragment = new MockExamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated on every call, so each new view also restarts the category request.
        View view = inflater.inflate(R.layout.fragment_mock_exam, container, false);
        setViews(view);
        getData();
        setOnClickListener();
        return view;
    }

    private void getData() {
        getCategory();

    }

    private void setOnClickListener() {
        rl_choose_exam.setOnClickListener(this);
    }

    private void setViews(View view) {
        rl_choose_exam = (RelativeLayout) view.findViewById(R.id.rl_choose_exam);

        view.findViewById(R.id.rl_get_category).setOnClickListener(this);
        view.findViewById(R.id.rl_major).setOnClickListener(this);
        view.findViewById(R.id.rl_level).setOnClickListener(this);
        view.findViewById(R.id.rl_get_category).setOnClickListener(this);
        et_search = (EditText) view.findViewById(R.id.et_search);
        view.findViewById(R.id.iv_search).setOnClickListener(this);

        tv_category = (TextView) view.findViewById(R.id.tv_category);
        tv_major = (TextView) view.findViewById(R.id.tv_major);
        tv_level = (TextView) view.findViewById(R.id.tv_name);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_choose_exam://选择考试
                // CHOOSE_ID was stored by the last level-3 pick and is passed on as the exam
                // list's category id.
                if (isChoose) {
                    Intent intent = new Intent(getActivity(), ExaminationListActivity.class);
                    intent.putExtra("categoryId", Util.getString(getActivity(), Constants.CHOOSE_ID));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请先完成分类选择", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_get_category://一级分类
                // Level 1 always filters by the root id "1", whatever was picked before.
                level = 1;
                pid = "1";
                showPop(pid, level, data, tv_category, tv_major, tv_level);
                break;
            case R.id.rl_level://三级分类

                if (isThird) {
                    if (Util.getString(getActivity(), Constants.PID_THIRD_LEVEL) == "") {
                        Log.d("fan", "三级分类走的第一种" + pid);
                    } else {
                        // Parent for level 3 is the id stored by the last level-2 pick, so this
                        // popup lists that entry's children.
                        pid = Util.getString(getActivity(), Constants.PID_THIRD_LEVEL);
                        level = 3;
                        Log.d("fan", "三级分类走的第二种" + pid);
                        showPop(pid, level, data, tv_category, tv_major, tv_level);
                    }
                } else {
                    Toast.makeText(getActivity(), "请先选择二级分类", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_major://二级分类
                if (isSecond) {
                    if (Util.getString(getActivity(), Constants.PID_SECOND_LEVEL) == "") {
                        Log.d("fan", "二级分类走的第一种" + pid);
                    } else {
                        // Parent for level 2 is the id stored by the last level-1 pick.
                        pid = Util.getString(getActivity(), Constants.PID_SECOND_LEVEL);
                        level = 2;
                        Log.d("fan", "二级分类走的第二种" + pid);
                        showPop(pid, level, data, tv_category, tv_major, tv_level);
                    }
                } else {
                    Toast.makeText(getActivity(), "请先选择一级分类", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void getCategory() {
        // Every list is replaced before the request. data fills only when the response arrives, so
        // a popup opened earlier finds no entries and shows the "no questions" toast.
        data = new ArrayList<>();
        firstData = new ArrayList<>();
        secondData = new ArrayList<>();
        thirdData = new ArrayList<>();
        thirdNameList = new ArrayList<>();
        firstMapList = new ArrayList<>();
        secondMapList = new ArrayList<>();
        thirdMapList = new ArrayList<>();
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        sessionMap.put("user_id", Util.getString(getActivity(), Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<CategoryResponse> subscriber = new Subscriber<CategoryResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "e:" + e);
            }

            @Override
            public void onNext(CategoryResponse categoryResponse) {
                if ("200".equals(categoryResponse.getStatus())) {
                    // The whole category tree arrives as one flat list; a non-200 status leaves
                    // data empty, and onError only logs.
                    data.addAll(categoryResponse.getData());
                }
            }
        };
        HttpMethods.getInstance().getCategory(subscriber, options, sessionMap);
    }

    /**
     * Insertion index for showPop's filter loop; it is reset to 0 after the loop, so within a call
     * it equals the size of nameList and idList and each add appends.
     */
    private int j = 0;

    private void showPop(String pid1, final int level, final List<CategoryResponse.DataBean> data, final TextView tv_category, final TextView tv_major, final TextView tv_level) {
        Log.d("fan", "pid1:" + pid1 + "\nlevel:" + level);
        nameList = new ArrayList<>();
        idList = new ArrayList<>();

        // Example: a level-1 entry with id "12" is stored as PID_SECOND_LEVEL when picked, and the
        // level-2 popup then keeps only entries whose pid is "12" and whose level is 2.
        for (int i = 0; i < data.size(); i++) {
            if (pid1.equals(data.get(i).getPid()) && level == data.get(i).getLevel()) {
                firstData.add(j, data.get(i));
                nameList.add(j, data.get(i).getName());
                idList.add(j, data.get(i).getId());
                j++;
            }
        }
        // With no match the toast is shown, but the popup still opens, with an empty list.
        if (nameList.size() == 0) {
            Toast.makeText(getActivity(), "该子类暂无试题", Toast.LENGTH_SHORT).show();
        }
        j = 0;
        Log.d("fan", "nameList:" + nameList);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_list, null);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        PopupWindowAdapter1 adapter1 = new PopupWindowAdapter1(nameList, idList, firstMapList, new MyItemClickListener() {

            @Override
            public void onItemClick(View view) {
                int pos = recyclerView.getChildAdapterPosition(view);
                Log.d("fan", "点击了：" + nameList.get(pos));
                // level is the value this popup was opened with, so a click acts on that level
                // even if the field changes later.
                switch (level) {
                    case 1:
                        Util.put(getActivity(), Constants.PID_FIRST_LEVEL, "1");//1为默认的一级分类id
                        Util.put(getActivity(), Constants.PID_SECOND_LEVEL, idList.get(pos));
                        tv_category.setText(nameList.get(pos));
                        // Lower labels and flags are cleared so that a choice made under the
                        // previous parent cannot reach the exam list.
                        tv_major.setText("");
                        tv_level.setText("");
                        isSecond = true;
                        isThird = false;
                        isChoose = false;
                        break;
                    case 2:
                        Util.put(getActivity(), Constants.PID_FIRST_LEVEL, "1");//1为默认的一级分类id
                        Util.put(getActivity(), Constants.PID_THIRD_LEVEL, idList.get(pos));
                        tv_major.setText(nameList.get(pos));
                        tv_level.setText("");
                        isThird = true;
                        isChoose = false;
                        break;
                    case 3:
                        tv_level.setText(nameList.get(pos));
                        Util.put(getActivity(), Constants.CHOOSE_ID, idList.get(pos));
                        Log.d("MockExamFragment", "idList:" + idList.get(pos));
                        isChoose = true;
                        break;
                }
                Log.d("fan", "选择之后的pid：" + pid);
                // The popup is dropped after one pick; the next showPop builds a new one.
                popup.dismiss();
                popup = null;
            }
        });
        recyclerView.setAdapter(adapter1);

        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),
                LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.base_text_color)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // The popup drops down under the label of the level being chosen.
        switch (level) {
            case 1:
                popup.showAsDropDown(tv_category);
                break;
            case 2:
                popup.showAsDropDown(tv_major);
                break;
            case 3:
                popup.showAsDropDown(tv_level);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the stored parents means a new instance needs fresh picks before levels 2 and 3
        // open. CHOOSE_ID stays stored, but isChoose starts false, so the choose-exam row stays
        // locked until a new level-3 pick.
        Util.put(getActivity(), Constants.PID_FIRST_LEVEL, "");
        Util.put(getActivity(), Constants.PID_SECOND_LEVEL, "");
        Util.put(getActivity(), Constants.PID_THIRD_LEVEL, "");
    }
}
