/*
 * Connects the contest-history row holder to its layout. Binding looks up each view by resource id
 * and stores it in the matching holder field, and unbinding sets all thirteen fields back to null.
 * The ViewHolder constructor starts binding through ButterKnife, and the returned unbinder refers
 * to that holder until unbind is called once.
 */
package com.landevel.adapter;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevel.view.timer.CountDownTimerView;
import com.landevel.youqu.R;

public class ContestHistoryAdapter$ViewHolder$$ViewBinder<T extends ContestHistoryAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound holder so that unbind clears the same object the constructor filled.
   */
  protected static class InnerUnbinder<T extends ContestHistoryAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if the id is missing from the source view, ButterKnife throws
      // instead of leaving the field null, and the description string names the field in that
      // error.
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
      target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", CountDownTimerView.class);
      target.grayButton = finder.findRequiredViewAsType(source, R.id.grayButton, "field 'grayButton'", TextView.class);
      target.yellowButton = finder.findRequiredViewAsType(source, R.id.yellowButton, "field 'yellowButton'", TextView.class);
      target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
      target.prizeCount = finder.findRequiredViewAsType(source, R.id.prizeCount, "field 'prizeCount'", TextView.class);
      target.winner = finder.findRequiredViewAsType(source, R.id.winner, "field 'winner'", LinearLayout.class);
      target.winner2Text = finder.findRequiredViewAsType(source, R.id.winner2_text, "field 'winner2Text'", TextView.class);
      target.icon2 = finder.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
      target.prizeCount2 = finder.findRequiredViewAsType(source, R.id.prizeCount2, "field 'prizeCount2'", TextView.class);
      target.winner2 = finder.findRequiredViewAsType(source, R.id.winner2, "field 'winner2'", LinearLayout.class);
      target.relativeLayout = finder.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", CardView.class);
    }

    /**
     * A second call throws, because the first call sets target to null at its end.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.title = null;
      target.status = null;
      target.time = null;
      target.grayButton = null;
      target.yellowButton = null;
      target.icon = null;
      target.prizeCount = null;
      target.winner = null;
      target.winner2Text = null;
      target.icon2 = null;
      target.prizeCount2 = null;
      target.winner2 = null;
      target.relativeLayout = null;

      // Dropping the reference marks the bindings as cleared, which is what the null check above
      // relies on.
      this.target = null;
    }
  }
}
