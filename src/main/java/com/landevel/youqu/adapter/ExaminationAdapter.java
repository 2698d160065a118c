/*
 * Supplies the two pages of an exam pager, a mock-exam page and an entrance-exam page, to a
 * FragmentPagerAdapter. getItem creates each fragment on its first request and returns the same
 * cached instance after that. getCount and getPageTitle report the fixed count of two and the
 * matching title, and getTabView builds a custom tab header from the same title array, so
 * tabTitles and PAGE_COUNT must stay the same length.
 */
package com.landevel.youqu.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.iyouqu.EntranceExamFragment;
import com.landevel.youqu.fragment.iyouqu.MockExamFragment;

public class ExaminationAdapter extends FragmentPagerAdapter {
    private MockExamFragment mockExamFragment;//模拟考试的fragment
    private EntranceExamFragment entranceExamFragment;//联考的fragment

    private String[] tabTitles;
    private final int PAGE_COUNT;
    private Context context;

    public ExaminationAdapter(FragmentManager fm, Context context, int userType) {
        super(fm);
        this.context = context;
        PAGE_COUNT = 2;
        tabTitles = new String[]{"模拟考试", "联  考"};
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment = null;

        // Positions other than 0 and 1 match no case, so null is returned; the pager asks only for
        // positions below getCount, which is 2.
        switch (position) {
            case 0:
                // Keeping the fragment in a field means repeated calls for the same position hand
                // back one instance instead of building a new fragment each time.
                if (mockExamFragment == null) {
                    mockExamFragment = MockExamFragment.newInstance();
                }
                baseFragment = mockExamFragment;
                break;
            case 1:
                if (entranceExamFragment == null) {
                    entranceExamFragment = EntranceExamFragment.newInstance();
                }
                baseFragment = entranceExamFragment;
                break;

        }
        return baseFragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return tabTitles[position];
    }


    /**
     * Inflates item_exam without a parent and labels it with the title at position, so position
     * must be 0 or 1 or the array index throws.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_exam, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_exam);
        tv.setText(tabTitles[position]);
        ImageView img = (ImageView) v.findViewById(R.id.imgView);
        return v;
    }
}
