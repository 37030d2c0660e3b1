// Stand-in for SmartLocation (io.nlopez.smartlocation, not served here): fixes from Android's LocationManager.
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

public class SmartLocation {

    /** The continuous listener running for each context that started one. */
    private static final Map<Context, LocationListener> RUNNING = new WeakHashMap<>();

    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    public LocationControl location() {
        return new LocationControl(context);
    }

    public static class LocationControl {
        private final Context context;
        private boolean oneFix;

        LocationControl(Context context) {
            this.context = context;
        }

        public LocationControl oneFix() {
            oneFix = true;
            return this;
        }

        public LocationControl continuous() {
            oneFix = false;
            return this;
        }

        /** Delivers the last known fix at once, then the providers' updates (one, for oneFix). */
        public void start(final OnLocationUpdatedListener listener) {
            final LocationManager manager = manager();
            if (manager == null) {
                return;
            }
            LocationListener forward = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationUpdated(location);
                    if (oneFix) {
                        manager.removeUpdates(this);
                    }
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
            // Only continuous listeners are recorded, one per context, so a later start on the
            // same context replaces the earlier one in the map, and stop() never ends a oneFix
            // request still waiting for a fix; SmartLocation's stop() ends whichever provider is
            // running.
            if (!oneFix) {
                RUNNING.put(context, forward);
            }
            try {
                for (String provider : manager.getProviders(true)) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null) {
                        listener.onLocationUpdated(last);
                        if (oneFix) {
                            return;
                        }
                    }
                    manager.requestLocationUpdates(provider, 5000, 0, forward, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                // no location permission: no fixes
            }
        }

        /** Stops the continuous listener that this context started. */
        public void stop() {
            LocationListener running = RUNNING.remove(context);
            LocationManager manager = manager();
            if (running != null && manager != null) {
                manager.removeUpdates(running);
            }
        }

        private LocationManager manager() {
            return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }
}
