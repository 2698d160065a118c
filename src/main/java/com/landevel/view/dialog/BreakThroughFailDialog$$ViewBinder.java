/*
 * Wires the four annotated view fields of BreakThroughFailDialog to views found in the given
 * source, and clears them again later. bind hands back an InnerUnbinder whose constructor does all
 * the lookups, so binding happens as soon as the unbinder exists. unbind nulls each field and then
 * the unbinder's own target, so a second unbind call throws IllegalStateException.
 */
package com.landevel.view.dialog;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevel.youqu.R;

public class BreakThroughFailDialog$$ViewBinder<T extends BreakThroughFailDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BreakThroughFailDialog> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and typed: a missing id or a view of another class fails the bind,
      // and the quoted field name goes into that error message.
      target.goldCount = finder.findRequiredViewAsType(source, R.id.goldCount, "field 'goldCount'", TextView.class);
      target.diamondCount = finder.findRequiredViewAsType(source, R.id.diamondCount, "field 'diamondCount'", TextView.class);
      target.diamondView = finder.findRequiredViewAsType(source, R.id.diamond_view, "field 'diamondView'", LinearLayout.class);
      target.button = finder.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.goldCount = null;
      target.diamondCount = null;
      target.diamondView = null;
      target.button = null;

      this.target = null;
    }
  }
}
