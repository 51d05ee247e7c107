// Stand-in for JPush/JCore's JCommonService (cn.jpush.android.service), which is not served: the
// service the app's PushService extends. No push channel exists here, so it does nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
