/*
 * Draws a ring with a check mark. setChecked(true) runs an 800 ms ValueAnimator from 0 to 1 whose
 * updates store progress and redraw. onDraw turns the first half of progress into the ring sweep
 * and the second half into a partly drawn check-mark path. Unchecked draws a full light-gray ring.
 * Start and end events go to the listener held in TickViewConfig.
 */
package com.dalritor.deliver.foucs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 关注成功的打勾动画: 选中时先画满圆环, 再画出对勾
 */
public class TickView extends View {
    private static final int CHECKED_COLOR = Color.parseColor("#FA5E00");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TickViewConfig config = new TickViewConfig();
    private boolean isChecked;
    /**
     * 动画进度0-1: 前一半画圆环, 后一半画对勾
     */
    private float progress;
    private ValueAnimator animator;

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke is 2 dp, e.g. 6 px at density 3.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public TickViewConfig getConfig() {
        return config;
    }

    /**
     * 选中时(重新)播放打勾动画, 取消选中时恢复为空圆环
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
        if (animator != null) {
            // Cancelling a running animator also fires its onAnimationEnd, so checking again
            // reports an end for the interrupted run before the new start.
            animator.cancel();
        }
        if (checked) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (config.tickAnimatorListener != null) {
                        config.tickAnimatorListener.onAnimationStart(TickView.this);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (config.tickAnimatorListener != null) {
                        config.tickAnimatorListener.onAnimationEnd(TickView.this);
                    }
                }
            });
            animator.start();
        } else {
            progress = 0;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        // Subtracting the stroke keeps the ring inside the view: a 100×80 view with a 6 px stroke
        // gives size 74, left 13, top 3, so the stroke's outer edge just reaches the top.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        RectF oval = new RectF(left, top, left + size, top + size);
        paint.setColor(isChecked ? CHECKED_COLOR : Color.LTGRAY);
        // Progress 0.25 sweeps 180 degrees clockwise from twelve o'clock, and the ring is full
        // from 0.5 on.
        float ringProgress = isChecked ? Math.min(1f, progress * 2) : 1f;
        canvas.drawArc(oval, -90, 360 * ringProgress, false, paint);
        if (isChecked && progress > 0.5f) {
            Path tick = new Path();
            // Check-mark points are fractions of size, so the mark scales with the view.
            tick.moveTo(left + size * 0.27f, top + size * 0.52f);
            tick.lineTo(left + size * 0.44f, top + size * 0.68f);
            tick.lineTo(left + size * 0.73f, top + size * 0.36f);
            PathMeasure measure = new PathMeasure(tick, false);
            Path drawn = new Path();
            // Progress 0.75 draws half the check-mark length and 1.0 draws all of it.
            measure.getSegment(0, measure.getLength() * (progress - 0.5f) * 2, drawn, true);
            canvas.drawPath(drawn, paint);
        }
    }

    /**
     * 动画设置
     */
    public static class TickViewConfig {
        private TickAnimatorListener tickAnimatorListener;

        /**
         * Returns the config for chaining; setting again replaces the single listener.
         */
        public TickViewConfig setTickAnimatorListener(TickAnimatorListener tickAnimatorListener) {
            this.tickAnimatorListener = tickAnimatorListener;
            return this;
        }
    }
}
