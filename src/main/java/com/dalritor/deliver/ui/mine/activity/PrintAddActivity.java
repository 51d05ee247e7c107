/*
 * Lets the user pick a Bluetooth printer and returns its name and address to the calling screen.
 * On start, the bonded devices fill the list. If Bluetooth is off, the system is first asked to
 * turn it on, and the list loads once that succeeds. The search button registers a receiver once
 * and starts discovery. Found devices whose name holds "Printer_" and not "BLE" are appended after
 * the bonded ones, with count marking where the bonded part ends. Tapping any row stops discovery
 * and finishes with RESULT_OK carrying the "printName" and "device_no" extras.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LoadListBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.ResultBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.presenter.WaybillPresenter;
import com.dalritor.deliver.presenter.contract.WaybillContract;
import com.dalritor.deliver.ui.mine.adapter.BlueToothAdapter;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PrintAddActivity extends BaseActivity<WaybillPresenter> implements WaybillContract.View{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.rvBluetooth)
    RecyclerView rvBluetooth;

    private int id = 0;
    private List<BluetoothDevice> bluetoothList=new ArrayList<>();
    /**
     * Number of bonded devices at the head of bluetoothList. Discovered printers sit at index
     * count and later, so both the duplicate check and the nothing-found test start from this
     * index.
     */
    private int count=0;
    private LogisticBean logisticBean=null;
    BlueToothAdapter mAdapter=null;
    Map<String,String> params=new HashMap<>();
    private BluetoothAdapter mBluetoothAdapter;
    private String printName="",device_no="";
    /**
     * Request code for the system enable-Bluetooth prompt, matched again in onActivityResult.
     */
    public static final int REQUEST_ENABLE_BT = 2;
    /**
     * Non-null only once FindBlueToothReceiver has been registered, which is the test onDestroy
     * uses before unregistering.
     */
    IntentFilter filter = null;
    IntentFilter filter1 = null;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_print_add;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("添加打印机");
        mAdapter = new BlueToothAdapter(PrintAddActivity.this,bluetoothList);
        rvBluetooth.setItemAnimator(new DefaultItemAnimator());
        rvBluetooth.setLayoutManager(new FullyLinearLayoutManager(this));
        // Stops any running scan before leaving. The chosen device's name and MAC address go back
        // as extras, and its UUIDs, when the device has them cached, are only logged.
        mAdapter.setOnItemClickListener(new BlueToothAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mBluetoothAdapter != null) {
                    mBluetoothAdapter.cancelDiscovery();
                }
                printName=bluetoothList.get(position).getName();
                device_no=bluetoothList.get(position).getAddress();
                if(bluetoothList.get(position).getUuids()!=null){
                    for(int i=0;i<bluetoothList.get(position).getUuids().length;i++){
                        LogUtils.d("Uuid"+bluetoothList.get(position).getUuids()[i].getUuid());
                    }
                }
                Intent intent=new Intent();
                intent.putExtra("printName",printName);
                intent.putExtra("device_no",device_no);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        initBluetooth();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * Three outcomes: no adapter shows a toast and leaves the list empty; a disabled adapter opens
     * the system prompt and waits for onActivityResult; an enabled adapter loads the bonded
     * devices at once.
     */
    private void initBluetooth(){
        //获取蓝牙适配器
        final BluetoothManager manager= (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter= manager.getAdapter();
        if (mBluetoothAdapter == null) {
            showToast("当前设备不支持蓝牙连接!");
        } else if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }else{
            getDeviceList();
        }
    }

    @OnClick({R.id.tvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSearch:
                // A device without Bluetooth has nothing to search with.
                if (mBluetoothAdapter == null) {
                    showToast("当前设备不支持蓝牙连接!");
                    break;
                }
                // Registers only on the first tap; later taps reuse the same receiver and just
                // restart discovery.
                if(filter==null){
                    filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                    filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
                    filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                    this.registerReceiver(FindBlueToothReceiver, filter);
                }
               discoveryDevice();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result continues, so declining the enable prompt leaves the list unloaded.
        if(resultCode==RESULT_OK){
            if(requestCode==REQUEST_ENABLE_BT){
                getDeviceList();
            }else{
                showToast("蓝牙没有开启！");
            }
        }
    }


    /**
     * Appends every bonded device to bluetoothList without clearing it and records their number in
     * count. With no bonded devices count stays 0, and the empty list is still attached and shown
     * so discovered printers can appear in it. Needs mBluetoothAdapter to be non-null.
     */
    protected void getDeviceList(){
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                bluetoothList.add(device);
            }
            rvBluetooth.setAdapter(mAdapter);
            if(bluetoothList.size()>0){
                count=bluetoothList.size();
                rvBluetooth.setVisibility(View.VISIBLE);
            }
            LogUtils.d("bluetoothList"+bluetoothList.size());
        } else {
            rvBluetooth.setAdapter(mAdapter);
            LogUtils.d("bluetoothList"+bluetoothList.size());
            rvBluetooth.setVisibility(View.VISIBLE);
        }
    }
    private final BroadcastReceiver FindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // If it's already paired (配对完成的 跳过以免重复添加)
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    boolean isHas = false;
                    LogUtils.d("device.getName()"+device.getName()+bluetoothList.size()+"count"+count);
                    // Only names containing "Printer_" and not "BLE" are listed. Example: with
                    // count 2 and no printer found yet, size equals count, so the first match goes
                    // straight to index 2. A later match is compared by name against index 2
                    // onward and skipped if the name is equal.
                    if (!TextUtils.isEmpty(device.getName())&&device.getName().contains("Printer_")){
                        boolean isBle = device.getName().contains("BLE");
                        if (!isBle) {
                            if (bluetoothList.size() > count) {
                                for (int i = count; i < bluetoothList.size(); i++) {
                                    if (device.getName().equals(bluetoothList.get(i).getName())) {
                                        isHas = true;
                                        break;
                                    }
                                }
                                if (!isHas) {
                                    bluetoothList.add(device);
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                bluetoothList.add(device);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }else {
                        // Any other found device, including an unnamed one, starts a thread that
                        // waits five seconds and then cancels the dialog and the scan if discovery
                        // is still running. Each such device starts its own thread.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Thread.sleep(5000);
                                    if (mBluetoothAdapter.isDiscovering()) {
                                        mProgressDialog.cancel();
                                        mBluetoothAdapter.cancelDiscovery();
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // If size has not grown past count, discovery added no printer, and the user is
                // told that none matched.
                mProgressDialog.cancel();
                if (count >= bluetoothList.size())
                    showToast("没有找到符合条件蓝牙设备！");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
        // The receiver was registered on the first search tap, when filter was made.
        if (filter != null) {
            unregisterReceiver(FindBlueToothReceiver);
        }
    }


    /**
     * Restarts the scan by cancelling a running discovery before starting a new one. The dialog
     * stays up until the discovery-finished broadcast or a five-second thread cancels it. Callers
     * must ensure mBluetoothAdapter is non-null.
     */
    private void discoveryDevice() {
        if (mBluetoothAdapter.isDiscovering())
            mBluetoothAdapter.cancelDiscovery();
        mBluetoothAdapter.startDiscovery();
        mProgressDialog.setMessage("正在搜索，请稍后！");
        mProgressDialog.show();
    }


    /**
     * The waybill view callbacks are empty, and this screen never calls mPresenter.
     */
    @Override
    public void showPrint(BaseBean<HomeLogisticBean> bean) {

    }
    @Override
    public void showLoadList(BaseBean<LoadListBean> loadListBeanBaseBean) {

    }

    @Override
    public void showPay(BaseBean<ResultStringBean> resultStringBean, LogisticBean logis) {

    }
    @Override
    public void showInfo(BaseBean<ResultBean<List<LogisticBean>>> listBaseBean) {

    }
    @Override
    public void showDetail(BaseBean<List<LogisticBean>> listBaseBean) {

    }
    @Override
    public void showSign(BaseBean<ResultStringBean> resultStringBean) {

    }
    public void getData(){

    }
    @Override
    public void showError() {

    }


}
