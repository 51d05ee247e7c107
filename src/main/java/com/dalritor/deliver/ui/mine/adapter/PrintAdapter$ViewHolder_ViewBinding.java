/*
 * Fills the view fields of a PrintAdapter.ViewHolder from its row view and clears them again
 * later. The constructor looks up each view by id inside the given source view and stores it on
 * the holder. unbind sets the same fields back to null so the holder stops referencing the views.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class PrintAdapter$ViewHolder_ViewBinding<T extends PrintAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PrintAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the source lacks that id or the view is not of the
    // requested class, so the layout and these fields must stay in step.
    target.cb_radio = Utils.findRequiredViewAsType(source, R.id.cb_radio, "field 'cb_radio'", CheckBox.class);
    target.tvStarAddress = Utils.findRequiredViewAsType(source, R.id.tvStarAddress, "field 'tvStarAddress'", TextView.class);
    target.tvWaybill = Utils.findRequiredViewAsType(source, R.id.tvWaybill, "field 'tvWaybill'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tvEndAddress, "field 'tvEndAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvStartName = Utils.findRequiredViewAsType(source, R.id.tvStartName, "field 'tvStartName'", TextView.class);
    target.tvEndName = Utils.findRequiredViewAsType(source, R.id.tvEndName, "field 'tvEndName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.lauoytContent = Utils.findRequiredViewAsType(source, R.id.lauoytContent, "field 'lauoytContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb_radio = null;
    target.tvStarAddress = null;
    target.tvWaybill = null;
    target.tvEndAddress = null;
    target.tvTime = null;
    target.tvStartName = null;
    target.tvEndName = null;
    target.tvStatus = null;
    target.lauoytContent = null;

    // Clearing target last is what makes a repeated call detectable.
    this.target = null;
  }
}
