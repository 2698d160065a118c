/*
 * Shows one choice question of a check-point set and records which options the player picked.
 * newInstance packs the question bean, the question count and a zero-based position into the
 * arguments. onCreateView reads them and, on its first call only, inflates the layout and runs
 * setViews and then setData, which fill the header, the question text and image, and an option
 * list. A click on an option updates the items' isSelected flags by the rules of the question
 * type, joins the codes of the selected options into the checked answer on the bean, and redraws
 * the list. The inflated view is kept in a field and handed back on later calls.
 */
package com.landevel.youqu.fragment.iyouqu;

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
import com.landevel.youqu.adapter.iyouqu.CheckPointAnswerAdapter;
import com.landevel.youqu.bean.common.CheckPointResponse;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.StringUtil;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.RecycleViewForScrollView;
import com.landevel.youqu.view.ScrollLinearLayoutManager;
import com.landevel.youqu.view.devider.RecycleViewDivider;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CheckPointFragment extends BaseFragment {

    private CheckPointAnswerAdapter adapter;
    private RecycleViewForScrollView recyclerView;
    private SimpleDraweeView icon;
    private TextView tv_number;
    private TextView tv_question_type;
    private TextView tv_total_count;
    private TextView tv_subject_content;
    /**
     * Inflated once per fragment instance and returned again on later onCreateView calls, which
     * skip setViews, so the existing list and its selections stay.
     */
    private View view;
    /**
     * Set by questionOver on the first showRightAnswer call and never cleared in this class.
     */
    private boolean isPause;
    private int screenWidth;
    /**
     * Total question count and zero-based index from the arguments, shown in the header.
     */
    private int size;
    private int position;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        size = getArguments().getInt("size");
        position = getArguments().getInt("position");
        // The bean must be present; its option type and type id are read at once.
        final CheckPointResponse.DataBean dataBean = getArguments().getParcelable("dataBean");
        final String _optionType = dataBean.getOptionType();
        String _typeId = dataBean.getTypeId();
        int typeId;

        // An empty type id becomes 0, which matches neither selection rule in getAnswerAdapter, so
        // clicks then change no selection; a non-empty, non-numeric id makes parseInt throw.
        if (!TextUtils.isEmpty(_typeId)) {
            typeId = Integer.parseInt(_typeId);
        } else {
            typeId = 0;
        }

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_point, container, false);
            setViews(view, typeId, dataBean,_optionType);
        }
        //缓存的view需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    /**
     * 初始化界面上的控件内容
     */
    private void setViews(View view,  final int typeId,  CheckPointResponse.DataBean dataBean, String _optionType) {
        // Read before setData, because both the image resize request and the answer adapter take
        // the screen width.
        screenWidth = Util.getScreenWidth(getActivity());
        tv_question_type = (TextView) view.findViewById(R.id.tv_question_type);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
        tv_subject_content = (TextView) view.findViewById(R.id.tv_subject_content);
        icon = (SimpleDraweeView) view.findViewById(R.id.icon);
        recyclerView = (RecycleViewForScrollView) view.findViewById(R.id.recyclerView);
        recyclerView.setFocusable(false);

        ScrollLinearLayoutManager linearLayoutManager = new ScrollLinearLayoutManager(getActivity());
        linearLayoutManager.setScrollEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        setData(typeId,dataBean,_optionType);

    }

    /**
     * 设置数据到界面上去
     */
    private void setData(final int typeId, CheckPointResponse.DataBean dataBean, String _optionType) {
        //题目的类型
        TypeUtil.setType(typeId, tv_question_type);
        //默认是1
        int optionType = 1;
        // optionType stays 1 unless the string is non-empty and StringUtil.isNumberIc1 accepts it,
        // so other values fall back to 1 before parseInt is reached.
        if (!TextUtils.isEmpty(_optionType) ) {
            if (StringUtil.isNumberIc1(_optionType)) {
                optionType = Integer.parseInt(_optionType);
            }
        }

        //设置题号
        tv_number.setText("" + (position + 1));
        //总题目数目
        tv_total_count.setText("共" + size + "题");
        //设置问题并且联网给出问题的图片
        setQuestionContent(dataBean);
        //添加答案选项
        getAnswerAdapter(typeId, dataBean, optionType);

    }

    private void getAnswerAdapter(final int typeId, final CheckPointResponse.DataBean dataBean, int optionType) {
        // The listener edits these item objects directly, so the selection state lives on the
        // bean's items, the same list the adapter was given.
        final List<CheckPointResponse.DataBean.QuestionItemsBean> items = dataBean.getQuestionItems();
        adapter = new CheckPointAnswerAdapter(getActivity(), items, optionType, screenWidth, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int index = recyclerView.getChildAdapterPosition(v);
                if (-1 != index) {
                    // State of the clicked option: 1 means selected, 0 means not selected.
                    int status = items.get(index).getIsSelected();
                    //按题目类型设定选中状态
                    if (typeId == 1 || typeId == 2 || typeId == 4 || typeId == 24 || typeId == 25) {
                        //同一时间只能选中一项，选中当前项时其他项都取消选中，再次点击取消选中
                        if (status == 0) {
                            for (int i = 0; i < items.size(); i++) {
                                if (i != index) {
                                    items.get(i).setIsSelected(0);
                                }
                                items.get(index).setIsSelected(1);
                            }
                        }else{
                            items.get(index).setIsSelected(0);
                        }
                    } else if (typeId == 3) {
                        //可选中多项，再次点击取消选中
                        if (status == 1) {
                            items.get(index).setIsSelected(0);
                        } else if (status == 0) {
                            items.get(index).setIsSelected(1);
                        }
                    }
                    //将所有答案拼装，成为一个String,用来对比一处判断结果
                    String checkedAll = checkAllAnswer(items);
                    dataBean.setCheckedAnswer(checkedAll);
                    // The whole list is redrawn, since a single-choice click can change several
                    // rows.
                    adapter.notifyDataSetChanged();
                }

            }
        });
        // This is the layout manager the list keeps, since it is set after the one in setViews.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // Adds a transparent divider of 24 between rows; setViews runs once per cached view, so
        // the decoration is added once.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, 24, getResources().getColor(android.R.color.transparent)));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 给出选中的答案的组合答案
     */
    private String checkAllAnswer(List<CheckPointResponse.DataBean.QuestionItemsBean> items) {
        // Codes are joined in list order, not click order: with codes A to D, picking D and then B
        // gives "BD". With nothing selected the result is an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        for (CheckPointResponse.DataBean.QuestionItemsBean answerBean : items) {
            int status = answerBean.getIsSelected();
            String code = answerBean.getItemCode();
            if (status == 1) {
                stringBuffer.append(code);
            }
        }
        return stringBuffer != null ? stringBuffer.toString() : null;
    }

    /**
     * 设置问题内容
     */
    private void setQuestionContent(CheckPointResponse.DataBean dataBean) {
        String content = dataBean.getQuestionContent();
        String questionUrl = dataBean.getQuestionUrl();
        if (!TextUtils.isEmpty(content)) {
            tv_subject_content.setVisibility(View.VISIBLE);
            tv_subject_content.setText(content);
        }
        if (!TextUtils.isEmpty(questionUrl)) {
            icon.setVisibility(View.VISIBLE);
            // The CDN host is prefixed and every .jpg gets a resize query set to the screen width;
            // other extensions are requested without it.
            questionUrl = "http://cdn.example/" + questionUrl;
            questionUrl = questionUrl.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
            // When the bitmap is ready, the icon's maximum size is set to the bitmap's size before
            // the bitmap is shown.
            Glide.with(getActivity()).load(questionUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    icon.setMaxHeight(height);
                    icon.setMaxWidth(width);
                    icon.setImageBitmap(resource);
                }
            });
            // showBigImage gets the same resized URI as the inline image.
            final Uri uri = Uri.parse(questionUrl);
            Util.showBigImage(getActivity(), icon, uri);
        }
    }


    /**
     * position is zero-based; the header shows position + 1 out of size.
     */
    public static CheckPointFragment newInstance(CheckPointResponse.DataBean dataBean, int size, int position) {

        Bundle args = new Bundle();
        args.putInt("size", size);
        args.putInt("position", position);
        args.putParcelable("dataBean", dataBean);
        CheckPointFragment checkPointFragment = new CheckPointFragment();
        checkPointFragment.setArguments(args);
        return checkPointFragment;
    }

    /**
     * Only the first call reaches questionOver; after that isPause stays true.
     */
    public void showRightAnswer() {
        //给出答案的时候去判断有没有暂停
        if (!isPause) {
            questionOver();
        }
    }

    private void questionOver() {
        isPause = true;

    }

    @Override
    public void onPause() {
        // No state is dropped here, so the cached view and its selections are still there on the
        // next onCreateView.
        super.onPause();
    }
}
