/*
 * Connects the three view fields of an AttentionFragment to views in an inflated layout, and
 * clears them again. The constructor looks up each id in source and casts it to the field's type;
 * findRequiredViewAsType fails if a view is missing or has another type. unbind nulls the fields
 * and the stored target, so a second call throws IllegalStateException.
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

public class AttentionFragment_ViewBinding<T extends AttentionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AttentionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field, for the error that is raised when the lookup fails.
    target.rvAttention = Utils.findRequiredViewAsType(source, R.id.rvAttention, "field 'rvAttention'", RecyclerView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tvCollect, "field 'tvCollect'", TextView.class);
    target.layoutFoucs = Utils.findRequiredViewAsType(source, R.id.layoutFoucs, "field 'layoutFoucs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvAttention = null;
    target.tvCollect = null;
    target.layoutFoucs = null;

    // Dropping the target is what makes a later unbind throw.
    this.target = null;
  }
}
