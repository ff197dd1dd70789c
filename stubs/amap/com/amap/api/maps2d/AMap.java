// Stand-in for the AMap 2D map controller: keeps the camera and the markers that its MapView draws.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    private final MapView mapView;
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10f;
    final List<MarkerOptions> markers = new ArrayList<>();

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        if (update.zoom != null) zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        mapView.refresh();
    }

    /**
     * Returns nothing here, unlike the AMap SDK's addMarker, which returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        mapView.refresh();
    }
}
