/*
 * Binds the row views of MyExchangeAdapter.ViewHolder for ButterKnife. bind hands the holder to a
 * new InnerUnbinder. Its constructor looks up eleven views by id in the given source and stores
 * them in the holder's fields. The holder calls ButterKnife.bind(this, view) in its own
 * constructor, which reaches this binder, so the fields are filled before onBindViewHolder reads
 * them. unbind reverses the work and may be called only once.
 */
package com.landevel.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevel.youqu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyExchangeAdapter$ViewHolder$$ViewBinder<T extends com.landevel.adapter.MyExchangeAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between binding and unbinding; a null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends com.landevel.adapter.MyExchangeAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if the id is missing from the source or the view has another
      // class, the lookup fails and binding stops. So every id here must exist in
      // item_my_exchange.
      target.layout1 = finder.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
      target.layout2 = finder.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
      target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", SimpleDraweeView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.count = finder.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
      target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
      target.title1 = finder.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
      target.endDate = finder.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", TextView.class);
      target.time1 = finder.findRequiredViewAsType(source, R.id.time1, "field 'time1'", TextView.class);
      target.seeImg = finder.findRequiredViewAsType(source, R.id.seeImg, "field 'seeImg'", TextView.class);
      target.seeCode = finder.findRequiredViewAsType(source, R.id.seeCode, "field 'seeCode'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws, rather than silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.layout1 = null;
      target.layout2 = null;
      target.icon = null;
      target.title = null;
      target.count = null;
      target.time = null;
      target.title1 = null;
      target.endDate = null;
      target.time1 = null;
      target.seeImg = null;
      target.seeCode = null;

      this.target = null;
    }
  }
}
