/*
 * Binds the five text views and the delete layout of a MineGoodsAdapter.ViewHolder to views found
 * by id in the item view. unbind nulls those fields so the holder no longer references the views.
 * The constructor runs on the UI thread, and unbind may be called once, since it clears target and
 * throws on a repeat.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class MineGoodsAdapter$ViewHolder_ViewBinding<T extends MineGoodsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MineGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view has another type, so
        // item_mine_goods must hold all six ids.
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
        target.tvModel = Utils.findRequiredViewAsType(source, R.id.tvModel, "field 'tvModel'", TextView.class);
        target.tvKg = Utils.findRequiredViewAsType(source, R.id.tvKg, "field 'tvKg'", TextView.class);
        target.tvNorms = Utils.findRequiredViewAsType(source, R.id.tvNorms, "field 'tvNorms'", TextView.class);
        target.tVolume = Utils.findRequiredViewAsType(source, R.id.tVolume, "field 'tVolume'", TextView.class);
        target.layoutDel = Utils.findRequiredViewAsType(source, R.id.layoutDel, "field 'layoutDel'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvGoodsName = null;
        target.tvModel = null;
        target.tvKg = null;
        target.tvNorms = null;
        target.tVolume = null;
        target.layoutDel = null;

        this.target = null;
    }
}
