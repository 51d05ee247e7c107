/*
 * Finds each of a SearchCompanyAdapter.ViewHolder's nineteen view fields in the inflated row by
 * resource id and assigns it straight into the holder, then sets them all back to null on unbind.
 * The constructor has to run before the adapter reads any holder field. Unbind may run only once
 * per instance, and the target field is what links the two calls.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

/**
 * It sits in the holder's package, which is what lets it assign the holder's package-private
 * fields. It keeps the holder it filled so unbind clears the same one.
 */
public class SearchCompanyAdapter$ViewHolder_ViewBinding<T extends SearchCompanyAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind and null afterwards, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public SearchCompanyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view is not of
    // the given class. The quoted field name goes into that error message.
    target.tvAbbreviation = Utils.findRequiredViewAsType(source, R.id.tvAbbreviation, "field 'tvAbbreviation'", TextView.class);
    target.layout_call = Utils.findRequiredViewAsType(source, R.id.layout_call, "field 'layout_call'", LinearLayout.class);
    target.tvTrans1 = Utils.findRequiredViewAsType(source, R.id.tvTrans1, "field 'tvTrans1'", TextView.class);
    // layoutCall and layout_call are different ids bound to different fields. In the adapter only
    // layoutCall gets a click listener.
    target.layoutCall = Utils.findRequiredViewAsType(source, R.id.layoutCall, "field 'layoutCall'", LinearLayout.class);
    target.layout_trans1 = Utils.findRequiredViewAsType(source, R.id.layout_trans1, "field 'layout_trans1'", LinearLayout.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tvEndAddress, "field 'tvEndAddress'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.ivRenz = Utils.findRequiredViewAsType(source, R.id.ivRenz, "field 'ivRenz'", ImageView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.ivIm = Utils.findRequiredViewAsType(source, R.id.ivIm, "field 'ivIm'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.tvNav = Utils.findRequiredViewAsType(source, R.id.tvNav, "field 'tvNav'", TextView.class);
    target.ivNav = Utils.findRequiredViewAsType(source, R.id.ivNav, "field 'ivNav'", ImageView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tvGet, "field 'tvGet'", TextView.class);
    target.tvTranName = Utils.findRequiredViewAsType(source, R.id.tvTranName, "field 'tvTranName'", TextView.class);
    target.layoutLogics = Utils.findRequiredViewAsType(source, R.id.layoutLogics, "field 'layoutLogics'", LinearLayout.class);
    target.layoutNotice = Utils.findRequiredViewAsType(source, R.id.layoutNotice, "field 'layoutNotice'", LinearLayout.class);
    target.layout_trans = Utils.findRequiredViewAsType(source, R.id.layout_trans, "field 'layout_trans'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAbbreviation = null;
    target.layout_call = null;
    target.tvTrans1 = null;
    target.layoutCall = null;
    target.layout_trans1 = null;
    target.tvEndAddress = null;
    target.logo = null;
    target.ivRenz = null;
    target.ivType = null;
    target.ivIm = null;
    target.tvType = null;
    target.tvMsg = null;
    target.tvNav = null;
    target.ivNav = null;
    target.tvGet = null;
    target.tvTranName = null;
    target.layoutLogics = null;
    target.layoutNotice = null;
    target.layout_trans = null;

    // Dropping the holder here is what makes the check above reject a later call.
    this.target = null;
  }
}
