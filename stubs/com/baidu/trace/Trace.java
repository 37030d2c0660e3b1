// Stand-in for Baidu trace's Trace: the tracked entity of a trace service.
package com.baidu.trace;

import android.content.Context;

public class Trace {
    private final int serviceId;
    private String entityName;
    private final int traceType;

    public Trace(Context context, int serviceId, String entityName, int traceType) {
        this.serviceId = serviceId;
        this.entityName = entityName;
        this.traceType = traceType;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

}
