package com.landevel.youqu.adapter.iyouqu;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.landevel.youqu.R;
import com.landevel.youqu.bean.common.WrongItemInfoBea2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AnswerItemContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WrongItemInfoBea2.DataBean.ItemsBean> data;
    private Context context;
    /**
     * Letters of the options to mark wrong, matched with contains, so "AC" marks rows A and C; it
     * must be non-null because every row calls contains on it.
     */
    private String errorOption;
    private String optionType;
    private int screenWidth;
    /**
     * Letters are indexed by position, so at most nine options can be bound.
     */
    private String[] itemCode = {"A","B","C","D","E","F","G","H","I"};

    public AnswerItemContentAdapter(Context context, List<WrongItemInfoBea2.DataBean.ItemsBean> data, String errorOption, String optionType, int screenWidth) {
        this.context = context;
        this.data = data;
        this.errorOption = errorOption;
        this.optionType = optionType;
        this.screenWidth = screenWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_content, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1,-2));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder){

            //如果是错误选项就红色
            if(errorOption.contains(itemCode[position])){
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_wrong);
            }

            String itemContent = data.get(position).getItemContent();
			((ViewHolder) holder).content.setVisibility(View.VISIBLE);
			// An empty or null optionType counts as 1, plain text, and "0" means image options.
			// Any other number sets no text for the row, and a non-numeric value makes parseInt
			// throw.
			int optionType1 =TextUtils.isEmpty(optionType)?1:Integer.parseInt(optionType);
			switch (optionType1) {
                case 0:
                    // Every ".jpg" in the content gets a query suffix ending in the screen width,
                    // so with screenWidth 1080 "a/1.jpg" becomes
                    // "a/1.jpg?x-oss-process=image/resize,w_1080" before the host prefix is added.
                    String replace = itemContent.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
                    ((ViewHolder) holder).image.setVisibility(View.VISIBLE);
					((ViewHolder) holder).content.setText(itemCode[position]+".");
                    // This URL is also stored as the image view's tag, which is how the callback
                    // below tells whether the holder was rebound before the bitmap arrived.
                    String url = "http://files.example/"+replace;

                    ((ViewHolder) holder).image.setTag(R.id.image, url);
                    Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // A row rebound to another option since then keeps its own image.
                            if (!url.equals(((ViewHolder) holder).image.getTag(R.id.image))) {
                                return;
                            }
                            // The view's maximum size is set to the bitmap's own pixel dimensions
                            // before the bitmap is shown.
                            int height = bitmap.getHeight();
                            int width = bitmap.getWidth();
                            ((ViewHolder) holder).image.setMaxHeight(height);
                            ((ViewHolder) holder).image.setMaxWidth(width);
                            ((ViewHolder) holder).image.setImageBitmap(bitmap);
                        }
                    });
                    break;
                case 1:
					((ViewHolder) holder).content.setText(itemCode[position]+"."+itemContent);
                    break;
            }

            String isRight = data.get(position).getIsRight();
            if("1".equals(isRight)){
            	((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_item_chose);
			}
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null?0:data.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView content;
        private final View dot;
        private final SimpleDraweeView icon;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            content = (TextView) view.findViewById(R.id.content);
            dot = view.findViewById(R.id.dot);
            icon = (SimpleDraweeView) view.findViewById(R.id.icon);
        }
    }
}
