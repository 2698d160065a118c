/*
 * Shows one row per self-study chapter with its question count, a progress bar and a completion
 * percentage, and wires three actions per row. Practice is handed back to the caller through the
 * position listener, exam opens the chapter exam screen, and relearn asks for confirmation before
 * calling the server to clear progress. restartProgress sends the user and chapter ids plus the
 * session values; on a "200" status it zeroes the bean's study count and rebinds all rows,
 * otherwise it toasts the server message. Row state comes entirely from the shared bean list, so
 * changes to it show after a rebind.
 */
package com.landevel.youqu.adapter.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.home.HomeChapterExamActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.home.HomeChapterBean;
import com.landevel.youqu.listener.MyItemClickPositionListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * describe: 首页的自主学习章节适配器
 */
public class HomeChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HomeChapterBean.DataBean> list;
    /**
     * Receives the adapter position when a row's practice area is tapped; this adapter does not
     * start practice itself.
     */
    private MyItemClickPositionListener listener; //练习监听

    public HomeChapterAdapter(Context context, List<HomeChapterBean.DataBean> list, MyItemClickPositionListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the next line sets full width and wrap-content height
        // explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_self_study_chapter, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final HomeChapterBean.DataBean dataBean = list.get(position);
            ((ViewHolder) holder).tv_chapter_name.setText(dataBean.getChapterName());
            // The count arrives as a string and is parsed to an int for the bar maximum and the
            // percentage, so it must hold a whole number.
            String subjectNumber = dataBean.getSubjectNumber();
            ((ViewHolder) holder).tv_subject_count.setText("共" + subjectNumber + "题");
            ((ViewHolder) holder).pb_progress.setMax(Integer.parseInt(subjectNumber));
            // The bar shows the raw study count against the total question count as its maximum.
            int studyCount = dataBean.getStudyCount();
            ((ViewHolder) holder).pb_progress.setProgress(studyCount);
            // The percentage is studyCount*100/total with integer division, capped at 100, and "0"
            // when the total is "0" so no division by zero happens; for example 7 of 20 gives 35%
            // and 25 of 20 gives 100%.
            SpannableStringBuilder builder = new SpannableStringBuilder("已完成" + ("0".equals
                    (subjectNumber) ? "0" : studyCount * 100 / Integer.parseInt(subjectNumber) >
                    100 ? 100 : studyCount * 100 / Integer.parseInt(subjectNumber)) + "%");
            ForegroundColorSpan gray = new ForegroundColorSpan(Color.rgb(167, 167, 167));//灰色
            // The first three characters are the prefix "已完成", so only that prefix turns gray
            // while the number and percent sign keep the view's own color.
            int spanEnd = 3;//需要改变的结束位置
            builder.setSpan(gray, 0, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((ViewHolder) holder).tv_percent.setText(builder);
            /**
             * 开始练习
             */
            ((ViewHolder) holder).rl_practice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured when this row was bound.
                    listener.onItemClick(position);
                }
            });
            /**
             * 开始考试
             */
            ((ViewHolder) holder).tv_exam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extras carry testType "0", the title, and the chapter and library ids of
                    // the bean bound to this row.
                    Intent intent = new Intent(context, HomeChapterExamActivity.class);
                    intent.putExtra("testType", "0");
                    intent.putExtra("title", "章节考试");
                    intent.putExtra("chapterId", dataBean.getId());
                    intent.putExtra("libraryId", dataBean.getLibraryId());
                    context.startActivity(intent);
                }
            });
            /**
             * 重新学习
             */
            ((ViewHolder) holder).tv_learn_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming calls restartProgress and closes the dialog; cancel only closes
                    // it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("温馨提示");
                    builder.setMessage("是否确定开始重学？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The holder's progress bar is captured when the dialog is confirmed;
                            // the list is rebound on success, so every row shows its own chapter.
                            restartProgress(dataBean.getId(), ((ViewHolder) holder).pb_progress,
                                    dataBean);
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }
            });
        }
    }

    /**
     * 重新学习,清空进度
     *
     * @param id          id
     * @param pb_progress 进度条
     */
    private void restartProgress(String id, final ProgressBar pb_progress, final
    HomeChapterBean.DataBean dataBean) {
        // The user id goes into both maps under different keys: "userId" sits with the chapter id
        // in map, and "user_id" sits with the session id in params. Both maps are handed to
        // HomeHttpMethods.restartProgress.
        String user_id = Util.getString(context, Constants.USER_ID);
        Map<String, String> map = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        map.put("userId", user_id);
        map.put("chapterId", id);
        params.put("user_id", user_id);
        params.put("session_id", Util.getString(context, Constants.SESSION_ID));
        Subscriber<BaseResponse> subscribe = new Subscriber<BaseResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failures only show a toast; the bean and the bar keep their old
                // progress.
                Util.onErrorToast(context, e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only the status string "200" counts as success; on success both the bar and the
                // bean are zeroed and the rows are rebound, so the percent shows no progress too.
                if ("200".equals(baseResponse.getStatus())) {//清进度成功
                    pb_progress.setProgress(0);
                    dataBean.setStudyCount(0);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Starts the request; the result arrives in the subscriber above.
        HomeHttpMethods.getInstance().restartProgress(subscribe, map, params);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Also looks up the student count and practice label views, which onBindViewHolder never sets.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_chapter_name;
        private final TextView tv_percent;
        private final TextView tv_students_count;
        private final TextView tv_subject_count;
        private final TextView tv_exam;
        private final TextView tv_learn_again;
        private final ProgressBar pb_progress;
        private final View tv_practice;
        private final RelativeLayout rl_practice;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_chapter_name = (TextView) itemView.findViewById(R.id.tv_chapter_name);
            tv_students_count = (TextView) itemView.findViewById(R.id.tv_students_count);
            tv_subject_count = (TextView) itemView.findViewById(R.id.tv_subject_count);
            tv_exam = (TextView) itemView.findViewById(R.id.tv_exam);
            tv_percent = (TextView) itemView.findViewById(R.id.tv_percent);
            pb_progress = (ProgressBar) itemView.findViewById(R.id.pb_progress);
            tv_learn_again = (TextView) itemView.findViewById(R.id.tv_learn_again);
            tv_practice = itemView.findViewById(R.id.tv_practice);
            rl_practice = (RelativeLayout) itemView.findViewById(R.id.rl_practice);
        }
    }
}
