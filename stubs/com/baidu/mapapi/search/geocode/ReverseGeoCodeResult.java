// Stand-in for Baidu map SDK: the answer of a reverse geocode (not made by this app).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
