/*
 * Binds the five view fields of MineGoodsActivity from the source view by id. Each view must exist
 * and have the stated type. unbind clears those fields and the held target. A second unbind throws
 * IllegalStateException.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class MineGoodsActivity_ViewBinding<T extends MineGoodsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineGoodsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used in the error raised when a required view is missing or
    // has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.id_iv_right = Utils.findRequiredViewAsType(source, R.id.id_iv_right, "field 'id_iv_right'", ImageView.class);
    target.id_tv_right = Utils.findRequiredViewAsType(source, R.id.id_tv_right, "field 'id_tv_right'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.id_iv_right = null;
    target.id_tv_right = null;
    target.rvGoods = null;

    this.target = null;
  }
}
