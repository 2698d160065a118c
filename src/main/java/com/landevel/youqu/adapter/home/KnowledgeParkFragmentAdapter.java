/*
 * Provides two knowledge pages, a file list and a video list, to a ViewPager; each fragment is
 * created on first request and then cached in a field. getTabView builds an icon-only tab for each
 * page from the matching drawable.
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
import com.landevel.youqu.fragment.home.KnowledgeParkListFragment;
import com.landevel.youqu.fragment.home.KnowledgeParkVideoListFragment;

public class KnowledgeParkFragmentAdapter extends FragmentPagerAdapter {

    private Context context;
    private KnowledgeParkListFragment knowledgeParkListFragment;
    private KnowledgeParkVideoListFragment knowledgeParkVideoListFragment;
    /**
     * Tab icons by position, in the same order as getItem: 0 for the file list, 1 for the video
     * list.
     */
    private int[] imageResId;

    public KnowledgeParkFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        imageResId = new int[]{
                R.drawable.selector_knowledge_file,
                R.drawable.selector_knowledge_video
        };
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                // Built once per adapter; later requests return the cached instance.
                if (knowledgeParkListFragment == null) {
                    knowledgeParkListFragment = KnowledgeParkListFragment.newInstance();
                }
                fragment = knowledgeParkListFragment;
                break;
            case 1:
                if (knowledgeParkVideoListFragment == null) {
                    knowledgeParkVideoListFragment = KnowledgeParkVideoListFragment.newInstance();
                }
                fragment = knowledgeParkVideoListFragment;
                break;
        }
        // Any position other than 0 or 1 returns null.
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at 2, matching imageResId and the switch cases.
        return 2;
    }

    public View getTabView(int position) {
        // Icon-only tab: only iv_shopping is set, from imageResId, so the position must be 0 or 1.
        View v = LayoutInflater.from(context).inflate(R.layout.item_shopping_tab, null);
        ImageView img = v.findViewById(R.id.iv_shopping);
        img.setImageResource(imageResId[position]);
        return v;
    }
}
