/*
 * Polling helpers shared by the home, route and demand tests. waitFor retries a condition while
 * stepping the main looper forward. row lays a list out until an adapter position has a bound
 * view. position scans rows through row to find one by its text.
 */
package com.dalritor.deliver.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.dalritor.deliver.Stand.text;
import static org.junit.Assert.fail;

/**
 * 首页、线路和需求的测试共用: 列表的行要排版后才有, 等待时主线程的时钟也往前走
 */
final class Lists {

    private Lists() {
    }

    /** 列表里 id 视图文字为 label 的行号 */
    static int position(RecyclerView rv, int id, String label) {
        // Each row is fetched through row, so an item that gets no view within the 1000x5000
        // layout makes the scan time out. The first matching position is returned.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (label.equals(text(row(rv, i), id))) {
                return i;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** 列表第 position 行(按 1000x5000 排一次版, 等数据变动排进来) */
    static View row(RecyclerView rv, int position) {
        // The layout is redone on every poll, because adapter changes only become views after a
        // layout pass. A null holder means the position is not attached yet.
        View[] found = new View[1];
        waitFor(() -> {
            rv.requestLayout();
            rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1000, 5000);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            found[0] = holder == null ? null : holder.itemView;
            return found[0] != null;
        });
        return found[0];
    }

    /** 像 Stand.waitFor, 但让主线程的时钟也往前走: 防抖、下拉刷新和滚动的动画要走时间 */
    static void waitFor(Callable<Boolean> condition) {
        // The 15-second deadline is wall-clock time. Each pass moves the main looper 50 ms ahead
        // and sleeps 20 ms, so at most 750 passes run and the looper advances by up to 37.5
        // seconds. Checked exceptions from the condition become AssertionError; an AssertionError
        // it throws, such as a nested row timing out, passes straight through.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }
}
