/*
 * Shows study categories as rows that each expand into a nested list of subjects, loading a
 * category's subjects from the server the first time its row opens and reusing them afterwards.
 * Binding resets a row to collapsed, and a tap on its ll_all area toggles the nested list and
 * rotates the arrow. Subjects are cached per category in pList at the same adapter position as
 * list, so pList must hold one inner list per category before binding. getSubjects fills that
 * cache and setChildAdapter shows it; a tap on a subject opens HomeCheckPassPositionActivity with
 * that subject's id.
 */
package com.landevel.youqu.adapter.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.home.CheckPassCategoriesListActivity;
import com.landevel.youqu.activity.home.HomeCheckPassPositionActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.SelfStudyCategoriesBean;
import com.landevel.youqu.bean.home.SubjectBean;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.CustomDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 闯关类别列表的适配器
 */

public class CheckPassCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The activity that owns this adapter.
     */
    private CheckPassCategoriesListActivity context;
    /**
     * Categories to show, one row per entry, read by position on each bind.
     */
    private List<SelfStudyCategoriesBean.DataBean.ListBean> list;
    private MyItemClickListener listener;
    /**
     * Cleared on every toggle and refilled with the most recently fetched subjects.
     */
    private List<SubjectBean.DataBean> childList;
    /**
     * Subject cache per category at the same index as list; an empty inner list means that
     * category is not loaded yet, so the next expand fetches it.
     */
    private List<List<SubjectBean.DataBean>> pList;

    /**
     * Stores the caller's lists as given, so subjects fetched later are appended into the caller's
     * own pList.
     */
    public CheckPassCategoriesAdapter(CheckPassCategoriesListActivity context, List<SelfStudyCategoriesBean.DataBean.ListBean> list, List<List<SubjectBean.DataBean>> pList, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.pList = pList;
        this.childList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the layout's root params, so width and height are set on
        // the next line.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_pass_categories, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Holders are recycled, so the arrow, nested adapter and visibility are reset below;
        // otherwise a row could show another category's rotation or expanded subjects.
        if (holder instanceof ViewHolder) {
            final SelfStudyCategoriesBean.DataBean.ListBean listBean = list.get(position);
            ((ViewHolder) holder).tv_category_name.setText(listBean.getCategoryName());
            ((ViewHolder) holder).iv_arrow.clearAnimation();
            ((ViewHolder) holder).recyclerView.setAdapter(null);
            ((ViewHolder) holder).recyclerView.setVisibility(View.GONE);

            ((ViewHolder) holder).ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The nested list's visibility picks the direction: VISIBLE collapses, GONE
                    // expands, and any other value changes nothing.
                    int visibility = ((ViewHolder) holder).recyclerView.getVisibility();
                    childList.clear();
                    //子列表已经显示
                    if (visibility == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim1);
                        // fillAfter keeps the arrow at its final rotation after the 500 ms
                        // animation instead of snapping back.
                        animation.setFillAfter(true);
                        animation.setDuration(500);
                        ((ViewHolder) holder).iv_arrow.startAnimation(animation);

                        ((ViewHolder) holder).recyclerView.setVisibility(View.GONE);
                    } else if (visibility == View.GONE) {
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
                        animation.setFillAfter(true);
                        animation.setDuration(500);
                        ((ViewHolder) holder).iv_arrow.startAnimation(animation);
                        // position is the one captured at bind time; for example the first expand
                        // of row 2 finds pList.get(2) empty and calls getSubjects, while expanding
                        // it again after a collapse reuses the cached list with no request.
                        int size = pList.get(position).size();
                        if (size == 0) {
                            getSubjects(position, listBean.getId(), ((ViewHolder) holder).recyclerView, ((ViewHolder) holder).iv_line);
                        } else {
                            setChildAdapter(((ViewHolder) holder).recyclerView, ((ViewHolder) holder).iv_line, position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests the subjects of one category and, only on a "200" status, appends them to childList
     * and to pList at position, then shows them in the given nested list. The user and session ids
     * come from values stored under Constants keys; options carries the query and sessionMap the
     * session.
     */
    private void getSubjects(final int position, String id, final RecyclerView recyclerView, final ImageView iv_line) {
        String user_id = Util.getString(context, Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("categoriesId", id);
        options.put("libraryType", "1");
        options.put("userId", user_id);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(context, Constants.SESSION_ID));
        Subscriber<SubjectBean> subscriber = new Subscriber<SubjectBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SubjectBean subjectBean) {
                if ("200".equals(subjectBean.getStatus())) {
                    List<SubjectBean.DataBean> dataBeen = subjectBean.getData();
                    // An empty result leaves the cache entry empty, so the next expand of this row
                    // requests again.
                    childList.addAll(dataBeen);
                    pList.get(position).addAll(dataBeen);
                    setChildAdapter(recyclerView, iv_line, position);
                }
            }
        };
        HomeHttpMethods.getInstance().getSubjects(subscriber, options, sessionMap);
    }

    /**
     * Builds a fresh child adapter over the cached subjects of groupPosition and makes the nested
     * list visible; it runs both after a fetch and when a cached row is reopened.
     */
    private void setChildAdapter(final RecyclerView recyclerView, ImageView iv_line, final int groupPosition) {

        SelfStudyChildAdapter adapter = new SelfStudyChildAdapter(context, pList.get(groupPosition), 0, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The tapped subject is looked up by its position in the nested list in the same
                // list the child adapter was given.
                int position = recyclerView.getChildAdapterPosition(view);
                SubjectBean.DataBean dataBean = pList.get(groupPosition).get(position);
                Intent intent = new Intent(context, HomeCheckPassPositionActivity.class);
                intent.putExtra("libraryId", dataBean.getId());
                context.startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds one category row's views; the nested list gets its layout manager and divider once
     * here, so rebinding does not stack another decoration each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_category_name;
        private final ImageView iv_arrow;
        private final ImageView iv_line;
        private final RecyclerView recyclerView;
        private final LinearLayout ll_all;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_category_name = (TextView) itemView.findViewById(R.id.tv_category_name);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);
            // Uses the item view's own context.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.addItemDecoration(new CustomDecoration(itemView.getContext(), 1, R.mipmap.ic_dotted_line, 0));

            iv_line = (ImageView) itemView.findViewById(R.id.iv_line);
        }
    }

    /**
     * Returns an unstarted animator that steps an int from start to end and writes each value into
     * v's layout height; for example start 240, end 0 shrinks v from 240 pixels to nothing.
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Shrinks view from its current measured height to zero, then sets it GONE when the animation
     * ends so it takes no space.
     */
    private void animateClose(final View view) {
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }
}
