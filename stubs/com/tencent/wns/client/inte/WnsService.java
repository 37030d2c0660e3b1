// Stand-in for Tencent WNS: the push channel service; it holds no connection, so there is nothing to stop.
package com.tencent.wns.client.inte;

public class WnsService {

    public void stopWnsService() {
    }
}
