// Stand-in for Baidu map SDK: one route from a start to an end node, with distance and duration.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteLine {
    private RouteNode starting;
    private RouteNode terminal;
    private int distance;
    private int duration;

    public void set(RouteNode starting, RouteNode terminal, int distance, int duration) {
        this.starting = starting;
        this.terminal = terminal;
        this.distance = distance;
        this.duration = duration;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    /** metres */
    public int getDistance() {
        return distance;
    }

    /** seconds */
    public int getDuration() {
        return duration;
    }

    /**
     * Just the two end points; Baidu's route lines give their course as steps through getAllStep.
     */
    public List<LatLng> getPoints() {
        List<LatLng> l = new ArrayList<>();
        l.add(starting.getLocation());
        l.add(terminal.getLocation());
        return l;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + distance + "m, " + duration + "s}";
    }
}
