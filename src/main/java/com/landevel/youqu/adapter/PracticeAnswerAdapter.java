/*
 * Binds the answer options of one question to RecyclerView rows, each row with a dot that marks
 * the option's state. With optionType 0 an option is a picture whose CDN path comes from its
 * content, labelled only by its code; with optionType 1 it is the code followed by its text.
 * Clicks are handed to the listener as the clicked row view. The dot drawn depends on typeId, on
 * each item's status and isRight flag, and on the shared isChosen flag, which isChosen() sets
 * before rebinding every row; Util.showAnswer() further colours the labels of correct options.
 */
package com.landevel.youqu.adapter;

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
import com.landevel.youqu.bean.iyouqu.AllQuestionResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 做题答案适配器
 */
public class PracticeAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AllQuestionResponse.DataBean.ListBean.QuestionItemsBean> items;
    private MyItemClickListener listener;
    /**
     * 0 shows options as images and 1 as text; any other value leaves both views as the layout set
     * them.
     */
    private int optionType;
    private String testText = "测试";
    /**
     * 是否被点击了
     */
    private boolean isChosen;
    /**
     * 3 is the only value with its own dot rules; every other value uses the immediate right/wrong
     * rules in onBindViewHolder.
     */
    private int typeId;

    public PracticeAnswerAdapter(Context context, int typeId, List<AllQuestionResponse.DataBean.ListBean.QuestionItemsBean> items,
                                 int optionType, int screenWidth, MyItemClickListener listener) {

        this.context = context;
        this.items = items;
        this.listener = listener;
        this.optionType = optionType;
        this.screenWidth = screenWidth;
        this.typeId = typeId;
    }

    /**
     * Width sent in the image resize parameter, e.g. 1080 turns a.jpg into
     * a.jpg?x-oss-process=image/resize,w_1080.
     */
    private int screenWidth;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //布局
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_content, null);
        //填充
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener receives only the row view, not a position, and is called without a null
        // check, so one must be supplied.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            String itemsUrl = items.get(position).getItemsUrl();
            String content = items.get(position).getItemContent();
            int itemPicStatus = items.get(position).getItemPicStatus();
            String isRight = items.get(position).getIsRight();
            if (optionType == 0) {
                // The option's content is treated as a file path under the CDN host, and the same
                // URL is stored as the image tag for the load check below.
                final String url = "http://file.cdn.example/" + content;
                ((ViewHolder) holder).image.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setText(items.get(position).getItemCode() + ".");
                ((ViewHolder) holder).image.setTag(R.id.image, url);

                // Only items whose picture status is 0 start a load; the resize suffix is added
                // only where the URL contains .jpg, so other formats are fetched at full size.
                if (itemPicStatus == 0) {
                    /////////////请求数据，并兼容缩放图片///////////
                    final String imgUrl = url.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
                    // The load is asynchronous; if the holder is recycled before it finishes, the
                    // bitmap is dropped because the view's tag no longer matches this option.
                    Glide.with(context).load(imgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (!url.equals(((ViewHolder) holder).image.getTag(R.id.image))) {
                                return;
                            }
                            //实际图片的真实宽度和高度
                            int imageHeight = resource.getHeight();
                            int imageWidth = resource.getWidth();

                            //调整图片展示的高度和宽度
                            ((ViewHolder) holder).image.setMaxHeight(imageHeight);
                            ((ViewHolder) holder).image.setMaxWidth(imageWidth);
                            //给控件设置Bitmap
                            ((ViewHolder) holder).image.setImageBitmap(resource);
                        }
                    });
                    items.get(position).setItemPicStatus(0);
                }
                // Runs for every image option, whatever its picture status, and uses the URL
                // without the resize suffix.
                Util.showBigImage(context, ((ViewHolder) holder).image, Uri.parse(url));
            }
            if (optionType == 1) {
                ((ViewHolder) holder).content.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).content.setText(items.get(position).getItemCode() + ". " + items.get(position).getItemContent());
            }

            // Before isChosen is set, status 1 just shows the chosen mark. Once it is set the
            // answer is revealed: a picked option with isRight "0" shows the wrong mark, while an
            // unpicked option with isRight "1" shows the chosen mark, so a missed correct answer
            // is visible.
            if (typeId == 3) {
                if (items.get(position).getItemStatus() == 1) {
                    ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_item_chose);
                } else if (items.get(position).getItemStatus() == 0) {
                    ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
                } else {
                    ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
                }
                if (isChosen) {
                    if (items.get(position).getItemStatus() == 1) {
                        ((ViewHolder) holder).dot.setBackgroundResource("1".equals(isRight) ? R.mipmap.answer_item_chose : R.mipmap.answer_wrong);
                    } else if (items.get(position).getItemStatus() == 0) {
                        ((ViewHolder) holder).dot.setBackgroundResource("1".equals(isRight) ? R.mipmap.answer_item_chose : R.mipmap.ic_answer_default);
                    }
                }
            } else {
                // For any other typeId the result shows as soon as an option has status 1: the
                // chosen mark if it is right, the wrong mark if not; every other status shows the
                // default dot.
                if (items.get(position).getItemStatus() == 1) {
                    ((ViewHolder) holder).dot.setBackgroundResource("1".equals(isRight) ? R.mipmap.answer_item_chose : R.mipmap.answer_wrong);
                } else if (items.get(position).getItemStatus() == 0) {
                    ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
                } else {
                    ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
                }
            }

            // Labels are recoloured only when answers are to be shown: blue for options marked
            // right, gray for the rest.
            if (Util.showAnswer()) {
                if ("1".equals(items.get(position).getIsRight())){
                    ((ViewHolder) holder).content.setTextColor(context.getResources().getColor(R.color.you_qu_blue));
                } else {
                    ((ViewHolder) holder).content.setTextColor(context.getResources().getColor(R.color.gray5));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Stores the flag shared by all rows and rebinds every row, since the typeId 3 dots depend on
     * it.
     */
    public void isChosen(boolean isChosen) {
        this.isChosen = isChosen;
        notifyDataSetChanged();
    }

    /**
     * Caches the option's image, label and status dot views from item_answer_content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView image;
        private final TextView content;
        private final View dot;

        public ViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.image);
            content = (TextView) view.findViewById(R.id.content);
            dot = (View) view.findViewById(R.id.dot);
        }
    }
}
