/*
 * Wires eight views of a CompanyDetailAdapter.ViewHolder: text fields for start, end, middle and
 * address; two layouts; a transport-name text; and the nested address RecyclerView. unbind nulls
 * all eight. Each lookup throws if its id is absent from the item view or the view has another
 * class, so the inflated layout must hold all eight ids with matching types. The target reference
 * is cleared last, which lets unbind detect and reject a second call.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class CompanyDetailAdapter$ViewHolder_ViewBinding<T extends CompanyDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CompanyDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.layout_trans = Utils.findRequiredViewAsType(source, R.id.layout_trans, "field 'layout_trans'", LinearLayout.class);
    target.tvTranName = Utils.findRequiredViewAsType(source, R.id.tvTranName, "field 'tvTranName'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tvEndAddress, "field 'tvEndAddress'", TextView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tvMiddle, "field 'tvMiddle'", TextView.class);
    target.rvAddr = Utils.findRequiredViewAsType(source, R.id.rvAddr, "field 'rvAddr'", RecyclerView.class);
    target.layout_3 = Utils.findRequiredViewAsType(source, R.id.layout_3, "field 'layout_3'", LinearLayout.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already unbound, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStart = null;
    target.layout_trans = null;
    target.tvTranName = null;
    target.tvEndAddress = null;
    target.tvMiddle = null;
    target.rvAddr = null;
    target.layout_3 = null;
    target.tvAddr = null;

    this.target = null;
  }
}
