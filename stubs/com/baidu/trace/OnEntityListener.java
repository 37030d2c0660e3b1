// Stand-in for Baidu trace's OnEntityListener: answers of an entity query.
package com.baidu.trace;

public abstract class OnEntityListener {
    public abstract void onRequestFailedCallback(String message);

    public void onReceiveLocation(TraceLocation location) {
    }
}
