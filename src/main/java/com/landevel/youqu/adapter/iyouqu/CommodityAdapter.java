/*
 * Supplies the three fixed exchange pages of a tabbed pager, along with their titles and tab
 * icons, all indexed by the same positions 0 to 2. Each page fragment is created on first request
 * and kept in a field, so later getItem calls for that position return the same instance.
 * getTabView builds the custom view for one tab, so the icon array must stay in the same order as
 * the titles and the switch in getItem.
 */
package com.landevel.youqu.adapter.iyouqu;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.landevel.youqu.R;
import com.landevel.youqu.fragment.iyouqu.CouponRedemptionFragment;
import com.landevel.youqu.fragment.iyouqu.DiamondsExchangeFragment;
import com.landevel.youqu.fragment.iyouqu.YoudouExchangeFragment;

public class CommodityAdapter extends FragmentStatePagerAdapter {
    /**
     * Must match the lengths of tabTitles and imageResId, which are indexed directly by position.
     */
    private final int PAGE_COUNT = 3;
    private String tabTitles[] ;
    private Context context;
    private int[] imageResId; //tab图片

    private YoudouExchangeFragment giftExchangeFragment;
    private DiamondsExchangeFragment electronicCardFragment;
    private CouponRedemptionFragment couponRedemptionFragment;


    public CommodityAdapter(FragmentManager fm, Context context,int type) {
        super(fm);
        this.context = context;
        tabTitles=new String[]{"优豆兑换","钻石兑换","礼券兑换"};
        imageResId=new int[]{R.drawable.selector_gift_exchange,R.drawable.selector_electronic_card_tab,
                R.drawable.selector_coupon_redemption_tab};
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 2 fall through and return null.
        switch (position) {
            case 0:
                if (giftExchangeFragment == null) {
                    //优豆兑换
                    giftExchangeFragment = YoudouExchangeFragment.getInstance();
                }
                return giftExchangeFragment;
            case 1:
                if (electronicCardFragment == null) {
                    //钻石兑换
                    electronicCardFragment = DiamondsExchangeFragment.getInstance();
                }
                return electronicCardFragment;
            case 2:
                if (couponRedemptionFragment == null) {
                    //礼券兑换
                    couponRedemptionFragment = CouponRedemptionFragment.getInstance();
                }
                return couponRedemptionFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the array filled in the constructor, in page order.
        return tabTitles[position];
    }
    //初始化tab
    public View getTabView(int position) {
        // Inflated without a parent, so the caller attaches it to its tab; the image is set to the
        // icon resource for that position.
        View v = LayoutInflater.from(context).inflate(R.layout.item_shopping_tab, null);
        ImageView img = (ImageView) v.findViewById(R.id.iv_shopping);
        img.setImageResource(imageResId[position]);
        return v;
    }
}
