/*
 * Lets the user pick a place on an AMap map and returns it to the caller. The result is either
 * address fields with RESULT_OK or, when the intent names a JMessage conversation, coordinates
 * plus a saved map screenshot with result code 25. Once location permission is held, init sets up
 * the map and initLocation starts a location fix unless coordinates were passed in. A fix, a
 * passed position or a finished camera move moves the single marker and issues a reverse-geocode
 * query. onRegeocodeSearched stores the address in shared fields and may start a keyword POI
 * search, whose deduplicated results fill the list that the confirm button reads through
 * selectPosition.
 */
package com.dalritor.deliver.ui.mine.activity;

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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;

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
import com.dalritor.deliver.util.BitmapLoader;
import com.dalritor.deliver.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Acts as the listener for both reverse-geocode and POI searches, so every search result lands in
 * the shared fields below.
 */
public class MapAddressActivity extends BaseActivity<LoginPresenter> implements GeocodeSearch.OnGeocodeSearchListener
        , PoiSearch.OnPoiSearchListener {

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rvAddress)
    RecyclerView rvAddress;
    @BindView(R.id.ivDingw)
    ImageView ivDingw;
    BitmapDescriptor myLocationIcon;
    private AMap aMap;
    /**
     * These four are filled by onRegeocodeSearched or, on confirm, by the selected POI, and go
     * back as result extras; the keyboard search action does nothing while address_id is still
     * empty.
     */
    private String address_id = "";
    private String address = "";
    private String CountyName = "";
    private String addressDetail = "";
    /**
     * Together with lot1, holds the chosen position: the passed-in coordinates, the latest
     * location fix, or the selected POI on confirm; values at or below zero count as no position.
     */
    private double lat1;
    /**
     * Both are replaced on every getPioStr call, so only the latest search owns the listener.
     */
    PoiSearch.Query query = null;
    PoiSearch poiSearch;
    PoiItemAdapter poiItemAdapter = null;
    GeocodeSearch geocoderSearch;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    /**
     * Shared with the adapter; onPoiSearched replaces its contents and the confirm button indexes
     * it with selectPosition.
     */
    List<PoiItem> poiItems = new ArrayList<>();
    /**
     * Only type 0 lets the confirm button attach coordinates to the result.
     */
    private int type = 0;
    /**
     * A finished camera move resets this to 0, and a value of 0 or less lets the next
     * reverse-geocode result start a new POI search.
     */
    private int selectPosition = 0;
    private final int SDK_PERMISSION_REQUEST = 127;
    private double lot1 = 0;
    /**
     * Replaced by the district from a reverse geocode or the area name of the selected POI.
     */
    private String city = "义乌市";
    private String mStreet = "";
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Zoom level used when the map is set up and each time moveMap centres it.
     */
    private float target = 17;
    private boolean isSearch = false;
    /**
     * Together with lonPosition, holds the map centre after the last finished camera move; the
     * confirm button falls back to it when the list is empty.
     */
    private double latPosition = 0;
    private double lonPosition = 0;
    private boolean isLocation = false;
    /**
     * Set only when the intent carries a conversation type; non-null switches the confirm button
     * to the screenshot result.
     */
    Conversation conv;
    ConversationType convType = null;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_map_address;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs the activity lifecycle forwarded, and this must happen before
        // getPersimmions may call init and read the map.
        mapView.onCreate(savedInstanceState);
        // Created before getPersimmions because init can reach moveMap, which queries this
        // geocoder.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Both coordinates are read only when the lat1 extra is positive; otherwise both stay 0
        // and initLocation will start a fix.
        if (getIntent().getDoubleExtra("lat1", 0) > 0) {
            lat1 = getIntent().getDoubleExtra("lat1", 0);
            lot1 = getIntent().getDoubleExtra("lon1", 0);
        }
        if (getIntent().getSerializableExtra("conversationType") != null) {
            convType = (ConversationType) getIntent().getSerializableExtra("conversationType");
            String targetId = getIntent().getStringExtra("targetId");
            String targetAppKey = getIntent().getStringExtra("targetAppKey");
            if (convType != null) {
                switch (convType) {
                    case single:
                        conv = JMessageClient.getSingleConversation(targetId, targetAppKey);
                        break;
                    case group:
                        // Long.valueOf throws NumberFormatException when targetId is not numeric,
                        // for group and chat-room conversations.
                        conv = JMessageClient.getGroupConversation(Long.valueOf(targetId));
                        break;
                    case chatroom:
                        conv = JMessageClient.getChatRoomConversation(Long.valueOf(targetId));
                        break;
                }
            }
        }
        type = getIntent().getIntExtra("type", 0);
        getPersimmions();
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.blue_dingw);
        myLocationIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
        poiItemAdapter = new PoiItemAdapter(this, poiItems);
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search runs only after a reverse geocode has set address_id; returning
                    // false leaves the editor's default action handling in place.
                    if (!TextUtils.isEmpty(address_id)) {
                        isSearch = true;
                        getPioStr(etSearch.getText().toString().trim());
                        InputMethodManager imm = (InputMethodManager) getSystemService
                                (Context.INPUT_METHOD_SERVICE);
                        // 隐藏软键盘
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the keyboard action, the icon searches without waiting for address_id.
                getPioStr(etSearch.getText().toString().trim());
            }
        });

        poiItemAdapter.setOnItemClickListener(new PoiItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                poiItemAdapter.setPosition(position);
                poiItemAdapter.notifyDataSetChanged();
                selectPosition = position;
            }
        });

        ivDingw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the location fix when the client exists; without it, permission is
                // requested again, which builds the client once granted.
                if (locationClient != null) {
                    locationClient.startLocation();
                } else {
                    getPersimmions();
                }
            }
        });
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
        id_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A conversation needs coordinates for the screenshot result, while other callers
                // receive address fields instead.
                if (conv != null) {
                    // A selected POI takes priority over the camera centre; its snippet becomes
                    // the street sent with the screenshot.
                    if (poiItems.size() > 0 && selectPosition >= 0) {
                        lat1 = poiItems.get(selectPosition).getLatLonPoint()
                                .getLatitude();
                        lot1 = poiItems.get(selectPosition).getLatLonPoint()
                                .getLongitude();
                        mStreet = poiItems.get(selectPosition).getSnippet();
                        getIMLocation(lat1, lot1);
                    } else if (lat1 > 0 && type == 0) {
                        getIMLocation(latPosition, lonPosition);
                    }
                } else {
                    Intent intent = new Intent();
                    if (poiItems.size() > 0 && selectPosition >= 0) {
                        address_id = poiItems.get(selectPosition).getAdCode();
                        // Built as province, city and area name joined without separators.
                        address = poiItems.get(selectPosition).getProvinceName()
                                + poiItems.get(selectPosition).getCityName()
                                + poiItems.get(selectPosition).getAdName();
                        CountyName = poiItems.get(selectPosition).getAdName();
                        addressDetail =
                                poiItems.get(selectPosition)
                                        .getSnippet();
                        lat1 =
                                poiItems.get(selectPosition)
                                        .getLatLonPoint().getLatitude();
                        lot1 =
                                poiItems.get(selectPosition)
                                        .getLatLonPoint().getLongitude();
                        city = poiItems.get(selectPosition)
                                .getAdName();
                        // Coordinates are attached only for type 0; other callers receive just the
                        // address fields.
                        if (lat1 > 0 && type == 0) {
                            intent.putExtra("c_latitude", lat1);
                            intent.putExtra("c_longitude", lot1);
                        }
                    } else if (lat1 > 0 && type == 0) {
                        intent.putExtra("c_latitude", latPosition);
                        intent.putExtra("c_longitude", lonPosition);
                    }
                    // These extras are always sent, so with an empty list they carry the last
                    // reverse-geocode values.
                    intent.putExtra("address_id", address_id);
                    intent.putExtra("address", address);
                    intent.putExtra("countyName", CountyName);
                    intent.putExtra("city", city);
                    intent.putExtra("addressDetail", addressDetail);
                    setResult(RESULT_OK, intent);
                    LogUtils.d("auth_info" + address_id);
                    finish();
                }
            }
        });
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // init can run twice when the permission result arrives after it already ran; the null
        // check keeps the same map object.
        if (aMap == null) {

            aMap = mapView.getMap();
        }
        MyLocationStyle myLocationStyle;
        //初始化定位蓝点样式类
        myLocationStyle = new MyLocationStyle();

        //设置定位圈背景颜色为透明色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // Fill and stroke are both fully transparent, so no accuracy circle is drawn.
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setScrollGesturesEnabled(true);
        aMap.getUiSettings().setZoomGesturesEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(target));

        //设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
        // Every finished pan or zoom reverse-geocodes the new centre through this listener.
        aMap.setOnCameraChangeListener(mapChangedListener);
        // A passed position needs both coordinates positive; then moveMap centres the map and
        // geocodes it.
        if (lat1 > 0 && lot1 > 0) {
            moveMap(lat1, lot1);
        }
    }

    private MarkerOptions markerOption;
    Marker marker;

    /**
     * Keeps one marker, created on first use and moved afterwards, centres the camera at the fixed
     * zoom and starts a reverse geocode whose result arrives in onRegeocodeSearched.
     */
    public void moveMap(double lat, double lon) {
        if (marker == null) {
            markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.red_point))
                    .position(new LatLng(lat, lon))
                    .draggable(true);//设置Marker可拖动
            marker = aMap.addMarker(markerOption);
        } else {
            marker.setPosition(new LatLng(lat, lon));
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), target));
        LatLonPoint point = new LatLonPoint(lat, lon);

        // AMap coordinates with a 25-metre search radius around the point.
        RegeocodeQuery query = new RegeocodeQuery(point, 25, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }


    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {

            if (null != location) {
                StringBuffer sb = new StringBuffer();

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
                // The coordinates are stored even when the fix failed, but the map moves only when
                // both are positive.
                lat1 = location.getLatitude();
                lot1 = location.getLongitude();
                mStreet = location.getStreet();
                LogUtils.d("location" + location.getLatitude() + "loc" + location.getLongitude());
                if (location.getLatitude() > 0 && location.getLongitude() > 0) {
                    moveMap(location.getLatitude(), location.getLongitude());
                }

            } else {
                showToast("定位失败loc is null");
            }
        }
    };


    /**
     * 初始化定位
     */
    public void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this);
        //设置定位参数
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 未传入坐标时才开始定位
        if (lat1 <= 0 && lot1 <= 0) {
            // With the 2-second interval from getDefaultOption, fixes repeat until
            // onRegeocodeSearched stops the client.
            locationClient.startLocation();
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        mOption.setGpsFirst(true);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        // This setter is static, so the protocol applies to every location client in the process.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言
        return mOption;
    }

    /**
     * POI搜索关键字
     *
     * @param s 搜索关键字
     */
    public void getPioStr(String s) {
        // Empty type and city strings with city limit off search by keyword alone; only the first
        // page of up to 40 results is fetched.
        query = new PoiSearch.Query(s, "", "");
        LogUtils.d("str" + s);
        query.setCityLimit(false);
        query.setPageSize(40);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();//异步搜索

    }

    private AMap.OnCameraChangeListener mapChangedListener = new AMap.OnCameraChangeListener() {

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // The marker follows the map centre, so dragging the map moves the picked point.
            if (marker != null) {
                marker.setPosition(cameraPosition.target);
            }
            LatLonPoint point = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);

            RegeocodeQuery query = new RegeocodeQuery(point, 25, GeocodeSearch.AMAP);

            geocoderSearch.getFromLocationAsyn(query);
            // Re-centres on the same target at the current zoom.
            aMap.moveCamera(CameraUpdateFactory.
                    newLatLngZoom(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude), cameraPosition.zoom));
            isSearch = false;
            latPosition = cameraPosition.target.latitude;
            lonPosition = cameraPosition.target.longitude;

            // Resetting to 0 lets the coming reverse-geocode result search POIs around the new
            // centre.
            selectPosition = 0;
        }
    };

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Any code other than success leaves the list and fields unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // An empty or missing result list keeps the previous list on screen.
            if (poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                poiItems.clear();
                poiItems.addAll(poiResult.getPois());
                // 去除地址重复的结果
                for (int i = 0; i < poiItems.size(); i++) {
                    for (int j = poiItems.size() - 1; j > i; j--) {
                        if (poiItems.get(i).getSnippet().equals(poiItems.get(j).getSnippet()))
                            poiItems.remove(j);
                    }
                }
                // A fresh adapter is set each time, so item clicks must be wired again here.
                poiItemAdapter = new PoiItemAdapter(this, poiItems);
                rvAddress.setAdapter(poiItemAdapter);
                rvAddress.setVisibility(View.VISIBLE);
                poiItemAdapter.setOnItemClickListener(new PoiItemAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        poiItemAdapter.setPosition(position);
                        poiItemAdapter.notifyDataSetChanged();
                        selectPosition = position;
                        if (poiItems.get(position) != null && marker == null) {
                        }
                    }
                });
                // A selection beyond the new, possibly shorter list falls back to 0; only positive
                // positions are pushed to the adapter.
                if (selectPosition >= poiItems.size()) {
                    selectPosition = 0;
                }
                if (selectPosition > 0) {
                    poiItemAdapter.setPosition(selectPosition);
                }
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Without an area code, the city code and province plus city are stored, while
            // addressDetail and city keep their previous values.
            if (TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getAdCode())) {
                address_id = regeocodeResult.getRegeocodeAddress().getCityCode();
                address = regeocodeResult.getRegeocodeAddress().getProvince() + regeocodeResult
                        .getRegeocodeAddress().getCity();
            } else {
                address_id = regeocodeResult.getRegeocodeAddress().getAdCode();
                address = regeocodeResult.getRegeocodeAddress().getProvince() + regeocodeResult.getRegeocodeAddress().getCity() + regeocodeResult
                        .getRegeocodeAddress().getDistrict();
                addressDetail = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                // Strips the leading province, city and district from the formatted address,
                // assuming it starts with them: a 9-character prefix on a 15-character formatted
                // address leaves the last 6 characters.
                addressDetail = addressDetail.substring(address.length(), addressDetail.length());
                city = regeocodeResult.getRegeocodeAddress().getDistrict();
                LogUtils.d("addressDetail" + addressDetail);
                // The first street-level address ends the repeating location fixes.
                if (!TextUtils.isEmpty(addressDetail) && locationClient != null) {
                    locationClient.stopLocation();
                }
                // Searching only while selectPosition is at most 0 keeps a user's later list
                // choice from being replaced by a new search.
                if (selectPosition <= 0) {
                    if (!TextUtils.isEmpty(addressDetail)) {
                        getPioStr(addressDetail);
                    }
                }
            }


        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @TargetApi(23)
    private void getPersimmions() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<>();
        /***
         * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
         */
            // 定位精确位置
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // Map and location start as soon as coarse location is held, even if fine location is
            // still being requested.
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                init();
                initLocation();
            }

            if (permissions.size() > 0) {
                // The answer arrives in onRequestPermissionsResult with request code 127.
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        } else {
            init();
            initLocation();
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, int[] grantResults) {
        // The request code is not compared, so any permission result reaches the check below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; the map and, if not yet created, the location
        // client are set up here.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LogUtils.d("sssss");
            init();
            if (locationClient == null) {
                initLocation();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The remaining lifecycle overrides forward each activity state to the MapView, as its
        // rendering requires.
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
        // Stops and destroys the location client before the map, so no further fix calls moveMap
        // on a destroyed map.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        mapView.onDestroy();
    }

    /**
     * Needs the map from init; the screenshot arrives asynchronously, and the result is sent only
     * from its callback.
     */
    public void getIMLocation(double mLatitude, double mLongitude) {
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                // Status 0 means the map had not finished rendering, so the user is told and the
                // activity stays open.
                if (status == 0) {
                    showToast("地图未渲染完成，截屏有网格");
                } else {
                    if (bitmap != null && conv != null) {
                        String uuid = UUID.randomUUID().toString();
                        // A random UUID gives each saved screenshot a distinct name; the returned
                        // path goes back with the coordinates, zoom and street.
                        String path = BitmapLoader.saveBitmapToLocal(bitmap, uuid);
                        Intent intent = new Intent();
                        intent.putExtra("latitude", mLatitude);
                        intent.putExtra("longitude", mLongitude);
                        intent.putExtra("mapview", aMap.getCameraPosition().zoom);
                        intent.putExtra("street", mStreet);
                        intent.putExtra("path", path);
                        // Result code 25 rather than RESULT_OK marks the conversation variant of
                        // the result.
                        setResult(25, intent);
                        finish();
                    } else {
                        showToast("位置截图失败或会话为空");
                    }
                }

            }
        });
    }
}
