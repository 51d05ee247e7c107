/*
 * Binds the eight view fields of LogisticsDetaiilActivity by looking each id up in the source view
 * and casting it to the field's type, then clears them all in unbind. findRequiredViewAsType fails
 * if a view is missing or of the wrong type, and the quoted field name is used in its error
 * message.
 */
package com.dalritor.deliver.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LogisticsDetaiilActivity_ViewBinding<T extends LogisticsDetaiilActivity> implements Unbinder {
  /**
   * Kept until unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public LogisticsDetaiilActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
    target.tvComapnyName = Utils.findRequiredViewAsType(source, R.id.tvComapnyName, "field 'tvComapnyName'", TextView.class);
    target.tvExtend = Utils.findRequiredViewAsType(source, R.id.tvExtend, "field 'tvExtend'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rv_route = Utils.findRequiredViewAsType(source, R.id.rv_route, "field 'rv_route'", RecyclerView.class);
    target.id_tv_right = Utils.findRequiredViewAsType(source, R.id.id_tv_right, "field 'id_tv_right'", TextView.class);
    target.id_iv_right = Utils.findRequiredViewAsType(source, R.id.id_iv_right, "field 'id_iv_right'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvComapnyName = null;
    target.tvExtend = null;
    target.ivBack = null;
    target.rv_route = null;
    target.id_tv_right = null;
    target.id_iv_right = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
