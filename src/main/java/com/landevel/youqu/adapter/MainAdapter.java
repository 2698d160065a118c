/*
 * Supplies the bottom-tab pages of the main screen and picks the tab set once in the constructor
 * from the user type. Type 4 gets two tabs, study and personal center; every other type gets
 * three, with a home tab between them. getItem switches on the page count and the position, builds
 * a new study fragment on each call, and caches the home and personal-center fragments in fields.
 * getTabView builds each tab from the matching title and icon arrays.
 */
package com.landevel.youqu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.MainActivity;
import com.landevel.youqu.fragment.home.VipHomeFragment;
import com.landevel.youqu.fragment.iyouqu.IYouQuFragment;
import com.landevel.youqu.fragment.personcenter.MyFragment;
import com.landevel.youqu.fragment.personcenter.VipMyFragment;

public class MainAdapter extends FragmentPagerAdapter {

    private int PAGE_COUNT ;
    private  String[] tabTitles;
    private int[] imageResId;
    private MainActivity context;
    private VipHomeFragment vipHomeFragment;
    private VipMyFragment vipMyFragment;
    private int type;
    private MyFragment myFragment;

    public MainAdapter(FragmentManager fragmentManager,MainActivity context,int type) {
        super(fragmentManager);
        this.type = type;
        this.context = context;
        // Type 4 gives PAGE_COUNT 2 with two titles and two icons; any other value, such as 1,
        // gives 3 of each. The array lengths must equal PAGE_COUNT because getPageTitle and
        // getTabView index them by position.
        if(type == 4){//普通用户
            PAGE_COUNT = 2;
            tabTitles = new String[]{"趣学习","个人中心"};
            imageResId = new int[]{R.drawable.selector_i_youqu, R.drawable.selector_mine};
        }else{//vip用户
            PAGE_COUNT = 3;
            tabTitles = new String[]{"趣学习","首页","个人中心"};
            imageResId = new int[]{R.drawable.selector_i_youqu, R.drawable.selector_home, R.drawable.selector_mine};
        }

    }

    @Override
    public Fragment getItem(int position) {
          // Branching on PAGE_COUNT works because the constructor derives it from type. Position 1
          // is the personal center in the two-tab layout but the home page in the three-tab
          // layout.
          if(PAGE_COUNT == 2){
              switch (position){

                  case 0:
                      return IYouQuFragment.newInstance();
                  case 1://我的
                      // Both layouts share the same vipMyFragment field, so the personal-center
                      // page is created once and then reused.
                      if (vipMyFragment == null) {
                          vipMyFragment = VipMyFragment.newInstance();
                      }
                      return vipMyFragment;

              }
          }else if (PAGE_COUNT == 3){//vip用户
                  switch (position){

                      case 0:
                          return  IYouQuFragment.newInstance();
                      case 1://首页
                          if (vipHomeFragment == null) {
                              vipHomeFragment = VipHomeFragment.newInstance();
                          }
                          return  vipHomeFragment;
                      case 2://我的
                          if (vipMyFragment == null) {
                              vipMyFragment = VipMyFragment.newInstance();
                          }
                          return vipMyFragment;

                  }
          }

        // Reached only for positions outside the current layout's tabs, in which case there is no
        // page to return.
        return null;
    }

        @Override
        public int getCount () {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle ( int position){

            return tabTitles[position];
        }

        /**
         * Inflates custom_tab without a parent and fills it with the title and selector icon at
         * position, so position must be below PAGE_COUNT.
         */
        public View getTabView ( int position){
            View v = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.textView);
            tv.setText(tabTitles[position]);
            ImageView img = (ImageView) v.findViewById(R.id.imgView);
            img.setImageResource(imageResId[position]);
            return v;
        }
    }
