/*
 * Shows vote tallies for gift-exchange options as RecyclerView rows: a name, a numbered rank, a
 * progress bar filled to the option's selection count, and a count label ending in 票. The bar's
 * colour follows isJoin, brown for "0" and green for "1". Every row's bar shares one maximum,
 * fixed in the constructor from the passed max.
 */
package com.landevel.youqu.adapter.iyouqu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.iyouqu.GiftExchangeResponse;

import java.util.List;

public class WudaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GiftExchangeResponse.DataBean.ListBeanX.ListBean> list;
    /**
     * Bar maximum shared by all rows, set once in the constructor.
     */
    private int max;

    public WudaAdapter(Context context, List<GiftExchangeResponse.DataBean.ListBeanX.ListBean> list,int max) {
        this.context = context;
        this.list = list;
        // Below 3 the maximum gets one extra step, so 2 becomes 3 and a count of 2 fills two
        // thirds of the bar. From 3 up it stays as passed, so 10 stays 10 and a count of 10 fills
        // the bar.
        if(max<3){
            this.max = max+1;
        }else {
            this.max = max*1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wuda_item, null);
        // Inflating without a parent drops the XML layout params, so they are set here.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.progress_brown_color_horizontal);
            Drawable drawable1 = context.getResources().getDrawable(R.drawable.progress_green_color_horizontal);
            GiftExchangeResponse.DataBean.ListBeanX.ListBean listBean = list.get(position);
            ((ViewHolder)holder).tv_name.setText(listBean.getName());
            String isJoin = listBean.getIsJoin();
            // Any other isJoin, null included, leaves whatever drawable the recycled bar last had.
            if("0".equals(isJoin)){
                ((ViewHolder)holder).progressBar.setProgressDrawable(drawable);
            }else if("1".equals(isJoin)){
                ((ViewHolder)holder).progressBar.setProgressDrawable(drawable1);
            }

            // Every position, the top three included, gets a numeric rank from showNumber.
            if (position <= 2) {
                showNumber(((ViewHolder) holder).iv_medal, ((ViewHolder) holder).tv_medal,position);
            } else {
                showNumber(((ViewHolder) holder).iv_medal, ((ViewHolder) holder).tv_medal,position);
            }
            ((ViewHolder)holder).progressBar.setMax(max);//设置进度条条目
            String selNum = listBean.getSelNum();
            if(!TextUtils.isEmpty(selNum)){
                // A non-numeric selNum makes parseInt throw NumberFormatException; an empty or
                // null one is shown as 0 票 with an empty bar.
                int selNumb = Integer.parseInt(selNum);
                ((ViewHolder)holder).progressBar.setProgress(selNumb);
                ((ViewHolder)holder).tv_ticket_count.setText(selNum+ "票");
            }else {
                ((ViewHolder)holder).tv_ticket_count.setText("0票");
                ((ViewHolder)holder).progressBar.setProgress(0);
            }

        }

    }


    /**
     * Puts a medal image in place of the rank text for positions 0 to 2: gold for 0 and 2, bronze
     * for 1. Any other position leaves both views unchanged.
     */
    private void hideNumber(ImageView iv_medal, TextView tv_medal, int position) {
        if (0 == position) {
            iv_medal.setImageResource(R.mipmap.ic_gold_medal);
            iv_medal.setVisibility(View.VISIBLE);
            tv_medal.setVisibility(View.GONE);
        } else if (1 == position) {
            iv_medal.setImageResource(R.mipmap.ic_bronze_medal);
            iv_medal.setVisibility(View.VISIBLE);
            tv_medal.setVisibility(View.GONE);
        } else if (2 == position) {
            iv_medal.setImageResource(R.mipmap.ic_gold_medal);
            iv_medal.setVisibility(View.VISIBLE);
            tv_medal.setVisibility(View.GONE);
        }
    }

    private void showNumber(ImageView iv_medal, TextView tv_medal, int position) {
        // Ranks are 1-based, so position 0 shows "1." and position 9 shows "10.".
        tv_medal.setText((position + 1) + ".");
        iv_medal.setVisibility(View.GONE);
        tv_medal.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final ImageView iv_medal;
        private final TextView tv_medal;
        private final ProgressBar progressBar;
        private final TextView tv_ticket_count;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_medal = (ImageView) itemView.findViewById(R.id.iv_medal);
            tv_medal = (TextView) itemView.findViewById(R.id.tv_medal);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            tv_ticket_count = (TextView) itemView.findViewById(R.id.tv_ticket_count);

        }
    }
}
