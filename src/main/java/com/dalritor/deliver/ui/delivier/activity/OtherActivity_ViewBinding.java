/*
 * Binds the seven views that OtherActivity declares with @BindView, then clears them on unbind().
 * It registers no click handlers, because the activity attaches its own listeners.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class OtherActivity_ViewBinding<T extends OtherActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is missing from source or has another view type. The binding
   * therefore either fills every field or fails during construction.
   */
  @UiThread
  public OtherActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
    target.rb_immediately = Utils.findRequiredViewAsType(source, R.id.rb_immediately, "field 'rb_immediately'", RadioButton.class);
    target.rb_pay = Utils.findRequiredViewAsType(source, R.id.rb_pay, "field 'rb_pay'", RadioButton.class);
    target.rb_3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb_3'", RadioButton.class);
    target.rb_4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'rb_4'", RadioButton.class);
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.etMemo, "field 'etMemo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), after which target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.rb_immediately = null;
    target.rb_pay = null;
    target.rb_3 = null;
    target.rb_4 = null;
    target.etMemo = null;

    // Dropping the target reference releases the activity and marks this binding as already
    // cleared.
    this.target = null;
  }
}
