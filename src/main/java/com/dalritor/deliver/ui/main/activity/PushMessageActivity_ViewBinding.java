/*
 * Connects PushMessageActivity's annotated view fields to the views in its layout through the
 * ButterKnife Unbinder contract. The constructor looks up each view by id in source and assigns it
 * to the matching field of target. unbind later clears those fields and the target reference, so
 * it can succeed only once per binding.
 */
package com.dalritor.deliver.ui.main.activity;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PushMessageActivity_ViewBinding<T extends PushMessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PushMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has a different type, and the quoted field
    // name is used in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rvTeam = Utils.findRequiredViewAsType(source, R.id.rv_team, "field 'rvTeam'", RecyclerView.class);
    target.id_tv_right = Utils.findRequiredViewAsType(source, R.id.id_tv_right, "field 'id_tv_right'", TextView.class);
    target.layoutImg = Utils.findRequiredViewAsType(source, R.id.layoutImg, "field 'layoutImg'", RelativeLayout.class);
    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layoutMessage, "field 'layoutMessage'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * CallSuper requires any subclass that overrides this to call it, so these fields are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.rvTeam = null;
    target.id_tv_right = null;
    target.layoutImg = null;
    target.layoutMessage = null;
    target.mRefreshLayout = null;

    // Releasing the activity reference also marks this binding as used, which the check above
    // relies on.
    this.target = null;
  }
}
