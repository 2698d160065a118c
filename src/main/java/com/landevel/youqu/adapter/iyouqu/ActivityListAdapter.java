/*
 * Backs a ListView that mixes gift rows and activity banner rows from one list of ListBeanX items.
 * getItemViewType picks the row kind from canUseType. getView inflates or reuses the matching
 * layout, storing its holder as the view tag. It then binds either the gift's name, image, prices
 * and currency icons, or a banner image sized from the screen width. A gift click opens the
 * commodity detail screen. A banner click opens either the finish screen or the question screen,
 * passing the whole list, the item's sub-list, the position and the id.
 */
package com.landevel.youqu.adapter.iyouqu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.MainActivity;
import com.landevel.youqu.activity.iyouqu.CommodityDetailActivity;
import com.landevel.youqu.activity.iyouqu.WudaActivityFinishActivity;
import com.landevel.youqu.activity.iyouqu.WudaActivityQuestionActivity;
import com.landevel.youqu.bean.iyouqu.GiftExchangeResponse;
import com.landevel.youqu.utils.Util;

import java.util.ArrayList;

public class ActivityListAdapter extends BaseAdapter {

    private ArrayList<GiftExchangeResponse.DataBean.ListBeanX> list;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Type values must lie in 0 to getViewTypeCount() - 1, which is 0 to 1 here, for the
     * ListView's view recycler.
     */
    private final int GIFT_STYLE = 0,ACTIVITY_STYLE = 1;

