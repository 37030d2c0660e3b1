// Stand-in for Baidu map SDK: geocoding handed on to Android's Geocoder (no context is given, so the
// application's is used), answered on the main thread.
package com.baidu.mapapi.search.geocode;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Joins city and address into one query for Android's Geocoder and takes its first match,
     * unlike Baidu's GeoCoder, which asks Baidu's own geocoding service.
     */
    public boolean geocode(final GeoCodeOption option) {
        new Thread(new Runnable() {
            public void run() {
                final GeoCodeResult r = new GeoCodeResult();
                r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                try {
                    Application app = (Application) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null);
                    String q = (option.city == null ? "" : option.city) + (option.address == null ? "" : option.address);
                    List<Address> found = new Geocoder(app).getFromLocationName(q, 1);
                    if (found != null && !found.isEmpty()) {
                        r.address = q;
                        r.location = new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude());
                        r.error = SearchResult.ERRORNO.NO_ERROR;
                    }
                } catch (Exception e) {
                    r.error = SearchResult.ERRORNO.NETWORK_ERROR;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        if (listener != null) listener.onGetGeoCodeResult(r);
                    }
                });
            }
        }).start();
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
