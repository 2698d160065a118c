/*
 * Binds each view field of a VipHomeFragment to the view with the matching layout id inside a
 * source, and clears those fields again later. bind hands the work to InnerUnbinder, whose
 * constructor looks up all fourteen views through the Finder and assigns them. Its unbind sets the
 * same fields back to null and drops the target, so it works once per bind.
 */
package com.landevel.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevel.view.viewpager.AutoScrollViewPager;
import com.landevel.youqu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VipHomeFragment$$ViewBinder<T extends VipHomeFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Lookup runs eagerly in the constructor, so a missing view or wrong view type fails during
    // bind rather than on first use; the caller keeps the returned object to undo the bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VipHomeFragment> implements Unbinder {
    /**
     * Set from bind until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.titleName = finder.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
      target.companyNews = finder.findRequiredViewAsType(source, R.id.companyNews, "field 'companyNews'", TextView.class);
      target.knowledgeHome = finder.findRequiredViewAsType(source, R.id.knowledgeHome, "field 'knowledgeHome'", TextView.class);
      target.breakThrough = finder.findRequiredViewAsType(source, R.id.breakThrough, "field 'breakThrough'", TextView.class);
      target.battle = finder.findRequiredViewAsType(source, R.id.battle, "field 'battle'", TextView.class);
      target.contest = finder.findRequiredViewAsType(source, R.id.contest, "field 'contest'", TextView.class);
      target.questionnaire = finder.findRequiredViewAsType(source, R.id.questionnaire, "field 'questionnaire'", TextView.class);
      target.packet = finder.findRequiredViewAsType(source, R.id.packet, "field 'packet'", TextView.class);
      target.sign = finder.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
      target.companyName = finder.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
      // The field name differs from the id here: autoScrollViewPager is filled from
      // R.id.viewPager, and the quoted text only labels the field in the lookup's error message.
      target.autoScrollViewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'autoScrollViewPager'", AutoScrollViewPager.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", RelativeLayout.class);
      target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", SimpleDraweeView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleName = null;
      target.companyNews = null;
      target.knowledgeHome = null;
      target.breakThrough = null;
      target.battle = null;
      target.contest = null;
      target.questionnaire = null;
      target.packet = null;
      target.sign = null;
      target.companyName = null;
      target.autoScrollViewPager = null;
      target.title = null;
      target.banner = null;
      target.icon = null;

      // Dropping the reference releases the fragment and arms the check above for any later call.
      this.target = null;
    }
  }
}
