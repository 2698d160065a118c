/*
 * Binds the eight annotated view fields of CreateBattleDialog from a source and clears them again.
 * bind returns an InnerUnbinder that looks up every view in its constructor. Each lookup is
 * required and typed, so a missing id or a view of another class fails the bind. unbind resets
 * each field and then its own target to null, and a repeated unbind throws IllegalStateException.
 */
package com.landevel.view.dialog;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevel.youqu.R;

public class CreateBattleDialog$$ViewBinder<T extends CreateBattleDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CreateBattleDialog> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The three dropdown text fields are AutoCompleteTextView and each arrow field ending in Rel
      // is an ImageView. The classes passed here must match the field types declared in
      // CreateBattleDialog.
      target.bigType = finder.findRequiredViewAsType(source, R.id.bigType, "field 'bigType'", AutoCompleteTextView.class);
      target.bigTypeRel = finder.findRequiredViewAsType(source, R.id.bigType_rel, "field 'bigTypeRel'", ImageView.class);
      target.smallType = finder.findRequiredViewAsType(source, R.id.smallType, "field 'smallType'", AutoCompleteTextView.class);
      target.smallTypeRel = finder.findRequiredViewAsType(source, R.id.smallType_rel, "field 'smallTypeRel'", ImageView.class);
      target.reward = finder.findRequiredViewAsType(source, R.id.reward, "field 'reward'", AutoCompleteTextView.class);
      target.rewardRel = finder.findRequiredViewAsType(source, R.id.reward_rel, "field 'rewardRel'", ImageView.class);
      target.password = finder.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
      target.create = finder.findRequiredViewAsType(source, R.id.create, "field 'create'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bigType = null;
      target.bigTypeRel = null;
      target.smallType = null;
      target.smallTypeRel = null;
      target.reward = null;
      target.rewardRel = null;
      target.password = null;
      target.create = null;

      // Clearing the target releases the dialog and marks this unbinder as used, which the null
      // check above relies on.
      this.target = null;
    }
  }
}
