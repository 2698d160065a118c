/*
 * Binds the answer options of one PK question into RecyclerView rows, each with a label, an
 * optional picture and a status dot. optionType is fixed at construction and picks picture mode
 * (0) or text mode (1). onBindViewHolder reads the option bean at the position and fills the
 * ViewHolder's three cached views. Clicks on any row go straight to the shared
 * MyItemClickListener, which receives the clicked view. Picture loads finish later, so each image
 * view carries the URL it was last bound to, and results for any other URL are dropped.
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
import com.landevel.youqu.bean.home.HomeChapterExamBean;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomePkAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Option beans in display order; getItemCount treats a null list as zero rows.
     */
    private List<HomeChapterExamBean.DataBean.QuestionItemsBean> items;
    private Context context;

    //0 图片
    //1 文字
    private int optionType;
    /**
     * Pixel width written into the image resize query, so pictures are requested at that width.
     */
    private int screenWidth;
    private MyItemClickListener listener;

    public HomePkAnswerAdapter(Context context, List<HomeChapterExamBean.DataBean.QuestionItemsBean> items, int optionType, int screenWidth, MyItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.optionType = optionType;
        this.screenWidth = screenWidth;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's own params are lost; the next line
        // replaces them with full width and content height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pk_answer_content, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the row view is handed over, never its adapter position.
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Every value comes from the bean at this position; itemStatus, read further down,
            // picks the dot: 1 shows the chosen icon, while 0 or any other value shows the default
            // icon.
            String itemContent = items.get(position).getItemContent();
            int itemPicStatus = items.get(position).getItemPicStatus();
            String isRight = items.get(position).getIsRight();
            if (optionType == 0) {
                // In picture mode itemContent is a file path, made absolute here by prefixing the
                // file host.
                itemContent = "http://file.example/" + itemContent;
                ((ViewHolder) holder).image.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setText(items.get(position).getItemCode() + ".");
                // Tagging the image view with the URL it is bound to now lets the load callback
                // tell whether this row was rebound to another option in the meantime.
                final String boundUrl = itemContent;
                ((ViewHolder) holder).image.setTag(R.id.image, boundUrl);
                //图片
                if (itemPicStatus == 0) {
                    // Appends a resize width after the .jpg extension, so "q/a.jpg" with
                    // screenWidth 1080 ends in "q/a.jpg?x-oss-process=image/resize,w_1080"; paths
                    // without ".jpg" load unchanged.
                    String resized = itemContent.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
                    Glide.with(context).load(resized)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // Discards the bitmap if the holder was recycled for a
                                    // different URL before this load finished, so a slow load
                                    // cannot paint another option's picture.
                                    if (!boundUrl.equals(((ViewHolder) holder).image.getTag(R.id.image))) {
                                        return;
                                    }
                                    // Caps the view at the decoded bitmap's own size, so it is
                                    // never drawn larger than the fetched image.
                                    int maxHeight = bitmap.getHeight();
                                    int maxWidth = bitmap.getWidth();
                                    ((ViewHolder) holder).image.setMaxHeight(maxHeight);
                                    ((ViewHolder) holder).image.setMaxWidth(maxWidth);
                                    ((ViewHolder) holder).image.setImageBitmap(bitmap);
                                }
                            });
                    items.get(position).setItemPicStatus(0);
                }
                // Gets the full URL, not the resized one used for the thumbnail.
                Util.showBigImage(context, ((ViewHolder) holder).image, Uri.parse(itemContent));
            }
            // Text mode shows code and content in the one TextView; for example, code "B" and
            // content "Paris" give "B. Paris".
            if (optionType == 1) {
                ((ViewHolder) holder).content.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setText(items.get(position).getItemCode() + ". " + items.get(position).getItemContent());
            }

            //小点
            if (items.get(position).getItemStatus() == 1) {
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_item_chose);
            } else if (items.get(position).getItemStatus() == 0) {
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
            } else {
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
            }

            //答案
            if (Util.showAnswer()) {
                // Colors are set only while Util.showAnswer() is true: the option whose isRight is
                // "1" turns blue, and every other option turns gray.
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
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the three child views by id once per inflated row, so binding does no repeated
     * searches.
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
