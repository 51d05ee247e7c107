/*
 * Connects an OfterUsedActivity to the views in its layout with ButterKnife. The constructor looks
 * up ten required views, stores them in the activity's fields, and routes clicks on the search
 * view to the activity's no-argument onViewClicked(). The binding keeps the activity and the
 * search view until unbind() is called. unbind() then clears those fields and the click listener,
 * and it may run only once.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

/**
 * The generic T lets this binding serve OfterUsedActivity or any subclass of it.
 */
public class OfterUsedActivity_ViewBinding<T extends OfterUsedActivity> implements Unbinder {
  protected T target;
  /**
   * Stored only so that unbind() can detach the listener set in the constructor.
   */
  private View viewTvSearch;

  /**
   * Runs on the UI thread, after the activity's layout has been inflated into source.
   */
  @UiThread
  public OfterUsedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails at once if the id is missing from source or the view
    // is not of the given class. The quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tvNew, "field 'tvNew'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rv_ofter = Utils.findRequiredViewAsType(source, R.id.rv_ofter, "field 'rv_ofter'", RecyclerView.class);
    target.id_tv_right = Utils.findRequiredViewAsType(source, R.id.id_tv_right, "field 'id_tv_right'", TextView.class);
    target.id_iv_right = Utils.findRequiredViewAsType(source, R.id.id_iv_right, "field 'id_iv_right'", ImageView.class);
    target.etSerch = Utils.findRequiredViewAsType(source, R.id.etSerch, "field 'etSerch'", EditText.class);
    target.layoutImg = Utils.findRequiredViewAsType(source, R.id.layoutImg, "field 'layoutImg'", RelativeLayout.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'layoutEmpty'", LinearLayout.class);
    target.layoutAdd = Utils.findRequiredViewAsType(source, R.id.layoutAdd, "field 'layoutAdd'", LinearLayout.class);
    // The search view gets no activity field of its own, so this binding keeps its only reference
    // for unbinding.
    View view = Utils.findRequiredView(source, R.id.tvSearch, "method 'onViewClicked'");
    viewTvSearch = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap starts only one
    // search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of failing on a
    // null field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvNew = null;
    target.ivBack = null;
    target.rv_ofter = null;
    target.id_tv_right = null;
    target.id_iv_right = null;
    target.etSerch = null;
    target.layoutImg = null;
    target.layoutEmpty = null;
    target.layoutAdd = null;

    // Removing the listener first lets the view drop its reference to the anonymous listener,
    // which holds the activity.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;

    this.target = null;
  }
}
