/*
 * Binds WaybillPreviewActivity's view fields by looking up each id in a source view and casting
 * the result to the field's type, then clears those fields again in unbind.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

/**
 * Keeps the target activity until unbind; the same fields set in the constructor are set back to
 * null there.
 */
public class WaybillPreviewActivity_ViewBinding<T extends WaybillPreviewActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an exception naming the field if its id is missing or the view has a
   * different type.
   */
  @UiThread
  public WaybillPreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.id_tv_right = Utils.findRequiredViewAsType(source, R.id.id_tv_right, "field 'id_tv_right'", TextView.class);
    target.tv_leftt = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_leftt'", TextView.class);
    target.rvDeliverGoods = Utils.findRequiredViewAsType(source, R.id.rvDeliverGoods, "field 'rvDeliverGoods'", RecyclerView.class);
    target.id_iv_right = Utils.findRequiredViewAsType(source, R.id.id_iv_right, "field 'id_iv_right'", ImageView.class);
    target.layoutImg = Utils.findRequiredViewAsType(source, R.id.layoutImg, "field 'layoutImg'", RelativeLayout.class);
  }

  /**
   * Calling unbind a second time throws IllegalStateException, because target is set to null at
   * the end of the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.id_tv_right = null;
    target.tv_leftt = null;
    target.rvDeliverGoods = null;
    target.id_iv_right = null;
    target.layoutImg = null;

    this.target = null;
  }
}
