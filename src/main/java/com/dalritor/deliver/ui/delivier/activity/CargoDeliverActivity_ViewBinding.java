/*
 * Connects CargoDeliverActivity's views to the inflated source view. Eight views are looked up by
 * id and stored on the target's fields. The tvWaybill and tvPrint views get click listeners that
 * both call target.onViewClicked. The constructor does all the binding. unbind reverses it by
 * nulling the fields, detaching both listeners and dropping the target, so it must run once after
 * construction.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class CargoDeliverActivity_ViewBinding<T extends CargoDeliverActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the tvWaybill listener; the next field does the same for tvPrint.
   */
  private View view2131297610;

  private View view2131297550;

  @UiThread
  public CargoDeliverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view is not the
    // requested class; the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", RecyclerView.class);
    target.tvTotalKg = Utils.findRequiredViewAsType(source, R.id.tvTotalKg, "field 'tvTotalKg'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    target.tvTotalVo = Utils.findRequiredViewAsType(source, R.id.tvTotalVo, "field 'tvTotalVo'", TextView.class);
    target.tvtotalNum = Utils.findRequiredViewAsType(source, R.id.tvtotalNum, "field 'tvtotalNum'", TextView.class);
    target.layoutTotal = Utils.findRequiredViewAsType(source, R.id.layoutTotal, "field 'layoutTotal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvWaybill, "method 'onViewClicked'");
    view2131297610 = view;
    // The debouncing listener ignores a second click posted before the first is handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views share this handler, so onViewClicked must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrint, "method 'onViewClicked'");
    view2131297550 = view;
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
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.rvGoods = null;
    target.tvTotalKg = null;
    target.tvAdd = null;
    target.tvTotalVo = null;
    target.tvtotalNum = null;
    target.layoutTotal = null;

    view2131297610.setOnClickListener(null);
    view2131297610 = null;
    view2131297550.setOnClickListener(null);
    view2131297550 = null;

    this.target = null;
  }
}
