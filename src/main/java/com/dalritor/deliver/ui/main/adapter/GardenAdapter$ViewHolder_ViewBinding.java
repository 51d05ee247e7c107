/*
 * Binds and clears the zone-name text and nested point grid of a GardenAdapter.ViewHolder; unbind
 * nulls both fields and then the target, so a second call throws.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class GardenAdapter$ViewHolder_ViewBinding<T extends GardenAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GardenAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvgardenName = Utils.findRequiredViewAsType(source, R.id.tvgardenName, "field 'tvgardenName'", TextView.class);
    // rvDot is itself a RecyclerView; GardenAdapter gives it a layout manager and an adapter on
    // every bind.
    target.rvDot = Utils.findRequiredViewAsType(source, R.id.rvDot, "field 'rvDot'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvgardenName = null;
    target.rvDot = null;

    this.target = null;
  }
}
