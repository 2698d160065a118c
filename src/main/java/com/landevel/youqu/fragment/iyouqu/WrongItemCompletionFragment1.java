/*
 * Shows one wrong cloze-test question from chapter practice. The question text and type label come
 * from the parcelled item; the analysis, chosen answer and correct answer are filled in when the
 * chapter-error request answers. onCreateView inflates once, reads the item, sends the request,
 * and then looks up the views. The view is cached, and on each later call it is detached from any
 * old parent before being returned.
 */
package com.landevel.youqu.fragment.iyouqu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.WrongItemInfoBean;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 完型填空－错题详情
 */
public class WrongItemCompletionFragment1 extends BaseFragment {
    private View view;
    private String typeId;
    private TextView tv_analysis;
    private TextView tv_wrong_item;
    private TextView tv_right_item;
    private TextView tv_random_content;
    /**
     * Parcelled list item stored by newInstance; it provides the question id, type id, question
     * text and chosen option.
     */
    private WrongItemInfoBean1.DataBean.ListBean wrongItemInfoBean;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This block runs on the first call only, so the request goes out once per fragment
        // instance while the cached view lives.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_wrong_completion_item, container, false);
            //取arguments
            Bundle arguments = getArguments();
            wrongItemInfoBean = arguments.getParcelable("wrongQuestionItem");
            arguments.getString("type");
            String replaceErrorOption = wrongItemInfoBean.getErrorOption();
            String questionId = wrongItemInfoBean.getQuestionId();
            typeId = wrongItemInfoBean.getTypeId();
            // The request starts before setViews assigns the text views. Because onNext writes
            // into them, this relies on the response arriving after setViews has run.
            getChapterQuestionById(questionId, replaceErrorOption);
            setViews();
            // 打印view
            Log.d("fan", "view.getId():" + view.getId());
        }

        // A View can belong to only one parent, so a cached view still attached elsewhere is
        // removed before the framework adds it again.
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
        // Throws NumberFormatException when the type id is not a decimal integer.
        TypeUtil.setType(Integer.parseInt(typeId), tv_subject_type);
    }

    /**
     * Only the question id goes in the options. The user and session ids travel in the separate
     * session map passed with it to getChapterErrorById.
     */
    private void getChapterQuestionById(String questionId, final String replaceErrorOption) {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("questionId", questionId);
        sessionMap.put("user_id", Util.getString(getActivity(), Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<WrongItemInfoBean> subscriber = new Subscriber<WrongItemInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(WrongItemInfoBean wrongItemInfoBea) {
                Log.d("fan", "wrongItemInfoBea2:" + wrongItemInfoBea);
                // Only a status of exactly "200" fills the views; errors and other statuses leave
                // them untouched.
                if ("200".equals(wrongItemInfoBea.getStatus())) {
                    tv_analysis.setText("错题解析：" + wrongItemInfoBea.getData().getAnalysisOfSubject());
                    tv_wrong_item.setText("已选答案：" + replaceErrorOption);
                    List<WrongItemInfoBean.DataBean.QuestionItemsBean> questionItems = wrongItemInfoBea.getData().getQuestionItems();
                    tv_analysis.setText("错题解析：" + wrongItemInfoBea.getData().getAnalysisOfSubject());
                    tv_wrong_item.setText("已选答案：" + replaceErrorOption);
                    StringBuilder rightAnswer = new StringBuilder();
                    // The correct answer joins every question item's content with no separator.
                    // For example, contents "A" and "C" show as "AC".
                    for (int i = 0; i < questionItems.size(); i++) {
                        rightAnswer.append(questionItems.get(i).getItemContent());
                    }
                    tv_right_item.setText("正确答案：" + rightAnswer.toString());
                }
            }
        };
        HttpMethods.getInstance().getChapterErrorById(subscriber, options, sessionMap);
    }

    /**
     * The item and type go into the arguments under the keys that onCreateView reads back.
     */
    public static WrongItemCompletionFragment1 newInstance(WrongItemInfoBean1.DataBean.ListBean wrongQuestionItem, String type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("wrongQuestionItem", wrongQuestionItem);
        bundle.putString("type", type);
        WrongItemCompletionFragment1 fragment = new WrongItemCompletionFragment1();
        fragment.setArguments(bundle);
        return fragment;
    }
}
