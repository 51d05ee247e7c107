/*
 * Binds a SelectTransferAdapter.ViewHolder's tvProvice and layout_1 fields to the views with those
 * ids in the row, and clears them again in unbind.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class SelectTransferAdapter$ViewHolder_ViewBinding<T extends SelectTransferAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectTransferAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view has another type.
    target.tvProvice = Utils.findRequiredViewAsType(source, R.id.tvProvice, "field 'tvProvice'", TextView.class);
    target.layout_1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout_1'", LinearLayout.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvProvice = null;
    target.layout_1 = null;

    this.target = null;
  }
}
