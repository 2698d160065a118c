package com.landevel.youqu.adapter;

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
 * 考试分类弹窗：nameList 与 idList 按位置一一对应，每行显示一个分类名称
 */
public class PopupWindowAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> nameList;
    private List<String> idList;
    private List<Map<String, String>> mapList;
    private MyItemClickListener listener;

    public PopupWindowAdapter1(List<String> nameList, List<String> idList, List<Map<String, String>> mapList, MyItemClickListener listener) {
        this.nameList = nameList;
        this.idList = idList;
        this.mapList = mapList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_window, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).name.setText(nameList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return nameList == null ? 0 : nameList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
