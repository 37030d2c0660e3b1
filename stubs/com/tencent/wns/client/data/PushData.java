// Stand-in for Tencent WNS: one push message (time and payload bytes).
package com.tencent.wns.client.data;

public class PushData {
    private final long time;
    private final byte[] data;

    public PushData(long time, byte[] data) {
        this.time = time;
        this.data = data;
    }

    public long getTime() {
        return time;
    }

    public byte[] getData() {
        return data;
    }
}
