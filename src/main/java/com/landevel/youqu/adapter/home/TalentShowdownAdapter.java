/*
 * Pager adapter with two pages, a create-room fragment at position 0 and a find-room fragment at
 * position 1, each built on first request and reused afterwards. The page count comes from the
 * length of tabTitles, while tab views show only an icon from imageResId, so both arrays and the
 * switch in getItem must stay the same length.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.landevel.youqu.R;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.home.CreateRoomFragment;
import com.landevel.youqu.fragment.home.FindRoomFragment;

public class TalentShowdownAdapter extends FragmentPagerAdapter {

    private Context context;
    private String[] tabTitles;
    private int[] imageResId;
    private CreateRoomFragment createRoomFragment;
    private FindRoomFragment findRoomFragment;

    public TalentShowdownAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        tabTitles = new String[]{"问卷调查", "民主评优"};
        imageResId = new int[]{R.drawable.selector_questionnaire, R.drawable.selector_democratic};
    }

    @Override
    public Fragment getItem(int position) {
        // Positions beyond 1 fall through the switch and return null.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                if (createRoomFragment == null) {
                    createRoomFragment = CreateRoomFragment.newInstance();
                }
                fragment = createRoomFragment;
                break;
            case 1:
                if (findRoomFragment == null) {
                    findRoomFragment = FindRoomFragment.newInstance();
                }
                fragment = findRoomFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns no title text; the labels in tabTitles are only counted, never shown.
        return null;
    }

    public View getTabView(int position) {
        // Inflated without a parent, so the caller attaches it to its tab; position must be 0 or 1
        // to index imageResId.
        View v = LayoutInflater.from(context).inflate(R.layout.item_shopping_tab, null);
        ImageView img = (ImageView) v.findViewById(R.id.iv_shopping);
        img.setImageResource(imageResId[position]);
        return v;
    }
}
