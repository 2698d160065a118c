/*
 * Supplies a three-page pager in which positions 0, 1 and 2 map to a practice fragment, a
 * knowledge fragment and a past-exam fragment. Each fragment is built on its first request and
 * then cached in a field, so later getItem calls return the same instance. getTabView builds the
 * matching tab view from the parallel title and icon arrays, so those arrays and PAGE_COUNT must
 * stay the same length.
 */
package com.landevel.youqu.adapter.iyouqu;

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
import com.landevel.youqu.fragment.iyouqu.ChapterFragment;
import com.landevel.youqu.fragment.iyouqu.ExamMockFragment;
import com.landevel.youqu.fragment.iyouqu.KnowledgeParkFragment1;
import com.landevel.youqu.utils.Util;

public class ChapterAdapter extends FragmentPagerAdapter {

    private  Context context;
    /**
     * Set to 3 in the constructor. getCount reports it, and getTabView indexes both arrays with
     * positions below it.
     */
    private  final int PAGE_COUNT;
    private  String[] tabTitles;
    private int[] imageResId;

    public ChapterAdapter(FragmentManager supportFragmentManager, Context context) {
        super(supportFragmentManager);
        this.context=context;
        PAGE_COUNT = 3;
        tabTitles=new String[]{"答题练习","知识乐园","历年真题"};
        // Drawable selectors in the same order as tabTitles, so index i of each array describes
        // tab i.
        imageResId = new int[]{
                R.drawable.selector_chapter_tab,
                R.drawable.selector_knowledge_tab,
                R.drawable.selector_exam_tab
        };
    }

    /**
     * These three cache fields are filled lazily by getItem and never cleared, so each page has at
     * most one instance for the adapter's lifetime.
     */
    private ChapterFragment chapterFragment;
    private KnowledgeParkFragment1 knowledgeParkFragment1;
    private ExamMockFragment examMockFragment;
    @Override
    public Fragment getItem(int position) {
        // For any position outside 0–2 this stays null, and getItem returns that null.
        BaseFragment baseFragment=null;
        switch (position) {
            case 0:
                if (chapterFragment == null) {
                    chapterFragment = ChapterFragment.newInstance();
                }
                baseFragment = chapterFragment;

                break;
            case 1:
                if (knowledgeParkFragment1 == null) {
                    knowledgeParkFragment1 = KnowledgeParkFragment1.newInstance();
                }
                baseFragment = knowledgeParkFragment1;

                break;

            case 2:
                if (examMockFragment == null) {
                    examMockFragment = ExamMockFragment.newInstance();
                }
                baseFragment = examMockFragment;

                break;

        }

        return baseFragment ;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    public View getTabView(int position) {
        // The layout is inflated without a parent, so layout params from its XML root are not
        // applied until the caller attaches the view to a tab.
        View v = LayoutInflater.from(context).inflate(R.layout.item_exam, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_exam);
        tv.setText(tabTitles[position]);
        tv.setTextSize(Util.changeTextSize1(context,13.0F));
        ImageView img = (ImageView) v.findViewById(R.id.iv_exam);
        img.setImageResource(imageResId[position]);
        return v;
    }
}
