/*
 * Renders the answer options of one exam question, either as an image with its letter code or as
 * the letter plus its text, depending on the optionType fixed at construction. Each row also shows
 * a selected or default dot from the item's status. When Util.showAnswer() is true, it colors the
 * option text blue if the item is marked correct and gray otherwise. Clicks on any row go to the
 * caller's listener with the clicked view, so the caller decides which option was chosen and
 * updates the items before a rebind.
 */
package com.landevel.youqu.adapter.home;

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
import com.landevel.youqu.bean.home.HomeChapterExamBean;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * describe:考试页面的答案适配器
 */
public class HomeChapterExamAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HomeChapterExamBean.DataBean.QuestionItemsBean> items;
    private MyItemClickListener listener;
    /**
     * Only 0 and 1 are handled; any other value skips both image and text setup and leaves just
     * the dot.
     */
    private int optionType; // 0是图片 1是文字
    /**
     * Used as the w_ value of the image resize query, so images are requested at screen width.
     */
    private int screenWidth; //屏幕的宽度

    public HomeChapterExamAnswerAdapter(Context context, List<HomeChapterExamBean.DataBean
            .QuestionItemsBean> items, int optionType, int screenWidth, MyItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.optionType = optionType;
        this.screenWidth = screenWidth;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_content
                , null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        // The listener is attached once per created view, not per bind, and receives the row view
        // rather than a position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        if (holder instanceof ViewHolder) {
            String itemContent = items.get(position).getItemContent();
            int itemPicStatus = items.get(position).getItemPicStatus();//图片加载状态
            if (optionType == 0) {//选项纯图片
                String prefix = "http://static.example/";
                // The item content is treated as a relative image path and appended to a fixed
                // prefix.
                String path = prefix + itemContent;
                ((ViewHolder) holder).image.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setText(items.get(position).getItemCode() + ".");//A.
                // A sized image is requested only when the item's picture status is 0; any other
                // value leaves the image view as it was last bound.
                if (itemPicStatus == 0) {//按屏幕宽度缩放后加载图片
                    // For example, a path ending ".jpg" with screenWidth 1080 gains
                    // "?x-oss-process=image/resize,w_1080" after the extension, while a path
                    // without ".jpg" stays unchanged.
                    final String replace = path.replace(".jpg", ".jpg?x-oss-process=image/resize,w_"
                            + screenWidth);
                    ((ViewHolder) holder).image.setTag(replace);
                    Glide.with(context)
                            .load(replace)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource,
                                                            GlideAnimation<? super Bitmap> glideAnimation) {
                                    // A mismatched tag means the recycled view now shows a
                                    // different option, so this bitmap is dropped.
                                    if (!replace.equals(((ViewHolder) holder).image.getTag())) {
                                        return;
                                    }
                                    int height = resource.getHeight();
                                    int width = resource.getWidth();
                                    ((ViewHolder) holder).image.setMaxHeight(height);
                                    ((ViewHolder) holder).image.setMaxWidth(width);
                                    ((ViewHolder) holder).image.setImageBitmap(resource);
                                }
                            });
                    items.get(position).setItemPicStatus(0);
                }
                // The enlarged view uses the full path without the resize query.
                Util.showBigImage(context, ((ViewHolder) holder).image, Uri.parse(path));
            }
            if (optionType == 1) {//选项纯文字
                ((ViewHolder) holder).content.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setText(items.get(position).getItemCode() + ". " + items.get
                        (position).getItemContent());//A. 选项内容
            }
            // Any status other than 1 shows the default dot.
            if (items.get(position).getItemStatus() == 1) {//用户已经选中 1表示选中 0表示未选
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_item_chose);
            } else if (items.get(position).getItemStatus() == 0) {//用户未选中
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
            } else {
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
            }
            // When answers are hidden, the text color is not set here, so the layout color or a
            // color from an earlier bind stays.
            if (Util.showAnswer()) {//需要显示答案
                String isRight = items.get(position).getIsRight();//这个表示这道选项是否是正确答案或者正确答案中的选项
                if ("1".equals(isRight)) {//这个表示这道选项是正确答案选项
                    ((ViewHolder) holder).content.setTextColor(context.getResources()
                            .getColor(R.color.you_qu_blue));
                } else {
                    ((ViewHolder) holder).content.setTextColor(context.getResources()
                            .getColor(R.color.gray5));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView image;
        private final View dot;
        private final TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            content = (TextView) itemView.findViewById(R.id.content);
            dot = itemView.findViewById(R.id.dot);
        }
    }
}
