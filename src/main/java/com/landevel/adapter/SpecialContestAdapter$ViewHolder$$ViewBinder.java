/*
 * Butter Knife binder for the contest list's row holder. bind hands the row to InnerUnbinder,
 * whose constructor looks up nine views by resource id and stores each in the matching holder
 * field. unbind later sets every one of those fields back to null. The binder is built once per
 * holder, and unbind may be called only once after it.
 */
package com.landevel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevel.view.timer.CountDownTimerView;
import com.landevel.youqu.R;

public class SpecialContestAdapter$ViewHolder$$ViewBinder<T extends SpecialContestAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the holder it filled so that unbind can clear the same fields; a null target marks
   * bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends SpecialContestAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails when the id is absent or the view is not of the given class, and
      // the quoted description names the field in that error.
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
      target.startTime = finder.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
      target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
      target.prizeUserCount = finder.findRequiredViewAsType(source, R.id.prizeUserCount, "field 'prizeUserCount'", TextView.class);
      target.rewardCount = finder.findRequiredViewAsType(source, R.id.rewardCount, "field 'rewardCount'", TextView.class);
      target.totalNum = finder.findRequiredViewAsType(source, R.id.totalNum, "field 'totalNum'", TextView.class);
      target.button = finder.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
      target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", CountDownTimerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind reaches here with target already null and throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.title = null;
      target.type = null;
      target.startTime = null;
      target.icon = null;
      target.prizeUserCount = null;
      target.rewardCount = null;
      target.totalNum = null;
      target.button = null;
      target.time = null;

      // Clearing target is what makes the guard above trip on repeated calls.
      this.target = null;
    }
  }
}
