/*
 * Shows one wrong cloze-test question. The question text and type label come from the parcelled
 * list item that newInstance stores in the arguments; the analysis, the user's chosen answer and
 * the correct answer are filled in when the question-by-id request answers. onCreateView inflates
 * the layout once, reads the arguments, sends the request when type is "0", and then looks up the
 * text views in setViews. The inflated view is cached in a field and reused on later onCreateView
 * calls. The response callback writes into text views that setViews assigns, so those lookups must
 * be in place before onNext runs.
 */
package com.landevel.youqu.fragment.iyouqu;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 错题详情，完形填空的选择项的fragment
 */
public class WrongCompletionItemFragment extends BaseFragment {
    private View view;
    private String typeId;
    private RecyclerView recyclerView;
    private AnswerItemContentAdapter adapter;
    private TextView tv_analysis;
    private TextView tv_wrong_item;
    private TextView tv_right_item;
    private TextView tv_random_content;
    /**
     * Parcelled list item read from the arguments; it supplies the question id, type id, question
     * content and the chosen option.
     */
    private WrongItemInfoBean1.DataBean.ListBean wrongItemInfoBean;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating and filling happen only on the first call. Later calls return the cached view,
        // so the arguments are read and the request is sent once per instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_wrong_completion_item, container, false);
            //取arguments
            Bundle arguments = getArguments();
            wrongItemInfoBean = arguments.getParcelable("wrongQuestionItem");
            String type = arguments.getString("type");
            // Passed through unchanged here, so any commas in the stored option appear in the
            // displayed text.
            String replaceErrorOption = wrongItemInfoBean.getErrorOption();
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

        // A View can have only one parent. If the cached view is still attached from an earlier
        // creation, it is detached first so the framework can attach it again without throwing.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // 关联上一个，先移除
            Log.d("fan", "加了view.getId():" + view.getId());
            parent.removeView(view);
        }
        return view;
    }

    private void setViews() {
        tv_random_content = (TextView) view.findViewById(R.id.tv_random_content);
        tv_random_content.setText(wrongItemInfoBean.getQuestionContent());
        TextView tv_subject_type = (TextView) view.findViewById(R.id.tv_subject_type);
        tv_analysis = (TextView) view.findViewById(R.id.tv_analysis);
        tv_wrong_item = (TextView) view.findViewById(R.id.tv_wrong_item);
        tv_right_item = (TextView) view.findViewById(R.id.tv_right_item);
        // parseInt throws NumberFormatException if the type id is null or not a plain decimal
        // integer, for example "2a".
        TypeUtil.setType(Integer.parseInt(typeId), tv_subject_type);
    }

    private List<WrongItemInfoBea2.DataBean.ItemsBean> items;

    /**
     * Puts the question id and the stored user id in the options, and the user and session ids in
     * a separate session map. It then subscribes, and results arrive only through onNext.
     */
    private void getErrorById(String questionId, final String replaceErrorOption) {
        items = new ArrayList<>();
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("id", questionId);
        options.put("userId", Util.getString(getActivity(), Constants.USER_ID));
        sessionMap.put("user_id", Util.getString(getActivity(), Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));

        Subscriber<WrongItemInfoBea2> subscriber = new Subscriber<WrongItemInfoBea2>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(WrongItemInfoBea2 wrongItemInfoBea2) {
                Log.d("fan", "wrongItemInfoBea2:" + wrongItemInfoBea2);
                // Only a status string of exactly "200" updates the views. Any other status, or an
                // error, leaves the three text views as the layout set them.
                if ("200".equals(wrongItemInfoBea2.getStatus())) {
                    List<WrongItemInfoBea2.DataBean.ItemsBean> items = wrongItemInfoBea2.getData().getItems();
                    tv_analysis.setText("错题解析：" + wrongItemInfoBea2.getData().getAnalysis());
                    tv_wrong_item.setText("已选答案：" + replaceErrorOption);
                    StringBuilder rightAnswer = new StringBuilder();
                    // The correct answer is each returned item's content joined with no separator.
                    // For example, items "B" and "D" show as "BD".
                    for (int i = 0; i < items.size(); i++) {
                        rightAnswer.append(items.get(i).getItemContent());
                    }
                    tv_right_item.setText("正确答案：" + rightAnswer.toString());
                }
            }
        };
        HttpMethods.getInstance().getQuestionById(subscriber, options, sessionMap);
    }

    /**
     * Stores the list item and type under the keys that onCreateView reads, so the framework
     * restores them with the arguments if the fragment is recreated.
     */
    public static WrongCompletionItemFragment newInstance(WrongItemInfoBean1.DataBean.ListBean wrongQuestionItem, String type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("wrongQuestionItem", wrongQuestionItem);
        bundle.putString("type", type);
        WrongCompletionItemFragment fragment = new WrongCompletionItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
