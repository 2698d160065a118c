/*
 * Shows questionnaires as RecyclerView rows with a cover image, a title, a count of finished over
 * maximum participants, a start-to-end date range and a badge for questionnaires the user has
 * joined. Glide loads the cover asynchronously from a fixed base address plus the entry's image
 * path, and shows a default image if the load fails. Row taps go to the MyItemClickListener as the
 * tapped View.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.QuestionnaireInfoBean;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;

import java.util.List;

public class QuestionnaireAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Backing list, read by position on every bind; a null list gives zero rows.
     */
    private List<QuestionnaireInfoBean.DataBean.ListBean> list;
    private MyItemClickListener listener;

    public QuestionnaireAdapter(Context context, List<QuestionnaireInfoBean.DataBean.ListBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the explicit params set next give the row full width and
        // content height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questionnaire, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view);
            }
        });
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Every field of the row is rewritten on each bind. For example, finishCount 12 and
            // maxCount 50 appear as 参加人数：12/50, and the time line joins the two formatted dates
            // with 至. The time text size is reapplied each time from Util.changeTextSize(context,
            // 6).
            QuestionnaireInfoBean.DataBean.ListBean listBean = list.get(position);
            String isJoin = listBean.getIsJoin();
            // The badge shows only when isJoin is "1"; null, empty or any other value hides it.
            // Because every branch sets the visibility, a recycled row never carries over the
            // badge from its previous bind.
            if (!TextUtils.isEmpty(isJoin)) {
                if ("1".equals(isJoin)) {//已经参加
                    ((ViewHolder) holder).iv_is_finish.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).iv_is_finish.setVisibility(View.GONE);
                }
            } else {
                ((ViewHolder) holder).iv_is_finish.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).tv_name.setText(listBean.getTitle());
            // DiskCacheStrategy.ALL keeps both the original and the resized image in the disk
            // cache; on a load error the row shows ic_default instead.
            Glide.with(context).load("http://files.example/" + listBean.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
                    .error(R.mipmap.ic_default)
                    .into(((ViewHolder) holder).iv_question);
            ((ViewHolder) holder).tv_count.setText("参加人数：" + listBean.getFinishCount() + "/" + listBean.getMaxCount());
            ((ViewHolder) holder).tv_time.setText(Util.FormatTime(listBean.getStartTime()) + "至" + Util.FormatTime(listBean.getEndTime()));
            ((ViewHolder) holder).tv_time.setTextSize(Util.changeTextSize(context, 6));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Holds the row's cover, title, count, time and badge views, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_question;
        private final TextView tv_name;
        private final TextView tv_count;
        private final TextView tv_time;
        private final ImageView iv_is_finish;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_question = (ImageView) itemView.findViewById(R.id.iv_question);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_is_finish = (ImageView) itemView.findViewById(R.id.iv_is_finish);
        }
    }
}
