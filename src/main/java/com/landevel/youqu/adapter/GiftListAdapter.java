/*
 * Binds gift-exchange entries into a RecyclerView of cards that show name, price, picture, listing
 * status and the currency used. onCreateViewHolder inflates a card and sends every click to the
 * listener. onBindViewHolder reads the entry at the position and turns its string-coded status and
 * transaction type into label text, colors and a currency icon. The picture is loaded through
 * Glide from the entry's image path appended to a fixed file-server prefix, with disk caching and
 * a default picture when loading fails.
 */
package com.landevel.youqu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landevel.youqu.R;
import com.landevel.youqu.bean.iyouqu.GiftExchangeResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

//礼品兑换列表
public class GiftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GiftExchangeResponse.DataBean.ListBeanX> list;
    private MyItemClickListener listener;

    public GiftListAdapter(Context context, List<GiftExchangeResponse.DataBean.ListBeanX> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the XML layout params are lost, so full-width, wrap-content params
        // are set by hand on the next line.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_list, null);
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof ViewHolder){

            GiftExchangeResponse.DataBean.ListBeanX  listBean = list.get(position);

            ((ViewHolder) holder).tv_gift_name.setText(listBean.getGoodsName());

            ((ViewHolder) holder).tv_price.setText(listBean.getGoodsPrice()+"");

            // The entry holds only a relative path; it is joined to the fixed file-server prefix
            // to form the full address Glide loads.
            final String goodsImg = "http://file.example/"+listBean.getGoodsImg();

            // DiskCacheStrategy.ALL keeps both the original and the resized image on disk, and
            // ic_default is shown if the load fails.
            Glide.with(context).load(goodsImg).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.ic_default).into(((ViewHolder) holder).iv_gift);

            // The status arrives as a string and is parsed to an int, so a non-numeric value makes
            // Integer.parseInt throw NumberFormatException. Any number other than 0 or 1 leaves
            // the label as it was last bound.
            String goodsStatus = listBean.getGoodsStatus();
            //0:未上架,1:已上架
            switch (Integer.parseInt(goodsStatus)){
                case 0:
                    ((ViewHolder) holder).tv_gift_statue.setTextColor(context.getResources().getColor(R.color.gray));
                    ((ViewHolder) holder).tv_gift_statue.setText("未上架");
                    break;
                case 1:
                    ((ViewHolder) holder).tv_gift_statue.setText("已上架");
                    break;
            }

            //0 表示用邮豆  1钻石
            int transType = Integer.parseInt(listBean.getTransType());

            // 0 shows the youdou icon with yellow price text and 1 shows the diamond icon with
            // blue price text. Other values leave the icon and the color from the previous
            // binding.
            switch (transType){
                case 0:
                    ((ViewHolder) holder).iv_price.setImageResource(R.mipmap.ic_youdou);
                    ((ViewHolder) holder).tv_price.setTextColor(context.getResources().getColor(R.color.yellow1));
                    break;
                case 1:
                    ((ViewHolder) holder).iv_price.setImageResource(R.mipmap.ic_diamonds);
                    ((ViewHolder) holder).tv_price.setTextColor(context.getResources().getColor(R.color.you_qu_blue));
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cards, so onBindViewHolder never reads from it.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up each card view once when the card is inflated, so later bindings reuse the
     * references.
     */
    static class  ViewHolder extends RecyclerView.ViewHolder{

        private final TextView tv_gift_name;
        private final TextView tv_gift_statue;
        private final SimpleDraweeView icon;
        private final ImageView iv_gift;
        private final TextView tv_price;
        private final ImageView iv_price;
        public ViewHolder(View itemView) {
            super(itemView);

            iv_price = (ImageView) itemView.findViewById(R.id.iv_price);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            iv_gift = (ImageView) itemView.findViewById(R.id.iv_gift);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            tv_gift_name = (TextView) itemView.findViewById(R.id.tv_gift_name);
            tv_gift_statue = (TextView) itemView.findViewById(R.id.tv_gift_statue);
        }
    }
}
