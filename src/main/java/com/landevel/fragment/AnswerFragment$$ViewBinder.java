/*
 * Connects AnswerFragment's annotated view fields to views in its inflated layout, and clears them
 * again later. bind returns an InnerUnbinder whose constructor does the lookups, and calling its
 * unbind afterwards releases the view references.
 */
package com.landevel.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevel.youqu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AnswerFragment$$ViewBinder<T extends AnswerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AnswerFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is missing or the view has another type, and it
      // names the field in the error message.
      target.timeDown = finder.findRequiredViewAsType(source, R.id.timeDown, "field 'timeDown'", TextView.class);
      target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
      target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", SimpleDraweeView.class);
      target.goAnswers = finder.findRequiredViewAsType(source, R.id.goAnswers, "field 'goAnswers'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind is rejected, because target was already set to null by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.timeDown = null;
      target.content = null;
      target.icon = null;
      target.goAnswers = null;

      this.target = null;
    }
  }
}
