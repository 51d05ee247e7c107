/*
 * Binds the activity's nine annotated view fields to views found in the given root, and clears
 * them again. The constructor looks up each id with findRequiredViewAsType, which fails when a
 * view is absent or of another type. unbind nulls the same fields and then drops the activity
 * reference.
 */
package com.dalritor.deliver.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class ErrorRecoveryActivity_ViewBinding<T extends ErrorRecoveryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ErrorRecoveryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvComfirm = Utils.findRequiredViewAsType(source, R.id.tvComfirm, "field 'tvComfirm'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvNet = Utils.findRequiredViewAsType(source, R.id.tvNet, "field 'tvNet'", TextView.class);
    target.rvCompany = Utils.findRequiredViewAsType(source, R.id.rvCompany, "field 'rvCompany'", RecyclerView.class);
    target.rvRoute = Utils.findRequiredViewAsType(source, R.id.rvRoute, "field 'rvRoute'", RecyclerView.class);
    target.rvProof = Utils.findRequiredViewAsType(source, R.id.rvProof, "field 'rvProof'", RecyclerView.class);
    target.etError = Utils.findRequiredViewAsType(source, R.id.etError, "field 'etError'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.tvComfirm = null;
    target.tvCount = null;
    target.tvNet = null;
    target.rvCompany = null;
    target.rvRoute = null;
    target.rvProof = null;
    target.etError = null;

    // Clearing the reference marks the binding as used up and stops it from holding the activity.
    this.target = null;
  }
}
