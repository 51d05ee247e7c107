/*
 * Runs the screen that connects a Bluetooth label printer and prints a waybill label on it. On
 * start it asks the presenter for the user's saved printer and for the waybill's route. The
 * printer reply opens a port in DeviceConnFactoryManager slot id. The route reply leads to a
 * permission check, a location fix, a load-point list and a district search that flags positions
 * more than 50 km from the district centre. Printing is a small state machine in isPrint: a tap
 * sends a status query, a status broadcast fetches or reuses the print data, printImg and print
 * build and send a LabelCommand, and a 200 ms timer keeps polling until a printing reply closes
 * the port and opens PrintSuccessActivity.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.dalritor.deliver.R;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AdvertiseData;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LoadBean;
import com.dalritor.deliver.moder.bean.LoadListBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.PrintBean;
import com.dalritor.deliver.moder.bean.ResultBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.presenter.WaybillPresenter;
import com.dalritor.deliver.presenter.contract.WaybillContract;
import com.dalritor.deliver.ui.main.adapter.PrintNotAdapter;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.util.printUtil.DeviceConnFactoryManager;
import com.dalritor.deliver.util.printUtil.PrinterCommand;
import com.dalritor.deliver.util.printUtil.ThreadPool;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Presenter replies arrive in the show methods below, and district search results arrive in
 * onDistrictSearched; both feed the fields that later requests and the label read.
 */
