/*
 * Shows one questionnaire question with its options, lets the user pick answers, then hands
 * control back to the host activity. newInstance packs the question bean, its index and the total
 * count into the arguments, and onCreateView builds the view once and keeps it for later calls.
 * Taps on options update the isSelected flags on the bean, rebuild the checked answer string and
 * show or hide the next/submit button. Pressing that button calls the host's confirmNext, so the
 * host activity must implement ConfirmNextListener.
 */
package com.landevel.youqu.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.adapter.home.QuestionnaireAnswerItemsAdapter;
import com.landevel.youqu.bean.home.QuestionnaireAnswerBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.view.RecycleViewForScrollView;
import com.landevel.youqu.view.ScrollLinearLayoutManager;
import com.landevel.youqu.view.devider.RecycleViewDivider;

import java.util.List;

public class QuestionnaireAnswerFragment extends BaseFragment implements View.OnClickListener {
    private TextView iv_next_question;
    private QuestionnaireAnswerItemsAdapter adapter;
    /**
     * Host activity set in onAttach and cleared in onDetach.
     */
    private ConfirmNextListener mListener;

    /**
     * Cached root view, inflated only on the first onCreateView and reused afterwards.
     */
    private View view;

    public interface ConfirmNextListener {
        void confirmNext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the interface throws a RuntimeException
        // right away.
        if (context instanceof ConfirmNextListener) {
            mListener = (ConfirmNextListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ConfirmNextListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        QuestionnaireAnswerBean.DataBean dataBean = getArguments().getParcelable("dataBean");
        int position = getArguments().getInt("position");
        int size = getArguments().getInt("size");
        // Views and listeners are set up only once; later calls reuse the cached view with its
        // current selections.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_questionnaire_item, container, false);
            setViews(size, position, view, dataBean);
            setOnClickListener(position, size);
        }

        ViewGroup parent = (ViewGroup) view.getParent();
        // A view can have only one parent, so the cached view is detached from its old container
        // before it is returned.
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void setOnClickListener(int position, int size) {
        // Example: with size 5, position 4 is the last question and shows the submit text, visible
        // from the start; positions 0 to 3 show the next text but stay hidden until an answer is
        // chosen.
        if (position == (size - 1)) {
            iv_next_question.setText("提交");
            iv_next_question.setVisibility(View.VISIBLE);
        } else {
            iv_next_question.setText("下一题");
            iv_next_question.setVisibility(View.GONE);
        }
        iv_next_question.setOnClickListener(QuestionnaireAnswerFragment.this);
    }

    private void setViews(int size, final int questionPosition, View view, final QuestionnaireAnswerBean.DataBean dataBeen) {
        TextView tv_subject_content = (TextView) view.findViewById(R.id.tv_subject_content);
        tv_subject_content.setText(dataBeen.getTopicName());
        final RecycleViewForScrollView recyclerView = (RecycleViewForScrollView) view.findViewById(R.id.recyclerView);
        iv_next_question = (TextView) view.findViewById(R.id.iv_next_question);
        // Hidden here; setOnClickListener then sets its text and its visibility.
        iv_next_question.setVisibility(View.GONE);

        ScrollLinearLayoutManager scrollLinearLayoutManager = new ScrollLinearLayoutManager(getActivity());
        scrollLinearLayoutManager.setScrollEnabled(true);
        recyclerView.setLayoutManager(scrollLinearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity().getApplicationContext(), 1, 24, getResources().getColor(android.R.color.transparent)));

        final String topicType = dataBeen.getTopicType();
        setAdapter(size, questionPosition, dataBeen, topicType, recyclerView);
    }

    private void setAdapter(final int size, final int questionPosition, final QuestionnaireAnswerBean.DataBean dataBeen,
                            final String topicType, final RecycleViewForScrollView recyclerView) {
        adapter = new QuestionnaireAnswerItemsAdapter(getActivity(), dataBeen.getQuestionnaireOptionList(),
                topicType, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // -1 means the tapped view has no adapter position, and the tap is ignored.
                int position = recyclerView.getChildAdapterPosition(v);
                if (-1 != position) {
                    List<QuestionnaireAnswerBean.DataBean.QuestionnaireOptionListBean> questionnaireOptionList =
                            dataBeen.getQuestionnaireOptionList();
                    int isSelected = questionnaireOptionList.get(position).getIsSelected();
                    // topicType must be numeric or parseInt throws NumberFormatException; type 0
                    // allows one selection and type 1 allows several, while other values change no
                    // selection but still refresh the button.
                    int type = Integer.parseInt(topicType);
                    if (type == 0) {
                        // Selecting an unselected option clears every other option and selects
                        // this one; tapping the selected option deselects it and leaves none
                        // selected.
                        if (isSelected == 0) {
                            for (int i = 0; i < questionnaireOptionList.size(); i++) {
                                if (i != position) {
                                    questionnaireOptionList.get(i).setIsSelected(0);
                                }
                                questionnaireOptionList.get(position).setIsSelected(1);
                            }
                        } else {
                            questionnaireOptionList.get(position).setIsSelected(0);
                        }
                    } else if (1 == type) {
                        // Each tap toggles only the tapped option.
                        if (isSelected == 1) {
                            questionnaireOptionList.get(position).setIsSelected(0);
                        } else if (isSelected == 0) {
                            questionnaireOptionList.get(position).setIsSelected(1);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    String s = checkedAnswer(dataBeen);
                    // Stores the ids string on the question bean; it is empty when nothing is
                    // selected.
                    dataBeen.setCheckedAnswer(s);
                    //如果还没有选择答案
                    if (TextUtils.isEmpty(checkedAnswer(dataBeen))) {
                        // With no selection the button stays visible only on the last question, so
                        // an empty answer can still be submitted there.
                        iv_next_question.setVisibility(View.GONE);
                        iv_next_question.setVisibility((questionPosition == size - 1) ? View.VISIBLE : View.GONE);
                    } else {
                        iv_next_question.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    //选中的答案
    private String checkedAnswer(QuestionnaireAnswerBean.DataBean dataBeen) {
        // Joins the ids of options whose isSelected is 1, each followed by a dash; with ids 3 and
        // 7 selected it returns "3-7-", and with none selected it returns the empty string.
        StringBuffer stringBuffer = new StringBuffer();
        for (QuestionnaireAnswerBean.DataBean.QuestionnaireOptionListBean answerBean : dataBeen.getQuestionnaireOptionList()) {
            int itemStatus = answerBean.getIsSelected();
            if (itemStatus == 1) {
                stringBuffer.append(answerBean.getId() + "-");
            }
        }
        String s = null;
        // The buffer is never null here, so each call sets isAnswer to 1 on the bean.
        if (stringBuffer != null) {
            dataBeen.setIsAnswer(1);
            s = stringBuffer.toString();
        }
        return s;
    }

    /**
     * The question bean goes into the arguments as a Parcelable; position is its zero-based index
     * and size is the question count, and the two are compared to find the last question.
     */
    public static QuestionnaireAnswerFragment newInstance(QuestionnaireAnswerBean.DataBean dataBean, int position, int size) {
        Bundle args = new Bundle();
        args.putParcelable("dataBean", dataBean);
        args.putInt("position", position);
        args.putInt("size", size);
        QuestionnaireAnswerFragment questionnaireAnswerFragment = new QuestionnaireAnswerFragment();
        questionnaireAnswerFragment.setArguments(args);
        return questionnaireAnswerFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_next_question:
                // The same action serves both next and submit; what follows is decided by the host
                // activity.
                mListener.confirmNext();
                break;
            default:
                break;
        }
    }

}
