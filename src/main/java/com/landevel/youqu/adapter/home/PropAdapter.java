/*
 * Binds a list of purchasable props to a RecyclerView. Each row shows an icon chosen from the
 * item's type id, the prop name and two prices. The click listener is attached once per created
 * row and reports only the row view, so receivers work out the item themselves.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.PropListResponse;
import com.landevel.youqu.listener.MyItemClickListener;

import java.util.List;

/**
 * 道具列表：图标（typeId 1 复活卡、2 提词卡、3 加时卡）、名称和优豆/钻石价格。
 */
public class PropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PropListResponse.DataBean.ListBean> list;
    private MyItemClickListener listener;

    public PropAdapter(Context context, List<PropListResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is given to the inflater, so the next line sets full-width, wrap-content
        // params itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prop, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // One listener per created row. A reused row keeps it, and it passes the view, not an
        // index.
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
            PropListResponse.DataBean.ListBean listBean = list.get(position);
            // The type id is a String and is compared with the literal first, so a null id falls
            // through to the default icon instead of throwing.
            String typeId = listBean.getTypeId();
            // Each branch sets an image, including the final else for unknown or null ids. Because
            // of that, a reused row never keeps the previous item's icon.
            if ("1".equals(typeId)) {
                ((ViewHolder) holder).iv_prop.setImageResource(R.mipmap.prop_live);
            } else if ("2".equals(typeId)) {
                ((ViewHolder) holder).iv_prop.setImageResource(R.mipmap.prop_tip);
            } else if ("3".equals(typeId)) {
                ((ViewHolder) holder).iv_prop.setImageResource(R.mipmap.prop_add_time);
            } else {
                ((ViewHolder) holder).iv_prop.setImageResource(R.mipmap.ic_default);
            }
            ((ViewHolder) holder).tv_prop_name.setText(listBean.getPropsName());
            ((ViewHolder) holder).tv_youdou_price.setText("" + listBean.getGoldCount());
            ((ViewHolder) holder).tv_diamond_price.setText("" + listBean.getDiamondsCount());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_prop;
        private final TextView tv_prop_name;
        private final TextView tv_youdou_price;
        private final TextView tv_diamond_price;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_prop = (ImageView) itemView.findViewById(R.id.iv_prop);
            tv_prop_name = (TextView) itemView.findViewById(R.id.tv_prop_name);
            tv_youdou_price = (TextView) itemView.findViewById(R.id.tv_youdou_price);
            tv_diamond_price = (TextView) itemView.findViewById(R.id.tv_diamond_price);
        }
    }
}
