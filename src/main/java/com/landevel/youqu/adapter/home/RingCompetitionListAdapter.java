/*
 * Binds competition question sets into cards showing name, start and end time, question count and
 * answer type, and wires a single action button per card. What the button does depends on the
 * item's status, then its join flag, then its question count, then its photograph flag, checked in
 * that order. An open, unjoined set that has questions either starts
 * RingCompetitionAnswerQuestionActivity directly or first shows a camera notice dialog. That
 * dialog's confirm checks camera availability and permissions, and on failure falls back to
 * showTipDialog. The adapter keeps the caller's list reference, so the caller's edits appear after
 * a notify call.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.home.RingCompetitionAnswerQuestionActivity;
import com.landevel.youqu.bean.home.RingCompetitionListBean;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.utils.Util;

import java.util.List;

/**
 * 套题列表
 */
public class RingCompetitionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RingCompetitionListBean.DataBean> list;

    public RingCompetitionListAdapter(Context context, List<RingCompetitionListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's own params, so width MATCH_PARENT
        // and height WRAP_CONTENT are set explicitly on the next line.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ring_competition, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RingCompetitionListAdapter.ViewHolder viewHolder = new RingCompetitionListAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // The bean and isJoin are final because the anonymous click listeners capture them.
            // Each bind installs a new listener, so a recycled holder never keeps the previous
            // item's handler.
            final RingCompetitionListBean.DataBean dataBean = list.get(position);
            final String isJoin = dataBean.getIsJoin();
            String status = dataBean.getStatus();
            ((ViewHolder) holder).tv_name.setText("" + dataBean.getArenaName());
            ((ViewHolder) holder).tv_start_time.setText("开始时间：" + Util.getFormatTime6(dataBean.getStartTime()));
            ((ViewHolder) holder).tv_end_time.setText("结束时间：" + Util.getFormatTime6(dataBean.getEndTime()));
            ((ViewHolder) holder).tv_subject_count.setText("题目数量：" + dataBean.getQuestionNum());
            ((ViewHolder) holder).tv_type.setText("答题类型：" + dataBean.getLibraryName());
            // Only status "0" is treated as not started. Any other value, including null, falls to
            // the else branch and is handled as open.
            if ("0".equals(status)) {//未开始
                ((ViewHolder) holder).tv_confirm.setText("未开始");
                ((ViewHolder) holder).tv_confirm.setBackgroundResource(R.drawable.shape_gray);
                ((ViewHolder) holder).tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, "该套试题还未开始", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                ((ViewHolder) holder).tv_confirm.setText("1".equals(isJoin) ? "已参加" : "开  始");
                ((ViewHolder) holder).tv_confirm.setBackgroundResource("1".equals(isJoin) ? R.drawable.shape_gray : R.drawable.shape_btn_competition_green);
                ((ViewHolder) holder).tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("1".equals(isJoin)) {
                            Toast.makeText(context, "该套试题您已经参加过", Toast.LENGTH_SHORT).show();
                        } else {
                            // A set with zero questions never reaches the answer screen, whatever
                            // its photograph flag.
                            if (dataBean.getQuestionNum() == 0) {//题目数为0
                                Toast.makeText(context, "该套试题暂无题目", Toast.LENGTH_SHORT).show();
                            } else {
                                final String isPhotograph = dataBean.getIsPhotograph();
                                // "0" and "2" both show the camera dialog and differ only in the
                                // notice text (3 versus 10 photos). "1" launches directly. Any
                                // other value, including null, makes the click do nothing.
                                if ("0".equals(isPhotograph)) {//截3张照片

                                    // The overridden no-argument findViewById() hook fills in the
                                    // notice text. The call inside it is the one-argument view
                                    // lookup.
                                    final BaseDialog baseDialog = new BaseDialog(context, R.layout.dialog_camera) {
                                        @Override
                                        public void findViewById() {
                                            TextView tv_item_count = (TextView) findViewById(R.id.tv_item_count);
                                            tv_item_count.setText("考试将截取3张答题者照片");
                                        }
                                    };
                                    baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {

                                        @Override
                                        public void onConfirmClick() {
                                            // The answer screen opens only if the camera is usable
                                            // and no permission is missing. Otherwise the tip
                                            // dialog is shown instead.
                                            if (Util.isCameraUseAble1() && !Util.lacksPermissions(context)) {
                                                // All three launch paths pass the same four extras:
                                                // arenaId, time_length, end_time and isPhotograph.
                                                // Changes to the keys must be made in every path.
                                                Intent intent = new Intent(context, RingCompetitionAnswerQuestionActivity.class);
                                                intent.putExtra("arenaId", dataBean.getId());
                                                int timeLength = dataBean.getTimeLength();
                                                intent.putExtra("time_length", timeLength);
                                                intent.putExtra("end_time", dataBean.getEndTime());
                                                intent.putExtra("isPhotograph", isPhotograph);
                                                context.startActivity(intent);
                                            } else {//没有拍照权限
                                                showTipDialog();
                                            }
                                            // The camera dialog is dismissed on both outcomes, so
                                            // the tip dialog, if shown, replaces it.
                                            baseDialog.dismiss();
                                        }
                                    });
                                    baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
                                        @Override
                                        public void onCancelClick() {
                                            baseDialog.dismiss();
                                        }
                                    });
                                    baseDialog.show();

                                } else if ("1".equals(isPhotograph)) {
                                    // Flag "1" skips both the notice dialog and the camera and
                                    // permission check.
                                    Intent intent = new Intent(context, RingCompetitionAnswerQuestionActivity.class);
                                    intent.putExtra("arenaId", dataBean.getId());
                                    int timeLength = dataBean.getTimeLength();
                                    intent.putExtra("time_length", timeLength);
                                    intent.putExtra("end_time", dataBean.getEndTime());
                                    intent.putExtra("isPhotograph", isPhotograph);
                                    context.startActivity(intent);
                                } else if ("2".equals(isPhotograph)) {//截10张照片

                                    final BaseDialog baseDialog = new BaseDialog(context, R.layout.dialog_camera) {
                                        @Override
                                        public void findViewById() {
                                            TextView tv_item_count = (TextView) findViewById(R.id.tv_item_count);
                                            tv_item_count.setText("考试将截取10张答题者照片");
                                        }
                                    };
                                    baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {

                                        @Override
                                        public void onConfirmClick() {
                                            if (Util.isCameraUseAble1() && !Util.lacksPermissions(context)) {
                                                Intent intent = new Intent(context, RingCompetitionAnswerQuestionActivity.class);
                                                intent.putExtra("arenaId", dataBean.getId());
                                                int timeLength = dataBean.getTimeLength();
                                                intent.putExtra("time_length", timeLength);
                                                intent.putExtra("end_time", dataBean.getEndTime());
                                                intent.putExtra("isPhotograph", isPhotograph);
                                                context.startActivity(intent);
                                            } else {//没有拍照权限
                                                showTipDialog();
                                            }
                                            baseDialog.dismiss();
                                        }
                                    });
                                    baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
                                        @Override
                                        public void onCancelClick() {
                                            baseDialog.dismiss();
                                        }
                                    });
                                    baseDialog.show();

                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the dialog_tip layout with no view setup. Its confirm button only dismisses it.
     */
    private void showTipDialog() {
        final BaseDialog baseDialog1 = new BaseDialog(context, R.layout.dialog_tip) {
            @Override
            public void findViewById() {

            }
        };
        baseDialog1.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                baseDialog1.dismiss();
            }
        });
        baseDialog1.show();

    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the six TextViews once per inflated row, so binds only set text, backgrounds and
     * listeners.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;//试题名称
        private final TextView tv_type;//答题类型
        private final TextView tv_start_time;//开始时间
        private final TextView tv_end_time;//结束时间
        private final TextView tv_subject_count;//题目数量
        private final TextView tv_confirm;//确认

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_start_time = (TextView) itemView.findViewById(R.id.tv_start_time);
            tv_end_time = (TextView) itemView.findViewById(R.id.tv_end_time);
            tv_subject_count = (TextView) itemView.findViewById(R.id.tv_subject_count);
            tv_confirm = (TextView) itemView.findViewById(R.id.tv_confirm);
        }
    }
}
