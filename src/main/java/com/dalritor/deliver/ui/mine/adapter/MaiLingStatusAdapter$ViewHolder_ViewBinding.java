/*
 * Wires a MaiLingStatusAdapter.ViewHolder to its item view. The constructor finds the checkbox and
 * the layout by id and stores them in the holder's fields, and unbind sets them back to null.
 * unbind must follow the constructor and may run only once, because a second call finds target
 * already cleared.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class MaiLingStatusAdapter$ViewHolder_ViewBinding<T extends MaiLingStatusAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MaiLingStatusAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the item layout or the view has a different
        // type, so the layout must contain both ids.
        target.tv_constant = Utils.findRequiredViewAsType(source, R.id.tv_constant, "field 'tv_constant'", CheckBox.class);
        target.layoutConstant = Utils.findRequiredViewAsType(source, R.id.layoutConstant, "field 'layoutConstant'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_constant = null;
        target.layoutConstant = null;

        this.target = null;
    }
}
