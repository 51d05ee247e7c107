/*
 * Binds the detail fragment's annotated view fields to views found by id under a source view, and
 * clears them again on unbind. The constructor looks up each id with findRequiredViewAsType, which
 * fails if a view is missing or has another type; the field description goes into that error.
 * unbind nulls every field and then its own target reference. It must be built after the layout
 * exists and unbound only once.
 */
package com.dalritor.deliver.ui.shopgoods.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.dalritor.deliver.R;
import com.youth.banner.Banner;

/**
 * The type parameter lets this binder fill the fields of any subclass of the detail fragment.
 */
public class FramentGoodsDetail_ViewBinding<T extends FramentGoodsDetail> implements Unbinder {
  protected T target;

  @UiThread
  public FramentGoodsDetail_ViewBinding(T target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
    target.nsvScroller = Utils.findRequiredViewAsType(source, R.id.nsv_scroller, "field 'nsvScroller'", ScrollView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tvGoodName, "field 'tvGoodName'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tvStock, "field 'tvStock'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvAddcart = Utils.findRequiredViewAsType(source, R.id.tvAddcart, "field 'tvAddcart'", TextView.class);
    target.TotalReview = Utils.findRequiredViewAsType(source, R.id.TotalReview, "field 'TotalReview'", TextView.class);
    target.layout_1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout_1'", LinearLayout.class);
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layoutAll, "field 'layoutAll'", LinearLayout.class);
    target.etv = Utils.findRequiredViewAsType(source, R.id.etv, "field 'etv'", ExpandableTextView.class);
    target.sw_detail = Utils.findRequiredViewAsType(source, R.id.sw_detail, "field 'sw_detail'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.rv = null;
    target.rvComment = null;
    target.nsvScroller = null;
    target.tvGoodName = null;
    target.tvStock = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvAddcart = null;
    target.TotalReview = null;
    target.layout_1 = null;
    target.layoutAll = null;
    target.etv = null;
    target.sw_detail = null;

    // Dropping the target makes a repeated unbind detectable by the check above.
    this.target = null;
  }
}
