// Stand-in for Baidu map SDK: the answer of a route search this app does not make.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
