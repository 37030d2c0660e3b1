// Stand-in for Baidu map SDK: something drawn on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
