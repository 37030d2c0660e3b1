// Stand-in for Tinker's ApplicationLike: the application a patch loader wraps.
package com.tencent.tinker.loader.app;

import android.app.Application;

public class ApplicationLike {
    private final Application application;

    public ApplicationLike(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
