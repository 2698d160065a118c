/*
 * Builds a two-page pager whose first page is a check-pass list and whose second is a
 * wrong-question list. Each page fragment is created on first request and cached in a field, so
 * later getItem calls for the same position return the same instance. One fixed two-entry title
 * array serves both getPageTitle and getTabView, which inflates a custom tab view showing that
 * title.
 */
package com.landevel.youqu.adapter.iyouqu;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.iyouqu.CheckPassListFragment;
import com.landevel.youqu.fragment.iyouqu.WrongQuesListFragment;

public class CheckPassListAdapter extends FragmentPagerAdapter {
    private FragmentManager fm;
    private String[] tabTitles;
    private Context context;
    private CheckPassListFragment checkPassListFragment;
    private WrongQuesListFragment wrongQuesListFragment;

    public CheckPassListAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fm = fm;
        this.context = context;
        // Index order must match the positions in getItem: 0 is the quiz page, 1 the wrong-answer
        // page.
        tabTitles = new String[]{"答题闯关", "错题查看"};
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                // Lazily created and kept, so a second call for position 0 reuses the first
                // instance instead of building a new one.
                if (checkPassListFragment ==null){
                    checkPassListFragment = CheckPassListFragment.newInstance();
                }
               fragment =checkPassListFragment;
                break;
            case 1:
                if (wrongQuesListFragment ==null){
                    wrongQuesListFragment = WrongQuesListFragment.newInstance();
                }
                fragment = wrongQuesListFragment;
                break;
            // Positions other than 0 and 1 yield null; getCount returning 2 keeps the pager from
            // asking for them.
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must equal the length of tabTitles, since getPageTitle and getTabView index that array
        // directly.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0..1 throws ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }

    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_exam, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_exam);
        tv.setText(tabTitles[position]);
        return v;
    }

}
