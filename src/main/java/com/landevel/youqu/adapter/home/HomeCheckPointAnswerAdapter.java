/*
 * Renders the answer options of one check-point question as RecyclerView rows, either as images
 * loaded from the file host or as text, depending on the optionType fixed at construction. Each
 * row also shows the option code, a dot and number colour for whether the option is chosen, and a
 * right or wrong mark derived from the same isSelected state. Taps go to the shared
 * MyItemClickListener, which receives only the row view. The state values are read from the
 * question item beans on every bind, so the display only mirrors those beans.
 */
package com.landevel.youqu.adapter.home;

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

public class HomeCheckPointAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CheckPointResponse.DataBean.QuestionItemsBean> items;
    private int optionType;
    private MyItemClickListener listener;
    /**
     * Width put into the resize query of each option image URL.
     */
    private int screenWidth;
    private int isDone;

    public HomeCheckPointAnswerAdapter(Context context, List<CheckPointResponse.DataBean.QuestionItemsBean> items, int optionType, int screenWidth, MyItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.optionType = optionType;
        this.listener = listener;
        this.screenWidth = screenWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Null-parent inflation drops the root's layout params, so the explicit params make the
        // row span the list width.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_pass_answer_content, null);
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
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final String itemContent = items.get(position).getItemContent();
            ((ViewHolder) holder).tv_content_num.setText(items.get(position).getItemCode() + "");

            // optionType 0 means image options: the item content is a path appended to the file
            // host base.
            if (optionType == 0) {
                String uri = "http://file.media-host.example/" + itemContent;
                ((ViewHolder) holder).image.setVisibility(View.VISIBLE);
                // Every ".jpg" in the URL gets a resize query, e.g. "q/a.jpg" with screenWidth 720
                // becomes "q/a.jpg?x-oss-process=image/resize,w_720"; paths with other extensions
                // load unresized.
                final String uri1 = uri.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
                ((ViewHolder) holder).image.setTag(R.id.image, uri1);
                Glide.with(context)
                        .load(uri1)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                // If the holder was recycled and rebound to another URL before the
                                // load finished, the stale bitmap is dropped instead of
                                // overwriting the new option.
                                if (!uri1.equals(((ViewHolder) holder).image.getTag(R.id.image))) {
                                    return;
                                }

                                // The view's maximum size is set to the bitmap's pixel size before
                                // the bitmap is shown, so the first layout of the new image
                                // already uses those limits.
                                int h = bitmap.getHeight();
                                int w = bitmap.getWidth();
                                ((ViewHolder) holder).image.setMaxHeight(h);
                                ((ViewHolder) holder).image.setMaxWidth(w);

                                ((ViewHolder) holder).image.setImageBitmap(bitmap);
                            }
                        });
                // Util.showBigImage is given the original URI, not the resized one.
                Util.showBigImage(context,((ViewHolder) holder).image,Uri.parse(uri));
            }

            // optionType 1 shows the option text instead of an image.
            if (optionType == 1) {
                ((ViewHolder) holder).content.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setText(items.get(position).getItemContent());
            }

            //0 答案默认状态，1，答案选中状态，2，正确答案，3，错误答案，4答案未选中状态--
            if (items.get(position).getIsSelected()==1){
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_item_chose);
                ((ViewHolder) holder).tv_content_num.setTextColor(context.getResources().getColor(R.color.text_selected));
            } else if (items.get(position).getIsSelected()==0) {
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
                ((ViewHolder) holder).tv_content_num.setTextColor(context.getResources().getColor(R.color.text_default));
            }
            else {
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
                ((ViewHolder) holder).tv_content_num.setTextColor(context.getResources().getColor(R.color.text_default));
            }


            //背题模式：根据答案显示文字的颜色：蓝色表示正确答案，灰色表示错误答案
            if (Util.showAnswer()) {
                // isRight is compared as a string, so only exactly "1" gives the blue colour; null
                // or any other value gives gray.
                String right = items.get(position).getIsRight();
                if ("1".equals(right)) {
                    ((ViewHolder) holder).content.setTextColor(context.getResources().getColor(R.color.you_qu_blue));
                } else {
                    ((ViewHolder) holder).content.setTextColor(context.getResources().getColor(R.color.gray5));
                }
            }
            // States 2 and 4 both show the right-answer mark, so an unchosen correct answer is
            // still flagged; states 0 and 1 hide the mark.
            int isSelected = items.get(position).getIsSelected();

            if (isSelected == 2) {//正确
                ((ViewHolder) holder).iv_right_or_wrong.setImageResource(R.mipmap.ic_check_pass_answer_right);
                ((ViewHolder) holder).iv_right_or_wrong.setVisibility(View.VISIBLE);

            } else if (isSelected == 3) {//错误
                ((ViewHolder) holder).iv_right_or_wrong.setImageResource(R.mipmap.ic_check_pass_answer_wrong);
                ((ViewHolder) holder).iv_right_or_wrong.setVisibility(View.VISIBLE);

            }else if (isSelected == 4) {
                ((ViewHolder) holder).iv_right_or_wrong.setImageResource(R.mipmap.ic_check_pass_answer_right);
                ((ViewHolder) holder).iv_right_or_wrong.setVisibility(View.VISIBLE);

            } else {
                ((ViewHolder) holder).iv_right_or_wrong.setVisibility(View.GONE);
            }


        }

    }

    @Override
    public int getItemCount() {
        // A null item list shows no rows.
        return items == null ? 0 : items.size();
    }


    /**
     * Looks up the option row's views once per inflated row so binding does not search the view
     * tree each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView image;
        private final TextView content;
        private final View dot;
        private final ImageView iv_right_or_wrong;
        private final TextView tv_content_num;

        public ViewHolder(View itemView) {
            super(itemView);
            image = ((SimpleDraweeView) itemView.findViewById(R.id.image));
            content = ((TextView) itemView.findViewById(R.id.content));
            dot = (itemView.findViewById(R.id.dot));
            iv_right_or_wrong = ((ImageView) itemView.findViewById(R.id.iv_right_or_wrong));
            tv_content_num = (TextView) itemView.findViewById(R.id.tv_content_num);
        }
    }

    public void isDone(int isDone) {
        this.isDone = isDone;
    }
}
