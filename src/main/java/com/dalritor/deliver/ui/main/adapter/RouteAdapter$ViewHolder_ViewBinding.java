/*
 * Connects each view field of a RouteAdapter.ViewHolder to its view in a row layout by resource
 * id, and releases those references again. The constructor looks up every field in the source view
 * at once. unbind() sets the same fields to null and then drops the holder, so each binding object
 * can be unbound only once.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

/**
 * The type parameter lets this binding fill a ViewHolder or any subclass of it. Fields are
 * assigned directly, so they must stay non-private in the holder.
 */
public class RouteAdapter$ViewHolder_ViewBinding<T extends RouteAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled. It stays set until unbind() clears it, and a null value marks
   * the binding as already used up.
   */
  protected T target;

  /**
   * Runs on the UI thread because it walks the view tree of source.
   */
  @UiThread
  public RouteAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses findRequiredViewAsType, which throws an exception naming the quoted field
    // when the id is missing from source or the view found is not of the given class. A layout
    // change that drops or retypes one of these ids therefore fails when the row is created,
    // rather than later through a null view.
    target.tvAbbreviation = Utils.findRequiredViewAsType(source, R.id.tvAbbreviation, "field 'tvAbbreviation'", TextView.class);
    target.tvDeliver = Utils.findRequiredViewAsType(source, R.id.tvDeliver, "field 'tvDeliver'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tvLook, "field 'tvLook'", RelativeLayout.class);
    target.layout_call = Utils.findRequiredViewAsType(source, R.id.layout_call, "field 'layout_call'", LinearLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    // Field names and resource ids differ here: layout1 is read from R.id.layout_1 and layout2
    // from R.id.layout_2, while layout_call and layoutCall are two separate ids.
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout1'", LinearLayout.class);
    target.tvTrans1 = Utils.findRequiredViewAsType(source, R.id.tvTrans1, "field 'tvTrans1'", TextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout2'", LinearLayout.class);
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layoutMore, "field 'layoutMore'", LinearLayout.class);
    target.layoutCall = Utils.findRequiredViewAsType(source, R.id.layoutCall, "field 'layoutCall'", LinearLayout.class);
    target.tvTrans2 = Utils.findRequiredViewAsType(source, R.id.tvTrans2, "field 'tvTrans2'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tvEndAddress, "field 'tvEndAddress'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.ivBout = Utils.findRequiredViewAsType(source, R.id.ivBout, "field 'ivBout'", ImageView.class);
    target.ivRenz = Utils.findRequiredViewAsType(source, R.id.ivRenz, "field 'ivRenz'", ImageView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.ivIm = Utils.findRequiredViewAsType(source, R.id.ivIm, "field 'ivIm'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvNav = Utils.findRequiredViewAsType(source, R.id.tvNav, "field 'tvNav'", TextView.class);
    target.ivNav = Utils.findRequiredViewAsType(source, R.id.ivNav, "field 'ivNav'", ImageView.class);
    target.tvFa = Utils.findRequiredViewAsType(source, R.id.tvFa, "field 'tvFa'", TextView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tvGet, "field 'tvGet'", TextView.class);
    target.tvTranName = Utils.findRequiredViewAsType(source, R.id.tvTranName, "field 'tvTranName'", TextView.class);
    target.layoutLogics = Utils.findRequiredViewAsType(source, R.id.layoutLogics, "field 'layoutLogics'", LinearLayout.class);
    target.layoutFa = Utils.findRequiredViewAsType(source, R.id.layoutFa, "field 'layoutFa'", LinearLayout.class);
    target.layout_fa = Utils.findRequiredViewAsType(source, R.id.layout_fa, "field 'layout_fa'", LinearLayout.class);
    target.layoutEnd = Utils.findRequiredViewAsType(source, R.id.layoutEnd, "field 'layoutEnd'", LinearLayout.class);
    target.rvChildNote = Utils.findRequiredViewAsType(source, R.id.rvChildNote, "field 'rvChildNote'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    target.layoutRv = Utils.findRequiredViewAsType(source, R.id.layoutRv, "field 'layoutRv'", RelativeLayout.class);
    target.layoutNotice = Utils.findRequiredViewAsType(source, R.id.layoutNotice, "field 'layoutNotice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind each binding
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAbbreviation = null;
    target.tvDeliver = null;
    target.tvDistance = null;
    target.tvLook = null;
    target.layout_call = null;
    target.tvStart = null;
    target.layout1 = null;
    target.tvTrans1 = null;
    target.layout2 = null;
    target.layoutMore = null;
    target.layoutCall = null;
    target.tvTrans2 = null;
    target.tvFee = null;
    target.tvEndAddress = null;
    target.logo = null;
    target.ivBout = null;
    target.ivRenz = null;
    target.ivType = null;
    target.ivIm = null;
    target.tvType = null;
    target.tvMsg = null;
    target.tvPhone = null;
    target.tvNav = null;
    target.ivNav = null;
    target.tvFa = null;
    target.tvGet = null;
    target.tvTranName = null;
    target.layoutLogics = null;
    target.layoutFa = null;
    target.layout_fa = null;
    target.layoutEnd = null;
    target.rvChildNote = null;
    target.tvMore = null;
    target.layoutRv = null;
    target.layoutNotice = null;

    // Clearing the holder last is what lets the check above catch a repeated unbind.
    this.target = null;
  }
}
