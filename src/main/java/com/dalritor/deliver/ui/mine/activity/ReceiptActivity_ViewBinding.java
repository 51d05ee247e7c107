/*
 * Generated view binding for ReceiptActivity that, when constructed, looks up eight views in the
 * given root and stores them in the activity's fields, then clears those fields on unbind. The
 * constructor must run after the layout is inflated, and unbind must be called at most once.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class ReceiptActivity_ViewBinding<T extends ReceiptActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks a binding that is already
   * released.
   */
  protected T target;

  @UiThread
  public ReceiptActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has another
    // type, so any mismatch fails as soon as the binding is built.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
    target.rvStatus = Utils.findRequiredViewAsType(source, R.id.rvStatus, "field 'rvStatus'", RecyclerView.class);
    target.rvWaybill = Utils.findRequiredViewAsType(source, R.id.rvWaybill, "field 'rvWaybill'", RecyclerView.class);
    target.id_tv_right = Utils.findRequiredViewAsType(source, R.id.id_tv_right, "field 'id_tv_right'", TextView.class);
    target.id_iv_right = Utils.findRequiredViewAsType(source, R.id.id_iv_right, "field 'id_iv_right'", ImageView.class);
    target.layoutImg = Utils.findRequiredViewAsType(source, R.id.layoutImg, "field 'layoutImg'", RelativeLayout.class);
    target.layout_2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout_2'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check after target was cleared and fails instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.rvStatus = null;
    target.rvWaybill = null;
    target.id_tv_right = null;
    target.id_iv_right = null;
    target.layoutImg = null;
    target.layout_2 = null;

    // Dropping the reference lets the activity be collected and arms the double-unbind check.
    this.target = null;
  }
}
