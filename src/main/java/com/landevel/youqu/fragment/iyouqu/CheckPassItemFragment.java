/*
 * Shows one choice-style question from a ListBean passed in the arguments, with its position and
 * the total question count. onCreateView reads the arguments and inflates the layout, setViews
 * binds the widgets, and setData fills the type label, number, text and image before
 * getAnswerAdapter builds the option list. Each tap changes the itemStatus values of the options
 * according to typeId. Types 1, 2, 4, 24 and 25 keep at most one option selected, type 3 toggles
 * options independently, and any other type leaves statuses unchanged. After every handled tap,
 * checkAllAnswer joins the codes of the selected options and stores them as the bean's checked
 * answer.
 */
package com.landevel.youqu.fragment.iyouqu;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.landevel.youqu.adapter.iyouqu.CheckPassAnswerAdapter;
import com.landevel.youqu.bean.iyouqu.QuestionListResponse;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.RecycleViewDivider;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CheckPassItemFragment extends BaseFragment {
    private QuestionListResponse.DataBean.ListBean checkPassItemBean;
    /**
     * The list returned by the bean's getItems; the tap handler writes selection state into its
     * elements, with 1 meaning selected and 0 unselected.
     */
    private List<QuestionListResponse.DataBean.ListBean.ItemsBean> items;
    private int optionType;
    private CheckPassAnswerAdapter adapter;
    private int screenWidth;
    private SimpleDraweeView icon;
    private RecyclerView recyclerView;
    private TextView tv_question_type, tv_number, tv_total_count, tv_subject_content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The key must match the one newInstance uses to store the bean.
        checkPassItemBean = getArguments().getParcelable("checkPassItemBean");
        int position = getArguments().getInt("position");
        int size = getArguments().getInt("size");
        items = checkPassItemBean.getItems();
        // typeId must be numeric text; anything else makes Integer.parseInt throw
        // NumberFormatException.
        int typeId = Integer.parseInt(checkPassItemBean.getTypeId());
        View view = null;
        // view was just set to null, so this branch always inflates and binds a fresh layout.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_check_pass_item, container, false);
            setViews(view, typeId, position, size);
        }
        //防止上次的view还在父容器中,导致新的view加不进来
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void setViews(View view, int typeId, int position, int size) {
        // Screen width is stored before setData so getAnswerAdapter can pass it to the option
        // adapter.
        screenWidth = Util.getScreenWidth(getActivity());
        //问题类别
        tv_question_type = (TextView) view.findViewById(R.id.tv_question_type);
        //编号
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
        //问题内容
        tv_subject_content = (TextView) view.findViewById(R.id.tv_subject_content);
        icon = (SimpleDraweeView) view.findViewById(R.id.icon);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        setData(typeId, position, size);
    }


    private void setData(int typeId, int position, int size) {
        TypeUtil.setType(typeId, tv_question_type);
        String optionTypeStr = checkPassItemBean.getOptionType();
        // An empty option type falls back to 1; non-numeric text throws NumberFormatException.
        // This runs before getAnswerAdapter, which reads optionType.
        if (!TextUtils.isEmpty(optionTypeStr)) {
            optionType = Integer.parseInt(optionTypeStr);
        } else {
            optionType = 1;
        }
        // position is zero-based and shown one-based; e.g. position 4 of size 20 shows "5" and
        // "共20题".
        tv_number.setText((1 + position) + "");
        tv_total_count.setText("共" + size + "题");
        setQuestionContent();
        getAnswerAdapter(typeId);
    }

    /**
     * 问题提目
     */
    private void setQuestionContent() {
        String questionContent = checkPassItemBean.getQuestionContent();
        final String questionUrl = checkPassItemBean.getQuestionUrl();
        // The text and the image are each made visible only when their field is non-empty;
        // otherwise they keep the layout's visibility.
        if (!TextUtils.isEmpty(questionContent)) {
            tv_subject_content.setVisibility(View.VISIBLE);
            tv_subject_content.setText(questionContent);
        }
        //图片
        if (!TextUtils.isEmpty(questionUrl)) {
            icon.setVisibility(View.VISIBLE);
            String url = "http://files.example/" + questionUrl;
            String newUrl = url.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
            // Loaded as a bitmap with every disk cache level; when it is ready the view's maximum
            // size is set to the bitmap's pixel size before it is shown.
            Glide.with(getActivity())
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            icon.setMaxHeight(height);
                            icon.setMaxWidth(width);
                            icon.setImageBitmap(bitmap);
                        }
                    });
            Util.showBigImage(getActivity(), icon, Uri.parse(url));
        }
    }

    /**
     * typeId is final so the click listener can pick the selection rule for each tap.
     */
    private void getAnswerAdapter(final int typeId) {
        adapter = new CheckPassAnswerAdapter(getActivity(), items, optionType, screenWidth, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int position = recyclerView.getChildAdapterPosition(v);
                // A position of -1 means the tapped view is not bound to a row, and the tap is
                // ignored.
                if (-1 == position) {
                } else {
                    int itemStatus = items.get(position).getItemStatus();
                    //置先单选和判断，操作，回到之前状态
                    if ((typeId == 1) || (typeId == 2) || (typeId == 4) || (typeId == 25) || (typeId == 24)) {

                        // Tapping an unselected option clears every other option and selects it;
                        // tapping the selected one clears it. E.g. with B selected, tapping A
                        // leaves only A selected, and tapping B instead leaves none.
                        if (itemStatus == 0) {
                            for (int i = 0; i < items.size(); i++) {
                                if (i != position) {
                                    items.get(i).setItemStatus(0);
                                }
                                items.get(position).setItemStatus(1);
                            }
                        } else {
                            items.get(position).setItemStatus(0);
                        }
                    } else if (typeId == 3) {
                        //多选和不定项
                        if (itemStatus == 1) {
                            // Type 3 flips only the tapped option between 0 and 1, so any number
                            // can be selected; a status other than 0 or 1 is left as it is.
                            items.get(position).setItemStatus(0);
                        } else if (itemStatus == 0) {
                            items.get(position).setItemStatus(1);
                        }
                    }
                    // Every row is redrawn because a single-choice tap can change several statuses
                    // at once.
                    adapter.notifyDataSetChanged();
                    // The checked answer is rebuilt from all statuses after every handled tap
                    // rather than updated piece by piece.
                    String checkedAnswer = checkAllAnswer();
                    checkPassItemBean.setCheckedAnswer(checkedAnswer);
                }
            }

        });
        // Vertical list with a transparent divider of size 24, which only spaces the options
        // apart.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        //设置分隔线
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL,
                24,
                getResources().getColor(android.R.color.transparent)));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The keys "checkPassItemBean", "position" and "size" must match the ones onCreateView reads
     * back.
     */
    public static CheckPassItemFragment newInstance(QuestionListResponse.DataBean.ListBean checkPassItemBean, int position, int size) {
        Bundle args = new Bundle();
        args.putParcelable("checkPassItemBean", checkPassItemBean);
        args.putInt("position", position);
        args.putInt("size", size);
        CheckPassItemFragment checkPassItemFragment = new CheckPassItemFragment();
        checkPassItemFragment.setArguments(args);
        return checkPassItemFragment;
    }

    /**
     * 检查所有答案
     */
    public String checkAllAnswer() {
        // Codes are joined in list order for every option with status 1; e.g. codes A, B and C
        // with A and C selected give "AC", and with none selected the result is an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        for (QuestionListResponse.DataBean.ListBean.ItemsBean answerBean : items) {
            int itemStatus = answerBean.getItemStatus();
            String itemCode = answerBean.getItemCode();
            if (itemStatus == 1) {
                stringBuffer.append(itemCode);
            }
        }
        return stringBuffer != null ? stringBuffer.toString() : null;
    }
}
