// Stand-in for Baidu trace's LBSTraceClient: no trace cloud here; the real-time position comes from Android's LocationManager.
package com.baidu.trace;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LBSTraceClient {
    private final Context context;
    private int gatherInterval;
    private int packInterval;
    private LocationMode locationMode = LocationMode.High_Accuracy;
    private int protocolType;
    private Trace running;

    public LBSTraceClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The intervals, location mode and protocol are only stored and never read; nothing is
     * gathered or packed here, whereas Baidu's SDK uses them to gather and upload positions.
     */
    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setProtocolType(int type) {
        this.protocolType = type;
    }

    /**
     * Reports success with error number 0 at once, on the caller's thread, without starting any
     * gathering or contacting the trace service as Baidu's SDK does.
     */
    public void startTrace(Trace trace, OnStartTraceListener listener) {
        running = trace;
        if (listener != null) {
            listener.onTraceCallback(0, "success");
        }
    }

    public void stopTrace(Trace trace, OnStopTraceListener listener) {
        if (running == null) {
            if (listener != null) {
                listener.onStopTraceFailed(1, "trace not started");
            }
            return;
        }
        running = null;
        if (listener != null) {
            listener.onStopTraceSuccess();
        }
    }

    /** The entity's latest position: Android's last known fix, else a failure. */
    public void queryRealtimeLoc(int serviceId, OnEntityListener listener) {
        LocationManager m = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String p : m.getProviders(true)) {
                Location l = m.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best == null) {
            listener.onRequestFailedCallback("no location");
        } else {
            listener.onReceiveLocation(new TraceLocation(best.getLatitude(), best.getLongitude()));
        }
    }
}
