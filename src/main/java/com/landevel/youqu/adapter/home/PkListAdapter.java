/*
 * Shows open PK rooms as RecyclerView rows with the room name, library name, a countdown of
 * seconds left and the reward, and opens PkActivity when a row's join button is tapped. Each bind
 * derives the seconds left from the entry's issue time and its server time, starts the row's
 * countdown, and chooses gold or diamonds as the reward depending on whether goldCount is zero.
 * The join handler checks whether the logged-in user, read once in the constructor, created the
 * room. Other users must hold enough of the reward currency, read from stored strings, before
 * PkActivity is started with the room details as extras.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.home.PkActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.PkListBean;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.timer.CountDownTimerView;

import java.util.List;

public class PkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 声明当前登录的user_id
    private final String user_id;
    /**
     * Backing list, read by position on every bind; a null list gives zero rows.
     */
    private final List<PkListBean.DataBean> list;
    private final MyItemClickListener listener;
    private Context context;
    private long now_time;
    /**
     * Seconds left for the most recently bound row; it is overwritten on every bind and read right
     * after to decide whether the join button gets a listener.
     */
    private int second;

    public PkListAdapter(Context context, List<PkListBean.DataBean> list, long now_time, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.now_time = now_time;
        // Read once here, so later changes to the stored user id do not reach this adapter.
        user_id = Util.getString(context, Constants.USER_ID);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's width and height come from the params set just
        // after.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pk, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
            }
        });
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        if (h instanceof ViewHolder) {
            final PkListBean.DataBean dataBean = list.get(position);
            final long issueTime = dataBean.getIssueTime();
            long nowDate = dataBean.getNowDate();
            // Seconds left of a 180-second window: both times are in milliseconds, so dividing
            // their difference by 1000 gives the elapsed seconds. Example: issueTime 1,000,000 and
            // nowDate 1,050,000 give 50 s elapsed and 130 s left, which is passed to the timer as
            // 130,000 ms; past 180 s elapsed the value turns negative. time is final so the click
            // handler below can use it.
            final int time = 180 - (int) ((nowDate - issueTime) / 1000);// s
            second = 180 - (int) ((nowDate - issueTime) / 1000);// s
            ((ViewHolder) h).tv_wait_time.setTime(time * 1000);
            ((ViewHolder) h).tv_wait_time.startCountDown();
            final int goldCount = dataBean.getGoldCount();

            ((ViewHolder) h).tv_room_num.setText(dataBean.getRoomName());
            ((ViewHolder) h).tv_type.setText(dataBean.getLibraryName());

            // A nonzero goldCount makes this a gold room and shows gold; otherwise the diamond
            // count and icon are shown. The same test decides which balance is checked on join.
            if (goldCount != 0) {
                ((ViewHolder) h).tv_reward.setText("+" + goldCount);
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_gold);
                ((ViewHolder) h).tv_reward.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                ((ViewHolder) h).tv_reward.setText("+" + dataBean.getDiamondCount());
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_diamonds);
                ((ViewHolder) h).tv_reward.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            // An expired room gets a toast on every bind, and its join button has no listener.
            if (second > 0) {
                ((ViewHolder) h).tv_enjoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PkActivity.class);
                        intent.putExtra("pkId", dataBean.getId());
                        intent.putExtra("questionIds", dataBean.getQuestionids());
                        String initiatorId = dataBean.getInitiatorId();
                        // The initiator joins at once without a balance check; initiatorId must be
                        // non-null for this comparison.
                        if (initiatorId.equals(user_id)) {
                            intent.putExtra("isCreator", true);
                            startIntent(intent);
                        } else {
                            intent.putExtra("isCreator", false);
                            String youdou_count = Util.getString(context, Constants.GOLD_COUNT);
                            String diamond_count = Util.getString(context, Constants.DIAMOND_COUNT);
                            // Non-initiators need at least 20 of the stored gold balance for a
                            // gold room, or at least 10 diamonds otherwise. For example, a stored
                            // gold count of "15" fails 20 > 15 and shows a snackbar instead of
                            // opening the room. The stored values must parse as longs, or
                            // Long.parseLong throws NumberFormatException.
                            if (goldCount != 0) {
                                if ((long) 20 > Long.parseLong(youdou_count)) {
                                    Util.showSnackBar(context, ((ViewHolder) h).tv_enjoin, "您的优豆不足");
                                } else {
                                    startIntent(intent);
                                }
                            } else {
                                if ((long) 10 > Long.parseLong(diamond_count)) {
                                    Util.showSnackBar(context, ((ViewHolder) h).tv_enjoin, "您的钻石不足");
                                } else {
                                    startIntent(intent);
                                }
                            }
                        }
                    }

                    // Adds the extras shared by creator and joiner: the seconds left as computed
                    // at bind time, the room name, both players' names and avatars, and the room
                    // password, with a null or empty password sent as an empty string.
                    private void startIntent(Intent intent) {
                        intent.putExtra("second", (time));
                        intent.putExtra("room_num", dataBean.getRoomName());
                        intent.putExtra("nickname1", dataBean.getInitiatorName());
                        intent.putExtra("headImg1", dataBean.getInitiatorImg());
                        intent.putExtra("nickname2", dataBean.getParticipantName());
                        intent.putExtra("headImg2", dataBean.getParticipantImg());
                        String roomPwd = dataBean.getRoomPwd();
                        if (TextUtils.isEmpty(roomPwd)) {
                            roomPwd = "";
                        }
                        intent.putExtra("password", roomPwd);
                        context.startActivity(intent);
                    }
                });
            } else {
                ((ViewHolder) h).tv_enjoin.setOnClickListener(null);
                Toast.makeText(context, "该房间已经过时", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Holds the row's child views, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_room_num;
        private final TextView tv_type;
        private final CountDownTimerView tv_wait_time;
        private final View tv_enjoin;
        private final TextView tv_reward;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_room_num = (TextView) itemView.findViewById(R.id.tv_room_num);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_wait_time = (CountDownTimerView) itemView.findViewById(R.id.tv_wait_time);
            tv_enjoin = itemView.findViewById(R.id.tv_enjoin);
            tv_reward = (TextView) itemView.findViewById(R.id.tv_reward);
        }
    }
}
