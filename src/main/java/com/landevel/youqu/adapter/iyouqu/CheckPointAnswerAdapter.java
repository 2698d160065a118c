/*
 * Binds each answer option of a check-point question into a row that shows either a width-scaled
 * image or a text label, plus a selection dot and a right/wrong mark. optionType is fixed at
 * construction and decides for the whole list whether rows show image options or text options.
 * Each bind reads the option's selection state, and its correctness flag when Util.showAnswer() is
 * true, so the list is redrawn by changing those beans and notifying the adapter. Row clicks go
 * straight to the supplied listener.
 */
package com.landevel.youqu.adapter.iyouqu;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.landevel.youqu.R;
import com.landevel.youqu.bean.common.CheckPointResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CheckPointAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String optionLabel = "A.你就是我今天想要的答案你就是我今天想要的答案你就是我今天想要的答案" +
            "你就是我今天想要的答案你就是我今天想要的答案你就是我今天想要的答案你就是我今天想要的答案你就是我今天想要的答案" +
            "你就是我今天想要的答案你就是我今天想要的答案你就是我今天想要的答案你就是我今天想要的答案你就是我今天想要的答案";
    private Context context;
    /**
     * Option beans are held by reference and read fresh on every bind, so callers change an
     * option's selection state in place and then refresh the adapter.
     */
    private List<CheckPointResponse.DataBean.QuestionItemsBean> items;
    //0表示图片，1表示文字
    private int optionType;
    private MyItemClickListener listener;
    /**
     * Width in pixels sent with each image request; for example 1080 yields w_1080 in the resize
     * query.
     */
    private int screenWidth;
    private int isDone;

    public CheckPointAnswerAdapter(Context context, List<CheckPointResponse.DataBean.QuestionItemsBean> items,
                                   int optionType,
                                   int screenWidth,
                                   MyItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.optionType = optionType;
        this.listener = listener;
        this.screenWidth = screenWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_answer_content, null);
        // Inflating without a parent drops the root's layout params, so full width and wrapped
        // height are set here to make each row span the list.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the row view reaches the listener, so it must work out which option was
                // tapped from the view itself.
                listener.onItemClick(view);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            items.get(position).getItemsUrl();
            String itemContent = items.get(position).getItemContent();
            if (optionType == 0) {
                // itemContent is a path under the file host. The resized URL below inserts a width
                // query after every ".jpg": with screenWidth 720, "q/1.jpg" becomes
                // "q/1.jpg?x-oss-process=image/resize,w_720", while other extensions load
                // unresized.
                String imageUrl = "http://file.example/" + itemContent;
                ((ViewHolder) holder).image.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setText(items.get(position).getItemCode() + ".");
                //按屏幕宽度缩放图片
                String url = imageUrl.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
                ((ViewHolder) holder).image.setTag(R.id.image, url);
                // The URL stored as the image's tag just before this load lets the callback tell
                // whether the row still belongs to this option when the bitmap arrives.
                Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A row rebound to another option since then keeps its own image.
                        if (!url.equals(((ViewHolder) holder).image.getTag(R.id.image))) {
                            return;
                        }
                        // The view is capped at the bitmap's own pixel size before the bitmap is
                        // set.
                        int height = bitmap.getHeight();
                        int width = bitmap.getWidth();
                        ((ViewHolder) holder).image.setMaxHeight(height);
                        ((ViewHolder) holder).image.setMaxWidth(width);
                        ((ViewHolder) holder).image.setImageBitmap(bitmap);
                    }
                });
                // The enlarged-view helper gets the unresized URL, not the width-limited one.
                Util.showBigImage(context, ((ViewHolder) holder).image, Uri.parse(imageUrl));
            }
            // Text options show the code and the content, e.g. "B. text". An optionType other than
            // 0 or 1 fills neither the image nor the label.
            if (optionType == 1) {
                ((ViewHolder) holder).content.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setText(items.get(position).getItemCode() + ". " + items.get(position).getItemContent());
            }
            //是否被选择但并且未判断对错
            if (items.get(position).getIsSelected() == 1) {
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_item_chose);
            } else if (items.get(position).getIsSelected() == 0) {
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
            } else {
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
            }
            // Correctness colouring only applies while answers are revealed: isRight "1" turns the
            // label blue, and any other value, including null, turns it gray. Otherwise the colour
            // is left untouched.
            if (Util.showAnswer()) {
                String isRight = items.get(position).getIsRight();
                if ("1".equals(isRight)) {
                    ((ViewHolder) holder).content.setTextColor(context.getResources().getColor(R.color.you_qu_blue));
                } else {
                    ((ViewHolder) holder).content.setTextColor(context.getResources().getColor(R.color.gray5));
                }
            }

            //是否被选择但并且判断对错
            int isSelected = items.get(position).getIsSelected();
            // Values other than 2, 3 and 4 hide the mark, so a recycled row does not keep the
            // mark from an earlier bind.
            if (isSelected == 2) {
                ((ViewHolder) holder).iv_right_or_wrong.setImageResource(R.mipmap.ic_check_pass_answer_right);
                ((ViewHolder) holder).iv_right_or_wrong.setVisibility(View.VISIBLE);
            } else if (isSelected == 3) {
                ((ViewHolder) holder).iv_right_or_wrong.setImageResource(R.mipmap.ic_check_pass_answer_wrong);
                ((ViewHolder) holder).iv_right_or_wrong.setVisibility(View.VISIBLE);
            } else if (isSelected == 4) {
                ((ViewHolder) holder).iv_right_or_wrong.setImageResource(R.mipmap.ic_check_pass_answer_right);
                ((ViewHolder) holder).iv_right_or_wrong.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).iv_right_or_wrong.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    public void isDone(int isDone) {
        this.isDone = isDone;
    }

    /**
     * Looks up the four child views once per inflated row so binds don't search the layout again;
     * the casts require the layout's image to be a SimpleDraweeView and the mark to be an
     * ImageView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView image;
        private final TextView content;
        private final View dot;
        private final ImageView iv_right_or_wrong;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            content = (TextView) itemView.findViewById(R.id.content);
            dot = itemView.findViewById(R.id.dot);
            iv_right_or_wrong = (ImageView) itemView.findViewById(R.id.iv_right_or_wrong);
        }
    }
}
