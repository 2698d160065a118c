/*
 * Backs a two-page pager of collected content: position 0 is the collected-article page and
 * position 1 the collected post-bar page. Each fragment is created on its first request and then
 * returned again on later calls. The page count comes from the tab title array, and getTabView
 * inflates a custom tab view labelled with the matching title.
 */
package com.landevel.youqu.adapter.personcenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.personcenter.CollectedArticleFragment;
import com.landevel.youqu.fragment.personcenter.CollectedPostBarFragment;

/**
 * Describe: 我的收藏
 */
public class MyCollectionAdapter extends FragmentPagerAdapter {
    private Context context;
    private String [] tabTitles;
    /**
     * Created on the first getItem(0) and kept, so repeated requests for that page return the same
     * instance.
     */
    private CollectedArticleFragment collectedArticleFragment;
    private CollectedPostBarFragment collectedPostBarFragment;
    private int[] imageResId;

    public MyCollectionAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // Two titles mean two pages. Adding a page needs both a title here and a case in getItem,
        // otherwise getItem returns null for the new position.
        tabTitles = new String[] {"热文", "贴吧"};
        imageResId = new int[]{R.drawable.selector_collection,R.drawable.selector_collection};
    }

    @Override
    public Fragment getItem(final int position) {
        BaseFragment baseFragment = null;
        // Any position other than 0 or 1 falls through the switch and leaves baseFragment null.
        switch (position) {
            case 0:
                if (collectedArticleFragment == null) {
                    collectedArticleFragment = CollectedArticleFragment.newInstance();
                }
                baseFragment = collectedArticleFragment;
                break;
            case 1:
                if (collectedPostBarFragment == null) {
                    collectedPostBarFragment = CollectedPostBarFragment.newInstance();
                }
                baseFragment = collectedPostBarFragment;
                break;
        }


        return baseFragment;
    }


    @Override
    public int getCount() {
        return tabTitles.length;
    }



    public View getTabView(int position) {
        // The view is inflated without a parent, so the caller attaches it. The position must be 0
        // or 1, otherwise indexing tabTitles throws.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_tab1, null);
        TextView tv_content =  v.findViewById(R.id.tv_content1);
        tv_content.setText(tabTitles[position]);
        return v;
    }
}
