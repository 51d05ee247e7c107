/*
 * Binds MineShopActivity's five annotated view fields to views found by id under a root view, and
 * clears them again. The constructor uses findRequiredViewAsType, which throws if a view is
 * missing or has the wrong type. unbind nulls the same fields and drops the target.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class MineShopActivity_ViewBinding<T extends MineShopActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MineShopActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_team, "field 'rvShop'", RecyclerView.class);
        target.id_tv_right = Utils.findRequiredViewAsType(source, R.id.id_tv_right, "field 'id_tv_right'", TextView.class);
        target.layoutImg = Utils.findRequiredViewAsType(source,R.id.layoutImg,"field 'layoutImg'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.ivBack = null;
        target.rvShop = null;
        target.id_tv_right = null;
        target.layoutImg = null;
        this.target = null;
    }
}
