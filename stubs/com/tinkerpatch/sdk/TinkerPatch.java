// Stand-in for TinkerPatch: no patch cloud here; keeps the settings, never fetches a patch.
package com.tinkerpatch.sdk;

import com.tencent.tinker.loader.app.ApplicationLike;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;

public class TinkerPatch {
    private static TinkerPatch instance;
    private final ApplicationLike applicationLike;
    private boolean fetchPatch;
    private int fetchPatchHours;
    private int fetchConfigHours;

    private TinkerPatch(ApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }

    public static synchronized TinkerPatch init(ApplicationLike applicationLike) {
        if (instance == null) {
            instance = new TinkerPatch(applicationLike);
        }
        return instance;
    }

    public static TinkerPatch with() {
        if (instance == null) {
            throw new IllegalStateException("TinkerPatch.init was not called");
        }
        return instance;
    }

    public TinkerPatch reflectPatchLibrary() {
        return this;
    }

    /**
     * Only the flag is kept here; TinkerPatch asks its server for a patch.
     */
    public TinkerPatch fetchPatchUpdate(boolean immediately) {
        fetchPatch = immediately;
        return this;
    }

    public TinkerPatch setPatchRollbackOnScreenOff(boolean rollback) {
        return this;
    }

    public TinkerPatch setPatchRestartOnSrceenOff(boolean restart) {
        return this;
    }

    public TinkerPatch setFetchPatchIntervalByHours(int hours) {
        fetchPatchHours = hours;
        return this;
    }

    /** No patch server: the callback hears that no configuration could be fetched. */
    public TinkerPatch fetchDynamicConfig(ConfigRequestCallback callback, boolean immediately) {
        if (callback != null) {
            callback.onFail(new Exception("no patch server"));
        }
        return this;
    }

    public TinkerPatch setFetchDynamicConfigIntervalByHours(int hours) {
        fetchConfigHours = hours;
        return this;
    }

    /**
     * Empty in this stub; TinkerPatch polls its server for patches at the set intervals.
     */
    public void fetchPatchUpdateAndPollWithInterval() {
    }
}
