/*
 * Connects the four view fields of a CargoFragment to views in an inflated layout, and clears them
 * again. The constructor looks up each id in source and casts it, failing when a view is missing
 * or has the wrong type. The refresh layout is found under the id refreshLayout and stored in
 * mRefreshLayout. unbind nulls every field and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.dalritor.deliver.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CargoFragment_ViewBinding<T extends CargoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CargoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field, for the error that is raised when the lookup fails.
    target.rvRecommand = Utils.findRequiredViewAsType(source, R.id.rvRecommand, "field 'rvRecommand'", RecyclerView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tvCollect, "field 'tvCollect'", TextView.class);
    target.layoutFoucs = Utils.findRequiredViewAsType(source, R.id.layoutFoucs, "field 'layoutFoucs'", LinearLayout.class);
    // The view id and the field name differ here: R.id.refreshLayout fills mRefreshLayout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvRecommand = null;
    target.tvCollect = null;
    target.layoutFoucs = null;
    target.mRefreshLayout = null;

    // Dropping the target is what makes a repeated unbind throw.
    this.target = null;
  }
}
