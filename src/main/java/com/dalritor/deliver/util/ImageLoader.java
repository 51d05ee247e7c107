/*
 * Glide wrappers that load a URL into an ImageView, most of them asynchronously through a custom
 * target. The sizing variants fix a width (a given width, the screen width, or the screen width
 * divided by a column count), derive the height from the decoded bitmap's aspect ratio, and then
 * copy that size or an offset onto a companion view. All layout changes happen only when Glide
 * delivers the bitmap. No failure callback is overridden, so a failed load leaves the views as
 * they were.
 */
package com.dalritor.deliver.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Glide图片加载
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).into(iv);
    }

    /**
     * 图片宽为width, 高按图片比例; videoView与图片同样大小
     */
    public static void load(Context context, String url, final ImageView iv, final double width, final View videoView) {
        // asBitmap lets the target read the decoded pixel size before the view is laid out.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ViewGroup.LayoutParams params = iv.getLayoutParams();
                params.width = (int) width;
                // The division is done in double, then truncated: width 360 with an 800x600 bitmap
                // gives 360*600/800 = 270.
                params.height = (int) (width * resource.getHeight() / resource.getWidth());
                iv.setLayoutParams(params);
                iv.setImageBitmap(resource);
                // The video view gets exactly the image's size so it can cover the cover image.
                ViewGroup.LayoutParams videoParams = videoView.getLayoutParams();
                videoParams.width = params.width;
                videoParams.height = params.height;
                videoView.setLayoutParams(videoParams);
            }
        });
    }

    /**
     * 圆形头像
     */
    public static void loadCirCle(final Context context, String url, final ImageView iv) {
        // Overriding setResource replaces the default setImageBitmap, so the view receives a
        // circular drawable built from the center-cropped bitmap.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(iv) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circular = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circular.setCircular(true);
                iv.setImageDrawable(circular);
            }
        });
    }

    /**
     * 视频封面: 宽为屏幕宽, 高按图片比例, 写入params(调用方与视频共用)
     */
    public static void loadMain(Context context, String url, final ImageView iv, final int screenWidth, final RelativeLayout.LayoutParams params) {
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // params belongs to the caller and is mutated in place, so any view sharing this
                // object gets the same size.
                params.width = screenWidth;
                // Float division, then rounding: screen width 1080 with a 1280x720 bitmap gives
                // 607.5, which rounds to 608.
                params.height = Math.round((float) screenWidth * resource.getHeight() / resource.getWidth());
                iv.setLayoutParams(params);
                iv.setImageBitmap(resource);
            }
        });
    }

    /**
     * 按给定宽高裁剪加载
     */
    public static void loadNew(Context context, String url, ImageView iv, int height, int width) {
        // The method takes height before width, but override expects width first, so the arguments
        // are swapped here on purpose.
        Glide.with(context).load(url).override(width, height).centerCrop().into(iv);
    }

    /**
     * 瀑布流封面: 宽为屏幕宽/column, 高按图片比例; 标题放在图片底部之上(标题超过11字时多留一行)
     */
    public static void loadVideoImg(final Context context, String url, final ImageView iv, final int screenWidth, final int column,
                                    final TextView tvDescribe, final int titleLength) {
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The cast requires the ImageView's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                // Integer division: 1080 / 2 columns gives 540, and any remainder pixels are
                // dropped.
                params.width = screenWidth / column;
                // A 540-wide cell with a 400x600 bitmap gets 540*600/400 = 810.
                params.height = Math.round((float) params.width * resource.getHeight() / resource.getWidth());
                iv.setLayoutParams(params);
                iv.setImageBitmap(resource);
                RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) tvDescribe.getLayoutParams();
                // At density 3, a short title gets 810 − 150 = 660 as its top margin, which places
                // it inside the lower part of the image; a title over 11 characters is lifted
                // 195px instead.
                textParams.topMargin = params.height - Utils.dp2px(context, titleLength > 11 ? 65 : 50);
                tvDescribe.setLayoutParams(textParams);
            }
        });
    }

    /**
     * 专区商品图, 居中裁剪
     */
    public static void loadzon(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).centerCrop().into(iv);
    }
}
