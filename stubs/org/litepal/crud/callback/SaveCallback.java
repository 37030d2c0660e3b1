// Stand-in for LitePal's SaveCallback.
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
