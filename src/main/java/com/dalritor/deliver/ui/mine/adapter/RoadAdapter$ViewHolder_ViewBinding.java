/*
 * Fills the six view fields of a RoadAdapter.ViewHolder from its row view and clears them in
 * unbind. The holder's constructor reads iv_1, tvOpen and ivOpen right after binding, so these
 * lookups must have set them by then.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class RoadAdapter$ViewHolder_ViewBinding<T extends RoadAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RoadAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup throws with the field name if the view is missing or not of the stated class.
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    target.layout_1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout_1'", LinearLayout.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tvOpen, "field 'tvOpen'", TextView.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.ivOpen, "field 'ivOpen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_3 = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.layout_1 = null;
    target.tvOpen = null;
    target.ivOpen = null;

    this.target = null;
  }
}
