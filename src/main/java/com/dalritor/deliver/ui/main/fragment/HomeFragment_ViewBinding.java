/*
 * Looks up the home screen's views in a source view, stores them on a HomeFragment, and sends
 * clicks on nineteen of them to the fragment's single onViewClicked method. The constructor finds
 * each view by its layout id and casts it to the field's type. For every clickable view it also
 * keeps the uncast View in a private field here, so unbind can remove that listener later. unbind
 * undoes all of this: it nulls the fragment's fields, detaches each listener and drops the target.
 * It may run only once, because a second call finds target null and throws.
 */
package com.dalritor.deliver.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;
import com.dalritor.deliver.view.DragFloatActionButton;
import com.dalritor.deliver.view.PressedView;
import com.dalritor.deliver.widget.AutoPollRecyclerView;
import com.dalritor.deliver.widget.ObservableScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Stays tied to one fragment from the constructor until unbind. The private View fields below are
 * the only handle unbind has on the listeners this class installs.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind sets it to null and uses that state to reject
   * a repeated call.
   */
  protected T target;

  /**
   * Each private View field holds a view that got a click listener. tvNeedMore, layout_car and
   * tvCompany have no field on the fragment, so these references are the only way unbind can reach
   * them to call setOnClickListener(null).
   */
  private View tvEndCityView;

  private View idIvRightView;

  private View rbRecommandView;

  private View iv1View;

  private View lyoutLocationView;

  private View layoutMoreView;

  private View ivChangeView;

  private View iv2View;

  private View ivTopView;

  private View layoutLeftView;

  private View layoutRightView;

  private View cbRightView;

  private View cbLeftView;

  private View rbRightView;

  private View rbLeftView;

  private View layoutPayView;

  private View tvNeedMoreView;

  private View layoutCarView;

  private View tvCompanyView;

  /**
   * Must run on the UI thread. Each required lookup throws if the id is absent from source, and
   * the quoted description string names the field or method in that error. A layout missing any
   * one of these ids therefore fails here rather than later with a null field.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for every clickable view, because the same uncast View is needed for
    // the cast field, the private reference and the listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
    // Found and cast in two steps, rather than one typed lookup, so the plain View is still at
    // hand for setOnClickListener and the private field.
    view = Utils.findRequiredView(source, R.id.tvEndCity, "field 'tvEndCity' and method 'onViewClicked'");
    target.tvEndCity = Utils.castView(view, R.id.tvEndCity, "field 'tvEndCity'", TextView.class);
    tvEndCityView = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks, so a fast double tap does
    // not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same fragment method with the clicked view as p0, so
        // onViewClicked has to tell the sources apart from that view. The anonymous class captures
        // target, which is why unbind clears the listeners.
        target.onViewClicked(p0);
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_iv_right, "field 'id_iv_right' and method 'onViewClicked'");
    target.id_iv_right = Utils.castView(view, R.id.id_iv_right, "field 'id_iv_right'", ImageView.class);
    idIvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvHis = Utils.findRequiredViewAsType(source, R.id.rvHis, "field 'rvHis'", RecyclerView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", PressedView.class);
    target.mrefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mrefreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.rbRecommand, "field 'rbRecommand' and method 'onViewClicked'");
    target.rbRecommand = Utils.castView(view, R.id.rbRecommand, "field 'rbRecommand'", TextView.class);
    rbRecommandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toOrder = Utils.findRequiredViewAsType(source, R.id.toOrder, "field 'toOrder'", DragFloatActionButton.class);
    target.verBanner = Utils.findRequiredViewAsType(source, R.id.verBanner, "field 'verBanner'", AutoPollRecyclerView.class);
    target.sv_scroller = Utils.findRequiredViewAsType(source, R.id.nsv_scroller, "field 'sv_scroller'", ObservableScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    iv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyoutLocation, "field 'lyoutLocation' and method 'onViewClicked'");
    target.lyoutLocation = Utils.castView(view, R.id.lyoutLocation, "field 'lyoutLocation'", LinearLayout.class);
    lyoutLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_4 = Utils.findRequiredViewAsType(source, R.id.layout_4, "field 'layout_4'", LinearLayout.class);
    target.layoutOrder = Utils.findRequiredViewAsType(source, R.id.layoutOrder, "field 'layoutOrder'", LinearLayout.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rvOrder, "field 'rvOrder'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_more, "field 'layout_more' and method 'onViewClicked'");
    target.layout_more = Utils.castView(view, R.id.layout_more, "field 'layout_more'", LinearLayout.class);
    layoutMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivChange, "field 'ivChange' and method 'onViewClicked'");
    target.ivChange = Utils.castView(view, R.id.ivChange, "field 'ivChange'", ImageView.class);
    ivChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
    iv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutNo = Utils.findRequiredViewAsType(source, R.id.layout_no, "field 'layoutNo'", LinearLayout.class);
    target.layoutHis = Utils.findRequiredViewAsType(source, R.id.layoutHis, "field 'layoutHis'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivTop, "field 'ivTop' and method 'onViewClicked'");
    target.ivTop = Utils.castView(view, R.id.ivTop, "field 'ivTop'", ImageView.class);
    ivTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'layout_left' and method 'onViewClicked'");
    target.layout_left = Utils.castView(view, R.id.layout_left, "field 'layout_left'", LinearLayout.class);
    layoutLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_right, "field 'layout_right' and method 'onViewClicked'");
    target.layout_right = Utils.castView(view, R.id.layout_right, "field 'layout_right'", LinearLayout.class);
    layoutRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_right, "field 'cb_right' and method 'onViewClicked'");
    target.cb_right = Utils.castView(view, R.id.cb_right, "field 'cb_right'", CheckBox.class);
    cbRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_left, "field 'cb_left' and method 'onViewClicked'");
    target.cb_left = Utils.castView(view, R.id.cb_left, "field 'cb_left'", CheckBox.class);
    cbLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutCompany = Utils.findRequiredViewAsType(source, R.id.layoutCompany, "field 'layoutCompany'", LinearLayout.class);
    target.layoutRoute = Utils.findRequiredViewAsType(source, R.id.layoutRoute, "field 'layoutRoute'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_right, "field 'rb_right' and method 'onViewClicked'");
    target.rb_right = Utils.castView(view, R.id.rb_right, "field 'rb_right'", RadioButton.class);
    rbRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_left, "field 'rb_left' and method 'onViewClicked'");
    target.rb_left = Utils.castView(view, R.id.rb_left, "field 'rb_left'", RadioButton.class);
    rbLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPay, "field 'layoutPay' and method 'onViewClicked'");
    target.layoutPay = Utils.castView(view, R.id.layoutPay, "field 'layoutPay'", LinearLayout.class);
    layoutPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_company = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'et_company'", EditText.class);
    // These four are bound as plain View with no cast, so any view type in the layout is accepted
    // for them.
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view_1_1 = Utils.findRequiredView(source, R.id.view_1_1, "field 'view_1_1'");
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.view_2_2 = Utils.findRequiredView(source, R.id.view_2_2, "field 'view_2_2'");
    // Only a click handler is bound here, with no fragment field. The description therefore
    // mentions just the method, and the view is reachable only through tvNeedMoreView.
    view = Utils.findRequiredView(source, R.id.tvNeedMore, "method 'onViewClicked'");
    tvNeedMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_car, "method 'onViewClicked'");
    layoutCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCompany, "method 'onViewClicked'");
    tvCompanyView = view;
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
    // A second unbind, or an unbind after clearing, fails loudly instead of dereferencing null
    // listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field stops the fragment from holding on to the old view hierarchy once
    // its views are gone. A later access to any of them before rebinding gets null.
    target.tvTitle = null;
    target.tvEndCity = null;
    target.tvCity = null;
    target.tvTotal = null;
    target.id_iv_right = null;
    target.rvHis = null;
    target.tvSearch = null;
    target.mrefreshLayout = null;
    target.banner = null;
    target.rbRecommand = null;
    target.toOrder = null;
    target.verBanner = null;
    target.sv_scroller = null;
    target.iv1 = null;
    target.lyoutLocation = null;
    target.layout_4 = null;
    target.layoutOrder = null;
    target.rvOrder = null;
    target.layout_more = null;
    target.ivChange = null;
    target.iv2 = null;
    target.layoutNo = null;
    target.layoutHis = null;
    target.ivTop = null;
    target.layout_left = null;
    target.layout_right = null;
    target.cb_right = null;
    target.cb_left = null;
    target.layoutCompany = null;
    target.layoutRoute = null;
    target.rb_right = null;
    target.rb_left = null;
    target.layoutPay = null;
    target.et_company = null;
    target.view_1 = null;
    target.view_1_1 = null;
    target.view_2 = null;
    target.view_2_2 = null;

    // Listeners go before the references are dropped. Each listener holds the fragment through its
    // captured target, so a view that outlives this binding would otherwise keep the fragment
    // reachable.
    tvEndCityView.setOnClickListener(null);
    tvEndCityView = null;
    idIvRightView.setOnClickListener(null);
    idIvRightView = null;
    rbRecommandView.setOnClickListener(null);
    rbRecommandView = null;
    iv1View.setOnClickListener(null);
    iv1View = null;
    lyoutLocationView.setOnClickListener(null);
    lyoutLocationView = null;
    layoutMoreView.setOnClickListener(null);
    layoutMoreView = null;
    ivChangeView.setOnClickListener(null);
    ivChangeView = null;
    iv2View.setOnClickListener(null);
    iv2View = null;
    ivTopView.setOnClickListener(null);
    ivTopView = null;
    layoutLeftView.setOnClickListener(null);
    layoutLeftView = null;
    layoutRightView.setOnClickListener(null);
    layoutRightView = null;
    cbRightView.setOnClickListener(null);
    cbRightView = null;
    cbLeftView.setOnClickListener(null);
    cbLeftView = null;
    rbRightView.setOnClickListener(null);
    rbRightView = null;
    rbLeftView.setOnClickListener(null);
    rbLeftView = null;
    layoutPayView.setOnClickListener(null);
    layoutPayView = null;
    tvNeedMoreView.setOnClickListener(null);
    tvNeedMoreView = null;
    layoutCarView.setOnClickListener(null);
    layoutCarView = null;
    tvCompanyView.setOnClickListener(null);
    tvCompanyView = null;

    // Marks the binding as cleared, so the check at the top rejects another call.
    this.target = null;
  }
}