    public ActivityListAdapter(Context context, ArrayList<GiftExchangeResponse.DataBean.ListBeanX> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        String canUseType = list.get(position).getCanUseType();
        // Only a canUseType of exactly "1" makes an activity banner; null or any other value falls
        // back to a gift row.
        return "1".equals(canUseType)?ACTIVITY_STYLE:GIFT_STYLE;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the ListView hand back only a convertView of the same kind, so the tag
        // cast in getView matches the holder stored when that view was inflated.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder_Activity viewHolder_activity= null;
        ViewHolder_Gift viewHolder_gift = null;
        // Both holders are created, but only the one matching this row's type is filled and stored
        // as the tag, and the binding below touches only that one.
        if(convertView == null){
            viewHolder_activity= new ViewHolder_Activity();
            viewHolder_gift = new ViewHolder_Gift();
            switch (type){
                case GIFT_STYLE:
                    convertView = mInflater.inflate(R.layout.item_discount_gift, null);
                    viewHolder_gift.ll_all = convertView.findViewById(R.id.ll_all);
                    viewHolder_gift.iv_discount = (ImageView)convertView.findViewById(R.id.iv_discount);
                    viewHolder_gift.iv_original_price = (ImageView)convertView.findViewById(R.id.iv_original_price);
                    viewHolder_gift.iv_price = (ImageView)convertView.findViewById(R.id.iv_price);
                    viewHolder_gift.iv_gift = (ImageView)convertView.findViewById(R.id.iv_gift);
                    viewHolder_gift.tv_gift_name = (TextView)convertView.findViewById(R.id.tv_gift_name);
                    viewHolder_gift.tv_original_price = (TextView)convertView.findViewById(R.id.tv_original_price);
                    viewHolder_gift.tv_price = (TextView)convertView.findViewById(R.id.tv_price);
                    convertView.setTag(viewHolder_gift);


                    break;

                case ACTIVITY_STYLE:
                    convertView = mInflater.inflate(R.layout.item_wuda_activity, null);
                    viewHolder_activity.iv_activity_item = (ImageView)convertView.findViewById(R.id.iv_activity_item );
                    convertView.setTag(viewHolder_activity);
                    break;
            }
        }else{
            switch (type){
                case GIFT_STYLE:
                    viewHolder_gift = (ViewHolder_Gift) convertView.getTag();
                    break;

                case ACTIVITY_STYLE:
                    viewHolder_activity = (ViewHolder_Activity) convertView.getTag();
                    break;
            }
        }

        switch (type){
            case GIFT_STYLE:
                GiftExchangeResponse.DataBean.ListBeanX listBeanX = list.get(position);
                viewHolder_gift.iv_discount.setVisibility(View.VISIBLE);
                viewHolder_gift.tv_gift_name.setText(listBeanX.getGoodsName());
                viewHolder_gift.tv_gift_name.setTextSize(Util.changeTextSize1(context,16));
                // Image paths from the item are relative and get the fixed host prefix. Glide
                // caches both source and transformed images on disk and shows ic_default if
                // loading fails.
                String goodsImg = "http://files.example/" + listBeanX.getGoodsImg();
                Glide.with(context)
                        .load(goodsImg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.ic_default)
                        .into(viewHolder_gift.iv_gift);
                viewHolder_gift.tv_price.setText(""+listBeanX.getGoodsPrice());
                viewHolder_gift.tv_original_price.setText(""+listBeanX.getPrimeCost());
                viewHolder_gift.tv_price.setTextSize(Util.changeTextSize1(context,14));
                viewHolder_gift.tv_original_price.setTextSize(Util.changeTextSize1(context,14));
                String transType = listBeanX.getTransType();
                // A transType of "0" picks the youdou icon pair for the current and original
                // price; any other value picks the diamond pair, with the original-price icons in
                // gray.
                viewHolder_gift.iv_price.setImageResource(transType.equals("0")?R.mipmap.ic_youdou:R.mipmap.ic_diamonds);
                viewHolder_gift.iv_original_price.setImageResource(transType.equals("0")?R.mipmap.ic_gray_youdou:R.mipmap.ic_gray_diamonds);
                // position is final and read at click time, so the detail screen gets the id of
                // whatever item sits at that index when tapped.
                viewHolder_gift.ll_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CommodityDetailActivity.class);
                        intent.putExtra("id", list.get(position).getId());
                        context.startActivity(intent);
                    }
                });
                break;

            case ACTIVITY_STYLE:
                String imgUrl = list.get(position).getImgUrl();
                //设置图片的宽高
                Glide.with(context).load("http://files.example/"+imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.ic_push_bg).into(viewHolder_activity.iv_activity_item);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder_activity.iv_activity_item.getLayoutParams();
                // The banner is 40 px narrower than the screen and keeps a 1000:348 aspect, so a
                // 1080 px wide screen gives width 1040 and height 1040*348/1000 = 361 after
                // integer division. The cast requires the adapter's context to be a MainActivity.
                layoutParams.width = Util.getScreenWidth((MainActivity)context) - 40;
                layoutParams.height = (layoutParams.width) * 348/1000;
                viewHolder_activity.iv_activity_item.setLayoutParams(layoutParams);
                viewHolder_activity.iv_activity_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转活动页
                        String id = list.get(position).getId();

                        String status = list.get(position).getStatus();
                        Intent intent;
                        // The stored flag for this id is the starting point. It becomes true when
                        // the activity is not in status "1", or when it is in status "1" and
                        // isJoin is "1".
                        Boolean isFinish = Util.getBoolean(context,id);

                        if("1".equals(status)){
                            if("1".equals(list.get(position).getIsJoin())){
                                isFinish = true;
                            }
                        }else{
                            isFinish = true;
                        }
                        // Finished or joined activities open the finish screen, which also
                        // receives status and isReward; otherwise the question screen opens.
                        if (isFinish) {
                            intent = new Intent(context, WudaActivityFinishActivity.class);
                            String isReward = list.get(position).getIsReward();
                            intent.putExtra("status",status);
                            intent.putExtra("isReward",isReward);
                        } else{
                            intent = new Intent(context,WudaActivityQuestionActivity.class);
                        }
                        // putParcelableArrayListExtra needs an ArrayList, so the item's sub-list
                        // is copied into one. The full list travels under "list" together with the
                        // position and id, so the next screen can locate this item.
                        ArrayList<GiftExchangeResponse.DataBean.ListBeanX.ListBean> list2 = new ArrayList<>();
                        list2.addAll(list.get(position).getList());
                        intent.putParcelableArrayListExtra("list", list);
                        intent.putParcelableArrayListExtra("list2", list2);
                        intent.putExtra("position",position);
                        intent.putExtra("id",id);
                        context.startActivity(intent);
                    }
                });
                break;
        }
        return convertView;
    }

    static class ViewHolder_Gift {
        private ImageView iv_discount;
        private ImageView iv_original_price;
        private ImageView iv_price;
        private ImageView iv_gift;
        private TextView tv_gift_name;
        private TextView tv_original_price;
        private TextView tv_price;
        private View ll_all;

    }

    static class ViewHolder_Activity {
        private ImageView iv_activity_item;
    }
}
