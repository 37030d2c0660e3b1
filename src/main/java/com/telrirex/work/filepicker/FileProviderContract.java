/*
 * Holds the FileProvider authority: the app's package name followed by ".fileprovider".
 */
package com.telrirex.work.filepicker;

import com.telrirex.core.config.ConfigHelper;

public interface FileProviderContract {

    interface Authority {
        String authority = ConfigHelper.getAppContext().getPackageName() + ".fileprovider";
    }
}
