/*
 * Fills ConstantAdapter.ViewHolder's CheckBox and LinearLayout fields from the item view by id;
 * the lookup fails if either view is missing or has another type. unbind clears the fields again.
 */
package com.dalritor.deliver.ui.login.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class ConstantAdapter$ViewHolder_ViewBinding<T extends ConstantAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ConstantAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_constant = Utils.findRequiredViewAsType(source, R.id.tv_constant, "field 'tv_constant'", CheckBox.class);
    target.layoutConstant = Utils.findRequiredViewAsType(source, R.id.layoutConstant, "field 'layoutConstant'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_constant = null;
    target.layoutConstant = null;

    this.target = null;
  }
}
