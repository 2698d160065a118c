/*
 * Binds activity records into cards in a RecyclerView: onCreateViewHolder inflates a card and
 * wires the whole card to the shared click listener, the ViewHolder caches its child views, and
 * onBindViewHolder fills them from the record at that position. The description is rendered from
 * HTML with inline images, the price icon follows the price type, and the photo is loaded from a
 * fixed file host. The list is held by reference, so caller changes appear once the adapter is
 * notified.
 */
package com.landevel.youqu.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landevel.youqu.R;
import com.landevel.youqu.bean.ActivityListResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.URLImageParser;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HappyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> data;
    private MyItemClickListener myItemClickListener;
    private List<ActivityListResponse.DataBean.ListBean> list;
    private Context context;

    /**
     * context serves Glide, the HTML image getter and the large-image helper; the listener is
     * called on every card click and must not be null.
     */
    public HappyAdapter(Context context, List<ActivityListResponse.DataBean.ListBean> datas, MyItemClickListener myItemClickListener) {
        this.list = datas;
        this.myItemClickListener = myItemClickListener;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are dropped; the next line
        // sets full width and content height to replace them.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            // The listener receives the clicked card view, not a position, so it has to work out
            // the item itself.
            @Override
            public void onClick(View v) {
                myItemClickListener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ActivityListResponse.DataBean.ListBean dataBean = list.get(position);
            ((ViewHolder) holder).tv_activity_name.setText(dataBean.getActivityName());
            ((ViewHolder) holder).tv_position.setText("地点：" + dataBean.getAddress());
            // A new image getter is built on each bind, tied to this holder's description view,
            // and handed to Html.fromHtml to resolve img tags in the description.
            URLImageParser urlImageParser = new URLImageParser(context, ((ViewHolder) holder).tv_activity_info);
            ((ViewHolder) holder).tv_activity_info.setText("活动说明: " + Html.fromHtml(dataBean.getActivityInfo(), urlImageParser, null));
            ((ViewHolder) holder).tv_start_time.setText("报名开始时间：" + dataBean.getEnrollStartTime());
            ((ViewHolder) holder).tv_end_time.setText("报名结束时间：" + dataBean.getEnrollEndTime());
            ((ViewHolder) holder).tv_charge_person.setText("活动负责人：" + dataBean.getChargePerson());
            ((ViewHolder) holder).tv_charge_phone.setText("联系电话：" + dataBean.getChargePhone());
            ((ViewHolder) holder).tv_skim_and_collect.setText("浏览 " + dataBean.getNumBrowse() + "  收藏 " + dataBean.getNumHouse());
            String priceType = dataBean.getPriceType();
            // parseInt throws NumberFormatException for a null or non-numeric priceType; "0" shows
            // the youdou icon, "1" the diamonds icon, and any other number leaves the image as set
            // by an earlier bind of this recycled holder.
            switch (Integer.parseInt(priceType)) {
                case 0:
                    ((ViewHolder) holder).iv_youdou_count.setImageResource(R.mipmap.ic_youdou);
                    break;
                case 1:
                    ((ViewHolder) holder).iv_youdou_count.setImageResource(R.mipmap.ic_diamonds);
                    break;
            }
            ((ViewHolder) holder).tv_youdou_count.setText("" + dataBean.getPrice());
            // The stored photo path is appended to the fixed file host, so a path of pics/a.jpg
            // becomes that host followed by pics/a.jpg.
            String showPhoto = "http://file.cdn.example/" + dataBean.getPhotoUrl();
            ((ViewHolder) holder).icon.setVisibility(View.VISIBLE);
            // Caching both source and transformed images on disk lets rebinding during scrolling
            // reuse the stored file.
            Glide.with(context).load(showPhoto).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().fitCenter().into(((ViewHolder) holder).icon);
            Util.showBigImage(context, ((ViewHolder) holder).icon, Uri.parse(showPhoto));

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return list == null ? 0 : list.size();
    }


    /**
     * Looks up each child view once per inflated card, so binding only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_youdou_count;
        private final ImageView iv_youdou_count;
        private final TextView tv_position;
        private final TextView tv_activity_name;
        private final TextView tv_skim_and_collect;
        private final TextView tv_activity_info;
        private final TextView tv_start_time, tv_end_time, tv_charge_person, tv_charge_phone;
        private final SimpleDraweeView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_youdou_count = (ImageView) itemView.findViewById(R.id.iv_youdou_count);
            tv_youdou_count = (TextView) itemView.findViewById(R.id.tv_youdou_count);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            tv_activity_name = (TextView) itemView.findViewById(R.id.tv_activity_name);
            tv_skim_and_collect = (TextView) itemView.findViewById(R.id.tv_skim_and_collect);
            tv_activity_info = (TextView) itemView.findViewById(R.id.tv_activity_info);
            tv_start_time = (TextView) itemView.findViewById(R.id.tv_start_time);
            tv_end_time = (TextView) itemView.findViewById(R.id.tv_end_time);
            tv_charge_person = (TextView) itemView.findViewById(R.id.tv_charge_person);
            tv_charge_phone = (TextView) itemView.findViewById(R.id.tv_charge_phone);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
        }
    }
}
