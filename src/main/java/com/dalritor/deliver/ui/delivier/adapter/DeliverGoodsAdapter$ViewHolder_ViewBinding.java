/*
 * Binds a DeliverGoodsAdapter.ViewHolder's two view fields to views found by id in the row layout,
 * and clears them again on unbind.
 */
package com.dalritor.deliver.ui.delivier.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class DeliverGoodsAdapter$ViewHolder_ViewBinding<T extends DeliverGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DeliverGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_constant = Utils.findRequiredViewAsType(source, R.id.tv_constant, "field 'tv_constant'", CheckBox.class);
    target.layoutConstant = Utils.findRequiredViewAsType(source, R.id.layoutConstant, "field 'layoutConstant'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets a second unbind be caught: after the first call the
    // field is null and the check below throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_constant = null;
    target.layoutConstant = null;

    this.target = null;
  }
}
