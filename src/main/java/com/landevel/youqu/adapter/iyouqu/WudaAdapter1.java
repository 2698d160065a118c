/*
 * Shows vote tallies for activity options in the same row layout as the gift-exchange list: a
 * name, a numbered rank, a progress bar and a count label. An option with isJoin "1" gets a green
 * bar and its name followed by (已投); one with "0" gets a brown bar and the plain name. The
 * constructor sets one bar maximum for all rows, with some headroom above the passed max, and rows
 * have no click handling.
 */
package com.landevel.youqu.adapter.iyouqu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.iyouqu.ActivityResponse;

import java.util.List;

public class WudaAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ActivityResponse.DataBean.ListBean> list;
    private int max;

    public WudaAdapter1(Context context, List<ActivityResponse.DataBean.ListBean> list, int max) {
        this.context = context;
        this.list = list;
        // Up to 3 the maximum is max + 1; above that it adds a quarter of max, rounded down by
        // integer division: 3 gives 4, 4 gives 5, 10 gives 12 and 100 gives 125.
        if (max <= 3) {
            this.max = max + 1;
        } else {
            int num = 0;
            if ((max * 25 / 100) >= 1) {
                num = max * 25 / 100;
            } else {
                num = 1;
            }
            this.max = max + num;
        }
        // Logs the argument, not the derived this.max.
        Log.d("fan", "max:" + max);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wuda_item, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating without a parent drops the XML layout params, so full width and content height
        // are set here.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.progress_brown_color_horizontal);
            Drawable drawable1 = context.getResources().getDrawable(R.drawable.progress_green_color_horizontal);
            ActivityResponse.DataBean.ListBean listBean = list.get(position);
            String isJoin = listBean.getIsJoin();
            // Any other isJoin, null included, sets neither the name nor the drawable, so a
            // recycled row keeps the previous item's.
            if ("0".equals(isJoin)) {
                ((ViewHolder) holder).progressBar.setProgressDrawable(drawable);
                ((ViewHolder) holder).tv_name.setText(listBean.getName());
            } else if ("1".equals(isJoin)) {
                ((ViewHolder) holder).progressBar.setProgressDrawable(drawable1);
                ((ViewHolder) holder).tv_name.setText(listBean.getName()+" (已投)");
            }


            // Every position gets a numeric rank, with position 0 showing "1.".
            if (position <= 2) {
                showNumber(((ViewHolder) holder).iv_medal, ((ViewHolder) holder).tv_medal, position);
            } else {
                showNumber(((ViewHolder) holder).iv_medal, ((ViewHolder) holder).tv_medal, position);
            }
            ((ViewHolder) holder).progressBar.setMax(max);//设置进度条条目
            String selNum = listBean.getSelNum();
            if (!TextUtils.isEmpty(selNum)) {
                // A non-numeric selNum makes parseInt throw; an empty or null one shows 0 票 and an
                // empty bar.
                int selNumb = Integer.parseInt(selNum);
                ((ViewHolder) holder).progressBar.setProgress(selNumb);
                ((ViewHolder) holder).tv_ticket_count.setText(selNum + "票");
            } else {
                ((ViewHolder) holder).tv_ticket_count.setText("0票");
                ((ViewHolder) holder).progressBar.setProgress(0);
            }

        }

    }


    private void showNumber(ImageView iv_medal, TextView tv_medal, int position) {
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
