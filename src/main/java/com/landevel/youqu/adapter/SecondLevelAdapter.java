/*
 * Binds a list of string maps into rows, each showing its map's "name" value, and forwards row
 * clicks to a listener. The maps are displayed in list order with no filtering here, and the row
 * tells the listener only which view was tapped.
 */
package com.landevel.youqu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.listener.MyItemClickListener;

import java.util.List;
import java.util.Map;

/**
 * 二级、三级分类列表：每行显示 mapList 中一项的 "name"，mapList 只含父分类 parentId 的子项
 */
public class SecondLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Map<String, String>> mapList;
    /**
     * Set by the constructor and kept alongside the list.
     */
    private String parentId;
    private MyItemClickListener listener;

    public SecondLevelAdapter(Context context, List<Map<String, String>> mapList, String parentId, MyItemClickListener listener) {
        this.context = context;
        this.mapList = mapList;
        this.parentId = parentId;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_second_level, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view is passed on; the listener has to find the matching map entry.
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A map without a "name" key yields null, which TextView shows as empty text.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tv_name.setText(mapList.get(position).get("name"));
        }
    }

    @Override
    public int getItemCount() {
        // A null map list counts as zero rows.
        return mapList == null ? 0 : mapList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
