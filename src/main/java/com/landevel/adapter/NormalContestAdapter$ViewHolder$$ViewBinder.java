/*
 * Binds the row views of NormalContestAdapter.ViewHolder for ButterKnife. bind creates an
 * InnerUnbinder, whose constructor looks up eleven views by id in the source and assigns them to
 * the holder. These include the CountDownTimerView that the adapter drives for status 1 contests.
 * The holder's constructor triggers this binding through ButterKnife.bind, and unbind clears every
 * field once.
 */
package com.landevel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevel.view.timer.CountDownTimerView;
import com.landevel.youqu.R;

public class NormalContestAdapter$ViewHolder$$ViewBinder<T extends com.landevel.adapter.NormalContestAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.landevel.adapter.NormalContestAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The lookups are required, so a missing id or a view of another class fails the whole
      // binding; item_normal_contest must contain all eleven ids.
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
      target.nameTime = finder.findRequiredViewAsType(source, R.id.nameTime, "field 'nameTime'", TextView.class);
      target.startTime = finder.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
      target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
      target.rewardCount = finder.findRequiredViewAsType(source, R.id.rewardCount, "field 'rewardCount'", TextView.class);
      target.totalNum = finder.findRequiredViewAsType(source, R.id.totalNum, "field 'totalNum'", TextView.class);
      target.totalPerson = finder.findRequiredViewAsType(source, R.id.totalPerson, "field 'totalPerson'", TextView.class);
      target.nowPerson = finder.findRequiredViewAsType(source, R.id.nowPerson, "field 'nowPerson'", TextView.class);
      target.button = finder.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
      // The timer is looked up as CountDownTimerView, so the layout must use that class for
      // R.id.time rather than a plain TextView.
      target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", CountDownTimerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Clearing twice throws, because the first call set the stored target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.title = null;
      target.type = null;
      target.nameTime = null;
      target.startTime = null;
      target.icon = null;
      target.rewardCount = null;
      target.totalNum = null;
      target.totalPerson = null;
      target.nowPerson = null;
      target.button = null;
      target.time = null;

      this.target = null;
    }
  }
}
