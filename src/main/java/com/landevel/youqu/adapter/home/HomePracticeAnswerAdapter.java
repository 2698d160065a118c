/*
 * Binds the answer options of one self-practice question into RecyclerView rows and sets status
 * dots that depend on the question category. As in the PK adapter, optionType picks picture mode
 * (0) or text mode (1), and row clicks reach the shared listener as the row view. Here, though,
 * the labels come from a fixed A to O array indexed by position. The dot rules split on
 * categoryId: category 3 shows only the selection until isChosen(true) reveals right and wrong
 * options. Other categories judge a selected option at once when categoryType is 0.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.HomeSelfPracticeBean;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomePracticeAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HomeSelfPracticeBean.DataBean.ListBean.QuestionItemsBean> items;
    private Context context;
    /**
     * Labels by row position, 15 in all: position 0 is "A" and position 14 is "O"; a sixteenth
     * option would index past the array and throw.
     */
    private String[] strings = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O"
    };

    //0 图片
    //1 文字
    private int optionType;
    /**
     * Pixel width written into the image resize query.
     */
    private int screenWidth;
    private MyItemClickListener listener;
    /**
     * Changed only through isChosen(boolean); for category 3 it switches the dots from showing the
     * selection to showing right and wrong.
     */
    private boolean isChosen;
    /**
     * categoryId from the constructor; the value 3 selects the reveal-on-demand dot rules.
     */
    private int typeId;
    /**
     * categoryType from the constructor, read only outside category 3: 0 judges a selected option
     * right or wrong, and 1 just marks it as selected.
     */
    private int type;

    public HomePracticeAnswerAdapter(Context context, int categoryId, int categoryType, List<HomeSelfPracticeBean.DataBean.ListBean.QuestionItemsBean> items, int optionType, int screenWidth, MyItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.optionType = optionType;
        this.screenWidth = screenWidth;
        this.listener = listener;
        typeId = categoryId;
        type = categoryType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root params are replaced on the next line with full
        // width and content height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_content, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the row view only, not its position.
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {

            String itemContent = items.get(position).getItemContent();
            int itemPicStatus = items.get(position).getItemPicStatus();
            String isRight = items.get(position).getIsRight();
            if (optionType == 0) {
                // In picture mode itemContent is a file path, made absolute by prefixing the file
                // host.
                itemContent = "http://file.example/" + itemContent;
                ((ViewHolder) holder).image.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setText(strings[position] + ".");
                ((ViewHolder) holder).image.setTag(R.id.image, itemContent);
                //图片
                if (itemPicStatus == 0) {
                    // The URL the callback compares with the view's tag; the tag is set above,
                    // before the load starts, so any rebind during the load changes it.
                    final String source = itemContent;
                    // For example, "q/a.jpg" with screenWidth 720 ends in
                    // "q/a.jpg?x-oss-process=image/resize,w_720"; a path without ".jpg" is
                    // requested unchanged.
                    String resized = itemContent.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
                    Glide.with(context).load(resized)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // A holder rebound to another URL ignores this result, so a
                                    // late load cannot paint the wrong option.
                                    if (!source.equals(((ViewHolder) holder).image.getTag(R.id.image))) {
                                        return;
                                    }
                                    // Caps the view at the bitmap's decoded size.
                                    int maxHeight = bitmap.getHeight();
                                    int maxWidth = bitmap.getWidth();
                                    ((ViewHolder) holder).image.setMaxHeight(maxHeight);
                                    ((ViewHolder) holder).image.setMaxWidth(maxWidth);
                                    ((ViewHolder) holder).image.setImageBitmap(bitmap);
                                }
                            });
                    items.get(position).setItemPicStatus(0);
                }
                // Gets the full URL, not the resized one.
                Util.showBigImage(context, ((ViewHolder) holder).image, Uri.parse(itemContent));
            }
            // Text mode joins the label and the content; position 2 with content "42" shows "C.
            // 42".
            if (optionType == 1) {
                ((ViewHolder) holder).content.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setText(strings[position] + ". " + items.get(position).getItemContent());
            }

            //小点
            if (typeId == 3) {
                // Base dot: itemStatus 1 shows the chosen icon, while 0 or any other value shows
                // the default icon.
                if (items.get(position).getItemStatus() == 1) {
                    ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_item_chose);
                } else if (items.get(position).getItemStatus() == 0) {
                    ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
                } else {
                    ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
                }
                // After isChosen(true) the base dot is overwritten. A selected right option keeps
                // the chosen icon, and a selected wrong one gets the wrong icon. An unselected
                // right option also gets the chosen icon, so the correct answer shows, and an
                // unselected wrong one stays default. Status values other than 0 and 1 keep the
                // base dot.
                if (isChosen) {
                    if (items.get(position).getItemStatus() == 1) {
                        if ("1".equals(isRight)) {
                            ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_item_chose);
                        } else {
                            ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_wrong);
                        }
                    } else if (items.get(position).getItemStatus() == 0) {
                        if ("1".equals(isRight)) {
                            ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_item_chose);
                        } else {
                            ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
                        }
                    }
                }
            } else {
                //其他题型
                if (items.get(position).getItemStatus() == 1) {
                    // With type 0 a selected option is judged at once: the chosen icon if isRight
                    // is "1", otherwise the wrong icon. Type 1 shows the chosen icon whatever
                    // isRight is, and any other type sets no background in this branch.
                    if (type == 0) {
                        if ("1".equals(isRight)) {
                            ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_item_chose);
                        } else {
                            ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_wrong);
                        }
                    } else if (1 == type) {
                        ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_item_chose);
                    }
                } else if (items.get(position).getItemStatus() == 0) {
                    ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
                } else {
                    ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
                }
            }

            //答案
            if (Util.showAnswer()) {
                // Only while Util.showAnswer() is true: the option whose isRight is "1" gets blue
                // text, and every other option gets gray.
                if ("1".equals(isRight)) {
                    ((ViewHolder) holder).content.setTextColor(context.getResources().getColor(R.color.you_qu_blue));
                } else {
                    ((ViewHolder) holder).content.setTextColor(context.getResources().getColor(R.color.gray5));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Stores the flag and rebinds every row, since the dots of all options change together once
     * the answer is revealed.
     */
    public void isChosen(boolean chosen) {
        isChosen = chosen;
        notifyDataSetChanged();
    }

    /**
     * Caches the image, content and dot views by id once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView image;
        private final TextView content;
        private final View dot;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            content = itemView.findViewById(R.id.content);
            dot = itemView.findViewById(R.id.dot);
        }
    }
}
