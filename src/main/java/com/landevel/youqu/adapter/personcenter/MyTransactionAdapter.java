/*
 * Shows the user's goods orders as RecyclerView rows. Each row holds the name, time, price with a
 * currency icon, courier, tracking number, status, goods image, count, and the delivery address
 * with every underscore removed. On every bind, text sizes are recomputed through changeTextSize.
 * The image is loaded by Glide from a fixed host prefix, with a default picture shown on error.
 */
package com.landevel.youqu.adapter.personcenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landevel.youqu.R;
import com.landevel.youqu.bean.personcenter.MyTransactionsBean;
import com.landevel.youqu.utils.Util;

import java.util.List;

public class MyTransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MyTransactionsBean.DataBean.ListBean> list;

    public MyTransactionAdapter(Context context, List<MyTransactionsBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated through the adapter's context with a null parent, so width and height are set
        // explicitly next.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_trans, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    /** A text size for a 180dp-wide design, in sp, scaled to this screen's width. */
    private float changeTextSize(int size){
        // Relies on the stored context, so the constructor must receive a live Context for the
        // size to be computed.
        return Util.changeTextSize(context, size);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            MyTransactionsBean.DataBean.ListBean listBean = list.get(position);
            ((ViewHolder) holder).tv_name.setText(listBean.getGoodsName());
            ((ViewHolder) holder).tv_name.setTextSize(changeTextSize(7));
            ((ViewHolder) holder).tv_time.setText(listBean.getTransTime());
            ((ViewHolder) holder).tv_time.setTextSize(changeTextSize(6));
            ((ViewHolder) holder).tv_price.setText(listBean.getTransTotal() + "");
            ((ViewHolder) holder).tv_price.setTextSize(changeTextSize(7));
            ((ViewHolder) holder).tv_express_name.setText("物流公司：" + (listBean.getLogisticsCompany() == null ? "" : listBean.getLogisticsCompany()));
            ((ViewHolder) holder).tv_express_name.setTextSize(changeTextSize(7));
            ((ViewHolder) holder).tv_order_number.setText("运单编号：" + (listBean.getTrackingNumber() == null ? "" : listBean.getTrackingNumber()));
            ((ViewHolder) holder).tv_order_number.setTextSize(changeTextSize(7));
            // getTextSize reports pixels, so these logged values differ from the sizes passed to
            // setTextSize just above.
            Log.d("fan","((ViewHolder) holder).tv_express_name.getTextSize():"+((ViewHolder) holder).tv_express_name.getTextSize());
            Log.d("fan","((ViewHolder) holder).tv_order_number.getTextSize():"+((ViewHolder) holder).tv_order_number.getTextSize());
            // Only the exact string "1" counts as success; any other value, including null, shows
            // the returned label. Calling equals on the literal keeps a null status from throwing.
            String isValid = listBean.getIsValid();
            ((ViewHolder) holder).tv_type.setText("1".equals(isValid) ? "交易成功" : "已退货");
            ((ViewHolder) holder).tv_type.setTextSize(changeTextSize(7));
            Log.d("fan","((ViewHolder) holder).tv_type.getTextSize():"+((ViewHolder) holder).tv_type.getTextSize());



            // Glide loads the image asynchronously into the reused ImageView.
            // DiskCacheStrategy.ALL caches both the source image and the resized result, and
            // ic_default is shown if loading fails.
            Glide.with(context)
                    .load("http://files.cdn.example/" + listBean.getGoodsImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.ic_default)
                    .into(((ViewHolder) holder).iv_gift);

            ((ViewHolder) holder).tv_count.setText("数量:" + listBean.getTransCount() + "件");


            Drawable drawable = null;
            String transType = listBean.getTransType();
            // A transType of "0", any unknown value, or null picks the coin icon; "1" and "2" both
            // pick the diamond icon.
            if ("0".equals(transType)) {
                drawable = context.getResources().getDrawable(R.mipmap.ic_youdou);
            } else if ("1".equals(transType)) {
                drawable = context.getResources().getDrawable(R.mipmap.ic_diamonds);
            } else if ("2".equals(transType)) {
                drawable = context.getResources().getDrawable(R.mipmap.ic_diamonds);
            } else {
                drawable = context.getResources().getDrawable(R.mipmap.ic_youdou);
            }
            // Compound drawables are not drawn without bounds, so the icon is sized to its minimum
            // dimensions before being placed left of the price.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((ViewHolder) holder).tv_price.setCompoundDrawables(drawable, null, null, null);

            ((ViewHolder) holder).tv_address.setText("收件地址:" + listBean.getReceiveAddress().replaceAll("_", ""));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the row's child views, looked up once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final ImageView iv_gift;
        private final TextView tv_type;
        private final TextView tv_time;
        private final TextView tv_express_name;
        private final TextView tv_order_number;
        private final TextView tv_price;
        private final TextView tv_address;
        private final TextView tv_count;
        private final LinearLayout ll_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_gift = (ImageView) itemView.findViewById(R.id.iv_gift);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_express_name = (TextView) itemView.findViewById(R.id.tv_express_name);
            tv_order_number = (TextView) itemView.findViewById(R.id.tv_order_number);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);

            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }
}
