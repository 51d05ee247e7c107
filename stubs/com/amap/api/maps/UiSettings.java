// Stand-in for AMap's 3D map SDK (com.amap.api.maps): the map's control settings (kept, nothing drawn).
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
