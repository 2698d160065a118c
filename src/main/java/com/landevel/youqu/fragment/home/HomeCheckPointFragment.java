/*
 * Shows one choice question from a check-point run and keeps the user's picks as flags on the
 * question's own item objects. newInstance packs the question bean, the question count and this
 * question's index into arguments. onCreateView reads them back, inflates the layout once and
 * fills the header, the question text or image, and the answer list through setViews, setData,
 * setQuestionContent and getAnswerAdapter. Item clicks change each item's isSelected flag and
 * rebuild the bean's checked-answer string. showRightAnswer, tipRightAnswer and clearAnswer
 * rewrite the same flags and refresh the adapter built in onCreateView, so they need the view to
 * have been created first.
 */
package com.landevel.youqu.fragment.home;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.landevel.youqu.R;
import com.landevel.youqu.activity.home.HomeCheckPointActivity;
import com.landevel.youqu.adapter.home.HomeCheckPointAnswerAdapter;
import com.landevel.youqu.bean.common.CheckPointResponse;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.StringSort;
import com.landevel.youqu.utils.StringUtil;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.RecycleViewForScrollView;
import com.landevel.youqu.view.ScrollLinearLayoutManager;
import com.landevel.youqu.view.devider.RecycleViewDivider;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeCheckPointFragment extends BaseFragment {
    /**
     * Cached root view, so later onCreateView calls return the same view with its selections
     * intact.
     */
    private View view;
    private int optionType;
    private HomeCheckPointAnswerAdapter adapter;
    private RecycleViewForScrollView recyclerView;
    /**
     * Set once a matching answer has been graded and the list refreshed; it blocks later grading,
     * and nothing in this class clears it.
     */
    private Boolean isPause = false;
    private SimpleDraweeView icon;

    /**
     * The bean goes in as a Parcelable with the total count and the zero-based index; onCreateView
     * reads them back under the same keys "dataBean", "size" and "position".
     */
    public static HomeCheckPointFragment newInstance(CheckPointResponse.DataBean dataBean, int size, int position) {
        Bundle args = new Bundle();
        args.putInt("size", size);
        args.putInt("position", position);
        args.putParcelable("dataBean", dataBean);
        HomeCheckPointFragment checkPointFragment = new HomeCheckPointFragment();
        checkPointFragment.setArguments(args);
        return checkPointFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CheckPointResponse.DataBean dataBean = (CheckPointResponse.DataBean) getArguments().getParcelable("dataBean");
        int size = getArguments().getInt("size");
        int position = getArguments().getInt("position");
        String typeId1 = dataBean.getTypeId();
        // Integer.parseInt throws NumberFormatException for a null or non-numeric type id, so the
        // bean must carry a numeric one.
        int typeId = Integer.parseInt(typeId1);
        // Inflating and filling happen only on the first call; later calls skip setViews and reuse
        // the built adapter and flags.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_check_point, container, false);
            setViews(view, typeId, dataBean, position, size);
            setOnClickListener();
        }
        // A cached view can still be attached to its old container, and Android rejects adding a
        // child that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void setOnClickListener() {
    }

    private void setViews(View view, int typeId, CheckPointResponse.DataBean dataBean, int position, int size) {
        int screenWidth = Util.getScreenWidth(getActivity());
        TextView tv_question_type = (TextView) view.findViewById(R.id.tv_question_type);
        TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
        TextView tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
        TextView tv_subject_content = (TextView) view.findViewById(R.id.tv_subject_content);
        icon = (SimpleDraweeView) view.findViewById(R.id.icon);
        recyclerView = (RecycleViewForScrollView) view.findViewById(R.id.recyclerView);
        recyclerView.setFocusable(false);
        ScrollLinearLayoutManager scrollLinearLayoutManager = new ScrollLinearLayoutManager(getActivity());
        scrollLinearLayoutManager.setScrollEnabled(true);
        recyclerView.setLayoutManager(scrollLinearLayoutManager);
        setData(typeId, dataBean, position, size, tv_number, tv_total_count, tv_subject_content, tv_question_type,screenWidth);
    }


    /**
     * optionType comes from the bean's option type when StringUtil.isNumberIc1 accepts it, and
     * falls back to 1 otherwise; a null or empty value also gives 1.
     */
    private void setData(int typeId, CheckPointResponse.DataBean dataBean, int position, int size, TextView tv_number, TextView tv_total_count, TextView tv_subject_content, TextView tv_question_type, int screenWidth) {
        TypeUtil.setType(typeId, tv_question_type);
        String optionType1 = dataBean.getOptionType();
        if (!TextUtils.isEmpty(optionType1)) {
            if (StringUtil.isNumberIc1(optionType1)) {
                optionType = Integer.parseInt(optionType1);
            } else {
                optionType = 1;
            }
        } else {
            optionType = 1;
        }
        float v = Util.changeTextSize1(getActivity(), 16);
        tv_number.setTextSize(v);
        tv_total_count.setTextSize(v);
        tv_question_type.setTextSize(v);
        // position is zero-based, so index 0 is shown as question 1, next to the total count.
        tv_number.setText("第" + (position + 1) + "题");
        tv_total_count.setText("共" + (size) + "题");
        setQuestionContent(dataBean, tv_subject_content, screenWidth);
        getAnswerAdapter(typeId, dataBean, optionType, screenWidth);
    }

    /**
     * The adapter works on the bean's own item list, so flags changed by clicks are the ones
     * checkAllAnswer, questionOver and the public methods read later.
     */
    private void getAnswerAdapter(final int typeId, final CheckPointResponse.DataBean dataBean, int optionType, final int screenWidth) {
        final List<CheckPointResponse.DataBean.QuestionItemsBean> questionItems = dataBean.getQuestionItems();
        adapter = new HomeCheckPointAnswerAdapter(getActivity(), questionItems, optionType, screenWidth, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns -1 for a view that is no longer bound to a
                // position, and such clicks are ignored.
                int position = recyclerView.getChildAdapterPosition(view);
                if (-1 != position) {
                    int isSelected = questionItems.get(position).getIsSelected();
                    // Types 1, 2, 4, 24 and 25 act as single choice and type 3 as multiple choice;
                    // any other type changes no flag but still rebuilds the checked answer.
                    switch (typeId) {
                        // 只能选中一项
                        case 1:
                        case 2:
                        case 4:
                        case 24:
                        case 25:
                            // Picking an unselected item clears every other item and selects it:
                            // with A, B, C where B is selected, a click on C leaves A=0, B=0, C=1.
                            // Clicking the selected item deselects it, so no item stays selected.
                            if (isSelected == 0) {
                                for (int i = 0; i < questionItems.size(); i++) {
                                    if (i != position) {
                                        questionItems.get(i).setIsSelected(0);
                                    }
                                    questionItems.get(position).setIsSelected(1);
                                }
                            } else {
                                questionItems.get(position).setIsSelected(0);
                            }
                            break;
                        case 3:
                            // Only the states 0 and 1 toggle; any other flag value, such as those
                            // written by questionOver, is left as it is.
                            if (isSelected == 1) {
                                // 如果选中，点击后，应切换为未选中
                                questionItems.get(position).setIsSelected(0);
                            } else if (isSelected == 0) {
                                // 如果未选中，点击后，应切换为选中
                                questionItems.get(position).setIsSelected(1);
                            }
                            break;
                    }
                    //确定所有答案
                    dataBean.setCheckedAnswer(checkAllAnswer(dataBean, 1));
                    // The whole list is refreshed because one click in single-choice mode can
                    // change several rows.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // Adds a transparent 24-unit vertical divider between answer rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, 24, getResources().getColor(android.R.color.transparent)));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 确定所有答案
     *
     * @param dataBean
     * @param type     1,代表已选内容，  2，代表正确内容
     */
    private String checkAllAnswer(CheckPointResponse.DataBean dataBean, int type) {
        // Joins the item codes of the items whose flag is exactly 1, in list order: with codes A–D
        // and B and D selected, the result is "BD". If nothing is selected, the result is "".
        StringBuffer stringBuffer = new StringBuffer();
        List<CheckPointResponse.DataBean.QuestionItemsBean> questionItems = dataBean.getQuestionItems();
        for (CheckPointResponse.DataBean.QuestionItemsBean answerBean : questionItems) {
            int itemStatus = answerBean.getIsSelected();
            String itemCode = answerBean.getItemCode();
            if (itemStatus == 1) {
                stringBuffer.append(itemCode);
            }
        }
        return stringBuffer != null ? stringBuffer.toString() : null;
    }

    /**
     * Each view is made visible only when its field is non-empty; otherwise it keeps the
     * visibility set in the layout.
     */
    private void setQuestionContent(CheckPointResponse.DataBean dataBean, TextView tv_subject_content, int screenWidth) {
        String questionContent = dataBean.getQuestionContent();
        String questionUrl = dataBean.getQuestionUrl();

        if (!TextUtils.isEmpty(questionContent)) {
            tv_subject_content.setVisibility(View.VISIBLE);
            tv_subject_content.setText(questionContent);
        }
        if (!TextUtils.isEmpty(questionUrl)) {
            icon.setVisibility(View.VISIBLE);
            // The relative path gets the file host prepared, and String.replace turns every ".jpg"
            // into a resize request for the screen width: "q/1.jpg" at width 1080 becomes
            // ".../q/1.jpg?x-oss-process=image/resize,w_1080". Paths without ".jpg" load
            // unchanged.
            String url = "http://file.quizapp.example"+"/"+questionUrl;
            String format = ".jpg?x-oss-process=image/resize,w_";
            url = url.replace(".jpg",format+screenWidth);
            // Glide decodes the image as a Bitmap and caches it on disk; when it arrives, the view
            // is capped at the bitmap's pixel size before the bitmap is shown.
            Glide.with(getActivity()).load(url)
                    .asBitmap()
                    .diskCacheStrategy( DiskCacheStrategy.ALL )
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            icon.setMaxHeight(height);
                            icon.setMaxWidth(width);
                            icon.setImageBitmap(resource);
                        }
                    });
            // The enlarge handler is registered at once with the same URL and does not wait for
            // the load.
            Util.showBigImage(getActivity(), icon, Uri.parse(url));
        }
    }

    /**
     * Grading runs only while isPause is false; once a matching answer has paused the fragment,
     * later calls do nothing.
     */
    public void showRightAnswer(CheckPointResponse.DataBean dataBean) {
        if (!isPause) {
            questionOver(dataBean);
        }
    }

    /**
     * One pass counts unselected items and collects the codes of the selected ones in list order.
     * It also rewrites flags: every right item ends at 4 whether it was picked or not, a selected
     * wrong item ends at 3, and an unselected wrong item stays 0.
     */
    private void questionOver(CheckPointResponse.DataBean dataBean) {
        List<CheckPointResponse.DataBean.QuestionItemsBean> questionItems = dataBean.getQuestionItems();
        int size = questionItems.size();
        int count = 0;
        StringBuilder checkedAnswer = new StringBuilder();
        for (int i = 0; i < size; i++) {
            int isSelected = questionItems.get(i).getIsSelected();
            if(isSelected==0) {
                count++;
            }
            if (isSelected == 1) {
                checkedAnswer.append(questionItems.get(i).getItemCode());
            }
            if (isSelected == 1 && "1".equals(questionItems.get(i).getIsRight())) {
                questionItems.get(i).setIsSelected(2);
            } else if (isSelected == 1 && "0".equals(questionItems.get(i).getIsRight())) {
                questionItems.get(i).setIsSelected(3);
            }
            if ("1".equals(questionItems.get(i).getIsRight())) {
                questionItems.get(i).setIsSelected(4);
            }
        }
        String rightAnswer = dataBean.getRightAnswer();
        // The expected key is the sorted right answer with commas removed. If StringSort.sort
        // returns "A,C", the key "AC" matches only when A and C alone are selected, since codes
        // are collected in list order.
        String sortString = StringSort.sort(rightAnswer);
        String replace = sortString.replaceAll(",", "");
        HomeCheckPointActivity activity = (HomeCheckPointActivity) getActivity();
        // getActivity() is null once the fragment is detached; the flags are still rewritten, but
        // no sound plays and the list is not refreshed.
        if(activity!=null){
            if (replace.equals(checkedAnswer.toString())) {
                activity.playRight();
                if(count==questionItems.size()) {
                    activity.playWrong();
                }else{
                    // On a match with at least one item selected, the list is redrawn with the
                    // marked flags, and isPause stops further grading.
                    adapter.notifyDataSetChanged();
                    isPause = true;
                }
            } else {
                // On a mismatch, isPause stays false, so showRightAnswer can grade again, now
                // against the rewritten flags.
                activity.playWrong();
            }
        }
    }

    /**
     * Selects exactly the items whose isRight is "1", clears all others, stores their joined codes
     * as the checked answer and refreshes the list. isPause is not touched.
     */
    public void tipRightAnswer(CheckPointResponse.DataBean dataBean) {
        List<CheckPointResponse.DataBean.QuestionItemsBean> questionItems = dataBean.getQuestionItems();
        int size = questionItems.size();
        for (int i = 0; i < size; i++) {
            String isRight = questionItems.get(i).getIsRight();
            if ("1".equals(isRight)) {
                questionItems.get(i).setIsSelected(1);
            } else {
                questionItems.get(i).setIsSelected(0);
            }
        }
        //确定所有答案
        dataBean.setCheckedAnswer(checkAllAnswer(dataBean, 2));
        adapter.notifyDataSetChanged();

    }

    /**
     * Sets every flag to 0 and the checked answer to null rather than "". isPause is left as it
     * is, so a paused fragment stays paused.
     */
    public void clearAnswer(CheckPointResponse.DataBean dataBean) {
        List<CheckPointResponse.DataBean.QuestionItemsBean> questionItems = dataBean.getQuestionItems();
        int size = questionItems.size();
        for (int i = 0; i < size; i++) {
            questionItems.get(i).setIsSelected(0);
        }
        dataBean.setCheckedAnswer(null);
        adapter.notifyDataSetChanged();
    }
}
