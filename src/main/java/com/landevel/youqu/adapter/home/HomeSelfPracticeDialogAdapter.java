/*
 * Fills the rows of a dialog list, one per pushed practice library, with the library name and
 * today's question count, and reports row taps to a MyItemClickPositionListener as positions. Rows
 * are recycled through CommonViewHolder.createCVH, which receives the convertView and the layout
 * id.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.HomePushBean;
import com.landevel.youqu.common.CommonViewHolder;
import com.landevel.youqu.listener.MyItemClickPositionListener;
import com.landevel.youqu.utils.Util;

import java.util.List;

public class HomeSelfPracticeDialogAdapter extends BaseAdapter {

    private Context context;
    private List<HomePushBean.DataBean.ListBean> list;

    private MyItemClickPositionListener listener;


    public HomeSelfPracticeDialogAdapter(Context context, List<HomePushBean.DataBean.ListBean> list, MyItemClickPositionListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem always returns null and getItemId returns the position itself, so a row is
        // identified by its position alone.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        CommonViewHolder commonViewHolder = CommonViewHolder.createCVH(convertView, viewGroup, R.layout.item_self_practice_dialog);
        commonViewHolder.getTv(R.id.tv_name).setText("答题类型："+ list.get(position).getLibraryName());
        int studyNum = list.get(position).getStudyNum();
        String text = "今日任务：" + studyNum + "道题";
        int color = context.getResources().getColor(R.color.red_block);
        // The task text starts with a five-character prefix, so the range from 5 to 5 plus the
        // digit count covers just the number: studyNum 12 gives "今日任务：12道题" and the range 5 to 7.
        Util.setStringColor(text,color,5,String.valueOf(studyNum).length()+5,commonViewHolder.getTv(R.id.tv_study_num));
        // The listener is set on ll_all at every bind, and it captures the final position, so a
        // recycled row reports the item it currently shows.
        commonViewHolder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("fan", "点击事件:" + list.get(position).getLibraryName());
                listener.onItemClick(position);
            }
        });
        return commonViewHolder.convertView;
    }
}
