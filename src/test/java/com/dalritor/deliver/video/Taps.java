package com.dalritor.deliver.video;

import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * 视频的测试共用: 像用户那样点
 */
final class Taps {

    private Taps() {
    }

    /** Taps a view whose click handler ignores taps within 1.5 s of the previous one. */
    static void tapLater(View view) {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        tap(view);
    }

    /** Taps a view after the pause a user leaves between taps (the looper and animations catch up). */
    static void tap(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
    }
}
