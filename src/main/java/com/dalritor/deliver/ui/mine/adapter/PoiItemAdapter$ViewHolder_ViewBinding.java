/*
 * Assigns the four views of a PoiItemAdapter.ViewHolder from the item view by id: two address
 * texts, the clickable row layout and the selection mark. unbind clears those fields along with
 * target. The constructor must run before unbind, and unbind may run only once, because a repeat
 * throws IllegalStateException.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class PoiItemAdapter$ViewHolder_ViewBinding<T extends PoiItemAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PoiItemAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvAddrDetail = Utils.findRequiredViewAsType(source, R.id.tvAddrDetail, "field 'tvAddrDetail'", TextView.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
        target.layoutShop = Utils.findRequiredViewAsType(source, R.id.layoutShop, "field 'layoutShop'", RelativeLayout.class);
        // ivSelect is the view the adapter shows or hides to mark the selected row.
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAddrDetail = null;
        target.tvAddr = null;
        target.layoutShop = null;
        target.ivSelect = null;

        this.target = null;
    }
}
