/*
 * Shows one row per BreakJunctureBean, with its board name, rank name, rank position and the
 * values rank1 to rank4, plus a bar. onBindViewHolder sizes two bar images from the ratio of the
 * bean's rankCount to its rank4. It measures that ratio against the width set on a third image.
 * Tapping the rank position opens RankOrderDeatailsActivity with the row's bean attached.
 */
package com.landevel.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevel.bean.BreakJunctureBean;
import com.landevel.youqu.R;
import com.landevel.youqu.RankOrderDeatailsActivity;

import java.util.List;

public class BreakProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BreakJunctureBean> data;
    /**
     * Used to start the detail screen from a tap; the new-task flag below lets this be a
     * non-Activity context.
     */
    private Context context;


    public BreakProgressAdapter(List<BreakJunctureBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the XML root sizes are lost, so width and height are set in code.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_break_progress, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final BreakJunctureBean breakJunctureBean = data.get(position);
            ((ViewHolder) holder).title.setText(breakJunctureBean.getBoardName());
            ((ViewHolder) holder).rankName.setText(breakJunctureBean.getRankName());
            ((ViewHolder) holder).rankOrder.setText("位列第" + breakJunctureBean.getRankOrder() + "名");
            ((ViewHolder) holder).num2.setText(breakJunctureBean.getRank1() + "");
            ((ViewHolder) holder).num3.setText(breakJunctureBean.getRank2() + "");
            ((ViewHolder) holder).num4.setText(breakJunctureBean.getRank3() + "");
            ((ViewHolder) holder).num5.setText(breakJunctureBean.getRank4() + "");

            // defaultProgress's layout width is the full bar length and must be a fixed pixel
            // size. match_parent and wrap_content are negative constants, and with them both bars
            // come out 0.
            ViewGroup.LayoutParams layoutParams1 = ((ViewHolder) holder).defaultProgress.getLayoutParams();
            // Fraction of the full bar reached, e.g. rankCount 50 over rank4 200 gives 0.25; rank4
            // of 0 gives 0.
            float numFloat = breakJunctureBean.getRank4() == 0 ? 0f
                    : (float) breakJunctureBean.getRankCount() / breakJunctureBean.getRank4();

            ViewGroup.LayoutParams layoutParams2 = ((ViewHolder) holder).whiteProgress.getLayoutParams();
            // The white bar is 30 px shorter than the filled bar, clamped at 0. With a 600 px
            // track and 0.25, breakProgress is 150 px and whiteProgress 120 px; at 0.04 the white
            // width would be -6, so it stays 0.
            layoutParams2.width = Math.max(0, (int) (layoutParams1.width * numFloat - 30));
            ((ViewHolder) holder).whiteProgress.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = ((ViewHolder) holder).breakProgress.getLayoutParams();
            // A fraction above 1, when rankCount exceeds rank4, makes this bar wider than the
            // track.
            layoutParams3.width = Math.max(0, (int) (layoutParams1.width * numFloat));
            ((ViewHolder) holder).breakProgress.setLayoutParams(layoutParams3);

            ((ViewHolder) holder).rankOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RankOrderDeatailsActivity.class);
                    // The bean travels as an extra under the key "breakJunctureBean", and the
                    // opened screen must read it under that same key.
                    intent.putExtra("breakJunctureBean", breakJunctureBean);
                    // The new-task flag lets startActivity succeed when context is not an
                    // Activity, such as an application context.
                    context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // null data counts as zero rows.
        return data == null ? 0 : data.size();
    }

     static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.rankName)
        TextView rankName;
        @BindView(R.id.rankOrder)
        TextView rankOrder;
        @BindView(R.id.whiteProgress)
        ImageView whiteProgress;
        @BindView(R.id.breakProgress)
        ImageView breakProgress;
        @BindView(R.id.defaultProgress)
        ImageView defaultProgress;
        @BindView(R.id.num1)
        TextView num1;
        @BindView(R.id.num2)
        TextView num2;
        @BindView(R.id.num3)
        TextView num3;
        @BindView(R.id.num4)
        TextView num4;
        @BindView(R.id.num5)
        TextView num5;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
