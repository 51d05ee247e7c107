// Stand-in for NetEase Yidun's one-tap carrier login SDK (com.netease.nis.quicklogin), which is not
// served. There is no SIM card or carrier here, so prefetching the number and fetching the token
// both report an error, and the app falls back to its own login screens.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {
    private static final String NO_SIM = "no SIM card, carrier login unavailable";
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
                listener.onGetMobileNumberError("", NO_SIM);
            }
        });
    }

    public void onePass(final QuickLoginTokenListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenError("", NO_SIM);
            }
        });
    }

    /**
     * No carrier login page is ever opened, so there is nothing to close.
     */
    public void quitActivity() {
    }
}
