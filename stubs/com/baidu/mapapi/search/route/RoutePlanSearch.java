// Stand-in for Baidu map SDK: route search without the cloud; one straight line from start to end,
// with its great-circle distance and a duration at the mode's usual speed, answered on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult r = new DrivingRouteResult();
        plan(r, r.routeLines, new DrivingRouteLine(), option.from, option.to, 30 / 3.6);
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) listener.onGetDrivingRouteResult(r);
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult r = new WalkingRouteResult();
        plan(r, r.routeLines, new WalkingRouteLine(), option.from, option.to, 5 / 3.6);
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) listener.onGetWalkingRouteResult(r);
            }
        });
        return true;
    }

    /**
     * The option's city is ignored here; Baidu's transit search needs it.
     */
    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult r = new TransitRouteResult();
        plan(r, r.routeLines, new TransitRouteLine(), option.from, option.to, 20 / 3.6);
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) listener.onGetTransitRouteResult(r);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Gives one straight line with great-circle distance and a fixed-speed duration, unlike
     * Baidu's search, which returns road routes; e.g. 3000 m driving at 30/3.6 m/s gives 360 s.
     */
    @SuppressWarnings("unchecked")
    private static <L extends RouteLine> void plan(SearchResult r, java.util.List<L> lines, L line,
                                                 PlanNode from, PlanNode to, double metresPerSecond) {
        if (from == null || to == null || from.location == null || to.location == null) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return;
        }
        double d = DistanceUtil.getDistance(from.location, to.location);
        line.set(new RouteNode(from.location), new RouteNode(to.location), (int) d, (int) (d / metresPerSecond));
        lines.add(line);
        r.error = SearchResult.ERRORNO.NO_ERROR;
    }
}
