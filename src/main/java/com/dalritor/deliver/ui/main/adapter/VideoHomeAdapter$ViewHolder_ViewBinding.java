/*
 * Finds the five views of a VideoHomeAdapter.ViewHolder in its row by resource id and assigns them
 * to the holder, then sets them back to null on unbind. The target field stays set until that
 * single permitted unbind.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class VideoHomeAdapter$ViewHolder_ViewBinding<T extends VideoHomeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoHomeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe, "field 'tvDescribe'", TextView.class);
    target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tvPlayNum, "field 'tvPlayNum'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.layoutPic = Utils.findRequiredViewAsType(source, R.id.layoutPic, "field 'layoutPic'", RelativeLayout.class);
    // Each lookup throws if the id is missing or the view has another class, and names the field
    // in the message.
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDescribe = null;
    target.tvPlayNum = null;
    target.ivPic = null;
    target.layoutPic = null;
    target.iv_1 = null;

    this.target = null;
  }
}
