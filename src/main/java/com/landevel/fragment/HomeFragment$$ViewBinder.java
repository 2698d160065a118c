/*
 * Binds the HomeFragment's twelve view fields to views looked up by resource ID in a source, and
 * clears them again on unbind. bind creates an InnerUnbinder whose constructor does every lookup
 * and keeps the target. unbind nulls the same fields and drops the target, so a second unbind call
 * throws.
 */
package com.landevel.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevel.view.MyGridView;
import com.landevel.view.viewpager.AutoScrollViewPager;
import com.landevel.youqu.R;

public class HomeFragment$$ViewBinder<T extends com.landevel.fragment.HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle for releasing these view references, so the caller
    // must keep it to call unbind later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.landevel.fragment.HomeFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks bindings that are already cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: the finder is expected to fail, naming the quoted field, when the
      // ID is absent or the view is not of the given class.
      target.titleName = finder.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
      target.societyHot = finder.findRequiredViewAsType(source, R.id.societyHot, "field 'societyHot'", TextView.class);
      target.breakThrough = finder.findRequiredViewAsType(source, R.id.breakThrough, "field 'breakThrough'", TextView.class);
      target.wheelGame = finder.findRequiredViewAsType(source, R.id.wheelGame, "field 'wheelGame'", TextView.class);
      target.questionnaire = finder.findRequiredViewAsType(source, R.id.questionnaire, "field 'questionnaire'", TextView.class);
      target.sign = finder.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
      target.imgList = finder.findRequiredViewAsType(source, R.id.imgList, "field 'imgList'", MyGridView.class);
      target.shopMallLayout = finder.findRequiredViewAsType(source, R.id.shopMallLayout, "field 'shopMallLayout'", RelativeLayout.class);
      // The field name differs from its layout ID here: autoScrollViewPager is found under
      // R.id.viewPager.
      target.autoScrollViewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'autoScrollViewPager'", AutoScrollViewPager.class);
      target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", RelativeLayout.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.shopMall = finder.findRequiredViewAsType(source, R.id.shopMall, "field 'shopMall'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a repeated unbind, because the target reference is dropped below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleName = null;
      target.societyHot = null;
      target.breakThrough = null;
      target.wheelGame = null;
      target.questionnaire = null;
      target.sign = null;
      target.imgList = null;
      target.shopMallLayout = null;
      target.autoScrollViewPager = null;
      target.banner = null;
      target.title = null;
      target.shopMall = null;

      // Dropping the target makes any later unbind hit the guard above.
      this.target = null;
    }
  }
}
