/*
 * Binds AddGoodsActivity's fields to views found by id in the source view, and routes clicks on
 * tv_comfirm to onViewClicked through a DebouncingOnClickListener. findRequiredViewAsType fails if
 * a view is missing or has the wrong type, so the layout must contain every id used here. unbind
 * clears each field and the click listener. A second unbind throws IllegalStateException because
 * target is already null.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class AddGoodsActivity_ViewBinding<T extends AddGoodsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the confirm view.
   */
  private View view2131297642;

  @UiThread
  public AddGoodsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.et_kg = Utils.findRequiredViewAsType(source, R.id.et_kg, "field 'et_kg'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etLong = Utils.findRequiredViewAsType(source, R.id.etLong, "field 'etLong'", EditText.class);
    target.etWide = Utils.findRequiredViewAsType(source, R.id.etWide, "field 'etWide'", EditText.class);
    target.et_type = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'et_type'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.etHeight, "field 'etHeight'", EditText.class);
    target.rvConstant = Utils.findRequiredViewAsType(source, R.id.rvConstant, "field 'rvConstant'", RecyclerView.class);
    target.rvBox = Utils.findRequiredViewAsType(source, R.id.rvBox, "field 'rvBox'", RecyclerView.class);
    view2131297642 = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onViewClicked'");
    view2131297642.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.et_kg = null;
    target.etName = null;
    target.etLong = null;
    target.etWide = null;
    target.et_type = null;
    target.etHeight = null;
    target.rvConstant = null;
    target.rvBox = null;

    // Removing the listener drops the anonymous listener's captured reference to target, so the
    // view no longer reaches the activity.
    view2131297642.setOnClickListener(null);
    view2131297642 = null;

    this.target = null;
  }
}
