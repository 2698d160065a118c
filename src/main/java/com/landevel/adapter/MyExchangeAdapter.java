/*
 * Shows a user's exchange records in a RecyclerView, one row per CommodityInfoBean in the list
 * given to the constructor. onCreateViewHolder inflates item_my_exchange, wires a click on the
 * whole row to the listener, and wraps the view in a ViewHolder whose fields ButterKnife fills.
 * onBindViewHolder then picks one of two sub-layouts for each row by goods type and fills it. The
 * constructor keeps the caller's list reference rather than a copy, so the caller must notify the
 * adapter after changing that list.
 */
package com.landevel.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevel.bean.CommodityInfoBean;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyExchangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CommodityInfoBean> data;
    private MyItemClickListener myItemClickListener;
    private Context context;

    public MyExchangeAdapter(List<CommodityInfoBean> data, MyItemClickListener myItemClickListener, Context context) {
        this.data = data;
        this.myItemClickListener = myItemClickListener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the layout root's own params are dropped; the
        // next line sets full width and content height explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_exchange, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives only the clicked row view, not a position, so any item
                // lookup has to start from that view.
                myItemClickListener.onItemClick(v);
            }
        });
        return new MyExchangeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            CommodityInfoBean commodityInfoBean = data.get(position);
            // Both sub-layouts get their visibility set on every bind because holders are
            // recycled; without this, a row would keep the layout chosen for whatever item it
            // showed before. For example, a type 16 row shows layout1 and hides layout2, while a
            // type 18 row hides layout1 and shows layout2 with seeCode.
            if (commodityInfoBean.getGoodsType() == 16) {
                // Goods type 16 uses the picture and price layout
                ((ViewHolder) holder).layout1.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).layout2.setVisibility(View.GONE);
                Uri uri = Uri.parse("http://203.0.113.10:8080/goodFunWeb/" + commodityInfoBean.getCommodityImg());
                ((ViewHolder) holder).icon.setImageURI(uri);
                ((ViewHolder) holder).title.setText(commodityInfoBean.getCommodityName());
                // An exchangeType of 1 labels the price in gold coins; any other value, including
                // 0, labels it in diamonds.
                if (commodityInfoBean.getExchangeType() == 1){
                    ((ViewHolder) holder).count.setText("价格  "+commodityInfoBean.getExchangeCount() + "金币");
                }else {
                    ((ViewHolder) holder).count.setText("价格  "+commodityInfoBean.getExchangeCount() + "钻石");
                }
                ((ViewHolder) holder).time.setText(commodityInfoBean.getExchangeTime());
            } else {
                ((ViewHolder) holder).layout1.setVisibility(View.GONE);
                ((ViewHolder) holder).layout2.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).title1.setText(commodityInfoBean.getCommodityName());
                ((ViewHolder) holder).endDate.setText("截止日期：" + commodityInfoBean.getUseEndTime());
                ((ViewHolder) holder).time1.setText(commodityInfoBean.getExchangeTime());
                // Goods type 18 shows the code link, all others the image link
                if (commodityInfoBean.getGoodsType() == 18) {
                    ((ViewHolder) holder).seeImg.setVisibility(View.GONE);
                    ((ViewHolder) holder).seeCode.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).seeCode.setVisibility(View.GONE);
                    ((ViewHolder) holder).seeImg.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        SimpleDraweeView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.layout1)
        RelativeLayout layout1;
        @BindView(R.id.title1)
        TextView title1;
        @BindView(R.id.endDate)
        TextView endDate;
        @BindView(R.id.time1)
        TextView time1;
        @BindView(R.id.seeImg)
        TextView seeImg;
        @BindView(R.id.seeCode)
        TextView seeCode;
        @BindView(R.id.layout2)
        LinearLayout layout2;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
