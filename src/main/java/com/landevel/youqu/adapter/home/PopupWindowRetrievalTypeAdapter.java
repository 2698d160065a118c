/*
 * Fills a popup list with eight fixed question-type labels in white text, and forwards each row
 * tap, as the tapped View, to the given MyItemClickListener.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.listener.MyItemClickListener;

public class PopupWindowRetrievalTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The label and value arrays come in two orderings of the same eight pairs. Reading each label
     * array index by index with its value array gives each type the same value in both orderings:
     * for example, 填空题 is index 5 here and index 4 in retrievalTypeStringList, and both positions
     * hold "23" in the matching value array.
     */
    public static final String[] typeStringList = new String[]{
            "全题型", "问答单选题", "单选题", "多选题", "判断单选题", "填空题", "案例分析", "工作票"
    };

    /**
     * The rows this adapter shows, in this order; its length sets the item count.
     */
    public static final String[] retrievalTypeStringList = new String[]{
            "全题型", "单选题", "多选题", "判断题", "填空题", "工作票", "案例分析", "问答单选题"
    };

    /**
     * Has the same length and order as retrievalTypeStringList.
     */
    public static final String[] retrievalTypeStringValueList = new String[]{
            "", "2", "3", "4", "23", "25", "24", "1"
    };
    public static final String[] typeStringValueList = new String[]{
            "", "1", "2", "3", "4", "23", "24", "25"
    };
    private Context context;
    private MyItemClickListener listener;

    public PopupWindowRetrievalTypeAdapter(Context context, MyItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_window, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
            }
        });
        // The context is passed so the holder can resolve the white text color once, when the row
        // is created.
        ViewHolder viewHolder = new ViewHolder(view, context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position indexes the fixed label array directly, so positions 0 to 7 are always in
        // range.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).name.setText(retrievalTypeStringList[position]);
        }
    }

    @Override
    public int getItemCount() {
        return retrievalTypeStringList.length;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            // The color is set here, at creation, because every row shares it and binding only
            // changes the text.
            name = (TextView) itemView.findViewById(R.id.name);
            name.setTextColor(context.getResources().getColor(R.color.white));
        }
    }
}
