/*
 * Connects a RecommendRouteAdapter.ViewHolder to its row view. The constructor finds each of the
 * fourteen views by id and assigns it to the matching holder field. unbind sets those same fields
 * to null and then drops the target. Most lookups also check the view's class. After unbind, every
 * bound field is null, so the holder must not touch them.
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

public class RecommendRouteAdapter$ViewHolder_ViewBinding<T extends RecommendRouteAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendRouteAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is absent from the layout or the view has another class, findRequiredViewAsType
    // throws an exception naming the field. A layout change therefore fails when the holder is
    // built, not later as a null field.
    target.tvAbbreviation = Utils.findRequiredViewAsType(source, R.id.tvAbbreviation, "field 'tvAbbreviation'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", ImageView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvTrans1 = Utils.findRequiredViewAsType(source, R.id.tvTrans1, "field 'tvTrans1'", TextView.class);
    target.tvTrans2 = Utils.findRequiredViewAsType(source, R.id.tvTrans2, "field 'tvTrans2'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.tvtime, "field 'tvtime'", TextView.class);
    // Only the presence of the id view_2 is checked here; a view of any class is accepted.
    target.view2 = Utils.findRequiredView(source, R.id.view_2, "field 'view2'");
    // The class given here must match both the field's RelativeLayout type and the element in the
    // layout, or binding throws.
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tvLook, "field 'tvLook'", RelativeLayout.class);
    target.tvDeliver = Utils.findRequiredViewAsType(source, R.id.tvDeliver, "field 'tvDeliver'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout2'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A repeated unbind throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAbbreviation = null;
    target.tvNum = null;
    target.logo = null;
    target.rank = null;
    target.tvStart = null;
    target.tvTrans1 = null;
    target.tvTrans2 = null;
    target.tvEnd = null;
    target.tvtime = null;
    target.view2 = null;
    target.tvLook = null;
    target.tvDeliver = null;
    target.layout1 = null;
    target.layout2 = null;

    this.target = null;
  }
}
