/*
 * Connects the view fields of BreakProgressAdapter.ViewHolder to the progress row layout for
 * ButterKnife. bind returns an InnerUnbinder whose constructor finds eleven views by id under the
 * source: three rank texts, three bar images and five number labels. unbind sets all eleven back
 * to null. The target reference lives in the unbinder and is cleared by unbind, so unbinding can
 * happen only once per bind.
 */
package com.landevel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevel.youqu.R;

public class BreakProgressAdapter$ViewHolder$$ViewBinder<T extends BreakProgressAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The caller must hold this unbinder to release the row's views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BreakProgressAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: a layout lacking one of these ids, or holding a different view
      // type there, fails the bind, with the quoted field name in the message.
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.rankName = finder.findRequiredViewAsType(source, R.id.rankName, "field 'rankName'", TextView.class);
      target.rankOrder = finder.findRequiredViewAsType(source, R.id.rankOrder, "field 'rankOrder'", TextView.class);
      target.whiteProgress = finder.findRequiredViewAsType(source, R.id.whiteProgress, "field 'whiteProgress'", ImageView.class);
      target.breakProgress = finder.findRequiredViewAsType(source, R.id.breakProgress, "field 'breakProgress'", ImageView.class);
      target.defaultProgress = finder.findRequiredViewAsType(source, R.id.defaultProgress, "field 'defaultProgress'", ImageView.class);
      target.num1 = finder.findRequiredViewAsType(source, R.id.num1, "field 'num1'", TextView.class);
      target.num2 = finder.findRequiredViewAsType(source, R.id.num2, "field 'num2'", TextView.class);
      target.num3 = finder.findRequiredViewAsType(source, R.id.num3, "field 'num3'", TextView.class);
      target.num4 = finder.findRequiredViewAsType(source, R.id.num4, "field 'num4'", TextView.class);
      target.num5 = finder.findRequiredViewAsType(source, R.id.num5, "field 'num5'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind lands here because the target was cleared on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.title = null;
      target.rankName = null;
      target.rankOrder = null;
      target.whiteProgress = null;
      target.breakProgress = null;
      target.defaultProgress = null;
      target.num1 = null;
      target.num2 = null;
      target.num3 = null;
      target.num4 = null;
      target.num5 = null;

      // Clearing the target last means every field is already nulled before the unbinder becomes
      // unusable.
      this.target = null;
    }
  }
}
