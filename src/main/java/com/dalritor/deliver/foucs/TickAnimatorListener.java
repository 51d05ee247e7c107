/*
 * Callback that TickView calls when its check animation starts and ends, passing the view so one
 * listener can serve several views.
 */
package com.dalritor.deliver.foucs;

/**
 * TickView打勾动画的开始与结束
 */
public interface TickAnimatorListener {
    void onAnimationStart(TickView tickView);

    void onAnimationEnd(TickView tickView);
}
