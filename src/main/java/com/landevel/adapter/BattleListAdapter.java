/*
 * Shows battle rooms in a RecyclerView, one card per PkInfoBean, each with a countdown of the
 * room's wait time. onCreateViewHolder inflates a card and binds its views through ButterKnife.
 * onBindViewHolder fills the room, board and reward, then re-arms the card's timer. When a timer
 * runs out, it reports the row's position to the TimeOutListener through timeout or timeout2,
 * chosen by the flag given at construction. Row taps go to the MyItemClickListener with only the
 * tapped view.
 */
package com.landevel.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevel.bean.PkInfoBean;
import com.landevel.listener.MyItemClickListener;
import com.landevel.view.timer.CountDownTimerView;
import com.landevel.youqu.R;

import java.util.List;

public class BattleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PkInfoBean> data;
    private MyItemClickListener myItemClickListener;
    private Context context;
    private TimeOutListener listener;
    /**
     * Chooses which TimeOutListener method a finished countdown calls: true selects timeout, false
     * selects timeout2. As a Boolean object, a null here fails when the first timer finishes.
     */
    private Boolean flag;


    public BattleListAdapter(Context context, List<PkInfoBean> data, MyItemClickListener myItemClickListener, TimeOutListener listener, Boolean flag) {
        this.data = data;
        this.myItemClickListener = myItemClickListener;
        this.context = context;
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's own size attributes, so the next
        // line sets full width and content height explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_battle_list, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener receives the row view only; working out the position or item is left to the
        // listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemClickListener.onItemClick(v);
            }
        });

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final PkInfoBean pkInfoBean = data.get(position);

            ((ViewHolder) holder).roomNo.setText(pkInfoBean.getRoomName());
            ((ViewHolder) holder).type.setText(pkInfoBean.getBoardName());

            // Example: "00:05:30" becomes "05:30", so min is 5, sec is 30, and the timer is set to
            // (5 * 60 + 30) * 1000 = 330000 ms. Both parts must parse as integers, or the bind
            // throws.
            String waitTime = pkInfoBean.getWaitTime();
            int pos = waitTime.indexOf(":");
            waitTime = waitTime.substring(pos + 1); // drop everything up to the first colon, leaving "mm:ss"
            int min = Integer.valueOf(waitTime.split(":")[0]);
            int sec = Integer.valueOf(waitTime.split(":")[1]);

            ((ViewHolder) holder).time.stopCountDown();
            ((ViewHolder) holder).time.setTime((min * 60 + sec) * 1000);
            ((ViewHolder) holder).time.setOnTimerListener(new CountDownTimerView.TimerListener() {
                // Ticks need no handling here; only expiry is reported.
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // position is the value captured when this listener was created during the
                    // bind, not looked up when the timer ends.
                    if (flag) {
                        listener.timeout(position);
                    } else {
                        listener.timeout2(position);
                    }
                }
            });
            ((ViewHolder) holder).time.startCountDown();

            // Reward type 1 shows a coin with the gold count, e.g. 20 gives "X20"; every other
            // value shows a diamond with the diamond count.
            int rewardType = pkInfoBean.getRewardType();
            if (rewardType == 1) {
                ((ViewHolder) holder).icon.setImageResource(R.mipmap.ic_coin);
                ((ViewHolder) holder).number.setText("X" + pkInfoBean.getGoldCount());
            } else {
                ((ViewHolder) holder).icon.setImageResource(R.mipmap.ic_diamond);
                ((ViewHolder) holder).number.setText("X" + pkInfoBean.getDiamondCount());
            }

        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return data == null ? 0 : data.size();
    }

    /**
     * Holds a card's views; ButterKnife.bind in the constructor fills each annotated field from
     * the id it names.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.roomNo)
        TextView roomNo;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.time)
        CountDownTimerView time;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.join)
        TextView join;
        @BindView(R.id.relativeLayout)
        CardView relativeLayout;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Receiver of countdown expiries; each call carries the position of the row whose timer
     * finished.
     */
    public interface TimeOutListener {
        void timeout(int pos);

        void timeout2(int pos);
    }

}
