/*
 * Connects PreviewVideoActivity's six view fields to views found under a given root, and clears
 * them again. The constructor looks up each id and casts it to the field's type. The quoted field
 * name is what the butterknife helper reports if the view is missing or of another type. unbind
 * sets every field and the target to null, so a second call throws IllegalStateException.
 */
package com.dalritor.deliver.ui.shopgoods.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritor.deliver.R;
import com.dalritor.deliver.widget.FullScreenVideoView;

public class PreviewVideoActivity_ViewBinding<T extends PreviewVideoActivity> implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind checks it to detect a repeated call.
     */
    protected T target;

    @UiThread
    public PreviewVideoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", FullScreenVideoView.class);
        target.imgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'imgThumb'", ImageView.class);
        target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvDes = null;
        target.ivBack = null;
        target.videoView = null;
        target.imgThumb = null;
        target.imgPlay = null;
        this.target = null;
    }
}
