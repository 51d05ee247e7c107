/*
 * Looks up the two RecyclerViews in the fragment's root view and stores them in its fields. unbind
 * sets them back to null and throws if the bindings were already cleared.
 */
package com.dalritor.deliver.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class CarTypeFragment_ViewBinding<T extends CarTypeFragment> implements Unbinder {
   protected T target;

   @UiThread
   public CarTypeFragment_ViewBinding(T target, View source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is missing from the layout or the view has another
      // type; the quoted field name appears in that error.
      target.rvCarType = Utils.findRequiredViewAsType(source, R.id.rvCarType, "field 'rvCarType'", RecyclerView.class);
      target.rvRoad = Utils.findRequiredViewAsType(source, R.id.rvRoad, "field 'rvRoad'", RecyclerView.class);
   }

   @CallSuper
   public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvCarType = null;
      target.rvRoad = null;
      this.target = null;
   }
}
