/*
 * Exposes the JPush message permission name as a string constant.
 */
package com.dorbedor.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dorbedor.app.permission.JPUSH_MESSAGE";
    }
}
