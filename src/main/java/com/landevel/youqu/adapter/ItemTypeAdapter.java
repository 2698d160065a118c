/*
 * Lists chapters for a filter popup, styling each row from the item's isSelect flag and reporting
 * row clicks to a listener. The adapter holds no selection state of its own. A row looks selected
 * only while its item's isSelect is 1, so changing the selection means changing the items and
 * rebinding.
 */
package com.landevel.youqu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.iyouqu.ChapterResponse;
import com.landevel.youqu.listener.MyItemClickListener;

import java.util.List;

/**
 * 自学练习筛选弹窗中的章节列表；选中状态取自每项的 isSelect
 */
public class ItemTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ChapterResponse.DataBean> list;
    private MyItemClickListener listener;

    public ItemTypeAdapter(Context context, List<ChapterResponse.DataBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_type, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view is reported; which chapter was tapped and how isSelect changes is
                // left to the listener.
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_type.setText(list.get(position).getChapterName());
            // Only the value 1 counts as selected; 0 or any other value gets the unselected style.
            // Each branch sets all three properties, which matters because a recycled row keeps
            // whatever its previous bind left.
            if (list.get(position).getIsSelect() == 1) {//选中
                viewHolder.rl_bg.setBackgroundColor(context.getResources().getColor(R.color.little_blue));
                viewHolder.iv_selected.setVisibility(View.VISIBLE);
                viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.you_qu_blue));
            } else {
                viewHolder.rl_bg.setBackgroundColor(context.getResources().getColor(R.color.white));
                // INVISIBLE keeps the icon's space in the layout, so the row does not shift when
                // its selection changes.
                viewHolder.iv_selected.setVisibility(View.INVISIBLE);
                viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.viewfinder_mask));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no chapters.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Held as a plain View because only its background colour is changed.
         */
        private final View rl_bg;
        private final TextView tv_type;
        private final ImageView iv_selected;

        ViewHolder(View view) {
            super(view);
            rl_bg = view.findViewById(R.id.rl_bg);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            iv_selected = (ImageView) view.findViewById(R.id.iv_selected);
        }
    }
}
