/*
 * Wires the views of VipInfoActivity's layout into its fields and sends clicks on three views to
 * its one onViewClicked handler; unbind undoes this. The constructor looks up each id in source,
 * casts it, and stores it on the target. It fails at once if a required id is absent or has
 * another view type. The clickable views are also kept here so unbind can detach their listeners
 * before clearing the target's fields. After that the binding is spent.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;
import com.dalritor.deliver.widget.rcycview.SpeedRecyclerView;

public class VipInfoActivity_ViewBinding<T extends VipInfoActivity> implements Unbinder {
  protected T target;

  private View tvPayView;

  private View idTvRightView;

  /**
   * Kept only so unbind can remove its listener; the target has no field for the explain view.
   */
  private View tvExplainView;

  /**
   * Must run on the UI thread with source holding every id below; a missing or mistyped view
   * throws here at bind time rather than later as a null.
   */
  @UiThread
  public VipInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    // All three listeners call the same handler, so onViewClicked must tell them apart by p0's id;
    // the debouncing base drops a click that arrives while a previous one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_right, "field 'id_tv_right' and method 'onViewClicked'");
    target.id_tv_right = Utils.castView(view, R.id.id_tv_right, "field 'id_tv_right'", TextView.class);
    idTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvRight = Utils.findRequiredViewAsType(source, R.id.rvRight, "field 'rvRight'", RecyclerView.class);
    target.layout_7 = Utils.findRequiredViewAsType(source, R.id.layout_7, "field 'layout_7'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", SpeedRecyclerView.class);
    target.vipRight = Utils.findRequiredViewAsType(source, R.id.vipRight, "field 'vipRight'", RecyclerView.class);
    target.layoutImg = Utils.findRequiredViewAsType(source, R.id.layoutImg, "field 'layoutImg'", RelativeLayout.class);
    target.layoutAgree = Utils.findRequiredViewAsType(source, R.id.layoutAgree, "field 'layoutAgree'", LinearLayout.class);
    target.id_iv_right = Utils.findRequiredViewAsType(source, R.id.id_iv_right, "field 'id_iv_right'", ImageView.class);
    // tvExplain is looked up only for its click route; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.tvExplain, "method 'onViewClicked'");
    tvExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once: target is cleared at the end, so a repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.tvType = null;
    target.tvPay = null;
    target.id_tv_right = null;
    target.rvRight = null;
    target.layout_7 = null;
    target.mRecyclerView = null;
    target.vipRight = null;
    target.layoutImg = null;
    target.layoutAgree = null;
    target.id_iv_right = null;

    // Each listener captures target, so detaching them removes the views' path back to the
    // activity.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    idTvRightView.setOnClickListener(null);
    idTvRightView = null;
    tvExplainView.setOnClickListener(null);
    tvExplainView = null;

    this.target = null;
  }
}
