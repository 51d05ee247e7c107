/*
 * Opens MainActivity, switches to the mine tab and returns the MineFragment's view once the
 * profile has loaded. It counts the server's replies to the invite-code request before and after
 * the tap to know when a new reply has come, pausing frames meanwhile. It then drains the intent
 * started at launch, so callers see only what their own clicks start.
 */
package com.dalritor.deliver.mine;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.ui.mine.fragment.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import static com.dalritor.deliver.Stand.answers;
import static com.dalritor.deliver.Stand.await;
import static com.dalritor.deliver.Stand.settle;
import static com.dalritor.deliver.Stand.started;
import static com.dalritor.deliver.Stand.tap;
import static com.dalritor.deliver.Stand.text;
import static com.dalritor.deliver.Stand.waitFor;

/**
 * "我的"各测试共用: 打开首页切到"我的"
 */
final class MineTab {

    private MineTab() {
    }

    /** 打开首页切到"我的", 等资料加载完; 返回"我的"页的视图 */
    static View open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Counted before the tap, so the wait ends only on a reply to this tap and not on an
        // earlier one.
        int invites = answers("user/account/myinvitecode");
        // 手机上下拉刷新的动画一帧帧按真实时间走几百毫秒, 本机服务器的邀请码应答在它走完之前就到了;
        // 这里主线程一空闲动画就一口气走完, 所以先停住动画帧, 等这个应答交给页面后再放开
        ShadowChoreographer.setPaused(true);
        tap(main.findViewById(R.id.rb_mine));
        waitFor(() -> answers("user/account/myinvitecode") > invites);
        settle();
        ShadowChoreographer.setPaused(false);
        View mine = null;
        // If no fragment is a MineFragment, mine stays null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        View tab = mine;
        // 资料到了(认证一栏有字), 用户才去点下面的各行
        await(() -> !text(tab, R.id.tvRenz).isEmpty());
        // 首页启动时请求定位权限; 之后只看"我的"里的点击打开了什么
        started();
        return tab;
    }
}
