// Stand-in for Baidu map demo overlay utilities: draws a route line (start marker, end marker, line) on a BaiduMap.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.utils.DistanceUtil;

public abstract class RouteOverlay implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap map;
    protected RouteLine line;

    protected RouteOverlay(BaiduMap map) {
        this.map = map;
    }

    /**
     * Adds just start and end markers and one straight line; Baidu's overlays draw each step of
     * the route.
     */
    public void addToMap() {
        if (line == null) {
            return;
        }
        map.addOverlay(new MarkerOptions().position(line.getStarting().getLocation()));
        map.addOverlay(new MarkerOptions().position(line.getTerminal().getLocation()));
        map.addOverlay(new PolylineOptions().points(line.getPoints()));
    }

    /** Centres the map on the route with a zoom that shows all of it. */
    public void zoomToSpan() {
        if (line == null) {
            return;
        }
        LatLng a = line.getStarting().getLocation();
        LatLng b = line.getTerminal().getLocation();
        double d = Math.max(DistanceUtil.getDistance(a, b), 50);
        float zoom = (float) Math.max(3, Math.min(19, Math.log(40075016.0 / d) / Math.log(2)));
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2)).zoom(zoom).build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
