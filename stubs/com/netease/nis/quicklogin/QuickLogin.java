// Stand-in for NetEase Yidun's one-tap carrier login SDK (com.netease.nis.quicklogin), which is not
// served. By default there is no SIM card or carrier here, so prefetching the number and fetching
// the token both report an error, and the app falls back to its own login screens. The setting
// quicklogin.sim (a system property, unset by default) gives the phone a SIM number: then the
// prefetch answers the masked number and onePass an access code that carries the number, from which
// the server stand-in's user/wangyidun/main reads it.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {
    private static final String NO_SIM = "no SIM card, carrier login unavailable";
    private static final String SIM = "quicklogin.sim";
    private static QuickLogin instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private QuickLogin() {
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) {
            instance = new QuickLogin();
        }
        return instance;
    }

    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String sim = System.getProperty(SIM);
                if (sim == null) {
                    listener.onGetMobileNumberError("", NO_SIM);
                } else {
                    listener.onGetMobileNumberSuccess("yd" + Long.toHexString(System.nanoTime()),
                            sim.substring(0, 3) + "****" + sim.substring(sim.length() - 4));
                }
            }
        });
    }

    public void onePass(final QuickLoginTokenListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String sim = System.getProperty(SIM);
                if (sim == null) {
                    listener.onGetTokenError("", NO_SIM);
                } else {
                    listener.onGetTokenSuccess("yd" + Long.toHexString(System.nanoTime()), "ac" + sim);
                }
            }
        });
    }

    /**
     * No carrier login page is ever opened, so there is nothing to close.
     */
    public void quitActivity() {
    }
}
