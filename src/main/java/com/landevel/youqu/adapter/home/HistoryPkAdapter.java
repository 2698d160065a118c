/*
 * Lists past PK matches, showing for each the time, the opponent's name and whether the current
 * user gained or lost gold or diamonds. The current user's id is read when the adapter is built
 * and compared with each match's initiator to find which side the user was on. Together with
 * winType this picks one of two styling helpers: initiatorWin draws the reward look and
 * participantWin the deduction look, whichever side the user was on.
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
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.HistoryPkListBean;
import com.landevel.youqu.utils.Util;

import java.util.List;

/**
 * 历史pk界面的适配器
 */

public class HistoryPkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HistoryPkListBean.DataBean.ListBean> list;
    private Context context;
    /**
     * Read once at construction, so a later change of the stored user is not seen by this adapter.
     */
    private final String user_id;

    public HistoryPkAdapter(Context context, List<HistoryPkListBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
        this.user_id = Util.getString(context, Constants.USER_ID);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's width and height are set explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_pk, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            HistoryPkListBean.DataBean.ListBean listBean = list.get(position);
            long issueTime = listBean.getIssueTime();
            ((ViewHolder) holder).tv_time.setText(Util.getFormatTime1(issueTime));

            // winType "1" means the initiator won; any other value is treated as a win for the
            // participant.
            String winType = listBean.getWinType();
            String initiatorId = listBean.getInitiatorId();
            int goldCount = listBean.getGoldCount();
            int diamondCount = listBean.getDiamondCount();

            // The four cases are: initiator with "1" wins, initiator otherwise loses, participant
            // with "1" loses, participant otherwise wins; the nickname always shows the other
            // side.
            if (user_id.equals(initiatorId)) {
                if ("1".equals(winType)) {
                    //发起者胜利
                    initiatorWin(((ViewHolder) holder).tv_add_or_reduce, ((ViewHolder) holder).iv_type, ((ViewHolder) holder).tv_count, ((ViewHolder) holder).tv_win_or_failed, ((ViewHolder) holder).iv_thumb, goldCount, diamondCount);
                } else {
                    //应战者胜利
                    participantWin(((ViewHolder) holder).tv_add_or_reduce, ((ViewHolder) holder).iv_type, ((ViewHolder) holder).tv_count, ((ViewHolder) holder).tv_win_or_failed, ((ViewHolder) holder).iv_thumb, goldCount, diamondCount);
                }
                ((ViewHolder) holder).tv_nickname.setText("对决人:" + listBean.getParticipantName());
            } else {  //应战者
                if ("1".equals(winType)) {
                    //发起者胜利
                    participantWin(((ViewHolder) holder).tv_add_or_reduce, ((ViewHolder) holder).iv_type, ((ViewHolder) holder).tv_count, ((ViewHolder) holder).tv_win_or_failed, ((ViewHolder) holder).iv_thumb, goldCount, diamondCount);
                } else {  //应战者胜利
                    initiatorWin(((ViewHolder) holder).tv_add_or_reduce, ((ViewHolder) holder).iv_type, ((ViewHolder) holder).tv_count, ((ViewHolder) holder).tv_win_or_failed, ((ViewHolder) holder).iv_thumb, goldCount, diamondCount);
                }
                ((ViewHolder) holder).tv_nickname.setText("对决人:" + listBean.getInitiatorName());
            }
        }
    }

    /**
     * Styles the row as a loss: deduction and keep-trying labels, blue count and badge, thumb
     * hidden, and a negative count. Both helpers set the same view properties, so a recycled row
     * never keeps the other outcome's look.
     */
    private void participantWin(TextView tv_add_or_reduce, ImageView iv_type, TextView tv_count, TextView tv_win_or_failed, ImageView iv_thumb, int goldCount, int diamondCount) {
        tv_add_or_reduce.setText("扣除");
        tv_win_or_failed.setText("再接再厉");
        iv_thumb.setVisibility(View.GONE);
        tv_count.setTextColor(context.getResources().getColor(R.color.you_qu_blue));
        tv_win_or_failed.setBackgroundColor(context.getResources().getColor(R.color.you_qu_blue));

        // Gold is shown when goldCount is nonzero, otherwise diamonds; for example gold 0 and
        // diamonds 5 gives the diamond icon and "-5", and both zero gives "-0".
        if (goldCount != 0) {
            iv_type.setImageResource(R.mipmap.ic_gold);
            tv_count.setText("-" + goldCount);
        } else {
            iv_type.setImageResource(R.mipmap.ic_diamonds);
            tv_count.setText("-" + diamondCount);
        }
    }

    /**
     * Styles the row as a win: reward and victory labels, yellow count and badge, thumb shown, and
     * the same gold-or-diamond choice with a "+" sign, so gold 20 gives "+20".
     */
    private void initiatorWin(TextView tv_add_or_reduce, ImageView iv_type, TextView tv_count, TextView tv_win_or_failed, ImageView iv_thumb, int goldCount, int diamondCount) {
        tv_add_or_reduce.setText("奖励");
        tv_win_or_failed.setText("胜利");
        iv_thumb.setVisibility(View.VISIBLE);
        tv_count.setTextColor(context.getResources().getColor(R.color.victory_yellow));
        tv_win_or_failed.setBackgroundColor(context.getResources().getColor(R.color.victory_yellow));
        if (goldCount != 0) {
            iv_type.setImageResource(R.mipmap.ic_gold);
            tv_count.setText("+" + goldCount);
        } else {
            iv_type.setImageResource(R.mipmap.ic_diamonds);
            tv_count.setText("+" + diamondCount);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds one match row's views, looked up once per holder so binding does not repeat the
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_time;
        private final ImageView iv_type;
        private final TextView tv_add_or_reduce;
        private final TextView tv_count;
        private final TextView tv_win_or_failed;
        private final ImageView iv_thumb;
        private final TextView tv_nickname;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_pk_time);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            tv_add_or_reduce = (TextView) itemView.findViewById(R.id.tv_add_or_reduce);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_win_or_failed = (TextView) itemView.findViewById(R.id.tv_win_or_failed);
            iv_thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        }
    }
}
