/*
 * Lets the user pick a location on an AMap map or from a list of nearby points of interest, then
 * returns the choice to the caller as an activity result. onCreate forwards state to the MapView,
 * builds the reverse geocoder and asks for location permission. Once coarse location is granted,
 * init configures the map and initLocation starts the location client, whose first callback calls
 * moveMap. moveMap and every finished camera move start a reverse geocode; onRegeocodeSearched
 * fills the address fields and can start a POI search through getPio, and onPoiSearched refills
 * the shared poiItems list. List taps, typing in the search box and the confirm button all read or
 * change the shared selection fields.
 */
package com.dalritor.deliver.ui.main.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.ui.mine.adapter.PoiItemAdapter;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.SoftKeyboardStateHelper;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.TextEditTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择（地图 + 搜索）
 */
public class MapSelectActivity extends BaseActivity<LoginPresenter> implements GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;

    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.etSearch)
    TextEditTextView etSearch;
    @BindView(R.id.ivClean)
    ImageView ivClean;
    @BindView(R.id.ivDingw)
    ImageView ivDingw;
    @BindView(R.id.rvAddress)
    RecyclerView rvAddress;
    @BindView(R.id.layout_1)
    LinearLayout layout_1;


    /**
     * Fetched only inside init(), so it stays null until location permission has been granted;
     * moveMap and the camera listener rely on init having run first.
     */
    private AMap aMap;
    /**
     * Created on the first moveMap call and only repositioned after that; list taps skip the map
     * move while it is still null.
     */
    Marker marker;
    private double latPosition;
    private double lonPosition;

    GeocodeSearch geocoderSearch;
    PoiSearch.Query query;//Poi查询条件类
    PoiSearch poiSearch;//POI搜索
    BitmapDescriptor myLocationIcon;

    /**
     * Built over poiItems in onCreate but attached to rvAddress only when the first POI results
     * arrive.
     */
    PoiItemAdapter poiItemAdapter = null;
    /**
     * The same list instance backs the adapter, so onPoiSearched clears and refills it in place
     * instead of replacing it.
     */
    List<PoiItem> poiItems = new ArrayList<PoiItem>();
    /**
     * Starting point for init(); if no saved "latitude" preference exists the intent extras are
     * not read either, both stay 0 and init skips moveMap.
     */
    private double lat = 0;
    private double lon = 0;
    /**
     * The search key does nothing while this is empty, which is the case until a reverse geocode
     * or a confirmed selection sets it.
     */
    private String address_id = "";//地址id
    private String address = "";//地址 名称
    private String addressDetail = "";//详细地址
    private String area = "";//区域 名称

    private boolean isSearch = false;
    private boolean isItemMove = false;//列表点击引起的地图移动
    /**
     * Index into poiItems of the chosen item, 0 meaning the first and default one;
     * onRegeocodeSearched reloads the list only while it is 0 or less.
     */
    private int selectPosition = 0;
    /**
     * Request code passed to requestPermissions in getPersimmions.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Zoom level used by init() and moveMap(); list taps use 17.5 instead.
     */
    private float target = 17;
    private boolean isLocation = false;//判断是否开启定位
    //声明AMapLocationClient对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    /**
     * Top margin of the list switches between half the screen minus 10dp, docked under the map,
     * and 100dp while text is typed, covering most of the map.
     */
    RelativeLayout.LayoutParams labelParams = null;
    /**
     * Map height is set to half the screen in onCreate.
     */
    RelativeLayout.LayoutParams labelParams2 = null;
    private MarkerOptions markerOption;//自定义标记

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_map;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs its host's lifecycle calls; onResume, onPause, onSaveInstanceState and
        // onDestroy below forward the rest.
        mapView.onCreate(savedInstanceState);
        // Must exist before getPersimmions runs, because that can call init and moveMap
        // synchronously, and moveMap queries this geocoder.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);//地址事件转换监听
        if (!TextUtils.isEmpty(SPUtils.getString(this, "latitude"))) {
            // The saved preference strings are parsed as doubles and act only as defaults; "lat"
            // and "lon" extras from the caller win.
            lat = getIntent().getDoubleExtra("lat", Double.parseDouble(SPUtils.getString(this, "latitude")));
            lon = getIntent().getDoubleExtra("lon", Double.parseDouble(SPUtils.getString(this, "longitude")));
        }
        LogUtils.d("lat" + lat + "lon" + lon);

        getPersimmions();

        // Fills the list from the saved street address before any location fix arrives.
        getPio(SPUtils.getString(this, "stree_address", ""));

        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.blue_dingw);

        myLocationIcon = BitmapDescriptorFactory.fromBitmap(bitmap);

        poiItemAdapter = new PoiItemAdapter(this, poiItems);
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false after the search lets the editor's default handling of the
                // action continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索按钮
                    if (!TextUtils.isEmpty(address_id)) {
                        isSearch = true;
                        getPio(etSearch.getText().toString().trim());
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden so its close callback below drops the list back
                        // under the map.
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                }
                return false;
            }
        });

        labelParams2 = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
        // Example: on a 1920px tall screen at density 3, the map gets 960px and the list's top
        // margin 960 - 30 = 930px, overlapping the map by 10dp.
        labelParams2.height = Utils.getScreenHeight(this) / 2;
        mapView.setLayoutParams(labelParams2);

        labelParams = (RelativeLayout.LayoutParams) rvAddress.getLayoutParams();
        labelParams.topMargin = Utils.getScreenHeight(this) / 2 - Utils.dip2px(this, 10);
        rvAddress.setLayoutParams(labelParams);
        poiItemAdapter.setOnItemClickListener(new PoiItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row is highlighted and remembered even when it has no usable point, so
                // confirming still returns it.
                poiItemAdapter.setPosition(position);
                poiItemAdapter.notifyDataSetChanged();
                selectPosition = position;
                // Items without a point, or with latitude of 0 or less, only change the selection;
                // the map stays where it is.
                if (poiItems.get(position).getLatLonPoint() != null && poiItems.get(position).getLatLonPoint().getLatitude() > 0) {
                    LogUtils.d("s" + poiItems.get(position).getLatLonPoint().getLatitude() + "ss" + poiItems.get(position).getLatLonPoint().getLongitude());
                    if (marker != null) {
                        // Set before moving the camera so onCameraChangeFinish keeps
                        // selectPosition; the reverse geocode it starts then skips the list reload
                        // unless the tapped row is index 0.
                        isItemMove = true;
                        marker.setPosition(new LatLng(poiItems.get(position).getLatLonPoint().getLatitude(), poiItems.get(position).getLatLonPoint().getLongitude()));
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(poiItems.get(position).getLatLonPoint().getLatitude(), poiItems.get(position).getLatLonPoint().getLongitude()), 17.5f));
                    }
                }
            }
        });
        ivDingw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location client stops after each first fix, so a later tap has to start it
                // again; without permission the request is made again.
                if (isLocation) {
                    locationClient.startLocation();
                } else {
                    getPersimmions();
                }
            }
        });
        //给editText添加文本改变监听
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text raises the list and searches for it; clearing the text searches
                // around the last reverse-geocoded detail but leaves the list raised until the
                // keyboard closes.
                if (!TextUtils.isEmpty(s.toString())) {
                    labelParams.topMargin = Utils.dip2px(MapSelectActivity.this, 100);
                    rvAddress.setLayoutParams(labelParams);
                    getPio(s.toString());
                } else {
                    getPio(addressDetail);
                }
            }
        });
        etSearch.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            @Override
            public void onKeyHide(int keyCode, KeyEvent event) {

            }
        });
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(etSearch);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // Restores the docked layout computed in onCreate whenever the keyboard hides.
                labelParams.topMargin = Utils.getScreenHeight(MapSelectActivity.this) / 2 - Utils.dip2px(MapSelectActivity.this, 10);
                rvAddress.setLayoutParams(labelParams);
            }
        });
    }

    /**
     * Each call builds a fresh keyword-only query for the first page of up to 40 results and
     * replaces query and poiSearch; the results arrive asynchronously in onPoiSearched.
     */
    public void getPio(String str) {
        query = new PoiSearch.Query(str, "", "");
        LogUtils.d("str" + str);
        LogUtils.d("address_id" + address_id);
        query.setPageSize(40);
        query.setPageNum(0);
        poiSearch = new PoiSearch(MapSelectActivity.this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("位置");
        layoutImg.setVisibility(View.GONE);
        id_tv_right.setVisibility(View.VISIBLE);
        id_tv_right.setText("确定");
        // The result always carries "area" and "addressDetail"; the caller reads them from the
        // intent with RESULT_OK.
        id_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // With results, the selected item overrides the reverse-geocoded values. lat and
                // lon extras are only sent in that case, when the item has a point; area and addressDetail are always sent,
                // possibly still holding the last located or geocoded values.
                if (poiItems.size() > 0) {
                    address_id = poiItems.get(selectPosition).getAdCode();
                    area = poiItems.get(selectPosition).getAdName();
                    address = poiItems.get(selectPosition).getProvinceName() + poiItems.get(selectPosition).getCityName() + poiItems.get(selectPosition).getAdName();
                    addressDetail = poiItems.get(selectPosition).getSnippet();
                    if (poiItems.get(selectPosition).getLatLonPoint() != null) {
                        intent.putExtra("lat", poiItems.get(selectPosition).getLatLonPoint().getLatitude());
                        intent.putExtra("lon", poiItems.get(selectPosition).getLatLonPoint().getLongitude());
                    }
                }
                intent.putExtra("area", area);
                intent.putExtra("addressDetail", addressDetail);
                setResult(RESULT_OK, intent);
                LogUtils.d("auth_info" + address_id);
                finish();
            }
        });
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // init can run more than once, after a permission grant or a repeated request, so the map
        // object is taken only the first time.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        //定义了一个配置 MyLocationStyle
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Both colours have zero alpha, so the accuracy circle around the location dot is
        // invisible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));  // 定位蓝点精度圈边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0)); // 定位蓝点精度圈填充颜色
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放工具
        aMap.getUiSettings().setScrollGesturesEnabled(true);
        aMap.getUiSettings().setZoomGesturesEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(target));
        aMap.setMyLocationStyle(myLocationStyle);
        // Registered before the first moveMap so every later camera stop reverse-geocodes the new
        // centre.
        aMap.setOnCameraChangeListener(mapChangedListener);
        // Only positive coordinates move the map; 0 means no saved location, and the same check
        // also skips points with a negative latitude or longitude.
        if (lat > 0 && lon > 0) {
            //根据经纬度显示地图
            moveMap(lat, lon);
        }
    }


    /**
     * 初始化定位
     */
    public void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this);
        //设置定位参数
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式为高精度
        mOption.setGpsFirst(true);//可选，设置gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置返回逆地理地址信息
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置不使用传感器
        mOption.setWifiScan(true); //可选，设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言
        return mOption;
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null location only shows a toast; the client is not stopped in that case.
            if (null != loc) {
                //解析定位结果
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (loc.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + loc.getLocationType() + "\n");
                    sb.append("经    度    : " + loc.getLongitude() + "\n");
                    sb.append("纬    度    : " + loc.getLatitude() + "\n");
                    sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                }
                // The district becomes the returned area and is also saved as "locationCity".
                if (!TextUtils.isEmpty(loc.getDistrict())) {
                    area = loc.getDistrict();
                    SPUtils.putString(MapSelectActivity.this, "locationCity", loc.getDistrict());
                }
                // Coordinates are saved only when latitude is positive, so a fix that reports 0
                // does not overwrite the last saved position used by onCreate.
                if (loc.getLatitude() > 0) {
                    SPUtils.putString(MapSelectActivity.this, "longitude", loc.getLongitude() + "");
                    SPUtils.putString(MapSelectActivity.this, "latitude", loc.getLatitude() + "");
                }
                // Reached for success and failure alike; moveMap places the marker, centres the
                // map and starts the reverse geocode that leads to the POI list.
                moveMap(loc.getLatitude(), loc.getLongitude());
                locationClient.stopLocation();
            } else {
                showToast("定位失败loc is null");
            }
        }
    };


    private AMap.OnCameraChangeListener mapChangedListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // The marker follows the map centre, so dragging the map rather than the marker is how
            // a position is picked.
            if (marker != null) {
                marker.setPosition(cameraPosition.target);
            }
            LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
            // Looks up the address within 25 metres of the new centre using AMap's own coordinate
            // system; the answer arrives in onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 25,
                    GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude), cameraPosition.zoom));
            isSearch = false;
            latPosition = cameraPosition.target.latitude;
            lonPosition = cameraPosition.target.longitude;
            // Reset to 0, except when a list item tap moved the camera, so onRegeocodeSearched
            // reloads the POI list around the new centre and the first item is the default choice.
            if (isItemMove) {
                isItemMove = false;
            } else {
                selectPosition = 0;
            }
        }
    };


    /**
     * Called by the location listener and by init with a saved position; on the first call it
     * creates a draggable marker, after that it only moves it.
     */
    public void moveMap(double lat, double lon) {
        if (marker == null) {
            markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.red_point)).position(new LatLng(lat, lon)).draggable(true);
            marker = aMap.addMarker(markerOption);
        } else {
            marker.setPosition(new LatLng(lat, lon));
        }
        //根据经纬度显示地图
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), target));
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 25,
                GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Any other result code leaves the address fields unchanged.
        if (AMapException.CODE_AMAP_SUCCESS == rCode) {
            // Without a district code the city code and province plus city are used, addressDetail
            // keeps its previous value and no list reload happens.
            if (TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getAdCode())) {
                address_id = regeocodeResult.getRegeocodeAddress().getCityCode();
                address = regeocodeResult.getRegeocodeAddress().getProvince() + regeocodeResult.getRegeocodeAddress().getCity();
            } else {
                address_id = regeocodeResult.getRegeocodeAddress().getAdCode();
                address = regeocodeResult.getRegeocodeAddress().getProvince() + regeocodeResult.getRegeocodeAddress().getCity() + regeocodeResult.getRegeocodeAddress().getDistrict();
                addressDetail = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                // Strips the region prefix: with address "P C D" and formatted address "P C D Road
                // 5", addressDetail becomes "Road 5".
                if (addressDetail.startsWith(address)) {
                    addressDetail = addressDetail.substring(address.length(), addressDetail.length());
                }
                LogUtils.d("addressDetail" + addressDetail);
                if (selectPosition <= 0 ) {
                    getPio(addressDetail);
                }

            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * A failed search or an empty result leaves the previous list on screen unchanged.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (AMapException.CODE_AMAP_SUCCESS == rCode) {
            if (poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                poiItems.clear();
                poiItems.addAll(poiResult.getPois());
                // 去除地址重复的结果
                for (int i = 0; i < poiItems.size(); i++) {
                    for (int j = poiItems.size() - 1; j > i; j--) {
                        if (poiItems.get(i).getSnippet().equals(poiItems.get(j).getSnippet())) {
                            poiItems.remove(j);
                        }
                    }
                }
                // Setting the adapter again rebinds the list to the refilled poiItems.
                rvAddress.setAdapter(poiItemAdapter);
                rvAddress.setVisibility(View.VISIBLE);
                // A non-zero selection within the new list is kept and re-applied to the new adapter data.
                if (selectPosition >0 && selectPosition < poiItems.size()) {
                    poiItemAdapter.setPosition(selectPosition);
                } else {
                    // An out-of-range selection falls back to the first item, which the confirm
                    // button then returns.
                    selectPosition = 0;
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * 开始需要动态申请的权限
     */
    @TargetApi(23)
    private void getPersimmions() {
        // Fine location is only requested, not awaited. init() and initLocation() run straight
        // away when coarse location is already granted (always below API 23); otherwise they wait
        // for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                isLocation = true;
                init();
                initLocation();
            }
            if (permissions.size() > 0) {
                requestPermissions(
                        permissions.toArray(new String[permissions.size()]),
                        SDK_PERMISSION_REQUEST);
            }
        } else {
            isLocation = true;
            init();
            initLocation();
        }

    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList,
                                  String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,往后逐个弹出请求
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; when both permissions were requested, it belongs to
        // fine location, and when only coarse was missing, to coarse location.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            isLocation = true;
            init();
            initLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stays null if location permission was never granted, because only initLocation creates
        // it.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }
}
