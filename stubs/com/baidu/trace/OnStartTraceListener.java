// Stand-in for Baidu trace's OnStartTraceListener.
package com.baidu.trace;

public interface OnStartTraceListener {
    void onTraceCallback(int errorNo, String message);

    void onTracePushCallback(byte messageNo, String message);
}
