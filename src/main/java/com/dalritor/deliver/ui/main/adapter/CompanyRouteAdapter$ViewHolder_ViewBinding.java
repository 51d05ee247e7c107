/*
 * Connects each view field of a CompanyRouteAdapter.ViewHolder to the matching child of the row
 * layout, and later clears those fields again. The constructor looks every id up under the source
 * view and casts it to the field's type. unbind sets the same fields back to null and then drops
 * the holder reference, so a second unbind fails. The field list here must match the @BindView
 * fields of the holder.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

/**
 * Sits in the holder's package so it can write the holder's package-private fields directly, for
 * any subtype T.
 */
public class CompanyRouteAdapter$ViewHolder_ViewBinding<T extends CompanyRouteAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being filled; null once unbind has run, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public CompanyRouteAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of a different class, makes the call throw,
    // with the quoted field name as the description in its message. tvLook and layoutLogics are
    // RelativeLayouts, not text views.
    target.tvAbbreviation = Utils.findRequiredViewAsType(source, R.id.tvAbbreviation, "field 'tvAbbreviation'", TextView.class);
    target.tvDeliver = Utils.findRequiredViewAsType(source, R.id.tvDeliver, "field 'tvDeliver'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tvLook, "field 'tvLook'", RelativeLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout1'", LinearLayout.class);
    target.layout_call = Utils.findRequiredViewAsType(source, R.id.layout_call, "field 'layout_call'", LinearLayout.class);
    target.layoutCall = Utils.findRequiredViewAsType(source, R.id.layoutCall, "field 'layoutCall'", LinearLayout.class);
    target.ivBout = Utils.findRequiredViewAsType(source, R.id.ivBout, "field 'ivBout'", ImageView.class);
    target.tvTranName = Utils.findRequiredViewAsType(source, R.id.tvTranName, "field 'tvTranName'", TextView.class);
    target.tvTrans1 = Utils.findRequiredViewAsType(source, R.id.tvTrans1, "field 'tvTrans1'", TextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout2'", LinearLayout.class);
    target.tvTrans2 = Utils.findRequiredViewAsType(source, R.id.tvTrans2, "field 'tvTrans2'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tvEndAddress, "field 'tvEndAddress'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvFa = Utils.findRequiredViewAsType(source, R.id.tvFa, "field 'tvFa'", TextView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tvGet, "field 'tvGet'", TextView.class);
    target.layoutEnd = Utils.findRequiredViewAsType(source, R.id.layoutEnd, "field 'layoutEnd'", LinearLayout.class);
    target.layoutLogics = Utils.findRequiredViewAsType(source, R.id.layoutLogics, "field 'layoutLogics'", RelativeLayout.class);
    target.tvNav = Utils.findRequiredViewAsType(source, R.id.tvNav, "field 'tvNav'", TextView.class);
    target.ivNav = Utils.findRequiredViewAsType(source, R.id.ivNav, "field 'ivNav'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the holder outlive its views without keeping them reachable.
    target.tvAbbreviation = null;
    target.tvDeliver = null;
    target.tvDistance = null;
    target.tvLook = null;
    target.tvStart = null;
    target.layout1 = null;
    target.layout_call = null;
    target.layoutCall = null;
    target.ivBout = null;
    target.tvTranName = null;
    target.tvTrans1 = null;
    target.layout2 = null;
    target.tvTrans2 = null;
    target.tvEndAddress = null;
    target.logo = null;
    target.tvPhone = null;
    target.tvFa = null;
    target.tvGet = null;
    target.layoutEnd = null;
    target.layoutLogics = null;
    target.tvNav = null;
    target.ivNav = null;

    // Cleared last so the check above fires on any later call.
    this.target = null;
  }
}
