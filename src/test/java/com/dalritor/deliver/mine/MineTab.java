package com.dalritor.deliver.mine;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.ui.mine.fragment.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.dalritor.deliver.Stand.await;
import static com.dalritor.deliver.Stand.started;
import static com.dalritor.deliver.Stand.text;

/**
 * "我的"各测试共用: 打开首页切到"我的"
 */
final class MineTab {

    private MineTab() {
    }

    /** 打开首页切到"我的", 等资料加载完; 返回"我的"页的视图 */
    static View open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((RadioButton) main.findViewById(R.id.rb_mine)).performClick();
        // 本地替身的邀请码应答常先于下拉动画到达, 它的 finishRefresh 会取消首次自动刷新;
        // 等刷新动画停下, 再像用户切回应用一样 onResume 一次
        Stand.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.pause().resume();
        View mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        View tab = mine;
        await(() -> !text(tab, R.id.tvUserName).isEmpty());
        // 首页启动时请求定位权限; 之后只看"我的"里的点击打开了什么
        started();
        return tab;
    }
}
