/*
 * Shows the blanks of a fill-in question as a row of cells, with an arrow under the blank being
 * filled. setText writes an answer into the current blank and moves the cursor on, setIndex moves
 * it directly, and getCheckedAnswer joins what was written. modularType picks between two sets of
 * cell images.
 */
package com.landevel.youqu.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.listener.MyItemClickListener;

/**
 * 填空题空格的适配器
 */

public class CompletionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Text shown in each cell; setText overwrites entries in place, so the caller's array changes
     * too.
     */
    private String[] data;
    private int modularType;
    /**
     * Zero-based blank being filled; it reaches data.length once every blank is written, and then
     * no arrow shows.
     */
    private int index = 0;
    /**
     * Only the answers written through setText, one slot per blank and null until filled, kept
     * apart from data so the starting cell text is not counted in the answer.
     */
    private String[] cacheData;
    private MyItemClickListener listener;
    /**
     * setText does nothing while this is false.
     */
    private boolean isClick = true;

    public CompletionAdapter(String[] data, int modularType, MyItemClickListener listener) {
        this.data = data;
        this.modularType = modularType;
        this.listener = listener;
        this.cacheData = new String[data.length];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_completion, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(view);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            //判断模板类型
            if (modularType == 1) {
                ((ViewHolder) holder).tv_content.setBackgroundResource(R.mipmap.ic_completion_item1);
                ((ViewHolder) holder).iv_index.setImageResource(R.mipmap.ic_triangle_arrow0);
            } else if (modularType == 2) {
                ((ViewHolder) holder).tv_content.setBackgroundResource(R.mipmap.ic_completion_item0);
                ((ViewHolder) holder).iv_index.setImageResource(R.mipmap.ic_triangle_arrow);
            }
            ((ViewHolder) holder).tv_content.setText(data[position]);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // setMargins takes pixels, so these margins do not scale with screen density.
            params.setMargins(15, 5, 15, 5);
            ((ViewHolder) holder).tv_content.setLayoutParams(params);

            // INVISIBLE rather than GONE keeps the arrow's space, so cells stay aligned whether or
            // not they are current.
            if (index == position) {
                ((ViewHolder) holder).iv_index.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).iv_index.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.length == 0 ? 0 : data.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_content;
        private final ImageView iv_index;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content1);
            iv_index = (ImageView) itemView.findViewById(R.id.iv_index);
        }
    }

    //用于记录已经填写到几空,是从0开始的,第一空  0 , 第二空 1
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    //给每个空格添加文字
    public void setText(String content) {
        // With three blanks, three calls fill indices 0, 1 and 2 and leave index at 3, after which
        // further calls are ignored until setIndex moves it back.
        if (isClick) {
            if (index < data.length){
                data[index] = content;
                cacheData[index] = content;
                //移到下一空
                index = index + 1;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Concatenates the filled slots in blank order with no separator, an empty slot adding
     * nothing; for example {"A", null, "C"} yields "AC".
     */
    public String getCheckedAnswer() {
        StringBuffer checkedAnswer = new StringBuffer();
        for (int i = 0; i < cacheData.length; i++) {
            checkedAnswer.append(cacheData[i] == null ? "" : cacheData[i]);
        }
        return checkedAnswer.toString();
    }
}
