/*
 * Lists contests in a RecyclerView, one row per ContestInfoBean, and may play a sound when a
 * waiting contest's countdown reaches 180 seconds. The constructor creates a SoundPool and starts
 * loading the sound. onCreateViewHolder wires each row's button to the click listener.
 * onBindViewHolder fills the text and icons, sets the button by contest status and, for status 1,
 * runs the row's CountDownTimerView. Each tick writes the remaining seconds back into the shared
 * data list, so a row that is bound again resumes from the stored value.
 */
package com.landevel.adapter;

import android.content.Context;
import android.media.AudioManager;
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

public class NormalContestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ContestInfoBean> data;
    private MyItemClickListener myItemClickListener;
    private SoundPool pool;
    private int sourceRight;

    public NormalContestAdapter(Context context, List<ContestInfoBean> data, MyItemClickListener myItemClickListener) {
        this.data = data;
        this.myItemClickListener = myItemClickListener;
        // Up to 10 sounds can play at once, on the system audio stream.
        pool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        // load returns an id at once but loads the sound in the background, so a playSound call
        // made before loading ends may be silent.
        sourceRight = pool.load(context, R.raw.answerright, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_contest, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the button is clickable, and it passes the whole row view captured above to the
        // listener instead of the button itself.
        view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemClickListener.onItemClick(view);
            }
        });
        return new NormalContestAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ContestInfoBean contestInfoBean = data.get(position);
            ((ViewHolder) holder).title.setText(contestInfoBean.getContestName());
            ((ViewHolder) holder).type.setText(contestInfoBean.getBoardType());
            ((ViewHolder) holder).nameTime.setText(contestInfoBean.getEnrollBeginTime() + "--" + contestInfoBean.getEnrollEndTime());
            ((ViewHolder) holder).startTime.setText(contestInfoBean.getContestBeginTime() + "--" + contestInfoBean.getContestEndTime());
            int prizeType = contestInfoBean.getPrizeType();
            if (prizeType == 1) {
                ((ViewHolder) holder).icon.setImageResource(R.mipmap.ic_coin);
            } else {
                ((ViewHolder) holder).icon.setImageResource(R.mipmap.ic_diamond);
            }
            ((ViewHolder) holder).rewardCount.setText("X" + contestInfoBean.getPrizeCount());
            ((ViewHolder) holder).totalNum.setText(contestInfoBean.getQuestionCount() + "");
            ((ViewHolder) holder).totalPerson.setText(contestInfoBean.getMaxJoinAmount() + "");
            ((ViewHolder) holder).nowPerson.setText(contestInfoBean.getEnrollAmount() + "");
            // Button label and background follow the contest status
            int contestStatus = contestInfoBean.getContestStatus();
            ((ViewHolder) holder).time.stopCountDown();
            // stopCountDown runs just above for every status, and only the status 1 branch starts
            // the timer again. Statuses outside 0 to 3 leave the button's text and background as
            // the recycled holder last had them.
            if (contestStatus == 0) {
                ((ViewHolder) holder).button.setText("我要参与");
                ((ViewHolder) holder).button.setBackgroundResource(R.mipmap.ic_button_blank);
            } else if (contestStatus == 1) {
                ((ViewHolder) holder).button.setText("待开启");
                ((ViewHolder) holder).button.setBackgroundResource(R.mipmap.ic_contest_disable);
                // For status 1, the bean must carry a non-null down-time string, since its length
                // is read here. The countdown itself runs from getDownTimeSec, not from this
                // string.
                final String timeDown = contestInfoBean.getDownTime();
                // A string of five characters or fewer leaves the timer stopped, so the row shows
                // the waiting button with no running countdown.
                if (timeDown.length() > 5) {
                    ((ViewHolder) holder).time.stopCountDown();
                    ((ViewHolder) holder).time.setTime(contestInfoBean.getDownTimeSec() *1000);
                    ((ViewHolder) holder).time.setOnTimerListener(new CountDownTimerView.TimerListener() {
                        @Override
                        public void onTick(long ml) {
                            // reached must be computed before the store on the next line, because
                            // at bind time contestInfoBean is that list element, so its seconds
                            // still hold the previous tick. For example, ticks at 181000 ms and
                            // then 180000 ms store 181; the second tick computes 180 == 180 and
                            // 181 > 180, which gives true. The (int) cast applies to ml before the
                            // division.
                            boolean reached = (int) ml / 1000 == 180 && contestInfoBean.getDownTimeSec() > 180;
                            data.get(position).setDownTimeSec((int) ml / 1000);
                            // Alert once when 180 seconds remain on day 0
                            if (reached && contestInfoBean.getDay() == 0) {
                                // Countdown keeps running; a rebind resumes from the stored
                                // seconds, which are no longer above 180, so it does not alert again.
                                playSound();
                            }
                        }

                        // Nothing happens when the countdown ends; the button keeps its waiting
                        // state until the row is bound again with new data.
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

    public void playSound() {
        // Plays the loaded sound at full volume on both channels, with priority 0, no loop and
        // normal rate.
        pool.play(sourceRight, 1, 1, 0, 0, 1);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.nameTime)
        TextView nameTime;
        @BindView(R.id.startTime)
        TextView startTime;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.rewardCount)
        TextView rewardCount;
        @BindView(R.id.totalNum)
        TextView totalNum;
        @BindView(R.id.totalPerson)
        TextView totalPerson;
        @BindView(R.id.nowPerson)
        TextView nowPerson;
        @BindView(R.id.button)
        TextView button;
        @BindView(R.id.time)
        CountDownTimerView time;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
