/*
 * Binds rvRecommand and tvCollect of a RecommandFragment from its layout. No click listeners are
 * set, so unbind only nulls the two fields and the target, and a second call throws.
 */
package com.dalritor.deliver.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class RecommandFragment_ViewBinding<T extends RecommandFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RecommandFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // error.
    target.rvRecommand = Utils.findRequiredViewAsType(source, R.id.rvRecommand, "field 'rvRecommand'", RecyclerView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tvCollect, "field 'tvCollect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvRecommand = null;
    target.tvCollect = null;

    this.target = null;
  }
}
