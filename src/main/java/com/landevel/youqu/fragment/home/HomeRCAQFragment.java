/*
 * Shows one practice question taken from a parcelable list bean and records which options the user
 * picks. newInstance packs the bean, total count and position into arguments, and onCreateView
 * reads them back. On first creation it inflates the layout, binds widgets in setViews, and then
 * setData fills the labels, question text or image, and the option list. A tap on an option
 * changes item statuses in the shared items list that the adapter also displays. checkAllAnswer
 * then writes the selected codes back into the bean and the list is redrawn.
 */
package com.landevel.youqu.fragment.home;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.landevel.youqu.adapter.home.HomePracticeAnswerAdapter;
import com.landevel.youqu.bean.home.HomeSelfPracticeBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.ListViewForScrollView;
import com.landevel.youqu.view.devider.RecycleViewDivider;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Hosts a single question; the bean it edits is the one passed through newInstance, so answers
 * live in that bean's fields.
 */
public class HomeRCAQFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Cached root view; it lets a recreated view reuse the same widgets and option selections
     * instead of rebuilding them.
     */
    private View view;
    private TextView tv_question_type;
    private TextView tv_number;
    private TextView tv_total_count;
    private TextView tv_subject_content;
    private TextView tv_analysis;
    private View ll_answer;
    private ListViewForScrollView lv_answer;
    private TextView tv_my_answer;
    private TextView tv_right_answer;
    /**
     * Parsed from the bean's option type string, or 1 when that string is empty.
     */
    private int optionType;
    /**
     * Same list object the adapter renders; item statuses are changed in place, with 1 meaning
     * selected and 0 meaning not.
     */
    private List<HomeSelfPracticeBean.DataBean.ListBean.QuestionItemsBean> items;
    private HomeSelfPracticeBean.DataBean.ListBean listBean;
    private View iv_confirm;
    private SimpleDraweeView icon;
    private RecyclerView recyclerView;
    /**
     * Read in setViews before setData because both the adapter and the image resize width use it.
     */
    private int screenWidth;
    private HomePracticeAnswerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keys must match those written in newInstance; the bean's question items become the
        // adapter's data.
        listBean = getArguments().getParcelable("selfPracticeListBean");
        int count = getArguments().getInt("count");
        int position = getArguments().getInt("position");
        items = listBean.getQuestionItems();
        // Integer.parseInt throws NumberFormatException if the type id is empty or not numeric.
        int typeId = Integer.parseInt(listBean.getTypeId());
        // Setup runs only the first time, so returning to this fragment keeps earlier selections
        // on screen.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_check_pass_item,container,false);
            setViews(view,typeId,count,position);
            setOnClickListener();
        }
        // A cached view may still be attached to its previous container; it is detached first
        // because a view that already has a parent cannot be added again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (null != parent) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * iv_confirm is the only view wired to this fragment's onClick.
     */
    private void setOnClickListener() {
        iv_confirm.setOnClickListener(this);
    }

    private void setViews(View view, int typeId,int count,int position) {
        screenWidth = Util.getScreenWidth(getActivity());
        tv_question_type = (TextView) view.findViewById(R.id.tv_question_type);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
        tv_subject_content = (TextView) view.findViewById(R.id.tv_subject_content);
        icon = (SimpleDraweeView) view.findViewById(R.id.icon);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setFocusable(false);
        tv_analysis = (TextView) view.findViewById(R.id.tv_analysis);
        ll_answer = view.findViewById(R.id.ll_answer);
        tv_my_answer = (TextView) view.findViewById(R.id.tv_my_answer);
        tv_right_answer = (TextView) view.findViewById(R.id.tv_right_answer);
        iv_confirm = view.findViewById(R.id.iv_confirm);
        // Called last because setData writes into every widget bound above.
        setData(typeId,count,position);
    }

    private void setData(int typeId,int count,int position) {
        TypeUtil.setType(typeId, tv_question_type);
        // For example, "2" gives optionType 2, while null or "" falls back to 1.
        String optionType1 = listBean.getOptionType();
        if (!TextUtils.isEmpty(optionType1)) {
            optionType = Integer.parseInt(optionType1);
        } else {
            optionType = 1;
        }
        tv_total_count.setText("共" + count + "题");
        // Position is zero-based, so the first question shows 1.
        tv_number.setText(position + 1 + "");
        if (listBean.getIsAnswer() == 1) {

        }
        setQuestionContent();
        getAnswerAdapter(typeId);
    }

    private void getAnswerAdapter(final int typeId) {
        adapter = new HomePracticeAnswerAdapter(getActivity(),typeId,1, items,
                optionType,screenWidth, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The position is -1 (NO_POSITION) when the tapped view is not bound to an adapter
                // item; such taps are ignored.
                int position = recyclerView.getChildAdapterPosition(view);
                if (-1 != position) {
                    int status = items.get(position).getItemStatus();
                    // Commas are stripped so "A,C" becomes "AC", the same form that checkAllAnswer
                    // builds.
                    String rightAnswer = listBean.getRightAnswer().replaceAll(",", "");
                    // Single-choice behaviour: tapping an unselected option clears the others and
                    // selects it, while tapping the selected one clears it. For example, with A
                    // selected, tapping C leaves only C selected.
                    if (typeId == 1 || typeId == 2 || typeId == 4 || typeId == 25 || typeId == 24) {
                        if (status == 0) {
                            for (int i = 0; i < items.size(); i++) {
                                if (i != position) {
                                    items.get(i).setItemStatus(0);
                                }
                                items.get(position).setItemStatus(1);
                            }
                        } else {
                            items.get(position).setItemStatus(0);
                        }
                        if (tv_analysis.getVisibility() == View.GONE) {
                        }
                        // The stored answer is rebuilt from the statuses after every tap.
                        listBean.setCheckedAnswer(checkAllAnswer());
                    } else if (typeId == 3) {//多选
                        if (status == 1) {
                            items.get(position).setItemStatus(0);
                        } else if (status == 0) {
                            items.get(position).setItemStatus(1);
                        }
                        listBean.setCheckedAnswer(checkAllAnswer());
                        tv_my_answer.setText("已选答案：" + checkAllAnswer());
                        tv_right_answer.setText("正确答案：" + rightAnswer);
                    } else if (typeId == 24) {//不定项选择
                        if (status == 1) {
                            items.get(position).setItemStatus(0);
                        } else if (status == 0) {
                            items.get(position).setItemStatus(1);
                        }
                        listBean.setCheckedAnswer(checkAllAnswer());
                        tv_my_answer.setText("已选答案：" + checkAllAnswer());
                        tv_right_answer.setText("正确答案：" + rightAnswer);
                    } else {
                        // other types behave like single choice
                        if (status == 0) {
                            for (int i = 0; i < items.size(); i++) {
                                if (i != position) {
                                    items.get(i).setItemStatus(0);
                                }
                                items.get(position).setItemStatus(1);
                            }
                        } else {
                            items.get(position).setItemStatus(0);
                        }
                        if (tv_analysis.getVisibility() == View.GONE) {
                        }
                        listBean.setCheckedAnswer(checkAllAnswer());
                    }
                    // A full refresh is used because a single-choice tap can change several rows
                    // at once.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // Adds a transparent divider of size 24 between option rows, so it only adds spacing.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, 24, getResources().getColor(android.R.color.transparent)));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Concatenates the codes of selected items in list order with no separator. For example, with
     * A and C selected it returns "AC", and with none selected it returns "". Either way it also
     * marks the bean as answered.
     */
    public String checkAllAnswer() {
        String rightAnswer = listBean.getRightAnswer();
        StringBuffer stringBuffer = new StringBuffer();
        int itemStatus;
        String itemCode;
        for (HomeSelfPracticeBean.DataBean.ListBean.QuestionItemsBean answerBean : items) {
            itemStatus = answerBean.getItemStatus();
            itemCode = answerBean.getItemCode();
            if (itemStatus == 1) {
                Log.d("fan", "选中的答案：" + itemCode);
                stringBuffer.append(itemCode);
            }
        }
        if (stringBuffer != null) {
            listBean.setIsAnswer(1);
            return stringBuffer.toString();
        }
        return null;
    }

    private void setQuestionContent() {
        String questionContent = listBean.getQuestionContent();
        String questionUrl = listBean.getQuestionUrl();
        // Content is shown only when it is non-empty; otherwise the text view keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(questionContent)) {
            tv_subject_content.setVisibility(View.VISIBLE);
            tv_subject_content.setText(questionContent);
        }
        // The analysis text is always filled in; this method does not change its visibility.
        tv_analysis.setText("解析：" + listBean.getAnalysisOfSubject());
        if (!TextUtils.isEmpty(questionUrl)) {
            icon.setVisibility(View.VISIBLE);
            // The stored path is appended to a fixed host. For a .jpg, a resize query with w_ set
            // to the screen width is added, so a width of 1080 gives w_1080. Every ".jpg"
            // occurrence is replaced, and other extensions get no query.
            String imgurl = "http://file.cdn.example/" + questionUrl;
            imgurl = imgurl.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
            // Glide loads the bitmap asynchronously and caches it on disk; when it is ready, the
            // icon's maximum size is capped to the bitmap's own dimensions before it is shown.
            Glide.with(getActivity()).load(imgurl)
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
            // Receives the same resized URL that Glide loads.
            Util.showBigImage(getActivity(), icon, Uri.parse(imgurl));
        }
    }

    /**
     * The argument keys written here are the ones onCreateView reads back.
     */
    public static HomeRCAQFragment newInstance(HomeSelfPracticeBean.DataBean.ListBean selfPracticeListBean, int count, int position) {

        Bundle args = new Bundle();
        args.putParcelable("selfPracticeListBean",selfPracticeListBean);
        args.putInt("count",count);
        args.putInt("position", position);
        HomeRCAQFragment homeRCAQFragment = new HomeRCAQFragment();
        homeRCAQFragment.setArguments(args);
        return homeRCAQFragment;
    }

    /**
     * Receives clicks from iv_confirm, as registered in setOnClickListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
