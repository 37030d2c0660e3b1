// Stand-in for Tencent WNS: hands out the one channel service of the process.
package com.tencent.wns.client.inte;

public class WnsClientFactory {

    private static final WnsService SERVICE = new WnsService();

    public static WnsService getThirdPartyWnsService() {
        return SERVICE;
    }
}
