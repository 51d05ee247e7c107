/*
 * Lets the user place a one-tap order from one sender address and contact number. On start it asks
 * the presenter for the default address. If none comes back, it requests location permission and
 * fills the address from one AMap location fix. The address can come from the default address, the
 * map picker, the saved address list or the location fix; each overwrites the same fields and then
 * calls getZone, whose answer arrives in showResult with code 4 and sets inPickupZone and
 * district_id. The save button sends these fields through fastOrder, and onResume refreshes the
 * record count shown in the right-hand text.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Nullable;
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
import com.dalritor.deliver.R;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.ServiceBean;
import com.dalritor.deliver.presenter.CargoDeliverPresenter;
import com.dalritor.deliver.presenter.contract.CargoDeliverContract;
import com.dalritor.deliver.ui.mine.activity.MapAddressActivity;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastCargoActivity extends BaseActivity<CargoDeliverPresenter> implements CargoDeliverContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.layoutSelect)
    LinearLayout layoutSelect;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;
    @BindView(R.id.tvHas)
    TextView tvHas;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    /**
     * door_tail holds the door detail of a loaded address for display in et_address; door_detail
     * is read back from et_address at submit time, so the user's edits are what gets sent.
     */
    private String door_tail = "";
    /**
     * Stays "0" until a zone check returns a district_id in showResult.
     */
    private String district_id = "0";
    private String area = "";
    private String src_longitute = "";
    private String src_latitute = "";
    private String area_id = "";
    private String door_detail = "";
    private String country_id = "100000";
    private String detailed_address = "";
    private String county = "";
    private String contacts_phone = "";
    /**
     * Non-empty only after showAddress or the saved-address list supplies an address; a map pick
     * resets it to empty.
     */
    private String address_id = "";
    /**
     * Starts true, so saving works before any zone answer arrives; a negative answer makes the
     * save button do nothing and shows tvHas.
     */
    private boolean inPickupZone = true;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fast_cargo;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("一键下单");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id_tv_right.setVisibility(View.VISIBLE);
        layoutImg.setVisibility(View.GONE);
        id_iv_right.setVisibility(View.GONE);
        id_tv_right.setText("下单记录");
        id_tv_right.setTextColor(getResources().getColor(R.color.orange_));

        Map<String, String> defaultParams = new HashMap<>();
        defaultParams.put("is_default", "1");
        // The reply arrives in showAddress; an empty list there falls back to locating the device.
        mPresenter.defaultList(defaultParams);

        etPhone.setText(SPUtils.getString(this, "login_phone"));
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when Utils.isFastrequest(500) reports a repeated tap, so one burst
                // of taps sends at most one order.
                if (Utils.isFastrequest(500)) {
                    return;
                }
                // Outside the pickup zone the tap is ignored without a toast; the visible tvHas is
                // the only hint.
                if (!inPickupZone) return;
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    showToast("请输入发货人的联系方式!");
                } else if (TextUtils.isEmpty(tv_addr.getText().toString().trim())) {
                    showToast("请选择发货人地址!");
                } else if (etPhone.getText().toString().trim().length() < 11) {
                    showToast("输入的手机号码格式不正确!");
                } else {
                    // The field's first number at submit time replaces the contacts_phone picked
                    // in showAddress or onActivityResult; a picked address shows phone and tel
                    // there, separated by a space.
                    contacts_phone = etPhone.getText().toString().trim().split(" ")[0];
                    door_detail = et_address.getText().toString().trim();
                    Map<String, String> params = new HashMap<>();
                    params.put("country_id", country_id);
                    params.put("area_id", area_id);
                    params.put("area", area);
                    params.put("detailed_address", detailed_address);
                    params.put("county", county);
                    params.put("district_id", district_id);
                    params.put("contacts_phone", contacts_phone);
                    params.put("c_longitude", src_longitute);
                    params.put("c_latitude", src_latitute);
                    params.put("door_detail", door_detail);
                    params.put("address_id", address_id);
                    // A successful order comes back to showResult with code 2.
                    mPresenter.fastOrder(params);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for a single record of all deal states only to learn total_count, which showResult
        // (code 1) writes into the right-hand text; doing it in onResume updates the count after
        // returning from other screens.
        Map<String, String> params = new HashMap<>();
        params.put("is_deal", "-1");
        params.put("pagesize", "1");
        params.put("pageindex", "1");
        mPresenter.entrustrecord(params);
    }

    @OnClick({R.id.iv_11, R.id.layoutSelect, R.id.tv_addr, R.id.id_tv_right})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_11://地址
            case R.id.tv_addr:
                intent = new Intent(this, MapAddressActivity.class);
                intent.putExtra("", "");
                // The current point is passed only when both coordinates are set, so the map can
                // open there.
                if (!TextUtils.isEmpty(src_latitute) && !TextUtils.isEmpty(src_longitute)) {
                    intent.putExtra("lat1", Double.valueOf(src_latitute));
                    intent.putExtra("lon1", Double.valueOf(src_longitute));
                }
                // The picked place returns to onActivityResult under request code 707.
                startActivityForResult(intent, 707);
                break;
            case R.id.layoutSelect://常用地址
                intent = new Intent(this, OfterUsedActivity.class);
                intent.putExtra("isCar", 5);
                // The chosen saved address returns under request code 105 as a serialized
                // AddressBean extra.
                startActivityForResult(intent, 105);
                break;
            case R.id.id_tv_right:
                intent = new Intent(this, FastRecordsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Callbacks of the contract that this screen does not use are left empty.
     */
    @Override
    public void showContent(BaseBean<List<ConstantBean>> b) {

    }

    @Override
    public void showAddress(BaseBean<List<AddressBean>> bean) {
        // A code other than 1 only shows the server message and leaves every field as it was.
        if (1 != bean.getCode()) {
            showToast(bean.getMsg());
        } else {
            // Only the first entry of the list is used.
            if (bean.getData() != null && bean.getData().size() > 0) {
                door_tail = bean.getData().get(0).getDoor_detail();
                tv_addr.setText(bean.getData().get(0).getDetailed_address());
                address_id = bean.getData().get(0).getAddress_id();
                detailed_address = bean.getData().get(0).getDetailed_address();
                et_address.setText(door_tail);
                src_latitute = bean.getData().get(0).getLatitude();
                src_longitute = bean.getData().get(0).getLongitude();
                area_id = bean.getData().get(0).getArea_id();
                etPhone.setText(bean.getData().get(0).getContacts_phone() + " " + bean.getData().get(0).getContacts_tel());
                county = bean.getData().get(0).getCounty();
                area = bean.getData().get(0).getArea();
                // The two checks run in this order, so a non-empty contacts_phone wins over
                // contacts_tel; with both empty the earlier contacts_phone stays.
                if (!TextUtils.isEmpty(bean.getData().get(0).getContacts_tel()))
                    contacts_phone = bean.getData().get(0).getContacts_tel();
                if (!TextUtils.isEmpty(bean.getData().get(0).getContacts_phone()))
                    contacts_phone = bean.getData().get(0).getContacts_phone();
                // Every time the address changes, the zone check must run again, because inPickupZone and
                // district_id depend on it.
                getZone();
            } else {
                // No default address: fall back to the device location.
                getPersimmions();
            }
        }
    }

    /**
     * Reads the fields at call time, so each caller sets the coordinates and area_id first;
     * area_id is sent as adcode and the answer is handled in showResult with code 4.
     */
    public void getZone() {
        Map<String, String> params = new HashMap<>();
        params.put("src_longitude", src_longitute);
        params.put("src_latitude", src_latitute);
        params.put("adcode", area_id);
        mPresenter.ispointinpolygon(params);
    }

    @Override
    public void showService(BaseBean<List<ServiceBean>> b) {

    }

    @Override
    public void showResult(BaseBean<AddressBean> b) {
        // Replies are told apart only by code: 4 is the zone check, 2 a placed order, 1 the record
        // count.
        if (4 == b.getCode()) {//定位
            inPickupZone = b.getData().isBool();
            district_id = b.getData().getDistrict_id();
            if (!inPickupZone) {
                tvHas.setVisibility(View.VISIBLE);
            } else {
                tvHas.setVisibility(View.GONE);
            }
        } else if (2 == b.getCode()) {
            Intent intent = new Intent(this, FastSuccessActivity.class);
            startActivity(intent);
        } else if (1 == b.getCode()) {
            // For example, a total_count of 3 gives 下单记录(3).
            id_tv_right.setText("下单记录(" + b.getData().getTotal_count() + ")");
        }
    }

    @Override
    public void showString(BaseBean<ResultStringBean> b, String industry_name, String industry_id) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showError() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 707) {//发货人
            // A result without an address_id extra is ignored and the previous address stays.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("address_id"))) {
                tv_addr.setText(data.getStringExtra("addressDetail"));
                area = data.getStringExtra("address");
                detailed_address = data.getStringExtra("addressDetail");
                county = data.getStringExtra("countyName");
                // area_id comes from the address_id extra, while address_id itself is cleared, so
                // the order is not linked to a saved address.
                area_id = data.getStringExtra("address_id");
                address_id = "";
                // Missing coordinates default to 0 and become the string "0.0".
                src_latitute = "" + data.getDoubleExtra("c_latitude", 0);
                src_longitute = "" + data.getDoubleExtra("c_longitude", 0);
                LogUtils.d("RegionId" + area_id);
                // Re-runs the zone check for the new point; door_tail and et_address keep what
                // they held before.
                getZone();
            }
        } else if (requestCode == 105) {//常用地址
            // area is taken from the saved address along with its other fields.
            if (data != null) {
                // Filled the same way as in showAddress, including the rule that a non-empty
                // contacts_phone wins over contacts_tel.
                AddressBean addressBean = (AddressBean) data.getSerializableExtra("bean");
                door_tail = addressBean.getDoor_detail();
                tv_addr.setText(addressBean.getDetailed_address());
                detailed_address = addressBean.getDetailed_address();
                et_address.setText(door_tail);
                address_id = addressBean.getAddress_id();
                etPhone.setText(addressBean.getContacts_phone() + " " + addressBean.getContacts_tel());
                src_latitute = addressBean.getLatitude();
                src_longitute = addressBean.getLongitude();
                area_id = addressBean.getArea_id();
                county = addressBean.getCounty();
                area = addressBean.getArea();
                if (!TextUtils.isEmpty(addressBean.getContacts_tel()))
                    contacts_phone = addressBean.getContacts_tel();
                if (!TextUtils.isEmpty(addressBean.getContacts_phone()))
                    contacts_phone = addressBean.getContacts_phone();
                getZone();
            }
        }
    }

    @TargetApi(23)
    private void getPersimmions() {
        // From API 23 on, location permissions are checked at run time; older versions start
        // locating at once.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次都会申请
             */
            // 定位精确位置
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // Locating starts right away when coarse location is granted, even while fine location
            // is still added to the request.
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            } else initLocation();
            if (permissions.size() > 0) {
                // The answer arrives in onRequestPermissionsResult, which does not check request
                // code 11111.
                requestPermissions(permissions.toArray(new String[permissions.size()]), 11111);
            }
        } else initLocation();
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // 没有获得对应权限且无需解释时,添加到列表
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                && !shouldShowRequestPermissionRationale(permission)) {
            permissionsList.add(permission);
            return false;
        } else {
            return true;
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides whether locating starts.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initLocation();
        }
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    public void initLocation() {
        // Each call builds a new client with the application context and replaces the one held in
        // locationClient.
        locationClient = new AMapLocationClient(App.getInstance().getApplication());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(true);//设置gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        // Although an interval is set, the listener stops the client after the first non-null
        // location, so only one fix is used.
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言为默认语言
        return mOption;
    }

    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location only shows a toast and leaves the client running.
            if (location != null) {
                StringBuffer sb = new StringBuffer();
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                } else {
                    //错误码和错误信息
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }
                // When the fix failed or the screen was opened with a ResultStringBean extra, the
                // fix does not overwrite the address fields.
                if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS || getIntent().getSerializableExtra("ResultStringBean") != null) {
                } else {
                    // area and areaName are both province, city and district joined without
                    // separators.
                    area = location.getProvince() + location.getCity() + location.getDistrict();
                    String areaName = location.getProvince() + location.getCity() + location.getDistrict();
                    area_id = location.getAdCode();
                    src_longitute = location.getLongitude() + "";
                    src_latitute = location.getLatitude() + "";
                    county = location.getDistrict();
                    // 去掉地址前面的省市区部分
                    // When the province and city names are equal the name appears once; without
                    // the prefix the whole address is kept.
                    String locAddress = location.getAddress();
                    // With province X, city Y, district Z and address "XYZ Road 5", the prefix XYZ
                    // is cut and "Road 5" is shown; with province and city both X, the prefix is
                    // XZ.
                    String prefix = location.getProvince().equals(location.getCity())
                            ? location.getProvince() + location.getDistrict() : areaName;
                    detailed_address = locAddress.startsWith(prefix) ? locAddress.substring(prefix.length()) : locAddress;
                    tv_addr.setText(detailed_address);
                    // The located point goes through the same zone check as a picked address.
                    getZone();
                }
                sb.toString();
                // Stops after the first non-null result, whether the fix succeeded or failed, so a
                // failed fix is not retried.
                locationClient.stopLocation();
            } else {
                showToast("定位失败loc is null");
            }
        }

    };
}
