/*
 * Looks up the tab layout and the ChildViewPager in the fragment's root view and assigns them to
 * its fields. unbind sets both fields back to null and throws if the bindings were already
 * cleared.
 */
package com.dalritor.deliver.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;
import com.dalritor.deliver.widget.ChildViewPager;

public class HomeMainFragment_ViewBinding<T extends HomeMainFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeMainFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the requested class, naming
    // the field in its message.
    target.idTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tab_layout, "field 'idTabLayout'", TabLayout.class);
    target.idViewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'idViewPager'", ChildViewPager.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idTabLayout = null;
    target.idViewPager = null;

    this.target = null;
  }
}
