/*
 * Shows a fill-in-the-blank question: a row of blanks in recyclerView5 driven by
 * CompletionAdapter, and a keypad of candidate strings in recyclerView6 driven by
 * CompletionAnswerAdapter. onCreateView stores the arguments in fields that every method shares,
 * inflates the layout once and runs setViews, then setData, which fills the header, the question
 * content and both grids. Tapping a blank moves adapter5's index, and tapping a key sends that
 * key's text to adapter5.setText. Grading compares adapter5.getCheckedAnswer with the items'
 * joined contents. isPause blocks repeat grading until tipRightAnswer or clearAnswer resets it.
 */
package com.landevel.youqu.fragment.home;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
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
import com.landevel.youqu.adapter.home.CompletionAdapter;
import com.landevel.youqu.adapter.home.CompletionAnswerAdapter;
import com.landevel.youqu.bean.common.CheckPointResponse;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.StringUtil;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.RecycleViewForScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeCompletionFragment extends BaseFragment {
    private View view;
    private CheckPointResponse.DataBean dataBean;
    private int size;
    private int position;
    /**
     * The same list object as dataBean.getQuestionItems(), read by the click handlers and by
     * grading.
     */
    private List<CheckPointResponse.DataBean.QuestionItemsBean> items;
    private int screenWidth;
    private TextView tv_question_type;
    private TextView tv_number;
    private TextView tv_total_count;
    private TextView tv_subject_content;
    private SimpleDraweeView icon;
    private RecycleViewForScrollView recyclerView5;
    private RecycleViewForScrollView recyclerView6;
    private CompletionAnswerAdapter adapter6;
    private CompletionAdapter adapter5;
    /**
     * Defaults to false, becomes true as soon as an answer is graded, and goes back to false on
     * tip or clear.
     */
    private boolean isPause;

    public static HomeCompletionFragment newInstance(CheckPointResponse.DataBean dataBean, int size, int position) {
        Bundle args = new Bundle();
        args.putInt("size", size);
        args.putInt("position", position);
        args.putParcelable("dataBean", dataBean);
        HomeCompletionFragment checkPointFragment = new HomeCompletionFragment();
        checkPointFragment.setArguments(args);
        return checkPointFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dataBean = (CheckPointResponse.DataBean) getArguments().getParcelable("dataBean");
        size = getArguments().getInt("size");
        position = getArguments().getInt("position");

        items = dataBean.getQuestionItems();
        String typeId1 = dataBean.getTypeId();
        // parseInt throws NumberFormatException for a null or non-numeric type id.
        int typeId = Integer.parseInt(typeId1);
        // The layout is built only on the first call, and a cached view is detached from any old
        // parent before it is returned.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_check_point_completion, container, false);
            setViews(view, typeId);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void setViews(View view, int typeId) {
        screenWidth = Util.getScreenWidth(getActivity());
        tv_question_type = (TextView) view.findViewById(R.id.tv_question_type);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
        tv_subject_content = (TextView) view.findViewById(R.id.tv_subject_content);
        icon = (SimpleDraweeView) view.findViewById(R.id.icon);
        recyclerView5 = (RecycleViewForScrollView) view.findViewById(R.id.recyclerView5);
        recyclerView6 = (RecycleViewForScrollView) view.findViewById(R.id.recyclerView6);
        setData(typeId);
    }


    private void setData(int typeId) {
        TypeUtil.setType(typeId, tv_question_type);
        tv_number.setText("第" + (position + 1) + "题");
        tv_total_count.setText("共" + (size) + "题");

        float v = Util.changeTextSize1(getActivity(), 16);
        tv_number.setTextSize(v);
        tv_total_count.setTextSize(v);
        tv_question_type.setTextSize(v);
        setQuestionContent();
        initCompletionAdapter();
        initAnswerAdapter(typeId);
    }

    /**
     * Overwrites the bean's rightAnswer with the item contents joined in order, so "3" and "5"
     * give "35". The blanks start as a null-filled array with one entry per item.
     */
    private void initCompletionAdapter() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            stringBuffer.append(items.get(i).getItemContent());
        }
        dataBean.setRightAnswer(stringBuffer.toString());
        String[] texts = new String[items.size()];
        GridLayoutManager gridLayoutManager5;
        // Column count is the item count capped at 5: 3 items give 3 columns, and 7 items give 5
        // columns in two rows. An empty item list would give a span count of 0, which
        // GridLayoutManager rejects.
        if (items.size() < 5) {
            gridLayoutManager5 = new GridLayoutManager(getActivity(), items.size());
        } else {
            gridLayoutManager5 = new GridLayoutManager(getActivity(), 5);
        }
        recyclerView5.setLayoutManager(gridLayoutManager5);
        adapter5 = new CompletionAdapter(texts, 1, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = recyclerView5.getChildAdapterPosition(view);
                if (-1 != position) {
                    // Taps on positions beyond the last item do not move the index.
                    if (position <= items.size() - 1) {
                        adapter5.setIndex(position);
                    }
                }
            }
        });
        recyclerView5.setAdapter(adapter5);
    }

    /**
     * The keypad has six columns. If isNumberIc1 accepts the joined contents, the keys are the
     * digits 0–9 plus ".", 11 in all.
     */
    private void initAnswerAdapter(int typeId) {
        GridLayoutManager gridLayoutManager6 = new GridLayoutManager(getActivity(), 6);
        recyclerView6.setLayoutManager(gridLayoutManager6);
        List<CheckPointResponse.DataBean.QuestionItemsBean> questionItems = dataBean.getQuestionItems();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < questionItems.size(); i++) {
            builder.append(questionItems.get(i).getItemContent());
        }
        String itemContent = builder.toString();
        final String[] texts;
        if (StringUtil.isNumberIc1(itemContent)) {
            texts = new String[11];
            for (int i = 0; i < 10; i++) {
                texts[i] = i + "";
            }
            texts[10] = ".";
        } else {
            texts = new String[18];
            // Otherwise there are 18 keys: each starts as a getRandomString filler, then each
            // item's content is written at the slot randomCommon chose for it. If randomCommon
            // returns {4, 11} for two items, texts[4] is the first item and texts[11] the second.
            int i[] = StringUtil.randomCommon(0, 18, questionItems.size());
            for (int j = 0; j < 18; j++) {
                texts[j] = StringUtil.getRandomString();
            }
            for (int j = 0; j < questionItems.size(); j++) {
                texts[i[j]] = questionItems.get(j).getItemContent();
            }
        }
        adapter6 = new CompletionAnswerAdapter(texts, 1, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = recyclerView6.getChildAdapterPosition(view);
                Log.d("fan", "答案 position:" + position);
                if (-1 != position) {
                    if (position <= 17) {
                        adapter5.setText(texts[position]);
                    }
                }
            }
        });
        recyclerView6.setAdapter(adapter6);
    }

    /**
     * Same text and image handling as in the choice-question fragment: each view is shown only for
     * a non-empty field, and ".jpg" is rewritten into a resize request for the screen width.
     */
    private void setQuestionContent() {
        String questionContent = dataBean.getQuestionContent();
        String questionUrl = dataBean.getQuestionUrl();

        if (!TextUtils.isEmpty(questionContent)) {
            tv_subject_content.setVisibility(View.VISIBLE);
            tv_subject_content.setText(questionContent);
        }
        if (!TextUtils.isEmpty(questionUrl)) {
            icon.setVisibility(View.VISIBLE);
            String url = "http://file.quizapp.example" + "/" + questionUrl;
            String format = ".jpg?x-oss-process=image/resize,w_";
            url = url.replace(".jpg", format + screenWidth);
            Glide.with(getActivity()).load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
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
            Util.showBigImage(getActivity(), icon, Uri.parse(url));
        }
    }

    /**
     * The argument is ignored; grading always uses the dataBean field read in onCreateView.
     */
    public void showRightAnswer(CheckPointResponse.DataBean dataBean) {
        if (!isPause) {
            questionOver();
        }
    }

    private void questionOver() {
        // Set before grading, so each entered answer is graded once, whether it is right or wrong,
        // until tipRightAnswer or clearAnswer.
        isPause = true;
        String s = adapter5.getCheckedAnswer();
        final HomeCheckPointActivity activity = (HomeCheckPointActivity) getActivity();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < dataBean.getQuestionItems().size(); i++) {
            stringBuilder.append(dataBean.getQuestionItems().get(i).getItemContent());
        }
        if (TextUtils.isEmpty(s)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null) {
                        activity.playWrong();
                    }
                }
            }, 700);
        }
        // The expected string is the items' contents joined in order, the same value
        // initCompletionAdapter stored as rightAnswer: items "3" and "5" need an entry of exactly
        // "35".
        boolean b = stringBuilder.toString().equals(s);
        Log.d("fan", "已选答案：" + s);
        Log.d("fan", "正确答案：" + dataBean.getRightAnswer());
        // The entered text is stored even when it is wrong.
        dataBean.setCheckedAnswer(s);
        if (b) {
            if (activity != null) {
                activity.playRight();
            }
        } else {
            if (activity != null) {
                activity.playWrong();
            }
        }
    }

    /**
     * Moves to the first blank and calls setText once per item content in list order.
     * Concatenating "" turns a null content into "null". Clearing isPause lets the filled-in
     * answer be graded.
     */
    public void tipRightAnswer(CheckPointResponse.DataBean dataBean) {
        List<CheckPointResponse.DataBean.QuestionItemsBean> questionItems = dataBean.getQuestionItems();
        int size = questionItems.size();
        adapter5.setIndex(0);
        for (int j = 0; j < size; j++) {
            adapter5.setText(questionItems.get(j).getItemContent() + "");
        }
        adapter5.notifyDataSetChanged();
        isPause = false;
    }

    /**
     * From index 0, setText("") is called once per item, and the index is reset to 0 afterwards.
     * The bean's checkedAnswer keeps its last value, and isPause is cleared so the next entry can
     * be graded.
     */
    public void clearAnswer(CheckPointResponse.DataBean dataBean) {
        List<CheckPointResponse.DataBean.QuestionItemsBean> questionItems = dataBean.getQuestionItems();
        int size = questionItems.size();
        adapter5.setIndex(0);
        for (int j = 0; j < size; j++) {
            adapter5.setText("");
        }
        adapter5.setIndex(0);
        adapter5.notifyDataSetChanged();
        isPause = false;
    }
}
