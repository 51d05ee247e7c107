/*
 * Checks where the splash screen sends a user and that the main screen switches fragments. The
 * route depends on the "is_login" and "is_cate" booleans stored through SPUtils before launch.
 * Each test stores its flags, then launch builds SplashActivity, calls Stand.settle and takes the
 * intent the splash screen started.
 */
package com.dalritor.deliver;

import android.content.Intent;
import android.widget.RadioButton;

import com.dalritor.deliver.ui.login.ConstantGoodsActivity;
import com.dalritor.deliver.ui.login.SplashActivity;
import com.dalritor.deliver.ui.login.WxLoginActivity;
import com.dalritor.deliver.ui.main.fragment.HomeFragment;
import com.dalritor.deliver.ui.mine.fragment.MineFragment;
import com.dalritor.deliver.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Stand.up();
    }

    /**
     * Returns the intent SplashActivity queued on the application, read after Stand.settle; the
     * tests compare only its component class.
     */
    private Intent launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Stand.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void loggedInUserGoesToMain() {
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_login", true);
        // Both flags are set here, and this is the only case that reaches MainActivity; with
        // is_login alone the user is sent to pick categories first.
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_cate", true);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built with the splash intent, so MainActivity receives whatever extras the splash screen
        // sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof HomeFragment);
        ((RadioButton) main.findViewById(R.id.rb_mine)).performClick();
        // Runs the transaction queued by the tab click now, so the fragment list read below
        // already holds the new fragment.
        main.getSupportFragmentManager().executePendingTransactions();
        // Switching tabs adds MineFragment after HomeFragment and hides the home fragment instead
        // of replacing it, so index 0 stays HomeFragment.
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof MineFragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isHidden());
    }

    @Test
    public void userWithoutCategoriesPicksThemFirst() {
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_login", true);
        Intent next = launch();
        assertEquals(ConstantGoodsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newUserFallsBackToWeChatLogin() {
        // No flags are stored, so nothing marks the user as signed in and the splash screen opens
        // the WeChat login.
        Intent next = launch();
        assertEquals(WxLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
