/*
 * Connects NoPayActivity's view fields to views found in the given root, and sends clicks on four
 * views to its onViewClicked. Each lookup uses Butter Knife's required helpers, which throw when a
 * view is missing or of the wrong type. Clicks go through DebouncingOnClickListener, which ignores
 * a click arriving too soon after another. The four clickable views are kept in fields so that
 * unbind can detach their listeners. unbind also nulls every bound field and the target, and a
 * second call throws.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoPayActivity_ViewBinding<T extends NoPayActivity> implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the binding as already released.
   */
  protected T target;

  /**
   * Holds the id_tv_right view so unbind can remove its click listener.
   */
  private View view2131296608;

  /**
   * Holds the iv_search view for listener removal in unbind.
   */
  private View view2131296747;

  /**
   * Holds the iv_1 view for listener removal in unbind.
   */
  private View view2131296694;

  /**
   * Holds the tvPay view for listener removal in unbind.
   */
  private View view2131297537;

  @UiThread
  public NoPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The text argument names the field in the exception message when the lookup fails.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
    target.rvWaybill = Utils.findRequiredViewAsType(source, R.id.rvWaybill, "field 'rvWaybill'", RecyclerView.class);
    // id_tv_right is both a field and a click source, so it is found as a plain View, given a
    // listener, and cast separately for the field.
    view = Utils.findRequiredView(source, R.id.id_tv_right, "field 'id_tv_right' and method 'onViewClicked'");
    target.id_tv_right = Utils.castView(view, R.id.id_tv_right, "field 'id_tv_right'", TextView.class);
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTatol = Utils.findRequiredViewAsType(source, R.id.tvTatol, "field 'tvTatol'", TextView.class);
    target.id_iv_right = Utils.findRequiredViewAsType(source, R.id.id_iv_right, "field 'id_iv_right'", ImageView.class);
    target.layoutImg = Utils.findRequiredViewAsType(source, R.id.layoutImg, "field 'layoutImg'", RelativeLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", LinearLayout.class);
    target.layout_1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout_1'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.rbVehicle = Utils.findRequiredViewAsType(source, R.id.rbVehicle, "field 'rbVehicle'", RadioButton.class);
    target.rbTailWind = Utils.findRequiredViewAsType(source, R.id.rbTailWind, "field 'rbTailWind'", RadioButton.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rbAll, "field 'rbAll'", RadioButton.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", ImageView.class);
    target.cb_un_all = Utils.findRequiredViewAsType(source, R.id.cb_un_all, "field 'cb_un_all'", ImageView.class);
    target.layuot_un_all = Utils.findRequiredViewAsType(source, R.id.layuot_un_all, "field 'layuot_un_all'", LinearLayout.class);
    target.layuot_all = Utils.findRequiredViewAsType(source, R.id.layuot_all, "field 'layuot_all'", LinearLayout.class);
    target.layuot_has = Utils.findRequiredViewAsType(source, R.id.layuot_has, "field 'layuot_has'", LinearLayout.class);
    target.cb_has = Utils.findRequiredViewAsType(source, R.id.cb_has, "field 'cb_has'", ImageView.class);
    // iv_search, iv_1 and tvPay only route clicks and are not stored on the target.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    view2131296747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_1, "method 'onViewClicked'");
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPay, "method 'onViewClicked'");
    view2131297537 = view;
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
    // Guards against a double unbind, which would otherwise hit the already-nulled click views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.rvWaybill = null;
    target.id_tv_right = null;
    target.tvTatol = null;
    target.id_iv_right = null;
    target.layoutImg = null;
    target.layoutBottom = null;
    target.layout_1 = null;
    target.etSearch = null;
    target.mRefreshLayout = null;
    target.tvNum = null;
    target.rbVehicle = null;
    target.rbTailWind = null;
    target.rbAll = null;
    target.cb_all = null;
    target.cb_un_all = null;
    target.layuot_un_all = null;
    target.layuot_all = null;
    target.layuot_has = null;
    target.cb_has = null;

    // Removing each listener drops the reference from the view back to the target held by the
    // anonymous listener.
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296747.setOnClickListener(null);
    view2131296747 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
    view2131297537.setOnClickListener(null);
    view2131297537 = null;

    this.target = null;
  }
}
