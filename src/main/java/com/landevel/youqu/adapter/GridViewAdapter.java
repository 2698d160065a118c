/*
 * Feeds a grid of selectable type labels from a list of ItemType entries. getView reuses or
 * creates a cell through CommonViewHolder, sets the label and its scaled text size, and styles the
 * cell from the entry's own isSelect flag. A value of 1 gives a little_blue background, a visible
 * check mark and blue text; any other value gives a gray background, a hidden mark and
 * mask-colored text. Because styling reads isSelect, callers update that flag on the entries
 * before calling changeState to redraw.
 */
package com.landevel.youqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.common.ItemType;
import com.landevel.youqu.common.CommonViewHolder;
import com.landevel.youqu.utils.Util;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private Context context;
    private List<ItemType.DataBean> typeList;
    private int selectorPosition ;

    public GridViewAdapter(Context context,List<ItemType.DataBean> typeList) {
        this.context = context;
        this.typeList = typeList;
    }

    @Override
    public int getCount() {
        return typeList == null ? 0 : typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeList != null ? typeList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id; 0 is returned when there is no list.
        return typeList != null ? position : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // Hands the recycled view, the parent and the layout to CommonViewHolder, whose
        // convertView is the cell returned at the end.
        CommonViewHolder holder = CommonViewHolder.createCVH(view, viewGroup, R.layout.item_type);

        TextView tv_type = holder.getTv(R.id.tv_type);

        tv_type.setText(typeList.get(position).getLabel());
        // The text size comes from Util.changeTextSize, given the context and the value 7.
        tv_type.setTextSize(Util.changeTextSize(context,7));

        ImageView iv_selected = holder.getIv(R.id.iv_selected);

        View rl_bg = holder.getView(R.id.rl_bg);

        if(typeList.get(position).getIsSelect() == 1){//true选中
            rl_bg.setBackgroundColor(context.getResources().getColor(R.color.little_blue));
            iv_selected.setVisibility(View.VISIBLE);
            tv_type.setTextColor(context.getResources().getColor(R.color.you_qu_blue));
        }else{//反之
            rl_bg.setBackgroundColor(context.getResources().getColor(R.color.gray));
            iv_selected.setVisibility(View.INVISIBLE);
            tv_type.setTextColor(context.getResources().getColor(R.color.viewfinder_mask));
        }


        return holder.convertView;
    }

    /**
     * Stores pos and redraws every cell through notifyDataSetChanged, which calls getView again
     * for the visible positions.
     */
    public void changeState(int pos) {
        selectorPosition = pos;
        //刷新界面
        notifyDataSetChanged();
    }
}
