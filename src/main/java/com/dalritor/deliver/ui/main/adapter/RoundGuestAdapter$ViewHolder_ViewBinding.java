/*
 * Binds a RoundGuestAdapter.ViewHolder's image and text fields to the views with matching ids in
 * its row. On unbind it clears both fields and the stored target, so the holder's views are null
 * afterwards.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class RoundGuestAdapter$ViewHolder_ViewBinding<T extends RoundGuestAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RoundGuestAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGuset = Utils.findRequiredViewAsType(source, R.id.ivGuset, "field 'ivGuset'", ImageView.class);
    target.tvSurname = Utils.findRequiredViewAsType(source, R.id.tvSurname, "field 'tvSurname'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGuset = null;
    target.tvSurname = null;

    this.target = null;
  }
}
