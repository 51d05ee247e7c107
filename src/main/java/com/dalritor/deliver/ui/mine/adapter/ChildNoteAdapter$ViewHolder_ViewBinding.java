/*
 * Binds the ten views of a child-node row onto a ChildNoteAdapter.ViewHolder. These are the start,
 * pickup, end and transfer labels, the fee and delivery labels, and the layouts that are shown,
 * hidden or clicked. Each lookup requires the id to exist in source with the stated type, or
 * binding throws at once. unbind nulls the same set of fields and then clears target, so a second
 * call throws instead of running twice.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class ChildNoteAdapter$ViewHolder_ViewBinding<T extends ChildNoteAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChildNoteAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every field assigned here is nulled again in unbind, so a field added to one list must be
    // added to the other.
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tvGet, "field 'tvGet'", TextView.class);
    target.tvDeliver = Utils.findRequiredViewAsType(source, R.id.tvDeliver, "field 'tvDeliver'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tvEndAddress, "field 'tvEndAddress'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvTranName = Utils.findRequiredViewAsType(source, R.id.tvTranName, "field 'tvTranName'", TextView.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layoutAddress, "field 'layoutAddress'", LinearLayout.class);
    target.layoutTrans1 = Utils.findRequiredViewAsType(source, R.id.layoutTrans1, "field 'layoutTrans1'", LinearLayout.class);
    target.tvTrans1 = Utils.findRequiredViewAsType(source, R.id.tvTrans1, "field 'tvTrans1'", TextView.class);
    target.layoutChild = Utils.findRequiredViewAsType(source, R.id.layoutChild, "field 'layoutChild'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGet = null;
    target.tvDeliver = null;
    target.tvStart = null;
    target.tvEndAddress = null;
    target.tvFee = null;
    target.tvTranName = null;
    target.layoutAddress = null;
    target.layoutTrans1 = null;
    target.tvTrans1 = null;
    target.layoutChild = null;

    this.target = null;
  }
}
