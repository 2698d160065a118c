/*
 * Lists one account's transaction history as RecyclerView rows, each showing date, time, remark
 * and a signed amount. The account kind is fixed at construction and decides only the amount's
 * icon and text colour, so all rows of one adapter share that styling. On bind, the transaction
 * date is formatted by Util, split on dashes into a date piece and a time piece, and shown next to
 * the bean's remark and amount.
 */
package com.landevel.youqu.adapter.personcenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.personcenter.AccountFlow;
import com.landevel.youqu.utils.Util;

import java.util.List;

public class AccountFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AccountFlow.DataBean.ListBean> list;
    private Context context;

    private int type;//账户，1：钻石账户；2：有趣币账户；3：积分账户
    /**
     * The type should be 1, 2 or 3, because only those values pick an icon in onBindViewHolder.
     */
    public AccountFlowAdapter(Context context, List<AccountFlow.DataBean.ListBean> list,int type) {
        this.list = list;
        this.context = context;
        this.type=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent discards the layout's own root params, which is why width and height are
        // set explicitly on the next line.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_flow,  null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof  ViewHolder) {
            Drawable drawable = null;
            // Icon and colour depend only on type, never on the row: 2 gives the coin icon with
            // yellow1, 1 gives diamonds with you_qu_blue, and 3 gives the points icon with
            // text_integral.
            if (type == 2){
                drawable = context.getResources().getDrawable(R.mipmap.ic_youdou);//有趣币 图标
                ((ViewHolder) holder).tv_account_count.setTextColor(context.getResources().getColor(R.color.yellow1));

            }else if (type == 1){
                drawable = context.getResources().getDrawable(R.mipmap.ic_diamonds);//钻石图标
                ((ViewHolder) holder).tv_account_count.setTextColor(context.getResources().getColor(R.color.you_qu_blue));
            }else if (type == 3){
                drawable = context.getResources().getDrawable(R.mipmap.ic_integral);//积分图标
                ((ViewHolder) holder).tv_account_count.setTextColor(context.getResources().getColor(R.color.text_integral));
            }
            // setCompoundDrawables draws nothing without bounds, so the icon is given its minimum
            // intrinsic size here and then placed to the left of the amount.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            ((ViewHolder) holder).tv_account_count.setCompoundDrawables(drawable,null,null,null);

            AccountFlow.DataBean.ListBean listBean = list.get(position);
            String formatTime = Util.getFormatTime5(listBean.getTransDate());
            // The first dash-separated piece becomes the date text and the second the time text;
            // any further pieces are ignored. For example, a formatted value "A-B" shows A in
            // tv_date and B in tv_time.
            String s = formatTime.split("-")[0];
            String s1 = formatTime.split("-")[1];
            ((ViewHolder) holder).tv_date.setText(s);
            ((ViewHolder) holder).tv_time.setText(s1);
            ((ViewHolder) holder).tv_desc.setText(listBean.getRemark());
            // Only positive amounts get an explicit plus: 50 shows "+50", 0 shows "0", and -20
            // keeps its own minus as "-20".
            int transAmount = listBean.getTransAmount();
            ((ViewHolder) holder).tv_account_count.setText(transAmount>0?"+"+transAmount:""+transAmount);

        }
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * tv_desc is bound to the tv_content1 id in the row layout, not to an id of its own name.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView tv_date;
        private final TextView tv_time;
        private final TextView tv_desc;
        private final TextView tv_account_count;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_content1);
            tv_account_count = (TextView) itemView.findViewById(R.id.tv_account_count);
        }
    }
}
