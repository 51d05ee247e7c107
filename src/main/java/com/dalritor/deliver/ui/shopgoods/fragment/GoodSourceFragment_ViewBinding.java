/*
 * Binds five views from an inflated layout into a GoodSourceFragment's fields and clears them
 * again. The constructor finds each view by resource id through ButterKnife's Utils, which throws
 * if a view is missing or has another type, naming the field in quotes. unbind nulls the same
 * fields and then the target reference, so the constructor runs first and unbind runs once.
 */
package com.dalritor.deliver.ui.shopgoods.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodSourceFragment_ViewBinding<T extends GoodSourceFragment> implements Unbinder {
    protected T target;

    @UiThread
    public GoodSourceFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rvRecommand = Utils.findRequiredViewAsType(source, R.id.rvRecommand, "field 'rvRecommand'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.tvDataNo = Utils.findRequiredViewAsType(source, R.id.tvDataNo, "field 'tvDataNo'", TextView.class);
        target.layoutFoucs = Utils.findRequiredViewAsType(source, R.id.layoutFoucs, "field 'layoutFoucs'", LinearLayout.class);
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target marks bindings already released, so a second unbind fails here instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvRecommand = null;
        target.mRefreshLayout = null;
        target.tvDataNo = null;
        target.layoutFoucs = null;
        target.ivTop = null;

        this.target = null;
    }
}
