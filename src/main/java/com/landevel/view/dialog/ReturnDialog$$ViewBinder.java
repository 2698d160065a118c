/*
 * Binds the five annotated view fields of ReturnDialog from a source, two buttons plus the reward
 * views, and clears them on unbind. bind creates an InnerUnbinder that does every required, typed
 * lookup in its constructor. unbind nulls the fields and then its own target, so calling it twice
 * throws IllegalStateException.
 */
package com.landevel.view.dialog;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevel.youqu.R;

public class ReturnDialog$$ViewBinder<T extends ReturnDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ReturnDialog> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // left and right are bound as TextViews, and ReturnDialog attaches its click listeners to
      // them only after this binding has run.
      target.left = finder.findRequiredViewAsType(source, R.id.left, "field 'left'", TextView.class);
      target.right = finder.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
      target.goldCount = finder.findRequiredViewAsType(source, R.id.goldCount, "field 'goldCount'", TextView.class);
      target.diamondCount = finder.findRequiredViewAsType(source, R.id.diamondCount, "field 'diamondCount'", TextView.class);
      target.diamondView = finder.findRequiredViewAsType(source, R.id.diamond_view, "field 'diamondView'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left = null;
      target.right = null;
      target.goldCount = null;
      target.diamondCount = null;
      target.diamondView = null;

      this.target = null;
    }
  }
}
