/*
 * Connects the view fields of BattleListAdapter.ViewHolder to the card layout for ButterKnife.
 * bind creates an InnerUnbinder whose constructor looks up each id under the given source. It
 * stores each view in the holder field of the same name. unbind later nulls those fields and drops
 * the target, so each bind can be undone once.
 */
package com.landevel.adapter;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevel.view.timer.CountDownTimerView;
import com.landevel.youqu.R;

public class BattleListAdapter$ViewHolder$$ViewBinder<T extends BattleListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder is the only handle for clearing these bindings, so the caller keeps it
    // until the views are released.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BattleListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id, or a view of another type under that id, makes the
      // finder fail, and the quoted field name goes into the error.
      target.roomNo = finder.findRequiredViewAsType(source, R.id.roomNo, "field 'roomNo'", TextView.class);
      target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
      target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", CountDownTimerView.class);
      target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
      target.number = finder.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
      target.join = finder.findRequiredViewAsType(source, R.id.join, "field 'join'", TextView.class);
      target.relativeLayout = finder.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", CardView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call reaches this throw instead of
      // clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.roomNo = null;
      target.type = null;
      target.time = null;
      target.icon = null;
      target.number = null;
      target.join = null;
      target.relativeLayout = null;

      this.target = null;
    }
  }
}
