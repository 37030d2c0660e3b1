package com.dorbedor.app.qrcode.common.platform;

import android.os.Build;

import java.util.Collections;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Picks the implementation of T for the running API level: the class named for the highest level
 * the device reaches and that can be loaded, else the default.
 */
public abstract class ImplRegistry<T> {
    private final Class<T> type;
    private final T defaultImpl;
    private final SortedMap<Integer, String> sources = new TreeMap<>(Collections.<Integer>reverseOrder());

    protected ImplRegistry(Class<T> type, T defaultImpl) {
        this.type = type;
        this.defaultImpl = defaultImpl;
    }

    protected final void addImplSource(int minVersion, String className) {
        sources.put(minVersion, className);
    }

    public final T build() {
        for (Map.Entry<Integer, String> source : sources.entrySet()) {
            if (Build.VERSION.SDK_INT >= source.getKey()) {
                try {
                    return Class.forName(source.getValue()).asSubclass(type).newInstance();
                } catch (ReflectiveOperationException | ClassCastException e) {
                    // not in this build: try the next one
                }
            }
        }
        return defaultImpl;
    }
}
