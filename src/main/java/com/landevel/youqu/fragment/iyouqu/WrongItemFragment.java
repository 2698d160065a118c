/*
 * Shows one wrong question from the user's error list, with its answer options in a RecyclerView.
 * newInstance parcels the list item and a type string. onCreateView inflates once, strips commas
 * from the chosen option, sends the question-by-id request when type is "0", and then looks up the
 * text views. On a response with status "200", the returned items are appended to the items list,
 * the text views are filled, and setAdapter builds the list from the chosen option and option
 * type. The subscriber is kept in a field so that onDestroy can unsubscribe from a pending request
 * and drop the cached view.
 */
package com.landevel.youqu.fragment.iyouqu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.adapter.iyouqu.AnswerItemContentAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.WrongItemInfoBea2;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 错题详情－我的错题
 */
public class WrongItemFragment extends BaseFragment {
    private View view;
    private String typeId;
    private TextView tv_analysis, tv_wrong_item, tv_right_item, tv_random_content;
    private WrongItemInfoBean1.DataBean.ListBean wrongItemInfoBean;
    private RecyclerView recyclerView;
    /**
     * Created anew on each successful response from items, the chosen option and the option type.
     */
    private AnswerItemContentAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_wrong_item, container, false);
            //取arguments
            Bundle arguments = getArguments();
            // The key "wrongItemInfoBean" must match the one newInstance writes; the cloze
            // fragments use "wrongQuestionItem" instead.
            wrongItemInfoBean = arguments.getParcelable("wrongItemInfoBean");
            String type = arguments.getString("type");
            // Commas are removed, so "A,C" becomes "AC". This same string is shown as the chosen
            // answer and handed to the adapter.
            String replaceErrorOption = wrongItemInfoBean.getErrorOption().replace(",", "");
            String questionId = wrongItemInfoBean.getQuestionId();
            typeId = wrongItemInfoBean.getTypeId();
            if ("1".equals(type)) { //章节练习

            } else if ("0".equals(type)) { //我的错题
                getErrorById(questionId, replaceErrorOption);
            }
            setViews();
            // 打印view
            Log.d("fan", "view.getId():" + view.getId());
        }

        // A View can have only one parent, so the cached view is detached from any earlier parent
        // before it is returned for attaching.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // 关联上一个，先移除
            Log.d("fan", "加了view.getId():" + view.getId());
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Holds the option items for the adapter. It is created empty for each request and filled in
     * onNext before setAdapter hands it to the adapter.
     */
    private List<WrongItemInfoBea2.DataBean.ItemsBean> items;

    /**
     * Kept in a field so that onDestroy can reach the request this fragment started.
     */
    private Subscriber<WrongItemInfoBea2> subscriber;

    @Override
    public void onDestroy() {
        // Unsubscribing stops onNext from writing into this fragment's views after destruction.
        // The cached view is cleared only on this branch.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
            // The pager may add this instance again; it then inflates and asks again.
            view = null;
        }
        super.onDestroy();
    }

    private void getErrorById(String questionId, final String replaceErrorOption) {
        items = new ArrayList<>();
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("id", questionId);
        options.put("userId", Util.getString(getActivity(), Constants.USER_ID));
        sessionMap.put("user_id", Util.getString(getActivity(), Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));

        subscriber = new Subscriber<WrongItemInfoBea2>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(WrongItemInfoBea2 wrongItemInfoBea2) {
                Log.d("fan", "wrongItemInfoBea2:" + wrongItemInfoBea2);
                if ("200".equals(wrongItemInfoBea2.getStatus())) {
                    items.addAll(wrongItemInfoBea2.getData().getItems());
                    String optionType = wrongItemInfoBea2.getData().getOptionType();
                    tv_analysis.setText("错题解析：" + wrongItemInfoBea2.getData().getAnalysis());
                    // Commas are stripped from the right answer too, so both answer lines use one
                    // format. For example, "B,D" shows as "BD".
                    tv_right_item.setText("正确答案：" + wrongItemInfoBea2.getData().getRightAnswer().replaceAll(",", ""));
                    tv_wrong_item.setText("已选答案：" + replaceErrorOption);

                    // Runs after items has been filled, because the adapter receives that same
                    // list.
                    setAdapter(replaceErrorOption, optionType);
                }
            }
        };
        HttpMethods.getInstance().getQuestionById(subscriber, options, sessionMap);
    }

    /**
     * Looks up the RecyclerView, gives it a vertical linear layout and a transparent divider of
     * size 24, and attaches a new adapter built from items and the given option strings.
     */
    private void setAdapter(String replaceErrorOption, String optionType) {
        adapter = new AnswerItemContentAdapter(getActivity(), items, replaceErrorOption, optionType, Util.getScreenWidth(getActivity()));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, 24, getResources().getColor(android.R.color.transparent)));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stores the type and the parcelled item under the keys that onCreateView reads.
     */
    public static WrongItemFragment newInstance(WrongItemInfoBean1.DataBean.ListBean wrongItemInfoBean, String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putParcelable("wrongItemInfoBean", wrongItemInfoBean);
        WrongItemFragment wrongQuestionFragment = new WrongItemFragment();
        wrongQuestionFragment.setArguments(args);
        return wrongQuestionFragment;
    }

    private void setViews() {
        tv_random_content = (TextView) view.findViewById(R.id.tv_random_content);
        tv_random_content.setText(wrongItemInfoBean.getQuestionContent());
        TextView tv_subject_type = (TextView) view.findViewById(R.id.tv_subject_type);
        tv_analysis = (TextView) view.findViewById(R.id.tv_analysis);
        tv_wrong_item = (TextView) view.findViewById(R.id.tv_wrong_item);
        tv_right_item = (TextView) view.findViewById(R.id.tv_right_item);
        // parseInt throws NumberFormatException if the type id is not a decimal integer.
        TypeUtil.setType(Integer.parseInt(typeId), tv_subject_type);
    }
}
