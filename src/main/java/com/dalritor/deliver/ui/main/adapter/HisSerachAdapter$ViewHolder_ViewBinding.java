/*
 * Wires a HisSerachAdapter.ViewHolder to its row view. The constructor finds the CheckBox and the
 * LinearLayout by id and stores them in the holder's fields. unbind clears those fields and the
 * stored target.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class HisSerachAdapter$ViewHolder_ViewBinding<T extends HisSerachAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HisSerachAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_constant = Utils.findRequiredViewAsType(source, R.id.tv_constant, "field 'tv_constant'", CheckBox.class);
    target.layoutConstant = Utils.findRequiredViewAsType(source, R.id.layoutConstant, "field 'layoutConstant'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_constant = null;
    target.layoutConstant = null;

    this.target = null;
  }
}
