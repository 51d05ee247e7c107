// Stand-in for AMap's 3D map SDK (com.amap.api.maps.model): a marker on the map (position kept in memory).
package com.amap.api.maps.model;

public class Marker {
    private LatLng position;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
