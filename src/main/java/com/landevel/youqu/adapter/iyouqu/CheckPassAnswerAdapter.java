/*
 * Lists the answer options of one question. With optionType 0, each option shows its code and an
 * image whose path is the option content, loaded through Glide at a width tied to screenWidth.
 * With optionType 1, it shows the code and the content as text. A dot marks each option whose
 * status is 1. When Util.showAnswer() is true, the text is coloured by whether the option's
 * isRight equals "1".
 */
package com.landevel.youqu.adapter.iyouqu;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.landevel.youqu.bean.iyouqu.QuestionListResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CheckPassAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference. itemStatus and isRight are re-read on every bind, so the caller's changes
     * show after a notify.
     */
    private List<QuestionListResponse.DataBean.ListBean.ItemsBean> items;
    private MyItemClickListener listener;
    /**
     * 0 selects image options and 1 selects text options. Any other value skips both branches,
     * leaving the image and text views as the layout sets them.
     */
    private int optionType;
    private String answerText = "\u4f60\u5c31\u662f\u6211\u4eca\u5929\u60f3\u8981\u7684\u7b54\u6848\u4f60\u5c31\u662f\u6211\u4eca\u5929\u60f3\u8981\u7684\u7b54\u6848\u4f60\u5c31\u662f\u6211\u4eca\u5929\u60f3\u8981\u7684\u7b54\u6848\u4f60\u5c31\u662f\u6211\u4eca\u5929\u60f3\u8981\u7684\u7b54\u6848\u4f60\u5c31\u662f\u6211\u4eca\u5929\u60f3\u8981\u7684\u7b54\u6848\u4f60\u5c31\u662f\u6211\u4eca\u5929\u60f3\u8981\u7684\u7b54\u6848\u4f60\u5c31\u662f\u6211\u4eca\u5929\u60f3\u8981\u7684\u7b54\u6848\u4f60\u5c31\u662f\u6211\u4eca\u5929\u60f3\u8981\u7684\u7b54\u6848\u4f60\u5c31\u662f\u6211\u4eca\u5929\u60f3\u8981\u7684\u7b54\u6848\u4f60\u5c31\u662f\u6211\u4eca\u5929\u60f3\u8981\u7684\u7b54\u6848\u4f60\u5c31\u662f\u6211\u4eca\u5929\u60f3\u8981\u7684\u7b54\u6848\u4f60\u5c31\u662f\u6211\u4eca\u5929\u60f3\u8981\u7684\u7b54\u6848\u4f60\u5c31\u662f\u6211\u4eca\u5929\u60f3\u8981\u7684\u7b54\u6848";
    /**
     * A width in pixels, inserted into the resize query of image URLs.
     */
    private int screenWidth;

    public CheckPassAnswerAdapter(Context context,
                                  List<QuestionListResponse.DataBean.ListBean.ItemsBean> items,
                                  int optionType, int screenWidth,
                                  MyItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.optionType = optionType;
        this.screenWidth = screenWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the fill-width, wrap-height params are set explicitly
        // below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_content, null);
        view.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view);
            }
        });
        RecyclerView.ViewHolder viewHolder = new CheckPassAnswerAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            items.get(position).getItemUrl();
            String itemContent = items.get(position).getItemContent();
            int itemPicStatus = items.get(position).getItemPicStatus();

            if (optionType == 0) {
                // The content is a file path joined to a fixed base. The row uses a resized form
                // of this URL, while showBigImage gets it unchanged.
                String imageUrl = "http://files.example/" + itemContent;
                ((ViewHolder) holder).image.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setText(items.get(position).getItemCode() + ".");


                if (itemPicStatus == 0) {
                    // String.replace adds the resize query after every ".jpg" occurrence. With
                    // screenWidth 1080, "q1.jpg" becomes
                    // "q1.jpg?x-oss-process=image/resize,w_1080". A path without ".jpg", such as a
                    // PNG, is left unchanged and loads at full size.
                    String newImageUrl = imageUrl.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
                    ((ViewHolder) holder).image.setTag(R.id.image, newImageUrl);
                    // Loading as a Bitmap into a SimpleTarget lets the callback read the pixel
                    // dimensions. SOURCE disk caching stores the downloaded original.
                    Glide.with(context)
                            .load(newImageUrl)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // A row rebound to another option since then keeps its own image.
                                    if (!newImageUrl.equals(((ViewHolder) holder).image.getTag(R.id.image))) {
                                        return;
                                    }
                                    // The bitmap's own pixel size is set as the view's maximum
                                    // height and width before the bitmap is shown.
                                    int resHeight = resource.getHeight();
                                    int resWidth = resource.getWidth();

                                    ((ViewHolder) holder).image.setMaxHeight(resHeight);
                                    ((ViewHolder) holder).image.setMaxWidth(resWidth);

                                    ((ViewHolder) holder).image.setImageBitmap(resource);

                                }
                            });
                    items.get(position).setItemPicStatus(0);
                }

              // Receives the URL without the resize query.
              Util.showBigImage(context,((ViewHolder) holder).image, Uri.parse(imageUrl));

            }

            if (optionType == 1) {
                ((ViewHolder) holder).content.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setText(items.get(position).getItemCode() + ". " + items.get(position).getItemContent());
            }

            // Status 1 shows the chosen icon. Status 0 and every other value show the default
            // icon.
            if (items.get(position).getItemStatus() == 1) {
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_item_chose);
            } else if (items.get(position).getItemStatus() == 0) {
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);

            } else {
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
            }

            // Colouring applies only when Util.showAnswer() returns true. isRight is compared as a
            // string with the constant first, so a null counts as not right.
            if (Util.showAnswer()) {
                String isRight = items.get(position).getIsRight();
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
        return null == items ? 0 : items.size();
    }


    /**
     * Holds the option's image, text and marker views. The image is a SimpleDraweeView, but it is
     * filled by Glide through setImageBitmap.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView image;
        private final TextView content;
        private final View dot;

        public ViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.image);
            content = (TextView) view.findViewById(R.id.content);
            dot = view.findViewById(R.id.dot);
        }
    }

}
