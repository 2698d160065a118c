/*
 * Shows one row per library: its name, photo, participant count and click count. Tapping a row's
 * header toggles a practice panel. Opening rotates the arrow and grows the panel from 0 to 60
 * pixels through createDropAnimator. Closing goes through animateClose, which hides the panel only
 * after its height reaches 0. The three panel buttons each start an activity, passing the library
 * id and row position as extras.
 */
package com.landevel.youqu.adapter.iyouqu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landevel.youqu.R;
import com.landevel.youqu.activity.iyouqu.ChapterWrongListActivity;
import com.landevel.youqu.activity.iyouqu.CheckPassListActivity;
import com.landevel.youqu.activity.iyouqu.PracticeActivity;
import com.landevel.youqu.bean.iyouqu.LibraryListResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ChapterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so the caller's later changes show after a notify.
     * getItemCount treats null as empty.
     */
    private List<LibraryListResponse.DataBean.ListBean> list;
    /**
     * Receives every whole-row click, so it must be non-null once rows are created.
     */
    private MyItemClickListener listener;

    public ChapterListAdapter(Context context, List<LibraryListResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the XML root's layout params. The params are
        // therefore set explicitly, so the row fills the width and wraps its height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_list, null);
        view.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        // A whole-row click forwards the row view to the shared listener. The header's own toggle
        // listener is set separately in onBindViewHolder.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view);
            }
        });
        RecyclerView.ViewHolder viewHolder = new ChapterListAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tv_title.setText(list.get(position).getLibraryName());

            // The photo path is appended to a fixed base. If the load fails, ic_practice_example
            // is shown instead.
            Glide.with(context).load("http://files.example/" + list.get(position).getLibraryPhoto() + "")
                    .fitCenter()
                    .error(R.mipmap.ic_practice_example)
                    .into(((ViewHolder) holder).image);

            // An empty or null count is shown as 0. For example, a null total user number still
            // renders a participant count of 0.
            String totalUserNumber = list.get(position).getTotalUserNumber();
            String clickLibrary = list.get(position).getClickLibrary();
            ((ViewHolder) holder).tv_enter_count.setText("参与人数：" + (TextUtils.isEmpty(totalUserNumber) ? "0" : totalUserNumber) + "人");
            ((ViewHolder) holder).tv_click_count.setText("点击量：" + (TextUtils.isEmpty(clickLibrary) ? "0" : clickLibrary));

            // A recycled row starts collapsed with the arrow at rest.
            ((ViewHolder) holder).iv_spend.clearAnimation();
            ((ViewHolder) holder).ll_practice.setVisibility(View.GONE);


            ((ViewHolder) holder).rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The panel's visibility is the only open/closed state. GONE opens the panel,
                    // VISIBLE closes it, and INVISIBLE makes the tap do nothing.
                    int visibility = ((ViewHolder) holder).ll_practice.getVisibility();
                    if (visibility == View.GONE) {
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
                        // fillAfter keeps the arrow at its final rotation after the 500 ms
                        // animation, until clearAnimation on the next bind resets it.
                        animation.setFillAfter(true);
                        animation.setDuration(500);
                        ((ViewHolder) holder).iv_spend.startAnimation(animation);

                        // Height runs from 0 to 60 over ValueAnimator's default duration. The
                        // value is in pixels, since layout params are in pixels, not dp. The panel
                        // turns visible right after start, so its first frames grow from zero
                        // height.
                        ValueAnimator va = createDropAnimator(((ViewHolder) holder).ll_practice, 0, 60);
                        va.start();
                        ((ViewHolder) holder).ll_practice.setVisibility(View.VISIBLE);

                    } else if (visibility == View.VISIBLE) {
                        Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim1);
                        anim.setFillAfter(true);
                        anim.setDuration(500);
                        ((ViewHolder) holder).iv_spend.startAnimation(anim);
                        // While shrinking, the panel stays VISIBLE and only turns GONE in
                        // animateClose's end callback. A tap during the collapse therefore still
                        // sees it as open.
                        animateClose(((ViewHolder) holder).ll_practice);
                    }
                }
            });

            ((ViewHolder) holder).tv_practice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PracticeActivity.class);
                    // These button listeners are replaced on every bind and capture that bind's
                    // position. That position picks the list entry on click and is also sent as
                    // the position extra.
                    String id = list.get(position).getId();

                    Log.d("fan", "为空了的id：" + id);
                    intent.putExtra("libraryId", id);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });

            ((ViewHolder) holder).tv_pass_through.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CheckPassListActivity.class);
                    // Same id and position extras as the practice button, sent to the pass-list
                    // screen.
                    String id = list.get(position).getId();

                    Log.d("fan", "为空了的id：" + id);
                    intent.putExtra("libraryId", id);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });

            ((ViewHolder) holder).tv_wrong_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ChapterWrongListActivity.class);
                    // Same id and position extras again, sent to the wrong-answers screen.
                    String id = list.get(position).getId();

                    Log.d("fan", "为空了的id：" + id);
                    intent.putExtra("libraryId", id);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        // A null list yields 0 rows instead of throwing.
        return null == list ? 0 : list.size();
    }


    /**
     * Looks up the row's child views once per inflated row, so binding does no further lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final SimpleDraweeView icon;
        private final ImageView image;
        private final ImageView iv_spend;
        private final View ll_practice;
        private final View rl_all;
        private final View tv_practice;
        private final View tv_wrong_item;
        private final View tv_pass_through;
        private final TextView tv_click_count;
        private final TextView tv_enter_count;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            image = (ImageView) itemView.findViewById(R.id.image);
            iv_spend = (ImageView) itemView.findViewById(R.id.iv_spend);
            ll_practice = itemView.findViewById(R.id.ll_practice);
            rl_all = itemView.findViewById(R.id.rl_all);
            tv_practice = itemView.findViewById(R.id.tv_practice);
            tv_wrong_item = itemView.findViewById(R.id.tv_wrong_item);
            tv_pass_through = itemView.findViewById(R.id.tv_pass_through);
            tv_click_count = (TextView) itemView.findViewById(R.id.tv_click_count);
            tv_enter_count = (TextView) itemView.findViewById(R.id.tv_enter_count);

        }
    }

    /**
     * Returns an unstarted animator that writes each animated int into v's layout height and
     * reapplies the params, forcing a relayout per frame. With start 0 and end 60, the height
     * climbs from 0 to 60. v must already have layout params, since they are read and changed in
     * place.
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);

            }
        });
        return animator;
    }

    private void animateClose(final View view) {
        // The current measured height becomes the starting height: 60 after a full expand, or a
        // smaller value if the panel is caught mid-expand.
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        // Hiding waits for the end callback so the shrink stays visible; setting GONE earlier
        // would cut the animation short. The height is left at 0, so the next open again animates
        // from 0.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }


}
