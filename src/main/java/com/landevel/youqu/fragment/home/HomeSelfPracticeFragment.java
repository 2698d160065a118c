/*
 * Shows one self-practice question as a page. newInstance packs the question bean, total count,
 * one-based number and wrong_type into the arguments; onCreateView reads them and builds the view
 * once. setViews binds widgets, setData fills the header and question, and getAnswerAdapter wires
 * the option list. Option taps reach the adapter callback, which flips each item's itemStatus,
 * rebuilds the chosen answer with checkAllAnswer, stores it on listBean and colours it against the
 * right answer. isChosen is shared by that callback and onClick: once set, taps stop changing
 * selections.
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
import com.landevel.youqu.utils.StringSort;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.ListViewForScrollView;
import com.landevel.youqu.view.devider.RecycleViewDivider;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeSelfPracticeFragment extends BaseFragment implements View.OnClickListener {
    private HomePracticeAnswerAdapter adapter;
    private HomeSelfPracticeBean.DataBean.ListBean listBean;
    private List<HomeSelfPracticeBean.DataBean.ListBean.QuestionItemsBean> items;
    private View view;
    private RecyclerView recyclerView;
    private TextView tv_question_type;
    private TextView tv_number;
    private TextView tv_total_count;
    private TextView tv_subject_content;
    private SimpleDraweeView icon;
    private TextView tv_analysis;
    private View ll_answer;
    private TextView tv_my_answer;
    private TextView tv_right_answer;
    private ListViewForScrollView lv_answer;
    /**
     * Parsed from listBean's option type in setData, with 1 when it is empty, and handed to the
     * adapter.
     */
    private int optionType;
    private View iv_confirm;
    /**
     * Set after the first tap for single-choice types, or by the confirm button; after that the
     * callback skips selection changes but still recolours the answer.
     */
    private boolean isChosen;
    private int screenWidth;

    public static HomeSelfPracticeFragment newInstance(HomeSelfPracticeBean.DataBean.ListBean listBean, int count, int position, String typeId, boolean isDelete, int wrong_type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("selfPracticeListBean", listBean);
        bundle.putInt("count", count);
        bundle.putInt("wrong_type", wrong_type);
        // The int addition runs before string concatenation, so index 4 is stored as "5", not
        // "41".
        bundle.putString("position", position + 1 + "");
        HomeSelfPracticeFragment homeSelfPracticeFragment = new HomeSelfPracticeFragment();
        homeSelfPracticeFragment.setArguments(bundle);
        return homeSelfPracticeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listBean = getArguments().getParcelable("selfPracticeListBean");
        int count = getArguments().getInt("count");
        int wrong_type = getArguments().getInt("wrong_type");
        String position = getArguments().getString("position");
        items = listBean.getQuestionItems();
        // A typeId that is not numeric throws NumberFormatException here, before any view is
        // built.
        int typeId = Integer.parseInt(listBean.getTypeId());
        // The inflated view is cached, so a repeat call reuses the same widgets and selection
        // state, and binding runs only the first time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_pass_item, container, false);
            setViews(view, typeId, count, position, wrong_type);
            setOnClickListener();
        }
        // A view can have only one parent, so it is detached from any previous container before
        // being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Must run after setViews, which binds iv_confirm.
     */
    private void setOnClickListener() {
        iv_confirm.setOnClickListener(this);
    }

    private void setViews(View view, final int typeId, int count, String position, int wrong_type) {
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
        // Only typeId 3 gets a confirm button, because that type lets several options be toggled
        // before the answer is revealed.
        if (typeId == 3) {
            iv_confirm.setVisibility(View.VISIBLE);
        }
        setData(typeId, count, position, wrong_type);
    }

    private void setData(final int typeId, int count, String position, int wrong_type) {
        TypeUtil.setType(typeId, tv_question_type);
        String optionType1 = listBean.getOptionType();
        // A null or empty value falls back to 1; a non-numeric value throws.
        if (!TextUtils.isEmpty(optionType1)) {
            optionType = Integer.parseInt(optionType1);
        } else {
            optionType = 1;
        }
        tv_total_count.setText("共" + count + "题");
        tv_number.setText(position);
        // wrong_type 1 turns the number badge and its two side labels red; any other value uses
        // the blue badge.
        if (1 == wrong_type) {
            tv_number.setBackgroundResource(R.drawable.shape_btn_red_block1);
            ((TextView) view.findViewById(R.id.tv_di)).setTextColor(getResources().getColor(R.color.red_block1));
            ((TextView) view.findViewById(R.id.tv_ti)).setTextColor(getResources().getColor(R.color.red_block1));
        } else {
            tv_number.setBackgroundResource(R.drawable.shape_btn_blue);
        }
        // A question already marked as answered shows the answer panel and analysis at once.
        if (listBean.getIsAnswer() == 1) {
            ll_answer.setVisibility(View.VISIBLE);
            tv_analysis.setVisibility(View.VISIBLE);
        }
        setQuestionContent();
        getAnswerAdapter(typeId);
    }

    private void getAnswerAdapter(final int typeId) {
        adapter = new HomePracticeAnswerAdapter(getActivity(), typeId, 0, items, optionType, screenWidth, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Taps on a view that no longer maps to an adapter item return -1 and are ignored.
                int position = recyclerView.getChildAdapterPosition(v);
                if (-1 != position) {
                    int status = items.get(position).getItemStatus();
                    String rightAnswer = listBean.getRightAnswer();
                    // Commas are stripped so the right answer matches concatenated item codes,
                    // e.g. "A,C" becomes "AC".
                    rightAnswer = rightAnswer.replaceAll(",", "");
                    if (!isChosen) {
                        //判断题型
                        if (typeId == 1 || typeId == 2 || typeId == 4 || typeId == 25 || typeId == 24) {
                            // Single choice: tapping an unselected option clears all others and
                            // selects it; tapping the selected one clears it. Example: A,B,C with
                            // B on, tap C: A=0, B=0, C=1.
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
                                tv_analysis.setVisibility(View.VISIBLE);
                            }
                            listBean.setCheckedAnswer(checkAllAnswer());
                            tv_my_answer.setText("已选答案：" + checkAllAnswer());
                            tv_right_answer.setText("正确答案：" + rightAnswer);
                            ll_answer.setVisibility(View.VISIBLE);
                            // The first tap on these types locks the question.
                            isChosen = true;
                        } else if (typeId == 3) {
                            // typeId 3 toggles each tapped option without locking, so several can
                            // be on. The shown answer updates on every tap until confirm sets
                            // isChosen.
                            if (status == 1) {
                                items.get(position).setItemStatus(0);
                            } else if (status == 0) {
                                items.get(position).setItemStatus(1);
                            }
                            listBean.setCheckedAnswer(checkAllAnswer());
                            tv_my_answer.setText("已选答案：" + checkAllAnswer());
                            tv_right_answer.setText("正确答案：" + rightAnswer);
                        } else if (typeId == 24) {
                            if (status == 1) {
                                items.get(position).setItemStatus(0);
                            } else if (status == 0) {
                                items.get(position).setItemStatus(1);
                            }
                            listBean.setCheckedAnswer(checkAllAnswer());
                            tv_my_answer.setText("已选答案：" + checkAllAnswer());
                            tv_right_answer.setText("正确答案：" + rightAnswer);

                            isChosen = true;
                        } else {
                            // Every other type uses the same single-choice rule and locks after
                            // the first tap.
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
                                tv_analysis.setVisibility(View.VISIBLE);
                            }
                            listBean.setCheckedAnswer(checkAllAnswer());
                            tv_my_answer.setText("已选答案：" + checkAllAnswer());
                            tv_right_answer.setText("正确答案：" + rightAnswer);
                            ll_answer.setVisibility(View.VISIBLE);
                            isChosen = true;
                        }
                    }
                    // The selected codes, in list order, are compared with the right answer after
                    // StringSort.sort. Equal shows blue, anything else shows red3. This runs even
                    // when isChosen blocked the change.
                    if (checkAllAnswer().equals(StringSort.sort(rightAnswer))) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.you_qu_blue));
                    } else {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.red3));
                    }
                    // Redraws every row so the adapter shows the new item states.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // The divider is drawn in a transparent colour, so it only adds spacing (24) between
        // options.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, (int) (24), getResources().getColor(android.R.color.transparent)));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Joins the itemCode of each item with itemStatus 1, in list order: A=1, B=0, C=1 gives "AC",
     * and no selection gives "". Each call also marks listBean as answered, so setData later opens
     * the answer panel for this bean.
     */
    public String checkAllAnswer() {
        StringBuffer stringBuffer = new StringBuffer();
        for (HomeSelfPracticeBean.DataBean.ListBean.QuestionItemsBean answerBean : items) {
            int itemStatus = answerBean.getItemStatus();
            String itemCode = answerBean.getItemCode();
            if (itemStatus == 1) {
                Log.d("fan", "选中的答案：" + itemCode);
                stringBuffer.append(itemCode);
            }
        }
        String string = null;
        if (stringBuffer != null) {
            listBean.setIsAnswer(1);
            string = stringBuffer.toString();
        }
        return string;
    }

    /**
     * Question text is shown only when it is non-empty. The analysis text is always set, but its
     * visibility is controlled by setData, the tap callback and onClick.
     */
    private void setQuestionContent() {
        String questionContent = listBean.getQuestionContent();
        String questionUrl = listBean.getQuestionUrl();
        if (!TextUtils.isEmpty(questionContent)) {
            tv_subject_content.setVisibility(View.VISIBLE);
            tv_subject_content.setText(questionContent);
        }
        tv_analysis.setText("解析：" + listBean.getAnalysisOfSubject());
        if (!TextUtils.isEmpty(questionUrl)) {
            icon.setVisibility(View.VISIBLE);
            // The image URL is the fixed base plus questionUrl.
            String url = "http://files.example/" + questionUrl;
            url.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
            // Glide loads the image as a bitmap with full disk caching and caps the view's max
            // size at the bitmap's own pixel size.
            Glide.with(getActivity()).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    icon.setMaxHeight(height);
                    icon.setMaxWidth(width);
                    icon.setImageBitmap(bitmap);
                }
            });
            // The tap-to-enlarge handler is registered at once with the same URL and does not wait
            // for the load.
            Util.showBigImage(getActivity(), icon, Uri.parse(url));
        }
    }

    /**
     * Confirm reveals the right answer, the analysis and the answer panel, hides itself, then sets
     * isChosen and passes it to the adapter.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_confirm:
                String rightAnswer = listBean.getRightAnswer();
                rightAnswer = rightAnswer.replaceAll(",", "");

                tv_right_answer.setText("正确答案：" + rightAnswer);
                iv_confirm.setVisibility(View.GONE);
                tv_analysis.setVisibility(View.VISIBLE);
                ll_answer.setVisibility(View.VISIBLE);
                isChosen = true;
                adapter.isChosen(isChosen);
                break;
        }
    }
}
