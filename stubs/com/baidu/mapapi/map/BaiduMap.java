// Stand-in for Baidu map SDK: the map model behind a MapView (status and overlays; no tiles).
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus.Builder().build();
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.invalidate();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /**
     * Returns nothing in this stub, unlike Baidu's BaiduMap, which returns the Overlay it added.
     */
    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.invalidate();
    }

    public List<OverlayOptions> getOverlays() {
        return overlays;
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Taps the first marker (what a touch on it would do). */
    public boolean clickMarker(int index) {
        int n = 0;
        for (OverlayOptions o : overlays) {
            if (o instanceof MarkerOptions && n++ == index) {
                return markerClickListener != null && markerClickListener.onMarkerClick(new Marker((MarkerOptions) o));
            }
        }
        return false;
    }
}
