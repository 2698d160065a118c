package com.landevel.youqu.adapter.iyouqu;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.landevel.youqu.R;
import com.landevel.youqu.bean.common.WrongItemInfoBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AnswerItemContentAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WrongItemInfoBean.DataBean.QuestionItemsBean> data;
    private Context context;
    /**
     * Letters of wrongly chosen options, matched with contains, so "BD" marks rows B and D; it
     * must be non-null.
     */
    private String errorOption;
    private String optionType;
    private int screenWidth;
    /**
     * Indexed by position, so bound positions must stay below nine.
     */
    private String[] itemCode = {"A","B","C","D","E","F","G","H","I"};

    public AnswerItemContentAdapter1(Context context, List<WrongItemInfoBean.DataBean.QuestionItemsBean> data, String errorOption, String optionType, int screenWidth) {
        this.context = context;
        this.data = data;
        this.errorOption = errorOption;
        this.optionType = optionType;
        this.screenWidth = screenWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Null-root inflation loses the layout's root params, so width MATCH_PARENT and height
        // WRAP_CONTENT are set explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_content, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1,-2));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder){
            String itemContent = data.get(position).getItemContent();
            ((ViewHolder) holder).content.setVisibility(View.VISIBLE);
            // An empty or null optionType binds plain text without parsing; otherwise the value
            // must be numeric or parseInt throws.
            if(TextUtils.isEmpty(optionType)){
                ((ViewHolder) holder).content.setText(itemCode[position] + "."+ itemContent);
            }else{
                switch (Integer.parseInt(optionType)) {
                    case 0:
                        // Each ".jpg" occurrence gets a resize query naming screenWidth, so width
                        // 720 turns "q/2.jpg" into "q/2.jpg?x-oss-process=image/resize,w_720";
                        // content with no ".jpg" is used unchanged.
                        String replace = itemContent.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
                        ((ViewHolder) holder).image.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).content.setText(itemCode[position] + ".");
                        String url = "http://files.example/"+replace;
                        Log.d("answer", "如果是图片题："+url);
                        // The callback writes to the holder captured at bind time, only while that
                        // holder still shows this option.
                        ((ViewHolder) holder).image.setTag(R.id.image, url);
                        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (!url.equals(((ViewHolder) holder).image.getTag(R.id.image))) {
                                    return;
                                }
                                // The view's maximum size is set to the bitmap's pixel width and
                                // height, then the bitmap replaces whatever the view showed; the
                                // logged position is the bind-time value captured as final.
                                int height = bitmap.getHeight();
                                int width = bitmap.getWidth();
                                Log.d("answer", "position:" + position + "\nheight:" + height + "\nwidth:" + width);
                                ((ViewHolder) holder).image.setMaxHeight(height);
                                ((ViewHolder) holder).image.setMaxWidth(width);
                                ((ViewHolder) holder).image.setImageBitmap(bitmap);
                            }
                        });
                        break;
                    case 1:
                        ((ViewHolder) holder).content.setText(itemCode[position] + "."+itemContent);
                        break;
                    // Unknown numeric types fall back to the same text binding as type 1.
                    default:
                        ((ViewHolder) holder).content.setText(itemCode[position] + "."+itemContent);
                        break;
                }
            }

            //如果是错误选项就红色
            if(errorOption.contains(itemCode[position])){
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_wrong);
            }

            // This check runs after the wrong mark, so an isRight of "1" replaces a wrong mark set
            // on the same row.
            String isRight = data.get(position).getIsRight();

            if("1".equals(isRight)){
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_item_chose);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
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