public class PrintSetActivity extends BaseActivity<WaybillPresenter> implements WaybillContract.View, DistrictSearch.OnDistrictSearchListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tvSelect)
    TextView tvSelect;
    @BindView(R.id.tvDeliver)
    TextView tvDeliver;
    @BindView(R.id.etNum)
    EditText etNum;
    @BindView(R.id.layout_print)
    RelativeLayout layoutPrint;
    @BindView(R.id.tvConnect)
    TextView tvConnect;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.ivJian)
    ImageView ivJian;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvComapnyName)
    TextView tvComapnyName;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.rvNot)
    RecyclerView rvNot;
    @BindView(R.id.layoutHidden)
    LinearLayout layoutHidden;
    private String permissionInfo;
    /**
     * Request code passed to requestPermissions in getPersimmions.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    /**
     * lat and lon hold the centre of the first district from the last district search. lat1 and
     * lon1 hold the sender position, taken from the location fix or from the map address pick, and
     * are sent with the print data and load list requests.
     */
    private double lon, lat, lon1, lat1;

    /**
     * Layout items for the advertisement part of the label, taken from the print data reply;
     * printImg draws them before print adds the waybill content.
     */
    AdvertiseData advertiseData;
    private ThreadPool threadPool;
    /**
     * Backing list shared with netAapter; showLoadList clears and refills this same object, so the
     * adapter always sees current rows.
     */
    private List<LoadBean> mItemList = new ArrayList<>();
    private PrintNotAdapter netAapter = null;
    /**
     * load_id and deliver_address_detail start as the first load of the list and change when the
     * user taps another row; getPrintData sends both.
     */
    private String load_id = "";
    private String deliver_address_detail = "";
    /**
     * Kept by the plus and minus buttons and shown in etNum; the minus button never takes it below
     * 1, and getCopies falls back to it when the text cannot be parsed.
     */
    int count = 1;//打印份数
    /**
     * Slot index into DeviceConnFactoryManager.getDeviceConnFactoryManagers(); every connect,
     * status query, send and close in this class uses this same slot, and disconnect broadcasts
     * for other slots are ignored.
     */
    private int id = 0;//打印机编号

    /**
     * Both come from the "logicBean" extra; deliver_id keys the route request in initEventAndData
     * and both go into getPrintData.
     */
    private String deliver_logistics_no = "";
    private String deliver_id = "";
    private LogisticBean logisticBean = null;
    /**
     * Shared request map for getPrintData; each call overwrites the same keys, so a repeated fetch
     * sends the latest values.
     */
    Map<String, String> params = new HashMap<>();
    /**
     * macAddress is what connectBluetooth opens; printName is matched against the names of devices
     * found during discovery. Both are set from the saved printer reply or from the printer
     * picker.
     */
    private String macAddress = "";//蓝牙MAC
    private String printName = "";//名字
    private String printUuid = "";//UUID

    BluetoothAdapter mBluetoothAdapter;//蓝牙
    BluetoothManager manager = null;
    /**
     * Set true only by a connected broadcast, and set false by a disconnect broadcast for this
     * slot or by the disconnect step in mHandler; print taps and showPrint check it.
     */
    private boolean isConnect = false;//是蓝牙连接成功状态
    /**
     * Set false whenever discovery finds a device whose name differs from printName; read when
     * discovery finishes to tell the user the printer is off.
     */
    private boolean isOpen = true;//蓝牙是否开启状态
    /**
     * True once a printer was picked from the list; the next connected broadcast then saves that
     * printer through mPresenter.active.
     */
    private boolean isResult = false;//是否是选择列表的结果

    /**
     * Created in starTask after a label is sent; cancelled when a printing reply arrives in state
     * 2, and in onDestroy.
     */
    Timer timer = null;//定时器
    TimerTask task = null;//定时任务
    /**
     * Route fields filled by showSign; start_adname, when present, becomes the district search
     * keyword after the location fix or a denied permission.
     */
    private String start_adcode = "";//发件省市区id
    private String start_adname = "";//发件省市区
    private String end_adcode = "";//收件省市区id
    private String start_point_id = "";//物流点id
    private String end_point_id = "";//物流点id
    private String end_adname = "";//收件省市区

    /**
     * Status query bytes, sent by btnPrinterState only when the slot reports the TSC command set;
     * the printer's answer comes back as one of the status broadcasts handled in receiver.
     */
    private byte[] tsc = {0x1b, 0x21, 0x3F};//查询打印机状态指令

    /**
     * Goes 0 to 1 when a normal status reply starts a print, 1 to 2 when print sends the label,
     * and back to 0 when the print data request fails or its reply cannot be used. In state 2 no
     * new print starts, and a printing reply ends the screen.
     */
    private int isPrint = 0;//0,未进入打印，1,准备打印,2,打印中

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_print_set;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("打印设置");
        manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

        // Without the extra, deliver_id and deliver_logistics_no stay empty strings and are sent
        // that way.
        if (getIntent().getSerializableExtra("logicBean") != null) {
            logisticBean = (LogisticBean) getIntent().getSerializableExtra("logicBean");
            if (!TextUtils.isEmpty(logisticBean.getDelivered_no())) {
                deliver_logistics_no = logisticBean.getDelivered_no();
            }

            deliver_id = logisticBean.getDeliver_id();
        }
        // Created before the requests below, because their replies can lead to mapSearch, which
        // uses both objects.
        search = new DistrictSearch(this);
        query = new DistrictSearchQuery();
        //当前打印机
        Map<String, String> params1 = new HashMap<>();
        // Saved printer of the current user, keyed by the stored user id.
        params1.put("user_id", SPUtils.getString(this, "user_id"));
        mPresenter.getBlueTooth(params1);
        //获取运单信息
        Map<String, String> params2 = new HashMap<>();
        // Route of this waybill; its reply supplies the seller, through id and start area used
        // after the location fix.
        params2.put("deliver_id", deliver_id);
        mPresenter.waybillrouteinfo(params2);
        // The adapter is built now but attached to the RecyclerView only when showLoadList gets a
        // successful reply.
        netAapter = new PrintNotAdapter(this, mItemList);
        rvNot.setLayoutManager(new LinearLayoutManager(this));
        netAapter.setOnItemClickListener(new PrintNotAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // A tap marks the row as selected and makes that load the one sent with the next
                // print data request; both values pass through Utils.getFilterNull.
                netAapter.setSelectPosition(position);
                load_id = Utils.getFilterNull("" + mItemList.get(position).getLoad_id());
                deliver_address_detail = Utils.getFilterNull(mItemList.get(position).getDetail_address());
            }
        });


    }

    @OnClick({R.id.layoutSelect, R.id.layout_print, R.id.ivAdd, R.id.ivJian, R.id.tvChange, R.id.tvConnect, R.id.tvStatus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAdd:
                // The plus button has no upper limit.
                count++;
                etNum.setText("" + count);
                break;
            case R.id.ivJian:
                // Minus stops at 1, so the copy count shown never drops below one through the
                // buttons.
                if (count > 1) {
                    count--;
                    etNum.setText("" + count);
                }
                break;
            case R.id.layoutSelect:
                // Printer picker; its result under request code 2001 sets printName and macAddress
                // and reconnects.
                Intent intent = new Intent(PrintSetActivity.this, PrintAddActivity.class);
                startActivityForResult(intent, 2001);
                break;
            case R.id.layout_print:
                // Printing needs a live connection. The tap itself only sends a status query, and
                // the status broadcast handled in receiver decides whether to fetch data and
                // print.
                if (!isConnect) {
                    showToast("蓝牙暂未连接!");
                    return;
                }
                // Taps judged too fast by Utils.isFastrequest(1000) send nothing. In state 2 a
                // label was already sent, so the toast asks the user to check the printer while a
                // fresh status query still goes out.
                if (!Utils.isFastrequest(1000)) {
                    if (isPrint == 2) {
                        showToast("请检查打印机是否正常!");
                    }
                    btnPrinterState();
                }
                break;
            case R.id.tvChange:
                // Map address picker; its result under request code 707 updates the sender address
                // and coordinates.
                Intent addressIntent = new Intent(PrintSetActivity.this, MapAddressActivity.class);
                addressIntent.putExtra("", "");
                startActivityForResult(addressIntent, 707);
                break;
            case R.id.tvConnect:
                if (!isConnect) {//连接状态断开
                    // filter doubles as the flag that FindToothReceiver is registered: both
                    // discovery actions are registered once, and the field is cleared wherever the
                    // receiver is unregistered, so a second tap does not register it again.
                    if (filter == null) {
                        filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                        this.registerReceiver(FindToothReceiver, filter);
                        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                        this.registerReceiver(FindToothReceiver, filter);
                    }
                    // Runs only while disconnected; a match by name in FindToothReceiver then
                    // connects to macAddress.
                    discoveryDevice();
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker leaves every field as it was.
        if (resultCode == RESULT_OK) {
            if (2001 == requestCode) {
                LogUtils.d("printName" + data.getStringExtra("printName"));
                if (!TextUtils.isEmpty(data.getStringExtra("printName"))) {
                    tvSelect.setText(data.getStringExtra("printName"));
                    printName = data.getStringExtra("printName");
                    macAddress = data.getStringExtra("device_no");
                    isResult = true;
                    // Any open port is closed before connecting to the new MAC, and isResult makes
                    // the connected broadcast save this choice on the server.
                    closeport();
                    connectBluetooth();
                }
            } else if (2002 == requestCode) {
                // Replaces the logistic bean, the company shown, the delivery number and the
                // seller and through ids that the location listener later sends with the load list
                // request.
                if (data.getSerializableExtra("logicBean") != null) {
                    logisticBean = (LogisticBean) data.getSerializableExtra("logicBean");
                    if (!TextUtils.isEmpty(logisticBean.getDeliver_seller_name())) {
                        tvDeliver.setText(logisticBean.getDeliver_seller_name());
                        tvComapnyName.setText(logisticBean.getDeliver_seller_name());
                    }
                    if (!TextUtils.isEmpty(logisticBean.getDelivered_no())) {
                        deliver_logistics_no = logisticBean.getDelivered_no();
                    }
                    logistic_seller_id = logisticBean.getLogistics_seller_id();
                    through_id = logisticBean.getThrough_id();
                }
            } else if (requestCode == 707) {//选择的新地址
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("addressDetail"))) {
                        tvAddress.setText(data.getStringExtra("addressDetail"));
                        // Coordinates fall back to 0.0 when an extra is missing; the returned city
                        // becomes the district search keyword, so the distance check runs against
                        // the new position.
                        lat1 = data.getDoubleExtra("c_latitude", 0.0);
                        lon1 = data.getDoubleExtra("c_longitude", 0.0);
                        String city = data.getStringExtra("city");
                        mapSearch(city);
                    }
                }
            }
        }
    }

    @Override
    public void showInfo(BaseBean<ResultBean<List<LogisticBean>>> response) {

    }

    @Override
    public void showDetail(BaseBean<List<LogisticBean>> response) {
        //蓝牙列表
        if (1 == response.getCode()) {
            // Only the first printer in the reply is used; an empty list leaves the screen
            // unchanged.
            if (response.getData() != null && response.getData().size() > 0) {
                printName = response.getData().get(0).getPrinter_name();
                tvSelect.setText(response.getData().get(0).getPrinter_name());
                // A device number containing "-" is not used as a MAC: the user is asked to pick a
                // printer and the connect button is hidden.
                if (!TextUtils.isEmpty(response.getData().get(0).getDevice_no()) && !response.getData().get(0).getDevice_no().contains("-")) {
                    macAddress = response.getData().get(0).getDevice_no();
                    LogUtils.d("macAddress" + macAddress);
                    // This is the only place mBluetoothAdapter is assigned, so discovery from the
                    // connect button does nothing until this reply has set it.
                    mBluetoothAdapter = manager.getAdapter();
                    if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                        connectBluetooth();
                    } else if (mBluetoothAdapter != null) {
                        // When Bluetooth is off, it is switched on, and a connection is tried
                        // once the adapter reports that it is on.
                        mBluetoothAdapter.enable();
                    }
                } else {
                    showToast("请选择打印进机行连接!");
                    tvSelect.setText("请选择打印机");
                    tvConnect.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showPay(BaseBean<ResultStringBean> b, LogisticBean payBean) {

    }

    @Override
    public void showSign(BaseBean<ResultStringBean> response) {
        // A successful reply fills the company name and every route field; later steps read them.
        if (1 == response.getCode()) {
            if (response.getData() != null) {
                if (!TextUtils.isEmpty(response.getData().getLogistics_seller_name())) {
                    tvDeliver.setText(response.getData().getLogistics_seller_name());
                    tvComapnyName.setText(response.getData().getLogistics_seller_name());
                }
                logistic_seller_id = response.getData().getLogistics_seller_id();
                through_id = response.getData().getThrough_id();
                start_adcode = response.getData().getStart_adcode();
                start_adname = response.getData().getStart_adname();
                end_adcode = response.getData().getEnd_adcode();
                start_point_id = response.getData().getStart_point_id();
                end_point_id = response.getData().getEnd_point_id();
                end_adname = response.getData().getEnd_adname();

            }
            // Runs after the route fields are set, because the location listener reads through_id
            // and start_adname once a fix arrives.
            getPersimmions();
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void showError(String msg) {
        // A failed print data request lets a later status reply start the print again.
        if (1 == isPrint) {
            isPrint = 0;
        }
        super.showError(msg);
    }

    @Override
    public void showPrint(BaseBean<HomeLogisticBean> response) {
        if (1 != response.getCode() || !isConnect || response.getData() == null) {
            // The print flow goes back to its start, so a later status reply can try again.
            isPrint = 0;
        }
        // homeBean is kept, so later status replies in state 0 go straight to printImg without a
        // new request.
        if (1 == response.getCode()) {
            if (1 == response.getCode() && isConnect) {
                if (response.getData() != null) {
                    homeBean = response.getData();
                    advertiseData = response.getData().getAdvertise_data();
                    LogUtils.d("智力啊");
                    //打印指令
                    printImg();

                }
            }
        }
    }

    @Override
    public void showLoadList(BaseBean<LoadListBean> response) {
        if (1 == response.getCode()) {
            // Cleared before refilling, so rows from an earlier reply never remain; an empty start
            // list leaves load_id and deliver_address_detail at their previous values.
            mItemList.clear();
            if (response.getData().getStart() != null && response.getData().getStart().getLoads_list().size() > 0) {
                mItemList.addAll(response.getData().getStart().getLoads_list());
                // The first load is preselected; for example a first load with id 15 gives load_id
                // "15" after Utils.getFilterNull.
                load_id = Utils.getFilterNull("" + response.getData().getStart().getLoads_list().get(0).getLoad_id());
                deliver_address_detail = response.getData().getStart().getLoads_list().get(0).getDetail_address();
            }
            // Attaching the adapter again makes the list rebind from the refilled rows.
            rvNot.setAdapter(netAapter);
        } else {
            // A failed reply empties the rows and shows the server message.
            mItemList.clear();
            netAapter.notifyDataSetChanged();
            showToast(response.getMsg());
        }
    }

    public void getPrintData() {
        params.put("agent_seller_id", SPUtils.getString(this, "agent_seller_id"));
        params.put("user_id", SPUtils.getString(this, "user_id"));
        params.put("user_type", "");
        params.put("deliver_logistics_no", deliver_logistics_no);
        params.put("deliver_id", deliver_id);
        // Coordinates are sent as Java double text, for example "0.0" when no fix or map pick has
        // happened yet.
        params.put("deliver_latitude", "" + lat1);
        params.put("deliver_longitude", "" + lon1);
        params.put("load_id", load_id);
        params.put("deliver_address_detail", deliver_address_detail);
        mPresenter.getprintinfo(params);
    }

    /**
     * 通过mac地址连接蓝牙
     */
    public void connectBluetooth() {
        // Closing first means slot id has no open port when the new configuration is built for it.
        closeport();

        // Configures slot id for a Bluetooth connection to macAddress; the port is opened on the
        // thread pool, and the progress dialog stays up until a connected or failed broadcast
        // cancels it.
        new DeviceConnFactoryManager.Build()
                .setId(id)
                // 设置连接方式
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                // 设置连接的蓝牙mac地址
                .setMacAddress(macAddress)
                .build();

        threadPool = ThreadPool.getInstantiation();
        mProgressDialog.show();
        threadPool.addTask(new Runnable() {
            @Override
            public void run() {
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connection and printer status broadcasts, plus the system Bluetooth state change used to
        // reconnect once the adapter is switched on; registered here and unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter("action_connect_state");
        filter.addAction("action_connect_state");
        filter.addAction("action_printer");
        filter.addAction("action_normal");
        filter.addAction("action_open");
        filter.addAction("action_error");
        filter.addAction("action_printer_ing");
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(receiver, filter);
    }

    IntentFilter filter = null;

    /**
     * 查找设备
     */
    private void discoveryDevice() {
        mProgressDialog.show();
        // A discovery already running is cancelled and started again, so the found and finished
        // broadcasts belong to this search; nothing starts when mBluetoothAdapter is still null.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.startDiscovery();
        }
    }

    //断开广播接收连接
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped first so no status message reaches mHandler after the screen is
        // gone; then the receivers, the location client and the port are released.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        unregisterReceiver(receiver);
        // FindToothReceiver is unregistered only while filter is set, since a name match already
        // unregistered it and cleared filter.
        if (filter != null) {
            unregisterReceiver(FindToothReceiver);
            filter = null;
        }
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        closeport();
    }

    private void closeport() {//断开连接
        // Cancels the reader, closes the port and sets mPort to null. A missing slot or port skips
        // every step, so a second call finds mPort null and does nothing.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null) {
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort != null) {
                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].reader != null) {
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].reader.cancel();
                }

                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort != null) {
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort.closePort();
                }
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort = null;
            }
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action_connect_state":
                    // Both default to -1 when the extra is missing, which matches no state case
                    // and no slot.
                    int state = intent.getIntExtra("state", -1);
                    int id = intent.getIntExtra("id", -1);

                    switch (state) {
                        case DeviceConnFactoryManager.CONN_STATE_DISCONNECT:
                            // Only the disconnect state checks the slot id; the other states
                            // update the screen for any slot.
                            if (PrintSetActivity.this.id == id) {
                                LogUtils.d("连接状态：未连接");
                                isConnect = false;
                            }
                            break;
                        case DeviceConnFactoryManager.CONN_STATE_CONNECTING:
                            tvStatus.setText("连接中");
                            LogUtils.d("连接状态：连接中");
                            break;
                        case DeviceConnFactoryManager.CONN_STATE_FAILED:
                            mProgressDialog.cancel();
                            tvStatus.setText("连接失败");
                            tvConnect.setVisibility(View.VISIBLE);
                            LogUtils.d(" 连接失败！");
                            showToast("连接失败，请重新连接！");
                            break;
                        case DeviceConnFactoryManager.CONN_STATE_CONNECTED:
                            mProgressDialog.cancel();
                            isConnect = true;
                            LogUtils.d("连接状态：已连接");
                            tvStatus.setText("已连接");
                            showToast("打印机连接成功!");
                            if (isResult) {
                                // A printer chosen from the picker is saved with its MAC, name and
                                // the user id once the link is up.
                                Map<String, String> params = new HashMap<>();
                                params.put("device_no", macAddress);
                                params.put("user_id", SPUtils.getString(PrintSetActivity.this, "user_id"));
                                params.put("printer_name", printName);
                                mPresenter.active(params);
                            }
                            // Hidden once connected; the failed case shows it again so the user
                            // can retry.
                            tvConnect.setVisibility(View.GONE);

                            break;
                        default:
                            break;
                    }
                    break;
                case "action_normal":
                    // Only state 0 starts a print; moving to 1 stops a second reply from starting
                    // another fetch while the first is pending. Without homeBean the data is
                    // requested, and showPrint then calls printImg.
                    if (0 == isPrint) {
                        isPrint = 1;
                        if (homeBean == null) {
                            getPrintData();
                        } else {
                            printImg();
                        }
                    }
                    break;
                case "action_printer_ing":
                    // Ends the flow only after a label was sent: polling stops, and btnDisConn
                    // leads through mHandler to closing the port and opening the success screen.
                    if (2 == isPrint) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (task != null) {
                            task.cancel();
                            task = null;
                        }
                        btnDisConn();
                    }
                    break;
                case "action_printer":
                    // Paper-out and cover-open replies show a toast and, in state 0, start the
                    // same fetch-or-print step as a normal reply without moving isPrint to 1.
                    if (0 == isPrint) {
                        showToast("打印机缺纸!");
                        if (homeBean == null) {
                            getPrintData();
                        } else {
                            printImg();
                        }
                    }
                    break;
                case "action_open":
                    if (0 == isPrint) {
                        showToast("打印机开盖!");
                        if (homeBean == null) {
                            getPrintData();
                        } else {
                            printImg();
                        }
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Covers the adapter being switched on, including by enable() in showDetail:
                    // while not connected and with a MAC known, it connects again.
                    if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON
                            && !isConnect && !TextUtils.isEmpty(macAddress)) {
                        connectBluetooth();
                    }
                    break;
                case "action_error":
                    showToast("打印机出错!");
                    break;
            }
        }
    };

    private final BroadcastReceiver FindToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Matching is by name against printName. On a match, discovery stops, this
                // receiver is unregistered and filter cleared so onDestroy does not unregister it
                // again, then connectBluetooth opens macAddress rather than the found device's
                // address.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    if (printName.equals(device.getName())) {
                        mProgressDialog.cancel();
                        LogUtils.d("isOpen" + isOpen + device.getName());
                        mBluetoothAdapter.cancelDiscovery();
                        unregisterReceiver(FindToothReceiver);
                        filter = null;
                        connectBluetooth();
                    } else {
                        isOpen = false;
                        LogUtils.d("isOpen" + isOpen);
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // When discovery ends, the dialog closes; the off message appears only if a device
                // with a different name was seen during the search.
                mProgressDialog.cancel();
                if (!isOpen) {
                    showToast("打印机未打开，请打开打印机再连接！");
                    tvStatus.setText("打印机未打开");
                    tvConnect.setVisibility(View.VISIBLE);
                    //更改布局为未连接时的样子
                }
            }
        }
    };
    /**
     * Message code for the disconnect step; the timer uses code 1, which sends a status query.
     */
    private static final int CONN_STATE_DISCONN = 0x007;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity, and the timer's messages and the disconnect message are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONN_STATE_DISCONN:
                    closeport();
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] == null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getConnState()) {
                        return;
                    }
                    // After the slot closes, the connection flag is cleared, PrintSuccessActivity
                    // opens and this screen finishes; onDestroy then calls closeport again and
                    // finds nothing open.
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].closePort(id);
                    LogUtils.d("断开成功!");
                    isConnect = false;
                    Intent intent = new Intent(PrintSetActivity.this, PrintSuccessActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 1:
                    btnPrinterState();
                    break;
            }
        }
    };

    /**
     * 断开连接
     */
    public void btnDisConn() {
        // The disconnect message goes out only while the slot reports a connection; otherwise the
        // printing reply leaves the screen open.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getConnState()) {
            //断开连接广播
            mHandler.obtainMessage(CONN_STATE_DISCONN).sendToTarget();
        }
    }

    /**
     * 查询打印机状态
     */
    public void btnPrinterState() {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getConnState()) {
            // The query is written from the thread pool rather than the caller's thread; when the
            // slot is not in TSC mode nothing is sent, so no status broadcast and no print
            // follows.
            ThreadPool.getInstantiation().addTask(new Runnable() {
                @Override
                public void run() {
                    // The bytes are copied one by one into a Vector<Byte>, the form
                    // sendDataImmediately takes.
                    Vector<Byte> data = new Vector<>(tsc.length);
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.TSC) {//TSC
                        for (int i = 0; i < tsc.length; i++) {
                            data.add(tsc[i]);
                        }
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(data);//查询打印机当前状态指令
                    }
                }
            });
        }
    }


    public void starTask() {
        // Posts message 1 to mHandler at once and then every 200 ms, so a job taking 2 seconds
        // sends about 10 status queries; the printing reply in state 2 cancels both timer and
        // task.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(task, 0, 200);
    }

    /**
     * labelCommand collects the commands for one label; mBitmap is the last downloaded image and
     * counts the number of advertisement items drawn so far.
     */
    LabelCommand labelCommand = new LabelCommand();
    Bitmap mBitmap = null;
    HomeLogisticBean homeBean = null;
    private int counts = 0;
    /**
     * Vertical shift added to y in the middle block of the label; for example the bar at dowmCm +
     * 176 lands at y 200.
     */
    private int dowmCm = 24;

    /**
     * Index of the last image item found in the advertisement list.
     */
    int position = 0;

    /**
     * labelCommand is a field and is recreated at the start of each call, so every call builds a
     * fresh command list. If the advertisement list is null or empty, the waybill label is printed
     * on its own.
     */
    public void printImg() {
        labelCommand = new LabelCommand();
        counts = 0;
        // Page setup comes first: forward direction, size 100 by 180, gap 2, zero reference and
        // offset, then a clear before any content.
        labelCommand.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置条码纸张方向及镜像
        labelCommand.addSize(100, 180);// 设置条码纸张尺寸
        labelCommand.addGap(2);// 设置条码纸张的gap
        labelCommand.addReference(0, 0);// 设置坐标偏移
        labelCommand.addOffset(0);
        labelCommand.addReference(0, 0);
        labelCommand.addCls();
        if (advertiseData != null && advertiseData.getAdvertise_desc() != null && advertiseData.getAdvertise_desc().size() > 0) {
            if (advertiseData.getAdvertise_desc().size() > 0) {
                for (int i = 0; i < advertiseData.getAdvertise_desc().size(); i++) {
                    if ("text".equals(advertiseData.getAdvertise_desc().get(i).getType())) {
                        // The font multiplier comes from the item size: size 1 picks the first
                        // FONTMUL constant, size 2 the second, through values()[size - 1].
                        labelCommand.addText(advertiseData.getAdvertise_desc().get(i).getX(), advertiseData.getAdvertise_desc().get(i).getY(),
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.values()[advertiseData.getAdvertise_desc().
                                        get(i).getSize() - 1], LabelCommand.FONTMUL.values()[advertiseData.getAdvertise_desc().get(i).getSize() - 1], advertiseData.getAdvertise_desc().get(i).getContent());
                        counts++;
                    } else if ("qrcode".equals(advertiseData.getAdvertise_desc().get(i).getType())) {
                        // QR items take position and width from the item but encode the waybill QR
                        // URL, so homeBean must be set before printImg runs.
                        labelCommand.addQRCode(advertiseData.getAdvertise_desc().get(i).getX(), advertiseData.getAdvertise_desc().get(i).getY(),
                                LabelCommand.EEC.LEVEL_H, advertiseData.getAdvertise_desc().get(i).getWidth(), LabelCommand.ROTATION.ROTATION_0, homeBean.getWaybill_data().getQrcode_url());
                        counts++;
                    }
                }
                // isHasIma stays true only when no item is an image; then print runs at once,
                // otherwise print waits for the downloads.
                boolean isHasIma = true;
                for (int i = 0; i < advertiseData.getAdvertise_desc().size(); i++) {
                    if ("image".equals(advertiseData.getAdvertise_desc().get(i).getType())) {
                        position = i;
                        isHasIma = false;
                        final int index = i;
                        // Each image is fetched separately and delivered to a main-looper handler;
                        // index is copied to a final local so the callback reads its own item.
                        String imageUrl = advertiseData.getAdvertise_desc().get(i).getUrl() + "?f.jpg";
                        Utils.returnBitMap(imageUrl, new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                mBitmap = (Bitmap) msg.obj;
                                LogUtils.d("mBitmap" + mBitmap);
                                counts++;
                                // Each download adds its bitmap and counts it; the callback that
                                // brings counts up to the list size calls print. For text, qrcode
                                // and image items, counts is 2 after the loop and 3 after the
                                // download, which equals the size 3.
                                labelCommand.addBitmap(advertiseData.getAdvertise_desc().get(index).getX(),
                                        advertiseData.getAdvertise_desc().get(index).getY(), LabelCommand.BITMAP_MODE.OVERWRITE,
                                        advertiseData.getAdvertise_desc().get(index).getWidth(), mBitmap);
                                if (counts == advertiseData.getAdvertise_desc().size()) {
                                    print(homeBean);
                                }
                            }
                        });
                    }
                }

                if (isHasIma) {
                    print(homeBean);
                }
            }
        } else {
            print(homeBean);
        }
    }

    public void print(HomeLogisticBean homeLogisticBean) {
        // Without data the print data is requested, and showPrint then runs printImg, which
        // rebuilds the command list from scratch.
        if (homeLogisticBean == null) {
            getPrintData();
        } else {
            PrintBean printBean = homeLogisticBean.getWaybill_data();
            // Top block: delivery id between "##" marks, zone name at x 400, a full-width bar at y
            // 96 and a vertical divider at x 544 that is 344 high with dowmCm 24.
            labelCommand.addText(8, 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "##" + printBean.getDeliver_id() + "##");
            labelCommand.addText(400, 22, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, printBean.getLogistics_zone_name());
            labelCommand.addBar(8, 96, 768, 1);
            labelCommand.addBar(544, 96, 1, dowmCm + 320);

            if (!TextUtils.isEmpty(printBean.getDeliver_seller_name())) {
                labelCommand.addText(24, 110, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                        , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, printBean.getDeliver_seller_name());
                // The mobile phone replaces the telephone when both are present; the number is
                // printed after the address only when an address exists.
                String tel = "";
                if (!TextUtils.isEmpty(printBean.getDeliver_contacts_tel())) {
                    tel = printBean.getDeliver_contacts_tel();
                }
                if (!TextUtils.isEmpty(printBean.getDeliver_contacts_phone())) {
                    tel = printBean.getDeliver_contacts_phone();
                }

                if (!TextUtils.isEmpty(printBean.getDeliver_address_detail())) {
                    labelCommand.addText(24, 170, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                            , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printBean.getDeliver_address_detail() + " " + tel);
                }


            } else {
                labelCommand.addText(24, 110, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                        , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "物流公司空白,诚邀加入");
            }
            // Goods quantity sits in the right column, past the divider at x 544.
            labelCommand.addText(576, 110, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "共" + printBean.getGoods_qty() + "件");
            // Receiver block, starting at y 200 with dowmCm 24.
            labelCommand.addBar(8, dowmCm + 176, 768, 1);
            labelCommand.addText(24, dowmCm + 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "收");
            labelCommand.addText(84, dowmCm +
                    188, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, printBean.getDest_address_area_alias());
            labelCommand.addText(84, dowmCm + 244, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, printBean.getDest_address_person() + " " + printBean.getDest_address_encryphone());
            labelCommand.addText(24, dowmCm + 302, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "******(物流商请扫右侧二维码扫码收货)==>>>");
            labelCommand.addBar(8, dowmCm + 340, 536, 1);
            //二维码小
            labelCommand.addQRCode(560, dowmCm + 178, LabelCommand.EEC.LEVEL_H, 4, LabelCommand.ROTATION.ROTATION_0, printBean.getQrcode_url());
            labelCommand.addText(626, dowmCm + 386, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "扫码收货");
            labelCommand.addText(24, dowmCm + 350, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "寄");
            labelCommand.addText(84, dowmCm + 360, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printBean.getSrc_address_person() + "  " + printBean.getSrc_address_area());
            // Notes block from y 440: payment type, then take type 1 as door delivery and any
            // other value as self-pickup, with a signature area to the right of x 304.
            labelCommand.addBar(8, dowmCm + 416, 768, 1);
            labelCommand.addBar(304, dowmCm + 416, 1, 224);
            labelCommand.addText(24, dowmCm + 432, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司须知:");
            labelCommand.addText(24, dowmCm + 432 + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "专线付款方式: " + printBean.getPay_type_name());
            if(1 == printBean.getTake_type()){
                labelCommand.addText(24, dowmCm + 457 + 60, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                        , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "客户提货方式: 送货上门");
            }else {
                labelCommand.addText(24, dowmCm + 457 + 60, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                        , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "客户提货方式: 自提");
            }
            labelCommand.addText(310, dowmCm + 422, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "签(代)收人");
            // Date labels and the lines below use fixed y values without dowmCm, so changing
            // dowmCm moves the blocks above but not these.
            labelCommand.addText(560, 552, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "年");
            labelCommand.addText(635, 552, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "月");
            labelCommand.addText(706, 552, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "日");

            labelCommand.addText(310, 587, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "当收件人或允许代收人签字，则视为完整送达");
            labelCommand.addText(310, 612, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "打印时间");
            labelCommand.addText(410, 617, LabelCommand.FONTTYPE.FONT_2, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printBean.getPrint_time());

            // The bar at 640 closes the main part; from y 1040 a second stub repeats company,
            // receiver and sender.
            labelCommand.addBar(8, 640, 768, 1);

            labelCommand.addBar(8, 1040, 768, 1);
            labelCommand.addBar(554, 1040, 1, 230);
            if (!TextUtils.isEmpty(printBean.getDeliver_seller_name())) {
                labelCommand.addText(24, 1076, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                        , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, printBean.getDeliver_seller_name());
            } else {
                labelCommand.addText(24, 1076, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                        , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "物流公司空白,诚邀加入");
            }
            labelCommand.addBar(8, 1120, 536, 1);
            labelCommand.addText(84, 1128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printBean.getDest_address_person() + "  " + printBean.getDest_address_encryphone());
            labelCommand.addText(24, 1129, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "收");
            labelCommand.addText(84, 1155, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printBean.getDest_address_area());
            // Every "%" is removed from the second destination address line before printing.
            labelCommand.addText(24, 1177, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printBean.getDest_address_detail2().replaceAll("%",""));
            labelCommand.addBar(8, 1200, 536, 1);
            labelCommand.addText(84, 1225, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printBean.getSrc_address_person() + " " + printBean.getSrc_address_area());
            labelCommand.addText(24, 1212, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "寄");

            labelCommand.addBar(8, 1270, 752, 1);

            // Goods rows start at y 1296 and step 38: row 0 prints a heading with category and
            // quantity instead of its own values, and rows from 1 print their values joined by
            // spaces, so row 2 lands at y 1372.
            if (printBean.getGoods_desc().size() > 0) {
                for (int i = 0; i < printBean.getGoods_desc().size(); i++) {
                    String str = "";
                    for (int j = 0; j < printBean.getGoods_desc().get(i).size(); j++) {
                        str += printBean.getGoods_desc().get(i).get(j) + " ";
                    }
                    if (i == 0) {
                        labelCommand.addText(24, i * 38 + 1296, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物品信息 " + printBean.getCategory_name() + " 共" + printBean.getGoods_qty() + "件 ");
                    } else {
                        labelCommand.addText(24, i * 38 + 1296, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, str);
                    }
                }

            }
            //签收备注
            if (!TextUtils.isEmpty(printBean.getMemo())) {
                // The memo sits at a fixed y 1370.
                labelCommand.addText(24, 1370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                        , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "" + printBean.getMemo());
            }
            labelCommand.addText(24, 1400, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流小哥，贵重物品，请小心轻放，非常感谢您!");
            labelCommand.addBar(8, 1424, 768, 1);
            // Density 8 is set after all content and before the print command.
            labelCommand.addDensity(LabelCommand.DENSITY.DNESITY8);// 设置打印浓度
            // The copy count is read from the text field. Empty or non-numeric text falls back to
            // count.
            labelCommand.addPrint(getCopies());// 设置打印份数
            // After the label is sent, status polling starts and isPrint becomes 2, which keeps
            // status replies from starting another print.
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(labelCommand.getCommand());
            starTask();

            isPrint = 2;

        }
    }


    private int getCopies() {
        try {
            // Text " 12 " trims to 12 copies.
            return Integer.parseInt(etNum.getText().toString().trim());
        } catch (NumberFormatException e) {
            return count;
        }
    }

    /**
     * At most one location client is live; initLocation replaces it and onDestroy destroys it.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Empty or "0" means no load list request after the location fix.
     */
    private String through_id = "";
    /**
     * 1 when the sender position is more than 50 km from the district centre, else 0.
     */
    private int is_pos_out_region = 0;


    public void initLocation() {
        //初始化client
        if (locationClient != null) {
            // The previous client is stopped and destroyed first, so only one client reports to
            // locationListener.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // The client is built on the application context rather than on this activity.
        locationClient = new AMapLocationClient(App.getInstance().getApplication());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 启动定位
        locationClient.startLocation();
    }


    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                } else {
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }

                // A failed fix leaves the address and coordinates as they were.
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    String provinceCity = location.getProvince() + location.getCity();
                    // Cuts the province and city prefix off the full address. For example, with
                    // province "P", city "C" and address "PC Road 1", the field shows " Road 1".
                    // When the province and city names are equal the name appears once; without
                    // the prefix the whole address is shown.
                    String locAddress = location.getAddress();
                    String prefix = location.getProvince().equals(location.getCity()) ? location.getProvince() : provinceCity;
                    tvAddress.setText(locAddress.startsWith(prefix) ? locAddress.substring(prefix.length()) : locAddress);
                    lon1 = location.getLongitude();
                    lat1 = location.getLatitude();
                }
                // Runs after every fix, failed or not, using lat1 and lon1 as they now stand,
                // which may be earlier values or 0.0.
                if (!TextUtils.isEmpty(through_id) && !through_id.equals("0")) {
                    //获取专线 地址信息接口
                    Map<String, String> params = new HashMap<>();
                    params.put("logistic_seller_id", logistic_seller_id);
                    params.put("through_id", through_id);
                    params.put("deliver_latitude", "" + lat1);
                    params.put("deliver_longitude", "" + lon1);
                    mPresenter.loadsList(params);
                }

                // The district keyword is the route's start area when known, otherwise the fix's
                // district, otherwise its city.
                if (TextUtils.isEmpty(start_adname)) {//专线无地址信息
                    if (!TextUtils.isEmpty(location.getDistrict())) {
                        mapSearch(location.getDistrict());
                    } else {
                        mapSearch(location.getCity());
                    }
                } else {
                    mapSearch(start_adname);
                }
            } else {
                showToast("定位失败loc is null");
            }
        }
    };
    private String logistic_seller_id;


    DistrictSearch search = null;
    private DistrictSearchQuery query = null;
    public void mapSearch(final String keyword) {
        // Reuses the one query and search object; boundaries and child districts are requested,
        // and the reply arrives in onDistrictSearched.
        query.setKeywords(keyword);//传入关键字
        query.setShowBoundary(true);//是否返回边界值
        query.setShowChild(true);
        search.setQuery(query);
        search.setOnDistrictSearchListener(this);
        search.searchDistrictAnsy();//开始搜索
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // A single high-accuracy fix with address text, so the listener has province, city,
        // district and address to use.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置不优先使用gps
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setOnceLocationLatest(true);//设置等待wifi刷新
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }

    @TargetApi(23)
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Collects the location permissions not yet granted.
            ArrayList<String> permissions = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Location starts here only when the coarse permission is already granted;
                // otherwise it waits for the permission result.
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                LogUtils.d("走定位了么");
                initLocation();
            }
            // Missing permissions are requested under code 127, and the answer arrives in
            // onRequestPermissionsResult.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        } else {
            initLocation();
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // Adds the permission and returns false only when it is not granted and no rationale
        // should be shown; otherwise the list is untouched and true is returned.
        boolean result = true;
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(permission)) {
            permissionsList.add(permission);
            result = false;
        }
        return result;
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked: granted starts location, and anything else runs the
        // district search on the route's start area instead.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initLocation();
        } else {
            mapSearch(start_adname);
        }
    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {//1000为成功，其他为失败
        // Results other than success, or an empty district list, leave is_pos_out_region
        // unchanged.
        if (districtResult.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
            if (districtResult.getDistrict() != null && districtResult.getDistrict().size() > 0) {
                // Stored in a field because the handler below reads it.
                district = districtResult.getDistrict();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The handler is bound to the main looper, so the distance work runs on
                        // the main thread even though the message is sent from the new thread.
                        Handler handler = new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                //只取第一个行政区的中心点
                                for (DistrictItem districtItem : district) {
                                    lat = districtItem.getCenter().getLatitude();
                                    lon = districtItem.getCenter().getLongitude();
                                    DPoint userPoint = new DPoint(lat1, lon1);
                                    DPoint dPoint = new DPoint(lat, lon);
                                    // Only the first district is used, because of the break below.
                                    // The line distance is divided by 1000 to compare in
                                    // kilometres: 73,200 gives 73.2 and sets the flag to 1, while
                                    // 12,000 gives 12 and sets it to 0.
                                    float distance = CoordinateConverter.calculateLineDistance(userPoint, dPoint) / 1000;
                                    LogUtils.d("distance" + distance);
                                    if (distance > 50) {//超出50km
                                        is_pos_out_region = 1;
                                    } else {
                                        is_pos_out_region = 0;
                                    }
                                    break;
                                }
                            }
                        };
                        handler.sendEmptyMessage(1);
                    }
                }).start();
            }
        }
    }

    /**
     * Latest district list from a successful search, read by the handler in onDistrictSearched.
     */
    ArrayList<DistrictItem> district = new ArrayList<>();

}
