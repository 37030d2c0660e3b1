/*
 * Adapts OkHttp's Callback to NetCallBack, turning each response into the body's text.
 */
package com.garnonia.loss.base.utils.net;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

/**
 * Forwards to a NetCallBack; with a null callback neither event is forwarded.
 */
public class OkCallbackAdapter implements Callback {

    private final NetCallBack callback;

    public OkCallbackAdapter(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    @Override
    public void onResponse(Call call, Response resp) throws IOException {
        // Any HTTP status reaches onResponse here, since the status code is never checked;
        // body.string() reads the whole body and closes it, and an IOException from reading
        // propagates out of this method.
        if (callback != null) {
            ResponseBody body = resp.body();
            String res = body != null ? body.string() : null;
            callback.onResponse(res);
        } else {
            // With no listener the body is never read, so the response is closed here to release
            // its connection.
            resp.close();
        }
    }
}
