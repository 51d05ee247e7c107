/*
 * Wires a SelectGoodsAdapter.ViewHolder to the views of its row and later releases them. The
 * constructor finds each view by resource id inside the source view and assigns it to the holder's
 * field of the same name. unbind nulls those same fields and then drops the holder reference, so
 * each binding can be cleared once.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;
import com.dalritor.deliver.widget.MyEditText;

public class SelectGoodsAdapter$ViewHolder_ViewBinding<T extends SelectGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from the row or the view is not of
    // the given class, so removing one of these ids from the layout breaks row creation.
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tvModel, "field 'tvModel'", TextView.class);
    target.tvKg = Utils.findRequiredViewAsType(source, R.id.tvKg, "field 'tvKg'", TextView.class);
    target.tvNorms = Utils.findRequiredViewAsType(source, R.id.tvNorms, "field 'tvNorms'", TextView.class);
    target.tVolume = Utils.findRequiredViewAsType(source, R.id.tVolume, "field 'tVolume'", TextView.class);
    target.etQuantity = Utils.findRequiredViewAsType(source, R.id.etQuantity, "field 'etQuantity'", MyEditText.class);
    target.layoutNum = Utils.findRequiredViewAsType(source, R.id.layoutNum, "field 'layoutNum'", LinearLayout.class);
    target.cb_1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'cb_1'", CheckBox.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, which is how repeated unbinding is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGoodsName = null;
    target.tvModel = null;
    target.tvKg = null;
    target.tvNorms = null;
    target.tVolume = null;
    target.etQuantity = null;
    target.layoutNum = null;
    target.cb_1 = null;

    // target is cleared last so that the null check above holds on the next call.
    this.target = null;
  }
}
