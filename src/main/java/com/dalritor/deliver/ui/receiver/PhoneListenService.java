/*
 * Reports a phone call to the server once it goes off-hook, using the details the starting screen
 * passed in. onCreate registers a call-state listener and an outgoing-call receiver once per
 * service instance. Each onStart stores the call number and up to three report sources. On
 * CALL_STATE_OFFHOOK the listener builds a parameter map from these fields and sends it through a
 * single RetrofitHelper endpoint: callAdd for a LogisticBean, otherwise callRecord for a userid,
 * otherwise addcontacts for a demand_id. onDestroy removes both registrations.
 */
package com.dalritor.deliver.ui.receiver;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.dalritor.deliver.app.App;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.NeedBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhoneListenService extends Service {

    private static final String tag = "bao";

    private TelephonyManager mTelephonyManager;
    private MyPhoneStateListener myPhoneStateListener;
    private InnerOutCallReceiver mInnerOutCallReceiver;
    /**
     * Number from the phoneNum extra, sent as call_no; a later start without it keeps the old
     * value.
     */
    private String phoneNum;
    /**
     * Last outgoing number, written by InnerOutCallReceiver.
     */
    private String outPhone;
    private LogisticBean logisticBean;
    private RetrofitHelper mRetrofitHelper;

    /**
     * An empty userid or demand_id means that report source is absent; onStart clears both on
     * every start.
     */
    private String userid = "";
    /**
     * address_id and contact_user_id are not cleared per start, so an earlier value stays until a
     * later start supplies a new one.
     */
    private String address_id;

    private String demand_id = "";
    private String contact_user_id = "";
    @Override
    public void onCreate() {
        mRetrofitHelper = new RetrofitHelper();

        // 2.拿到TelephonyManager
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // 3.自定义电话的状态的监听
        myPhoneStateListener = new MyPhoneStateListener();
        // 4.监听电话的状态
        mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // 5.用广播来监听去电
        mInnerOutCallReceiver = new InnerOutCallReceiver();
        // 6.IntentFilter
        IntentFilter intentFilter = new IntentFilter("android.intent.action.NEW_OUTGOING_CALL");
        // 7.注册IntentFilter
        registerReceiver(mInnerOutCallReceiver, intentFilter);

        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A sticky restart after the process was killed brings no intent, and so no extras.
        if (intent == null) {
            return;
        }
        // Each start describes one call, so the report sources of an earlier start are dropped.
        // An extra then overwrites its field only when present and non-empty.
        logisticBean = null;
        userid = "";
        demand_id = "";
        if (intent.getSerializableExtra("logisticBean") != null) {
            logisticBean = (LogisticBean)(intent.getSerializableExtra("logisticBean"));
            // Prefers the address ID, falls back to the point ID, and keeps the old address_id
            // when both are empty.
            if (!TextUtils.isEmpty(logisticBean.getAddress_id())) {
                address_id = logisticBean.getAddress_id();
            } else if (!TextUtils.isEmpty(logisticBean.getPoint_id())){
                address_id = logisticBean.getPoint_id();
            }
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("phoneNum"))) {
            phoneNum = intent.getStringExtra("phoneNum");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("userid"))) {
            userid = intent.getStringExtra("userid");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("demand_id"))) {
            demand_id = intent.getStringExtra("demand_id");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("contact_user_id"))) {
            contact_user_id = intent.getStringExtra("contact_user_id");
        }
    }

    /**
     * The default implementation forwards to onStart and returns START_STICKY, which is how a null
     * intent can reach onStart after a restart.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Used only as a started service; binding returns null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (mTelephonyManager != null && myPhoneStateListener != null) {
            // Listening with LISTEN_NONE is how TelephonyManager stops callbacks to a listener.
            mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mInnerOutCallReceiver != null) {
            unregisterReceiver(mInnerOutCallReceiver);
        }
        super.onDestroy();
    }

    /**
     * Sends the request on a new thread and delivers the outcome on the main thread. A success
     * response is ignored and an error is only logged; callRecord and addcontacts follow the same
     * pattern.
     */
    @SuppressLint("CheckResult")
    private void callAdd(Map<String, String> map) {
        mRetrofitHelper.callAdd(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> baseBean) {

                    }
                });
    }

    @SuppressLint("CheckResult")
    private void callRecord(Map<String, String> map) {
        mRetrofitHelper.callRecord(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<String>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<String> stringBaseBean) {

                    }
                });
    }

    @SuppressLint("CheckResult")
    private void addcontacts(Map<String, String> map) {
        mRetrofitHelper.addcontacts(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<NeedBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<NeedBean> baseBean) {

                    }
                });

    }

    /**
     * Reads the fields onStart set, so each report uses whatever call context the latest start
     * left behind.
     */
    class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.d(tag, "挂断");

                    break;
                // Off-hook covers both answering and dialing out, so either sends a report.
                // Because nothing is cleared after sending, each later off-hook transition reports
                // again.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.d(tag, "接听");

                    // 接通后按来源选择对应接口上报通话
                    Map<String, String> map = new HashMap<String, String>();
                    // Sources are tried in a fixed order. With logisticBean null, userid "12" and
                    // demand_id "7", only callRecord runs.
                    if (logisticBean != null) {
                        map.put("logistics_seller_id", logisticBean.getLogistics_seller_id());
                        // Empty IDs are sent as "0" instead of being left out; getFilterNull is
                        // applied only to non-empty point IDs.
                        if (TextUtils.isEmpty(logisticBean.getNet_id())) {
                            map.put("net_id", "0");
                        } else {
                            map.put("net_id", logisticBean.getNet_id());
                        }
                        // The caller's own number is read from the login_phone preference.
                        map.put("src_mobile_no", SPUtils.getString(App.getInstance().getApplication(),"login_phone"));
                        if (TextUtils.isEmpty(logisticBean.getStart_point_id())) {
                            map.put("start_point_id", "0");
                        } else {
                            map.put("start_point_id", Utils.getFilterNull(logisticBean.getStart_point_id()));
                        }
                        if (TextUtils.isEmpty(logisticBean.getMain_point_id())) {
                            map.put("main_point_id", "0");
                        } else {
                            map.put("main_point_id", Utils.getFilterNull(logisticBean.getMain_point_id()));
                        }
                        if (TextUtils.isEmpty(logisticBean.getEnd_point_id())) {
                            map.put("end_point_id", "0");
                        } else {
                            map.put("end_point_id", Utils.getFilterNull(logisticBean.getEnd_point_id()));
                        }
                        map.put("call_no", phoneNum);
                        map.put("address_id", address_id);
                        callAdd(map);

                    } else if (!TextUtils.isEmpty(userid)) {
                        map.put("shop_user_id",userid);
                        callRecord(map);
                    } else if (!TextUtils.isEmpty(demand_id)){
                        map.put("type", "2");
                        map.put("demand_id", demand_id);
                        map.put("contact_user_id", contact_user_id);
                        addcontacts(map);
                    }
                    break;
                // Ringing is only logged; incomingNumber is not stored.
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.d(tag, "响铃:" + incomingNumber);

                    break;
            }
        }
    }

    /**
     * getResultData reads the number that the ordered NEW_OUTGOING_CALL broadcast carries at this
     * receiver's turn, which an earlier receiver may have changed.
     */
    class InnerOutCallReceiver extends BroadcastReceiver {
        // 8.重写BroadcastReceiver的onReceiver()方法
        @Override
        public void onReceive(Context context, Intent intent) {
            // 9.去电的结果都是系统封装成resultData，所以先拿到去电的电话号码
            outPhone = getResultData();
            Log.d(tag, "outPhone:"+outPhone);
        }
    }

}
