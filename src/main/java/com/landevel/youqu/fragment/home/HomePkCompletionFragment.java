/*
 * Shows one fill-in-the-blank question page built from a question bean, the total count and this
 * page's position, all passed in through the fragment arguments. The layout is inflated and filled
 * only once and then cached, so later calls to onCreateView only detach and return it. Two grids
 * work together: the upper one has an empty slot per question item and remembers which slot was
 * tapped, and the lower one is a keypad of candidate strings. Tapping a key writes it into the
 * chosen slot and stores the assembled answer on the bean. The right answer is every item's
 * content joined in order, also written to the bean. initCompletionAdapter runs before
 * initAnswerAdapter, so adapter5 exists by the time a key is tapped.
 */
package com.landevel.youqu.fragment.home;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import com.landevel.youqu.adapter.home.CompletionAdapter;
import com.landevel.youqu.adapter.home.CompletionAnswerAdapter;
import com.landevel.youqu.bean.home.HomeChapterExamBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.StringUtil;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.RecycleViewForScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomePkCompletionFragment extends BaseFragment {

    private TextView tv_question_type;
    private TextView tv_number;
    private TextView tv_total_count;
    private TextView tv_subject_content;
    private SimpleDraweeView icon;
    private RecycleViewForScrollView recyclerView5;
    private RecycleViewForScrollView recyclerView6;
    /**
     * Question items from listBean; each item's content is one piece of the right answer, and the
     * item count sets the number of blank slots.
     */
    private List<HomeChapterExamBean.DataBean.QuestionItemsBean> items;
    private CompletionAdapter adapter5;
    private CompletionAnswerAdapter adapter6;
    private HomeChapterExamBean.DataBean listBean;
    private View iv_confirm;
    private TextView tv_analysis;
    private int optionType;
    private int screenWidth;
    /**
     * Cached root view, so inflating and filling happen once per fragment instance even if
     * onCreateView runs again.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The key must match newInstance; the bean is dereferenced below without a check, so it
        // must be present.
        listBean = getArguments().getParcelable("listBean");
        Log.d("fan", "listBean:" + listBean);
        int count = getArguments().getInt("count");
        int position = getArguments().getInt("position");

        items = listBean.getQuestionItems();
        // typeId must be a numeric string, or Integer.parseInt throws NumberFormatException.
        int typeId = Integer.parseInt(listBean.getTypeId());

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_pass_completion_item, container, false);
            setViews(view, typeId, count, position);
        }
        // A view can have only one parent, so a cached view still attached to an earlier container
        // is removed before it is returned to be added again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // 把当前View从父容器里面移除
            parent.removeView(view);
        }

        return view;
    }

    private void setViews(View view, int typeId, int count, int position) {
        // screenWidth must be set before setData, because the image URL built in
        // setQuestionContent uses it.
        screenWidth = Util.getScreenWidth(getActivity());
        tv_question_type = (TextView) view.findViewById(R.id.tv_question_type);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
        tv_subject_content = (TextView) view.findViewById(R.id.tv_subject_content);
        icon = (SimpleDraweeView) view.findViewById(R.id.icon);

        recyclerView5 = (RecycleViewForScrollView) view.findViewById(R.id.recyclerView5);
        recyclerView6 = (RecycleViewForScrollView) view.findViewById(R.id.recyclerView6);

        setData(typeId, count, position);
    }


    private void setData(int typeId, int count, int position) {
        TypeUtil.setType(typeId, tv_question_type);

        String optionType1 = listBean.getOptionType();
        // A blank option type falls back to 1.
        if (!TextUtils.isEmpty(optionType1)) {
            optionType = Integer.parseInt(optionType1);
        } else {
            optionType = 1;
        }

        // position is zero-based, so the first page (position 0) shows "1".
        tv_number.setText(position + 1 + "");
        tv_total_count.setText("共" + count + "题");
        setQuestionContent();
        initCompletionAdapter();
        initAnswerAdapter();
    }

    private void initAnswerAdapter() {
        GridLayoutManager gridLayoutManager6 = new GridLayoutManager(getActivity(), 6);
        recyclerView6.setLayoutManager(gridLayoutManager6);
        List<HomeChapterExamBean.DataBean.QuestionItemsBean> questionItems = listBean.getQuestionItems();

        //所有答案拼起来
        String rightAnswer = "";
        // Joins every item's content in order, e.g. items "3", "1", "4" give "314", which decides
        // which kind of keypad is built.
        for (int i = 0; i < questionItems.size(); i++) {
            rightAnswer += questionItems.get(i).getItemContent();
        }

        String[] data = null;//存储选择填空的随机答案
        //如果全部是数字，那么根据数字生成，否则生成18个随机字符串
        if (StringUtil.isNumberIc1(rightAnswer)) {
            // Numeric keypad with eleven keys: indices 0 to 9 hold the digits and index 10 holds
            // ".".
            data = new String[11];
            for (int i = 0; i < 10; i++) {
                data[i] = i + "";
            }
            data[10] = ".";
        } else {
            // The returned values are used as slot indices below, so there must be at least
            // questionItems.size() of them, each within 0 to 17.
            int[] randomIds = StringUtil.randomCommon(0, 18, questionItems.size());
            data = new String[18];

            // Every slot first gets a random filler string; the loop after it then overwrites the
            // chosen slots with the real pieces, so the right pieces sit among decoys. For
            // example, with 3 items and randomIds {4, 11, 0}, slots 4, 11 and 0 hold items 0, 1
            // and 2 and the other 15 slots stay random.
            for (int i = 0; i < data.length; i++) {
                data[i] = StringUtil.getRandomString();
            }

            for (int i = 0; i < questionItems.size(); i++) {
                data[randomIds[i]] = questionItems.get(i).getItemContent();
            }
        }
        // Final copy so the anonymous listener can read the keys by adapter position.
        final String[] answerItems = data;
        adapter6 = new CompletionAnswerAdapter(data, 1, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int i = recyclerView6.getChildAdapterPosition(v);
                // getChildAdapterPosition returns -1 when the view has no adapter position, so
                // such taps are ignored.
                if (-1 != i) {
                    // The key goes into whichever slot adapter5 last had selected through
                    // setIndex; the combined answer is then read back and recorded on listBean.
                    adapter5.setText(answerItems[i]);
                    String checkedAnswer = adapter5.getCheckedAnswer();
                    Log.d("fan", checkedAnswer);
                    listBean.setCheckedAnswer(checkedAnswer);
                }
            }
        });
        recyclerView6.setAdapter(adapter6);

    }


    private void initCompletionAdapter() {
        //拼接出正确答案
        StringBuffer rightAnswer = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            rightAnswer.append(items.get(i).getItemContent());

        }
        // Same concatenation as in initAnswerAdapter, stored on the bean as the right answer.
        listBean.setRightAnswer(rightAnswer.toString());
        // One slot per item, all starting as null (empty).
        String[] data = new String[items.size()];
        // At most 5 columns: 3 items give 3 columns, 7 items give 5 columns over two rows. An
        // empty item list would give a span count of 0, which GridLayoutManager rejects, so at
        // least one item is required.
        int itemCounts = items.size() < 5 ? items.size() : 5;

        GridLayoutManager gridLayoutManager5 = new GridLayoutManager(getActivity(), itemCounts);
        recyclerView5.setLayoutManager(gridLayoutManager5);

        adapter5 = new CompletionAdapter(data, 1, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int i = recyclerView5.getChildAdapterPosition(v);
                if (-1 != i) {
                    // Records the tapped slot as the one the next keypad tap fills.
                    adapter5.setIndex(i);
                }
            }
        });

        recyclerView5.setAdapter(adapter5);

    }


    private void setQuestionContent() {
        String questionContent = listBean.getQuestionContent();
        String questionUrl = listBean.getQuestionUrl();

        // Text and image are each shown only when present; otherwise their visibility stays as the
        // layout sets it.
        if (!TextUtils.isEmpty(questionContent)) {
            tv_subject_content.setVisibility(View.VISIBLE);
            tv_subject_content.setText(questionContent);
        }

        if (!TextUtils.isEmpty(questionUrl)) {
            icon.setVisibility(View.VISIBLE);

            // Every ".jpg" in the URL gets a resize query appended that uses the screen width. For
            // example, with width 1080, "q/a.jpg" becomes
            // "q/a.jpg?x-oss-process=image/resize,w_1080". URLs without ".jpg" load unchanged.
            String replace = ".jpg?x-oss-process=image/resize,w_" + screenWidth;//.jpg?x-oss-process=image/resize,w_100
            String realQuestionUrl = "http://files.quizapp.example/" + questionUrl;
            String tempPostUrl = realQuestionUrl.replace(".jpg", replace);

            Glide.with(getActivity())
                    .load(tempPostUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            //放到控件上
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // The bitmap's own size is used as the view's maximum size, so the
                            // image is not shown larger than it was loaded.
                            icon.setMaxHeight(height);
                            icon.setMaxWidth(width);
                            icon.setImageBitmap(resource);
                        }
                    });

            // The enlarged view gets the URL without the resize query.
            Uri parse = Uri.parse(realQuestionUrl);
            Util.showBigImage(getActivity(), icon, parse);


        }

    }


    /**
     * Packs the bean, page position and total count under the keys that onCreateView reads back.
     */
    public static HomePkCompletionFragment newInstance(HomeChapterExamBean.DataBean correctAnswerBean, int size, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("listBean", correctAnswerBean);
        bundle.putInt("position", position);
        bundle.putInt("count", size);
        HomePkCompletionFragment fragment = new HomePkCompletionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
