package com.garnonia.loss.base.utils.net;

import b.ac;
import b.ad;
import b.e;
import b.f;

import java.io.IOException;

/**
 * Forwards to a NetCallBack; with a null callback both events do nothing.
 */
public class OkCallbackAdapter implements f {

    private final NetCallBack callback;

    public OkCallbackAdapter(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(e call, IOException e) {
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    @Override
    public void onResponse(e call, ac resp) throws IOException {
        if (callback != null) {
            ad body = resp.g();
            // A missing body is passed on as null rather than an empty string.
            String res = body != null ? body.e() : null;
            callback.onResponse(res);
        }
    }
}
