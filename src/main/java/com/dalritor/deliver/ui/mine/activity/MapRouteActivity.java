/*
 * Reads a LogisticBean from the intent's logisticBean extra and marks it on an AMap map: a red
 * point for the shipping origin and a via icon for each entry of its point list. Points without
 * both coordinates are skipped. The camera is then centred on the plain average of the marked
 * points at zoom 10. The MapView follows the activity lifecycle because onCreate, onResume,
 * onPause, onSaveInstanceState and onDestroy are all forwarded to it. The LoginContract callbacks
 * are empty, so the injected presenter does not affect the map.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.LogisticDetailBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.presenter.contract.LoginContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单路线: 在地图上标出运单详情传入的发货地和途经地, 镜头移到这些点中间
 */
public class MapRouteActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.map)
    MapView mapView;
    /**
     * Fetched once in onCreate after mapView.onCreate. showRoute relies on it being set.
     */
    private AMap aMap;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_map_route;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("运单路线");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs onCreate with the saved state before its map is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // The route is drawn once per creation. A recreated activity reads the same extra again
        // and adds its markers afresh.
        showRoute((LogisticBean) getIntent().getSerializableExtra("logisticBean"));
    }

    /**
     * 发货地用红点, 途经地用途经图标; 没有坐标的点不标
     */
    private void showRoute(LogisticBean bean) {
        // A missing extra gives null, which leaves the map empty at its default camera position.
        if (bean == null) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        // Both fields must be non-empty. The text goes through Double.parseDouble, so it must be a
        // plain number such as 30.25.
        if (!TextUtils.isEmpty(bean.getLatitude()) && !TextUtils.isEmpty(bean.getLongitude())) {
            LatLng start = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
            aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.red_point)).position(start));
            points.add(start);
        }
        // A null point list means no via points, and the origin alone can still be shown.
        if (bean.getPoint_list() != null) {
            for (LogisticDetailBean point : bean.getPoint_list()) {
                if (!TextUtils.isEmpty(point.getLatitude()) && !TextUtils.isEmpty(point.getLongitude())) {
                    LatLng via = new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude()));
                    aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.h_via)).position(via));
                    points.add(via);
                }
            }
        }
        // With no markers the camera is not moved.
        if (points.size() > 0) {
            double lat = 0;
            double lon = 0;
            for (LatLng point : points) {
                lat += point.latitude;
                lon += point.longitude;
            }
            // Example: origin (30.0, 120.0) and one via point (31.0, 121.0) sum to (61.0, 241.0),
            // which gives a centre of (30.5, 120.5). With a single point the camera centres on
            // that point.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat / points.size(), lon / points.size()), 10f));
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
        // Lets the map restore its own state when onCreate later passes this bundle back.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // 先于super: super会解绑ButterKnife, 之后mapView为null
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showContent(BaseBean<String> bean) {

    }

    @Override
    public void showInfo(BaseBean<Siteinfo> bean) {

    }

    @Override
    public void showData(BaseBean<Siteinfo> bean) {

    }

    @Override
    public void showError() {

    }
}
