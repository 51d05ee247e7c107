/*
 * Drives the app through two launches in one Robolectric test and prints, for each activity
 * reached, its class name and up to twelve visible texts. start moves between screens by tapping
 * views with click. next then takes the intent the last screen started off the application's
 * queue, builds that activity with it and hands it to show, which walks the decor view with
 * collect. Stand.settle is called around every step. The second launch depends on the preferences
 * written during the first, so the steps must stay in this order.
 */
package com.dalritor.deliver;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.deliver.ui.login.SplashActivity;
import com.dalritor.deliver.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): boots the app as Android starts it, under Robolectric, against the
 * server stand-in, and prints each screen that opens and what it shows. A new user goes from the
 * launcher to the login screens and signs in with an SMS code; a returning user goes straight to
 * MainActivity. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Phone number typed on the login screen; the same value keys StubServer.lastCode, so both
     * reads get the code issued to this number.
     */
    private static final String PHONE = "13912345678";

    @Test
    public void start() {
        System.out.println("Server stand-in: " + Stand.up());

        System.out.println("\n== A new user opens the app");
        Activity screen = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // By now the splash screen has started the next screen; next builds it and prints it.
        screen = next();
        click(screen, R.id.layout_code);
        screen = next();
        ((EditText) screen.findViewById(R.id.et_username)).setText(PHONE);
        click(screen, R.id.tv_code);
        // The code request goes out on tv_code's click, so settle before asking StubServer for the
        // code it issued.
        Stand.settle();
        System.out.println("   (SMS code from the server stand-in: " + StubServer.lastCode(PHONE) + ")");
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(StubServer.lastCode(PHONE));
        ((CheckBox) screen.findViewById(R.id.cb_1)).setChecked(true);
        click(screen, R.id.tv_login);
        screen = next();
        RecyclerView categories = screen.findViewById(R.id.rvConstant);
        // Measure and lay out the list by hand at 1080×1920: without a layout pass the
        // RecyclerView has no child views and getChildAt(0) would return null.
        categories.measure(0, 0);
        categories.layout(0, 0, 1080, 1920);
        ((CheckBox) ((ViewGroup) categories.getChildAt(0)).findViewById(R.id.tv_constant)).setChecked(true);
        click(screen, R.id.tv_comfirm);
        next();

        System.out.println("\n== The same user opens the app again");
        // Same process, so the preferences saved by the sign-in above are still set and the splash
        // screen routes past the login screens.
        show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        next();
        System.out.println("\nlogged in: " + SPUtils.getBoolean(RuntimeEnvironment.getApplication(), "is_login")
                + ", user " + SPUtils.getString(RuntimeEnvironment.getApplication(), "user_id"));
    }

    private static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        // Prints the view's text when it is a TextView, otherwise its resource entry name, so
        // image-only buttons still show in the log.
        System.out.println("   tap \"" + (view instanceof TextView ? ((TextView) view).getText() : screen.getResources().getResourceEntryName(id)) + "\"");
        view.performClick();
        Stand.settle();
    }

    /**
     * Opens the screen the last one started, as Android would.
     */
    private static Activity next() {
        Stand.settle();
        // Takes and removes the latest intent started from the application; next must only be
        // called after the current screen has started another.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs the activity through create, start and resume, and passing the intent
            // lets its extras reach the new screen.
            Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
            Stand.settle();
            return show(screen);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity show(Activity screen) {
        Stand.settle();
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("-> " + screen.getClass().getSimpleName() + ": " + texts);
        return screen;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText contributes its hint instead, so a blank input field still prints
            // its prompt.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            // Blank strings are dropped and at most twelve texts are kept per screen, although the
            // walk still visits the rest of the tree.
            if (text != null && text.toString().trim().length() > 0 && texts.size() < 12) {
                texts.add(text.toString().trim());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
