package com.dorbedor.app;

import com.tencent.smtt.sdk.TbsDownloadConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shim for X5: its download-config thread commits SharedPreferences in the background, and a
 * commit still pending when Robolectric resets between tests never returns, holding X5's lock so
 * that the next test's QbSdk.initX5Environment waits for ever. Tests keep that config in memory.
 */
@Implements(TbsDownloadConfig.class)
public class ShadowTbsDownloadConfig {
    @Implementation
    protected synchronized void commit() {
    }
}
