// Stand-in for Baidu location's LocationClient: hands the fixes on to Android's LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts fixes: the last known one at once, then updates every scanSpan ms (one only below 1000). */
    public void start() {
        started = true;
        String provider = provider();
        try {
            if (provider == null) {
                deliver(null);
                return;
            }
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                // The last known fix reaches listeners synchronously inside start(), unlike
                // Baidu's client, which reports fixes later from its own service.
                deliver(last);
            }
            if (option.scanSpan >= 1000) {
                manager.requestLocationUpdates(provider, option.scanSpan, 0, androidListener, Looper.getMainLooper());
            } else {
                manager.requestSingleUpdate(provider, androidListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            deliver(null);
        }
    }

    public void stop() {
        started = false;
        manager.removeUpdates(androidListener);
    }

    /** Asks for one fix; 0 when asked, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        String provider = provider();
        try {
            if (provider == null) {
                deliver(null);
            } else {
                manager.requestSingleUpdate(provider, androidListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            deliver(null);
        }
        return 0;
    }

    private String provider() {
        if (manager == null) {
            return null;
        }
        if (option.openGps && option.mode != LocationClientOption.LocationMode.Battery_Saving
                && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        if (option.openGps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }

    /** A null location gives a failed fix (type 167, coordinates Double.MIN_VALUE). */
    private void deliver(Location l) {
        BDLocation b = new BDLocation();
        b.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(l == null ? System.currentTimeMillis() : l.getTime())));
        if (l != null) {
            b.setLocType(LocationManager.GPS_PROVIDER.equals(l.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            // Coordinates are passed on as Android gives them (WGS-84), whereas Baidu's client
            // returns them in the coordinate type set on its option.
            b.setLatitude(l.getLatitude());
            b.setLongitude(l.getLongitude());
            b.setRadius(l.getAccuracy());
            b.setSpeed(l.getSpeed());
            b.setDirection(l.getBearing());
            // City and address come from Android's Geocoder. Without one, or on a failed lookup,
            // they stay null, whereas Baidu's client takes them from its own service.
            if (option.needAddress && Geocoder.isPresent()) {
                try {
                    List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(l.getLatitude(), l.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        b.setCity(list.get(0).getLocality());
                        b.setAddrStr(list.get(0).getAddressLine(0));
                    }
                } catch (Exception e) {
                    // no address for this fix
                }
            }
        }
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(b);
        }
    }
}
