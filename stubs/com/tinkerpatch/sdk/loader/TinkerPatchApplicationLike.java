// Stand-in for TinkerPatch's TinkerPatchApplicationLike: the app is not started through a Tinker loader here, so there is none.
package com.tinkerpatch.sdk.loader;

import com.tencent.tinker.loader.app.ApplicationLike;

public class TinkerPatchApplicationLike {

    /** The ApplicationLike of a Tinker-loaded app, or null when the app was not started by Tinker. */
    public static ApplicationLike getTinkerPatchApplicationLike() {
        return null;
    }
}
