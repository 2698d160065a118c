/*
 * Feeds a two-page ViewPager. getItem creates the questionnaire fragment for page 0 and the
 * democratic-evaluation fragment for page 1 on first request, then returns the cached instance
 * afterwards. The page count comes from the tabTitles array. Page titles are null; getTabView
 * instead builds an icon-only tab view from item_shopping_tab, using the drawable at the same
 * index in imageResId.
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
import com.landevel.youqu.fragment.home.DemocraticEvaluationFragment;
import com.landevel.youqu.fragment.home.QuestionnaireFragment;

public class WorkerSearchAdapter extends FragmentPagerAdapter{

    /**
     * Created lazily in getItem and reused, so repeated calls for the same page return the same
     * fragment object.
     */
    private QuestionnaireFragment questionnaireFragment;
    private DemocraticEvaluationFragment democraticEvaluationFragment;
    private String[] tabTitles;
    private int[] imageResId;
    private Context context;

    public WorkerSearchAdapter(FragmentManager supportFragmentManager, Context context) {
        super(supportFragmentManager);
        this.context = context;
        tabTitles = new String[]{"问卷调查","民主评优"};
        imageResId = new int[]{R.drawable.selector_questionnaire,R.drawable.selector_democratic};
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position){
            case 0:
                if(questionnaireFragment == null){
                    questionnaireFragment = QuestionnaireFragment.newInstance();
                }
                fragment = questionnaireFragment;
                break;
            case 1:
                if(democraticEvaluationFragment == null){
                    democraticEvaluationFragment = DemocraticEvaluationFragment.newInstance();
                }
                fragment = democraticEvaluationFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Two titles give two pages, and tabTitles and imageResId must stay the same length, since
        // getTabView indexes imageResId by page position.
        return tabTitles.length;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_shopping_tab, null);
        ImageView img = (ImageView) v.findViewById(R.id.iv_shopping);
        img.setImageResource(imageResId[position]);
        return v;
    }
}
