/*
 * Shows contests in a RecyclerView, one row per ContestInfoBean, with the name, type, date range,
 * prize icon and count, question count and a status button. Rows with status 1 and a downTime
 * longer than 5 characters run a CountDownTimerView. Each tick writes the remaining seconds back
 * into the shared data list, so a recycled row resumes from the last tick and does not re-parse
 * the string. A SoundPool loaded in the constructor plays once when a countdown whose day part is
 * 0 reaches 180 seconds, and that countdown is then stopped. Button clicks go to the listener with
 * the row's root view.
 */
package com.landevel.adapter;

import android.content.Context;
import android.media.SoundPool;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevel.bean.ContestInfoBean;
import com.landevel.listener.MyItemClickListener;
import com.landevel.view.timer.CountDownTimerView;
import com.landevel.youqu.R;

import java.util.List;

/**
 * 专题赛
 */
public class SpecialContestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is used as given; ticks update its items in place, and a null list shows
     * zero rows.
     */
    private List<ContestInfoBean> data;
    private MyItemClickListener myItemClickListener;
    private SoundPool pool;
    private int sourceRight;

    public SpecialContestAdapter(Context context, List<ContestInfoBean> data,
                                 MyItemClickListener myItemClickListener) {
        this.data = data;
        this.myItemClickListener = myItemClickListener;
        pool = new SoundPool(10, 1, 5);
        // load returns the sound id at once, and playSound later plays that id.
        sourceRight = pool.load(context, R.raw.answerright, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's XML layout params, so the next line sets
        // full width and wrap-content height explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_contest, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener is attached once per created view, not per bind, and it reports the row
        // view rather than a position, so the receiver must work out the item from that view.
        view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemClickListener.onItemClick(view);
            }
        });
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // position is captured by the tick listener below and used to write seconds back into
            // the list.
            final ContestInfoBean contestInfoBean = data.get(position);
            //赛事名称
            ((ViewHolder) holder).title.setText(contestInfoBean.getContestName());
            //赛事类型
            ((ViewHolder) holder).type.setText(contestInfoBean.getBoardType());
            //赛事开始时间    举例 2月1日 - 5月10日
            ((ViewHolder) holder).startTime.setText(contestInfoBean.getContestBeginTime() + "--" +
                    contestInfoBean.getContestEndTime());
            //1-奖币 2-钻石
            int prizeType = contestInfoBean.getPrizeType();
            // Any prizeType other than 1 gets the diamond icon.
            if (prizeType == 1) {
                ((ViewHolder) holder).icon.setImageResource(R.mipmap.ic_coin);
            } else {//钻石
                ((ViewHolder) holder).icon.setImageResource(R.mipmap.ic_diamond);
            }
            //奖励人数
            ((ViewHolder) holder).prizeUserCount.setText("前" + contestInfoBean.getPrizeUserCount() + "名奖励");
            //奖励几钻 几个币
            ((ViewHolder) holder).rewardCount.setText("X" + contestInfoBean.getPrizeCount());
            //题目数量
            ((ViewHolder) holder).totalNum.setText(contestInfoBean.getQuestionCount() + "");
            ((ViewHolder) holder).time.stopCountDown();
            //0-我要参与 1-待开启 2-开始 3-进行中
            int contestStatus = contestInfoBean.getContestStatus();
            // The timer was stopped just above, so only a status 1 row with a long enough downTime
            // restarts it; status values outside 0 to 3 leave the button's text and background as
            // the holder last had them.
            if (contestStatus == 0) {
                ((ViewHolder) holder).button.setText("我要参与");
                ((ViewHolder) holder).button.setBackgroundResource(R.mipmap.ic_button_blank);
            } else if (contestStatus == 1) {
                ((ViewHolder) holder).button.setText("待开启");
                ((ViewHolder) holder).button.setBackgroundResource(R.mipmap.ic_contest_disable);
                //显示倒计时
                String timeDown = contestInfoBean.getDownTime();
                // The length check gates the countdown: a full string such as "00/00:03:20" has 11
                // characters and starts the timer, while a string of 5 characters or fewer shows
                // no countdown.
                if (timeDown.length() > 5) {
                    ((ViewHolder) holder).time.stopCountDown();
                    ((ViewHolder) holder).time.setTime(contestInfoBean.getDownTimeSec() * 1000);
                    ((ViewHolder) holder).time.setOnTimerListener(new CountDownTimerView.TimerListener() {
                        @Override
                        public void onTick(long l) {
                            // The cast binds before the division, so l = 179600 ms gives 179 s;
                            // storing it in the list item lets a rebind continue from here.
                            data.get(position).setDownTimeSec(((int) l / 1000));
                            // This fires only on a tick whose whole seconds equal 180 and only for
                            // a same-day contest; stopping the timer right after means the sound
                            // plays at most once per started countdown.
                            if ((int) l / 1000 == 180 && contestInfoBean.getDay() == 0) {
                                playSound();
                                ((ViewHolder) holder).time.stopCountDown();
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                    ((ViewHolder) holder).time.startCountDown();
                }

            } else if (contestStatus == 2) {
                ((ViewHolder) holder).button.setText("开始");
                ((ViewHolder) holder).button.setBackgroundResource(R.mipmap.ic_button_blank);
            } else if (contestStatus == 3) {
                ((ViewHolder) holder).button.setText("进行中");
                ((ViewHolder) holder).button.setBackgroundResource(R.mipmap.ic_contest_disable);
            }
        }
    }

    /**
     * Plays the loaded sound once, at full left and right volume, priority 0, no loop and normal
     * rate.
     */
    public void playSound() {
        pool.play(sourceRight, 1, 1, 0, 0, 1);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    /**
     * The annotated fields are filled by the generated binder when ButterKnife.bind runs in the
     * constructor, so they are set before onBindViewHolder uses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;//赛事名称
        @BindView(R.id.type)
        TextView type;//赛事类型
        @BindView(R.id.startTime)
        TextView startTime;//赛事开始时间
        @BindView(R.id.icon)
        ImageView icon;//1-奖币 2-钻石
        @BindView(R.id.prizeUserCount)
        TextView prizeUserCount;//前？名奖励
        @BindView(R.id.rewardCount)
        TextView rewardCount;//x几个币
        @BindView(R.id.totalNum)
        TextView totalNum;//题目数量
        @BindView(R.id.button)
        TextView button;
        @BindView(R.id.time)
        CountDownTimerView time;//倒计时
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
