/*
 * Binds the Bluetooth row's container and name label onto a BlueToothAdapter.ViewHolder, and
 * clears both on unbind. Binding throws if either id is missing from source or has another view
 * type. unbind may run only once; a second call throws because target has been set to null.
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

public class BlueToothAdapter$ViewHolder_ViewBinding<T extends BlueToothAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BlueToothAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.layout_1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout_1'", LinearLayout.class);
    target.tvBluetooth = Utils.findRequiredViewAsType(source, R.id.tvBluetooth, "field 'tvBluetooth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_1 = null;
    target.tvBluetooth = null;

    this.target = null;
  }
}
