/*
 * RecyclerView adapter for a menu of project entries. Each row shows the menu name and a count
 * badge when the entry's commission count is positive. When the list has more than one entry, each
 * row also gets an icon chosen by the entry's type. Row taps are reported to the listener with the
 * tapped view rather than a position, so the listener must work out which entry was chosen.
 */
package com.landevel.youqu.zcgl.adapter.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.zcgl.response.MenuListResponse;

import java.util.List;

public class ProjectItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's list is stored as given; null yields zero rows.
     */
    private List<MenuListResponse.DataBean.ListBean> list;

    private MyItemClickListener listener;

    public ProjectItemAdapter(Context context, List<MenuListResponse.DataBean.ListBean> list,MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params are set by hand to fill the width.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_project_content, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
//        采用匿名内部类，点击事件绑定
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(view);
            }
        });

        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tv_project.setText(list.get(position).getMenuName());


            // A count of 3 shows the badge with "3"; 0 or a negative count sets it to GONE, which
            // also clears a badge left on a recycled row.
            int commissionCount = list.get(position).getCommissionCount();
            if (commissionCount > 0) {
                ((ViewHolder) holder).tv_unfinished.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_unfinished.setText(String.valueOf(commissionCount));
            } else {
                ((ViewHolder) holder).tv_unfinished.setVisibility(View.GONE);
            }

            int type = list.get(position).getType();

//           列表项多于一个时才按类型设置图标
            if (list.size() > 1) {
                // Types 2 and 5, 3 and 6, and 8 and 9 share icons; a type outside 1 to 12 leaves
                // the icon unchanged.
                switch (type) {
                    case 1:
                        ((ViewHolder) holder).iv_project.setImageResource(R.mipmap.zcgl_base_data);
                        break;
                    case 2:
                        ((ViewHolder) holder).iv_project.setImageResource(R.mipmap.zcgl_design);
                        break;
                    case 3:
                        ((ViewHolder) holder).iv_project.setImageResource(R.mipmap.zcgl_project_doing);
                        break;
                    case 4:
                        ((ViewHolder) holder).iv_project.setImageResource(R.mipmap.zcgl_contract_name);
                        break;
                    case 5:
                        ((ViewHolder) holder).iv_project.setImageResource(R.mipmap.zcgl_design);
                        break;
                    case 6:
                        ((ViewHolder) holder).iv_project.setImageResource(R.mipmap.zcgl_project_doing);
                        break;
                    case 7:
                        ((ViewHolder) holder).iv_project.setImageResource(R.mipmap.zcgl_material_equipment);
                        break;
                    case 8:
                        ((ViewHolder) holder).iv_project.setImageResource(R.mipmap.zcgl_cost);
                        break;
                    case 9:
                        ((ViewHolder) holder).iv_project.setImageResource(R.mipmap.zcgl_cost);
                        break;
                    case 10:
                        ((ViewHolder) holder).iv_project.setImageResource(R.mipmap.zcgl_bakc_money);
                        break;
                    case 11:
                        ((ViewHolder) holder).iv_project.setImageResource(R.mipmap.zcgl_project_summary);
                        break;
                    case 12:
                        ((ViewHolder) holder).iv_project.setImageResource(R.mipmap.zcgl_report_form);
                        break;
                }

            }
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the icon, name and badge views, looked up once per created row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_project;
        private final TextView tv_unfinished;
        private final ImageView iv_project;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_project = (ImageView) itemView.findViewById(R.id.iv_project);
            tv_project = (TextView) itemView.findViewById(R.id.tv_project);
            tv_unfinished = (TextView) itemView.findViewById(R.id.tv_unfinished);

        }
    }
}
