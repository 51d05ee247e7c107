/*
 * Connects a MineShopAdapter.ViewHolder to its item view by finding five views by id and storing
 * them in the holder. The field tvShopname maps to the id tv_shopname. unbind sets those fields
 * and target to null. Calling unbind twice throws IllegalStateException because the first call
 * already cleared target.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class MineShopAdapter$ViewHolder_ViewBinding<T extends MineShopAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MineShopAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The lookups run once per holder, when the adapter creates it. Every later
        // onBindViewHolder reuses these references.
        target.layout_1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout_1'", LinearLayout.class);
        target.layoutAdd = Utils.findRequiredViewAsType(source, R.id.layoutAdd, "field 'layoutAdd'", RelativeLayout.class);
        target.ivShop = Utils.findRequiredViewAsType(source, R.id.ivShop, "field 'ivShop'", ImageView.class);
        target.tvShopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopname'", TextView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layout_1 = null;
        target.layoutAdd = null;
        target.ivShop = null;
        target.tvShopname = null;
        target.ivAdd = null;

        this.target = null;
    }
}
