/*
 * Binds the box-type row's check box and its container onto a BoxTypeAdapter.ViewHolder, and
 * clears them on unbind. The check box is found under the id tv_constant and cast to CheckBox; a
 * missing id or another view type throws at bind time. Calling unbind twice throws.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class BoxTypeAdapter$ViewHolder_ViewBinding<T extends BoxTypeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BoxTypeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_constant = Utils.findRequiredViewAsType(source, R.id.tv_constant, "field 'tv_constant'", CheckBox.class);
    target.layoutConstant = Utils.findRequiredViewAsType(source, R.id.layoutConstant, "field 'layoutConstant'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_constant = null;
    target.layoutConstant = null;

    this.target = null;
  }
}
