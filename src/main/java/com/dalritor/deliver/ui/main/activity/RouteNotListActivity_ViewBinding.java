/*
 * Connects RouteNotListActivity's bound fields to their views under a given root view and routes
 * tvStock and tvDeliver clicks to its onViewClicked. The constructor looks up each view by id and
 * assigns it directly to the activity's field. It keeps the two clickable views so that unbind can
 * detach their listeners. unbind reverses all of this and may run once per binding, because a
 * second call finds target already null and throws.
 */
package com.dalritor.deliver.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;

public class RouteNotListActivity_ViewBinding<T extends RouteNotListActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    protected T target;
    
    /**
     * Kept only so unbind can clear the tvStock click listener; the next field does the same for
     * tvDeliver.
     */
    private View view2131297581;
    
    
    private View view2131297451;
    
    @UiThread
    public RouteNotListActivity_ViewBinding(final T target, View source) {
        this.target = target;
        
        // Each lookup throws if the id is absent from source or the view is not of the given
        // class; the quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.rv_route = Utils.findRequiredViewAsType(source, R.id.rv_route, "field 'rv_route'",
                RecyclerView.class);
        target.rbDeliver = Utils.findRequiredViewAsType(source, R.id.rbDeliver, "field 'rbDeliver'",
                RadioButton.class);
        target.rbGet = Utils.findRequiredViewAsType(source, R.id.rbGet, "field 'rbGet'", RadioButton.class);
        target.id_tv_right = Utils.findRequiredViewAsType(source, R.id.id_tv_right, "field 'id_tv_right'",
                TextView.class);
        target.id_iv_right = Utils.findRequiredViewAsType(source, R.id.id_iv_right, "field 'id_iv_right'",
                ImageView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
        target.tvNo = Utils.findRequiredViewAsType(source, R.id.tvNo, "field 'tvNo'", TextView.class);
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'layoutEmpty'",
                LinearLayout.class);
        target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout1'", LinearLayout.class);
        target.tvTrans1 = Utils.findRequiredViewAsType(source, R.id.tvTrans1, "field 'tvTrans1'", TextView.class);
        target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout2'", LinearLayout.class);
        target.tvTrans2 = Utils.findRequiredViewAsType(source, R.id.tvTrans2, "field 'tvTrans2'", TextView.class);
        target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tvEndAddress, "field 'tvEndAddress'",
                TextView.class);
        target.layout_call = Utils.findRequiredViewAsType(source, R.id.layout_call, "field 'layout_call'",
                LinearLayout.class);
        target.tvTranName = Utils.findRequiredViewAsType(source, R.id.tvTranName, "field 'tvTranName'",
                TextView.class);
        View view = Utils.findRequiredView(source, R.id.tvStock, "method 'onViewClicked'");
        view2131297581 = view;
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable post has run
        // on the main thread, so a quick double tap calls onViewClicked once. Both buttons go to
        // that one handler, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDeliver, "method 'onViewClicked'");
        view2131297451 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end, this check rejects a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.tvTitle = null;
        target.ivBack = null;
        target.rv_route = null;
        target.rbDeliver = null;
        target.rbGet = null;
        target.id_tv_right = null;
        target.id_iv_right = null;
        target.tvStart = null;
        target.tvNo = null;
        target.layoutEmpty = null;
        target.layout1 = null;
        target.tvTrans1 = null;
        target.layout2 = null;
        target.tvTrans2 = null;
        target.tvEndAddress = null;
        target.layout_call = null;
        target.tvTranName = null;
        
        // Removes the anonymous listeners, which hold the target reference, before this binding
        // drops its own view references.
        view2131297581.setOnClickListener(null);
        view2131297581 = null;
        
        view2131297451.setOnClickListener(null);
        view2131297451 = null;
        this.target = null;
    }
}
