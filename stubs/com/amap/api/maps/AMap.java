// Stand-in for AMap's 3D map SDK (com.amap.api.maps): the map controller. It keeps the camera
// position and the markers in memory; a camera move that changes the position is reported to the
// camera-change listener on the main looper, and a screenshot is a small blank bitmap.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        /**
         * @param status 0: 地图未渲染完成
         */
        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    /** 默认北京, 缩放级别10 */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private MyLocationStyle myLocationStyle;
    private OnCameraChangeListener onCameraChangeListener;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : cameraPosition.target;
        if (target.latitude == cameraPosition.target.latitude && target.longitude == cameraPosition.target.longitude
                && update.zoom == cameraPosition.zoom) {
            return;
        }
        final CameraPosition position = new CameraPosition(target, update.zoom);
        cameraPosition = position;
        final OnCameraChangeListener listener = onCameraChangeListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCameraChange(position);
                    listener.onCameraChangeFinish(position);
                }
            });
        }
    }

    /**
     * The style is only stored, and no location layer is drawn, unlike AMap.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    /**
     * Markers are only kept in this list, and nothing is drawn on a map, unlike AMap.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Always a 200 by 200 light-grey bitmap with status 1, whatever the camera or
                // markers, whereas AMap captures the rendered map.
                Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.LTGRAY);
                listener.onMapScreenShot(bitmap, 1);
            }
        });
    }
}
