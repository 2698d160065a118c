/*
 * Shows a list of contest entries and chooses, for each row, which labels, buttons, countdown and
 * prize views are visible. The choice depends on the entry's contest status, join flag, prize type
 * and rank. Rows for contests that have not started or are still running get a countdown. On every
 * tick the countdown writes the remaining seconds back into the backing list, so a rebound row
 * resumes from the latest value, and at zero it calls the timeout listener. Taps on the yellow
 * button are reported to the item click listener with the whole row view.
 */
package com.landevel.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevel.bean.ContestEnrollBean;
import com.landevel.listener.MyItemClickListener;
import com.landevel.view.timer.CountDownTimerView;
import com.landevel.youqu.R;

import java.util.ArrayList;

public class ContestHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ContestEnrollBean> data;
    private MyItemClickListener myItemClickListener;
    /**
     * Called each time any row's countdown finishes, so it can fire more than once when several
     * rows are counting down.
     */
    private TimeOutListener listener;

    public ContestHistoryAdapter(ArrayList<ContestEnrollBean> data, MyItemClickListener myItemClickListener, TimeOutListener listener) {
        this.data = data;
        this.myItemClickListener = myItemClickListener;
        this.listener = listener;
    }

    public interface TimeOutListener {
        void timeout();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the XML root's layout parameters, so the next line sets
        // match-parent width (-1) and wrap-content height (-2) explicitly.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contest_history, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        // The listener is attached once per created view and passes the row view rather than a
        // position, so the receiver has to work out the tapped entry from that view.
        view.findViewById(R.id.yellowButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemClickListener.onItemClick(view);
            }
        });
        RecyclerView.ViewHolder vh = new ViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder always returns this ViewHolder type, so the check only guards the
        // casts below.
        if (holder instanceof ViewHolder) {
            ContestEnrollBean contestEnrollBean = data.get(position);
            ((ViewHolder) holder).title.setText(contestEnrollBean.getContestName());

            int contestStatus = contestEnrollBean.getContestStatus();//状态(1：未开始 2:开始但未结束)
            int isJoin = contestEnrollBean.getIsJoin();
            // Status 1 and 2 share the countdown setup and differ in their label and buttons.
            // Status 3 with a prize type other than 3 shows the prize won. Any other combination
            // falls through to the ended layout with the gray button and no prize.
            if (contestStatus == 1) {
                ((ViewHolder) holder).status.setText("距开始");
                ((ViewHolder) holder).grayButton.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).grayButton.setText("未开始");
                ((ViewHolder) holder).yellowButton.setVisibility(View.GONE);
                ((ViewHolder) holder).winner.setVisibility(View.GONE);
                ((ViewHolder) holder).winner2.setVisibility(View.GONE);

                // The countdown view is shown only when the formatted down-time string is longer
                // than five characters; the timer is still reset and started below in either case.
                if (contestEnrollBean.getDownTime().length() > 5) {
                    ((ViewHolder) holder).time.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).time.setVisibility(View.GONE);
                }
                ((ViewHolder) holder).time.stopCountDown();
                ((ViewHolder) holder).time.setTime(contestEnrollBean.getDownTimeSec() * 1000);
                ((ViewHolder) holder).time.setOnTimerListener(new CountDownTimerView.TimerListener() {
                    // Rows are recycled, so the timer is stopped before the new time is set, and
                    // this listener replaces the previous entry's; the stored value is in seconds
                    // and is scaled to milliseconds.
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The cast applies before the division, so 90500 ms left is stored as 90
                        // seconds; setTime reads this value on the next bind of this position.
                        data.get(position).setDownTimeSec((int) millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        ((ViewHolder) holder).time.stopCountDown();
                        // Only this row's timer is stopped here; any reaction to the finished
                        // contest is left to the timeout listener.
                        listener.timeout();
                    }
                });
                ((ViewHolder) holder).time.startCountDown();
                // Days are shown as a separate prefix, and the empty prefix clears one left over
                // from a recycled row.
                if (contestEnrollBean.getDay() > 0) {
                    ((ViewHolder) holder).time.setPrefixText(contestEnrollBean.getDay() + "天");
                } else {
                    ((ViewHolder) holder).time.setPrefixText("");
                }

            } else if (contestStatus == 2) {
                ((ViewHolder) holder).status.setText("距结束");
                ((ViewHolder) holder).grayButton.setVisibility(View.GONE);
                ((ViewHolder) holder).yellowButton.setVisibility(View.VISIBLE);

                // A join flag of 0 shows the button as a start button; any other value shows the
                // joined text with the disabled background.
                if (isJoin == 0) {
                    ((ViewHolder) holder).yellowButton.setText("开始");
                    ((ViewHolder) holder).yellowButton.setBackgroundResource(R.mipmap.ic_button_blank);
                } else {
                    ((ViewHolder) holder).yellowButton.setText("已参与");
                    ((ViewHolder) holder).yellowButton.setBackgroundResource(R.mipmap.ic_contest_disable);

                }

                ((ViewHolder) holder).winner.setVisibility(View.GONE);
                ((ViewHolder) holder).winner2.setVisibility(View.GONE);

                // Same visibility rule, timer reset and countdown wiring as in the not-started
                // branch above.
                if (contestEnrollBean.getDownTime().length() > 5) {
                    ((ViewHolder) holder).time.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).time.setVisibility(View.GONE);
                }
                ((ViewHolder) holder).time.stopCountDown();
                ((ViewHolder) holder).time.setTime(contestEnrollBean.getDownTimeSec() * 1000);
                ((ViewHolder) holder).time.setOnTimerListener(new CountDownTimerView.TimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        data.get(position).setDownTimeSec((int) millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        ((ViewHolder) holder).time.stopCountDown();
                        listener.timeout();
                    }
                });
                ((ViewHolder) holder).time.startCountDown();
                if (contestEnrollBean.getDay() > 0) {
                    ((ViewHolder) holder).time.setPrefixText(contestEnrollBean.getDay() + "天");
                } else {
                    ((ViewHolder) holder).time.setPrefixText("");
                }

            } else if (contestStatus == 3 && contestEnrollBean.getPrizeType() != 3) {
                ((ViewHolder) holder).status.setText("已结束");
                ((ViewHolder) holder).time.setVisibility(View.GONE);
                ((ViewHolder) holder).grayButton.setVisibility(View.GONE);
                ((ViewHolder) holder).yellowButton.setVisibility(View.GONE);

                // Rank 1 uses the first winner layout with only the icon and count; any other rank
                // uses the second layout, which also shows the rank as text, so rank 3 gives
                // "第3名".
                if (contestEnrollBean.getContestPriority() == 1) {
                    ((ViewHolder) holder).winner.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).winner2.setVisibility(View.GONE);
                    int prizeType = contestEnrollBean.getPrizeType();//奖品类型（1：金币 2：钻石）
                    if (prizeType == 1) {
                        ((ViewHolder) holder).icon.setImageResource(R.mipmap.ic_coin);
                    } else if (prizeType == 2) {
                        ((ViewHolder) holder).icon.setImageResource(R.mipmap.ic_diamond);
                    }
                    ((ViewHolder) holder).prizeCount.setText("X" + contestEnrollBean.getPrizeCount());

                } else {
                    ((ViewHolder) holder).winner.setVisibility(View.GONE);
                    ((ViewHolder) holder).winner2.setVisibility(View.VISIBLE);
                    int prizeType = contestEnrollBean.getPrizeType();//奖品类型（1：金币 2：钻石）
                    if (prizeType == 1) {
                        ((ViewHolder) holder).icon2.setImageResource(R.mipmap.ic_coin);
                        ((ViewHolder) holder).prizeCount2.setText("X" + contestEnrollBean.getPrizeCount());
                        ((ViewHolder) holder).winner2Text.setText("第" + contestEnrollBean.getContestPriority() + "名");
                    } else if (prizeType == 2) {
                        ((ViewHolder) holder).icon2.setImageResource(R.mipmap.ic_diamond);
                        ((ViewHolder) holder).prizeCount2.setText("X" + contestEnrollBean.getPrizeCount());
                        ((ViewHolder) holder).winner2Text.setText("第" + contestEnrollBean.getContestPriority() + "名");
                    }
                }

            } else {
                ((ViewHolder) holder).status.setText("已结束");
                ((ViewHolder) holder).time.setVisibility(View.GONE);
                ((ViewHolder) holder).grayButton.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).grayButton.setText("再接再厉");
                ((ViewHolder) holder).yellowButton.setVisibility(View.GONE);
                ((ViewHolder) holder).winner.setVisibility(View.GONE);
                ((ViewHolder) holder).winner2.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return data == null ? 0 : data.size();
    }

    /**
     * ButterKnife fills the annotated fields through the generated view binder when the
     * constructor runs.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.time)
        CountDownTimerView time;
        @BindView(R.id.grayButton)
        TextView grayButton;
        @BindView(R.id.yellowButton)
        TextView yellowButton;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.prizeCount)
        TextView prizeCount;
        @BindView(R.id.winner)
        LinearLayout winner;
        @BindView(R.id.winner2_text)
        TextView winner2Text;
        @BindView(R.id.icon2)
        ImageView icon2;
        @BindView(R.id.prizeCount2)
        TextView prizeCount2;
        @BindView(R.id.winner2)
        LinearLayout winner2;
        @BindView(R.id.relativeLayout)
        CardView relativeLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
