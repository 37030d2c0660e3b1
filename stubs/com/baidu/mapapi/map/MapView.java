// Stand-in for Baidu map SDK: a plain view holding a BaiduMap; draws overlays as points and lines, no tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControls = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * The flag is only stored and no zoom buttons are drawn, unlike Baidu's MapView, which shows
     * or hides them.
     */
    public void showZoomControls(boolean show) {
        zoomControls = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /**
     * Only a plain background, markers as circles without their icons, and lines are drawn;
     * Baidu's MapView renders map tiles.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xE6));
        LatLng c = map.getMapStatus().target;
        if (c == null) {
            return;
        }
        // metres per pixel at the status' zoom, as on a web-mercator map
        double mpp = 156543.03 * Math.cos(Math.toRadians(c.latitude)) / Math.pow(2, map.getMapStatus().zoom);
        paint.setColor(Color.rgb(0x33, 0x77, 0xDD));
        paint.setStrokeWidth(6);
        for (OverlayOptions o : map.getOverlays()) {
            if (o instanceof MarkerOptions) {
                float[] p = toPoint(((MarkerOptions) o).position, c, mpp);
                canvas.drawCircle(p[0], p[1], 12, paint);
            } else if (o instanceof PolylineOptions && ((PolylineOptions) o).points != null) {
                float[] last = null;
                for (LatLng l : ((PolylineOptions) o).points) {
                    float[] p = toPoint(l, c, mpp);
                    if (last != null) {
                        canvas.drawLine(last[0], last[1], p[0], p[1], paint);
                    }
                    last = p;
                }
            }
        }
    }

    private float[] toPoint(LatLng l, LatLng c, double mpp) {
        double dx = (l.longitude - c.longitude) * 111320 * Math.cos(Math.toRadians(c.latitude)) / mpp;
        double dy = (l.latitude - c.latitude) * 110540 / mpp;
        return new float[]{(float) (getWidth() / 2 + dx), (float) (getHeight() / 2 - dy)};
    }
}
