/*
 * Shows an expandable list of first-level categories. Tapping a header toggles a nested
 * RecyclerView of second-level subjects and rotates the arrow. Subjects are fetched per category
 * through HomeHttpMethods (getSubjects when type is 0, getSubjects1 when type is 1) and cached in
 * pList at the category's index, so later expands reuse the cache without a new request. Tapping a
 * subject opens the chapter or remind screen for type 0, or the wrong-subject screen for a result
 * for type 1. When that result comes back, the caller passes it to clear(), which writes the new
 * error count into the cache and refreshes both adapters. pList must hold one inner list per
 * category, aligned by index with list.
 */
package com.landevel.youqu.adapter.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.home.HomeChapterActivity;
import com.landevel.youqu.activity.home.HomeLearnRemindActivity;
import com.landevel.youqu.activity.home.NewWrongSubjectCategoriesActivity;
import com.landevel.youqu.activity.home.NewWrongSubjectHomeActivity;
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
 * 自主练习
 */
public class SelfStudyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The context that owns this adapter.
     */
    private Context context;
    /**
     * First-level categories. Each index matches the same index in pList.
     */
    private List<SelfStudyCategoriesBean.DataBean.ListBean> list;
    /**
     * One list shared by all headers. It is cleared on every header click and appended to when a
     * fetch succeeds.
     */
    private List<SubjectBean.DataBean> childList;
    /**
     * Per-category subject cache indexed like list. An empty inner list means the category has not
     * been loaded, which triggers a fetch on expand.
     */
    private List<List<SubjectBean.DataBean>> pList;
    /**
     * The child adapter most recently built by setChildAdapter, for whichever category was
     * expanded last. clear() refreshes only this one.
     */
    private SelfStudyChildAdapter adapter;
    /**
     * Chooses both the fetch endpoint and the click target. A value other than 0 or 1 fetches
     * nothing and makes subject clicks do nothing.
     */
    private int type;
    /**
     * These four fields only record the arguments of the latest clear() call.
     */
    private int position;
    private int position1;
    private String libraryId;
    private boolean isChange;

    public SelfStudyAdapter(Context context, List<SelfStudyCategoriesBean.DataBean.ListBean> list, List<List<SubjectBean.DataBean>> pList, int type) {
        this.context = context;
        this.list = list;
        this.pList = pList;
        this.type = type;
        childList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent drops the root layout params, so they are set explicitly below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_study_categories, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        SelfStudyAdapter.ViewHolder viewHolder = new SelfStudyAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Final so the header click listener can capture it. position is also final and
            // captured for the pList lookup.
            final SelfStudyCategoriesBean.DataBean.ListBean listBean = list.get(position);
            ((ViewHolder) holder).tv_category_name.setText(listBean.getCategoryName());//一级目录名称设置
            ((ViewHolder) holder).ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Visibility read at click time decides collapse or expand. INVISIBLE matches
                    // neither branch, so such a click only clears childList.
                    int visibility = ((ViewHolder) holder).recyclerView.getVisibility();

                    Log.d("fan", "visibility:" + visibility);

                    childList.clear();

                    Log.d("fan", "childList.size():" + childList.size());

                    if (visibility == View.VISIBLE) {
                        // rotate_anim1 is used on collapse and rotate_anim on expand. fillAfter
                        // keeps the arrow at its end angle, and the 500 ms duration overrides the
                        // resource value.
                        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.rotate_anim1);
                        animation1.setFillAfter(true);
                        animation1.setDuration(500);
                        ((ViewHolder) holder).iv_arrow.startAnimation(animation1);
                        ((ViewHolder) holder).recyclerView.setVisibility(View.GONE);
                    } else if (visibility == View.GONE) {
                        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
                        animation1.setFillAfter(true);
                        animation1.setDuration(500);
                        ((ViewHolder) holder).iv_arrow.startAnimation(animation1);
                        //二级目录列表展示
                        if (pList.get(position).size() == 0) {
                            // An empty cache triggers a fetch, which fills pList and then calls
                            // setChildAdapter. A category whose server data is empty stays empty,
                            // so every expand fetches it again.
                            getSubjects(position, listBean.getId(), ((ViewHolder) holder).recyclerView, ((ViewHolder) holder).iv_line);
                        } else {
                            // The category is already cached, so a new child adapter is built
                            // immediately without a request.
                            setChildAdapter(((ViewHolder) holder).recyclerView, ((ViewHolder) holder).iv_line, position);
                        }
                    }
                }
            });
            // Every bind collapses an expanded nested list and resets the arrow, so a recycled
            // holder never shows another category's children open. It also means any full rebind,
            // such as the one in clear(), collapses all categories.
            int visibility = ((ViewHolder) holder).recyclerView.getVisibility();
            if (visibility == View.VISIBLE) {
                Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.rotate_anim1);
                animation1.setFillAfter(true);
                animation1.setDuration(500);
                ((ViewHolder) holder).iv_arrow.startAnimation(animation1);
                ((ViewHolder) holder).recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a loading dialog when the subscriber starts and closes it on completion or error. Only
     * a response with status "200" is cached and displayed. Any other status leaves the list
     * hidden with nothing cached.
     */
    private void getSubjects(final int position, String id, final RecyclerView recyclerView, final ImageView iv_line) {
        final String user_id = Util.getString(context, Constants.USER_ID);

        Subscriber<SubjectBean> subscriber = new Subscriber<SubjectBean>() {
            @Override
            public void onStart() {
                super.onStart();
                BaseActivity.showDialog(context, "loading......");
            }

            @Override
            public void onCompleted() {
                BaseActivity.closeDialog();
            }

            @Override
            public void onError(Throwable e) {
                BaseActivity.closeDialog();
            }

            @Override
            public void onNext(SubjectBean subjectBean) {
                if ("200".equals(subjectBean.getStatus())) {

                    List<SubjectBean.DataBean> dataBeen = subjectBean.getData();
                    childList.addAll(dataBeen);
                    // Appending to pList is what lets later expands of this category skip the
                    // request.
                    pList.get(position).addAll(dataBeen);
                    setChildAdapter(recyclerView, iv_line, position);
                }
            }
        };

        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        // The request sends the category id, the user id and a fixed libraryType of "2". The
        // session map carries user_id and session_id.
        options.put("categoriesId", id);
        options.put("userId", user_id);
        options.put("libraryType", "2");
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(context, Constants.SESSION_ID));
        // When type is neither 0 nor 1, no request is made.
        if (type == 0) {
            HomeHttpMethods.getInstance().getSubjects(subscriber, options, sessionMap);
        } else if (type == 1) {
            HomeHttpMethods.getInstance().getSubjects1(subscriber, options, sessionMap);
        }
    }


    /**
     * Builds a new child adapter over the cached list for position1 on every expand. Its click
     * handler maps the clicked row view back to an index with getChildAdapterPosition, and ignores
     * -1, which is returned for a view no longer bound.
     */
    private void setChildAdapter(final RecyclerView recyclerView, final ImageView iv_line, final int position1) {
        final List<SubjectBean.DataBean> childList = pList.get(position1);
        adapter = new SelfStudyChildAdapter(context, childList, type, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = recyclerView.getChildAdapterPosition(view);
                if (-1 != position) {
                    SubjectBean.DataBean dataBean = childList.get(position);
                    if (type == 0) {
                        Intent intent;
                        // Routing for type 0. With no userGetId, the chapter screen opens if the
                        // int stored under the subject id equals 1; otherwise the remind screen
                        // opens with all_day and type "1". With a userGetId, the chapter screen
                        // opens with all_day. All three routes then receive the same library
                        // extras.
                        if (TextUtils.isEmpty(dataBean.getUserGetId())) {
                            if (1 == Util.getInt(context, dataBean.getId())) {
                                intent = new Intent(context, HomeChapterActivity.class);
                            } else {
                                intent = new Intent(context, HomeLearnRemindActivity.class);
                                intent.putExtra("all_day", dataBean.getAllDay());
                                intent.putExtra("type", "1");
                            }
                        } else {
                            intent = new Intent(context, HomeChapterActivity.class);
                            intent.putExtra("all_day", dataBean.getAllDay());
                        }
                        intent.putExtra("libraryId", dataBean.getId());
                        intent.putExtra("user_count", dataBean.getTotalUserNumber());
                        intent.putExtra("library_name", dataBean.getLibraryName());
                        context.startActivity(intent);
                    } else if (1 == type) {
                        // position (subject index) and position1 (category index) are passed out
                        // so the result handler can call clear() with the same pair. The cast
                        // requires context to be a NewWrongSubjectCategoriesActivity; any other
                        // context throws ClassCastException.
                        Intent intent = new Intent(context, NewWrongSubjectHomeActivity.class);
                        intent.putExtra("errorNum", dataBean.getErrorNum());
                        intent.putExtra("libraryId", dataBean.getId());
                        intent.putExtra("user_count", dataBean.getTotalUserNumber());
                        intent.putExtra("library_name", dataBean.getLibraryName());
                        intent.putExtra("position", position);
                        intent.putExtra("position1", position1);
                        ((NewWrongSubjectCategoriesActivity) context).startActivityForResult(intent, 1);
                    }
                }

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
     * Sets the error count at pList[position1][position]. It returns early if pList is empty or
     * that category has not been loaded. position1 must be below pList.size() and position below
     * that category's size, or the list lookups throw. The outer refresh rebinds and collapses all
     * headers, and only the last-built child adapter is refreshed.
     */
    public void clear(String libraryId, int position, int position1, int errorNum, boolean isChange) {
        this.libraryId = libraryId;
        this.position = position;
        this.position1 = position1;
        this.isChange = isChange;
        if (pList.size() == 0) return;
        if (pList.get(position1).size() == 0) return;
        pList.get(position1).get(position).setErrorNum(errorNum);
        notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * Drives a view's layout height from start to end by rewriting LayoutParams.height on each
     * frame. For example, 300 to 0 shrinks the view to nothing.
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                int value = (Integer) arg0.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Animates from the current height down to 0, then sets the view to GONE. The height stays 0
     * afterwards, so showing the view again needs its height reset.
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

    /**
     * The layout manager and dotted-line decoration are set once per holder. Adding the decoration
     * during bind would stack a new one on every rebind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerView;//二级目录列表
        private final TextView tv_category_name;//一级目录名称
        private final ImageView iv_arrow;//箭头
        private final LinearLayout ll_all;
        private final ImageView iv_line;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_category_name = (TextView) itemView.findViewById(R.id.tv_category_name);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.addItemDecoration(new CustomDecoration(itemView.getContext(), LinearLayoutManager.VERTICAL, R.mipmap.ic_dotted_line, 0));
            iv_line = (ImageView) itemView.findViewById(R.id.iv_line);
        }
    }
}
