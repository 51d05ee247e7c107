/*
 * Receives JPush broadcasts and acts on each by its action string. Registration, custom message,
 * rich-push callback and connection broadcasts are only logged. A received notification whose
 * EXTRA JSON has msg_type 81 plays a sound through SoundHelper. An opened notification has its
 * EXTRA JSON parsed into PushBean by GsonConvert and is routed by msg_type: if
 * SystemUtils.isAppAlive reports the app running, MainActivity is stacked under a detail activity;
 * otherwise the app's launcher intent is started with the fields copied as extras. printBundle
 * builds the debug dump of every extra that onReceive logs first.
 */
package com.dalritor.deliver.ui.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.ui.mine.activity.AliBaBillActivity;
import com.dalritor.deliver.ui.mine.activity.ConsultListActivity;
import com.dalritor.deliver.ui.mine.activity.MaiLingDetailActivity;
import com.dalritor.deliver.ui.mine.activity.MineVideoActivity;
import com.dalritor.deliver.ui.mine.activity.NoPayActivity;
import com.dalritor.deliver.util.GsonConvert;
import com.dalritor.deliver.util.SystemUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoReceiver extends BroadcastReceiver {
    /**
     * Log tag shared by onReceive and printBundle.
     */
    private static final String TAG = "JIGUANG-Example";

    /**
     * The whole body runs inside a try whose catch does nothing, so any exception ends handling
     * without effect. That includes a null extras bundle reaching printBundle, or an EXTRA that
     * yields no PushBean.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // This check is a separate if, not part of the else-if chain below. A registration
            // intent therefore also runs through the chain and is logged there as unhandled.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            }
            if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                 Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // getInt returns 0 when the key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                // If the conversion yields null, the getMsg_type call below throws and the outer
                // catch ends handling.
                PushBean pushBean = GsonConvert.fromJson(extras,PushBean.class);
                // Only msg_type 81 plays a sound on arrival. SoundHelper.get() creates the shared
                // SoundPool the first time it is called.
                if (81==pushBean.getMsg_type()){
                    SoundHelper.get().palyOrder();
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                PushBean pushBean = GsonConvert.fromJson(extras,PushBean.class);
                // detailIntent stays null for any msg_type not listed below, and then only
                // MainActivity is shown.
                Intent homeIntent = null;
                Intent detailIntent = null;

                // 根据不同的msg_type 来判断
                if (SystemUtils.isAppAlive(context)){


                    // 正常打开
                    //加载到任务栈里
                    homeIntent = new Intent(context, MainActivity.class);
                    // NEW_TASK is needed because a receiver's Context is not an Activity.
                    // CLEAR_TOP brings an existing MainActivity forward and drops the activities
                    // above it.
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // msg_type 2, 3 and 4 open the detail screen with position 1 and user_type 2,
                    // while msg_type 5 uses position 0 and user_type 1.
                    if (2==pushBean.getMsg_type()||3==pushBean.getMsg_type()||4==pushBean.getMsg_type()){
                        detailIntent = new Intent(context, MaiLingDetailActivity.class);
                        detailIntent.putExtra("deliver_id",pushBean.getDeliver_id());
                        detailIntent.putExtra("position",1);
                        detailIntent.putExtra("user_type",2);
                    }else if(5==pushBean.getMsg_type()){
                        detailIntent = new Intent(context, MaiLingDetailActivity.class);
                        detailIntent.putExtra("deliver_id",pushBean.getDeliver_id());
                        detailIntent.putExtra("position",0);
                        detailIntent.putExtra("user_type",1);
                    }else if (21==pushBean.getMsg_type()){
                        detailIntent = new Intent(context, AliBaBillActivity.class);
                    }else if (81==pushBean.getMsg_type()){
                        detailIntent = new Intent(context, ConsultListActivity.class);
                    }else if (83==pushBean.getMsg_type()){
                        detailIntent = new Intent(context, MineVideoActivity.class);
                        // grade is an int, so it is 0 when the JSON has no grade field.
                        detailIntent.putExtra("grade",pushBean.getGrade());
                    }else if (92==pushBean.getMsg_type()){
                        detailIntent = new Intent(context, MaiLingDetailActivity.class);
                        detailIntent.putExtra("deliver_id",pushBean.getDeliver_id());
                    }else if (91==pushBean.getMsg_type()){
                        detailIntent = new Intent(context, NoPayActivity.class);
                        detailIntent.putExtra("deliver_id",pushBean.getDeliver_id());
                    }

                    // startActivities puts homeIntent at the bottom and detailIntent on top, so
                    // Back from the detail screen lands on MainActivity. For example, msg_type 21
                    // gives [MainActivity, AliBaBillActivity], while msg_type 7 gives
                    // [MainActivity] alone.
                    Intent[] intents = detailIntent == null ? new Intent[]{homeIntent} : new Intent[]{homeIntent,detailIntent};
                    context.startActivities(intents);
                 }else{
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity; the putExtra below would then throw into the outer catch.
                    Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    // msg_type is always copied, so the launched activity can repeat the routing.
                    // The branches add the same position and user_type pairs as the running-app
                    // path.
                    launchIntentForPackage.putExtra("msg_type", pushBean.getMsg_type());
                    if (2 == pushBean.getMsg_type() || 3 == pushBean.getMsg_type() || 4 == pushBean.getMsg_type()) {
                        launchIntentForPackage.putExtra("position", 1);
                        launchIntentForPackage.putExtra("user_type", 2);
                    } else if (5 == pushBean.getMsg_type()){
                        launchIntentForPackage.putExtra("position", 0);
                        launchIntentForPackage.putExtra("user_type", 1);
                    } else if (21 == pushBean.getMsg_type() || 81 == pushBean.getMsg_type() ){
                    } else if (83 == pushBean.getMsg_type()){
                        launchIntentForPackage.putExtra("grade", pushBean.getGrade());
                    }
                    // deliver_id is added for every msg_type, even when null. The running-app path
                    // passes it only for the types that use it.
                    launchIntentForPackage.putExtra("deliver_id", pushBean.getDeliver_id());
                    // NEW_TASK with RESET_TASK_IF_NEEDED brings an existing task forward in its
                    // launch state, or starts a new one.
                    launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(launchIntentForPackage);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Appends one "\nkey:..., value:..." line per extra. The notification ID is read as an int
        // and the connection flag as a boolean. EXTRA is expanded into one line per JSON field, so
        // {"msg_type":2} yields "\nkey:cn.jpush.android.EXTRA, value: [msg_type - 2]".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA is skipped with a log line instead of printed.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed EXTRA only logs. Lines already appended stay, and the loop goes
                    // on with the next key.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * Posts an auto-cancelling notification with the launcher icon and the R.raw.sound sound under
     * the fixed id 1, so a later call replaces an earlier notification still on screen.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher);
        String title = bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String jsonString = bundle.getString("cn.jpush.android.EXTRA");
        // The android.resource URI addresses the raw resource by its integer id under this
        // package.
        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.sound));
        NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationMgr.notify(1, builder.build());
    }
}
