/*
 * Holds one API call's outcome: a success flag, a user-facing message and a typed result.
 */
package com.telrirex.core.net;

import com.telrirex.core.R;
import com.telrirex.core.config.ConfigHelper;

import java.io.Serializable;

public class APIResult<T> implements Serializable {
    public boolean isSuccess;
    /**
     * Defaults to the localized connect-failure text, so failure paths that never set a message
     * show it; the app context must already be available.
     */
    public String message = ConfigHelper.getAppContext().getString(R.string.connetServerFail);
    public T result;

    @Override
    public String toString() {
        return "{" +
                "isSuccess:" + isSuccess +
                ", message:" + message +
                ", result:" + (result != null ? result.toString() : "null") +
                "}";
    }
}
