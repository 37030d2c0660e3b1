package com.dorbedor.loss.request;

import b.aa;
import b.ab;

import com.dorbedor.loss.support.HttpClientHolder;

import io.a.e_2;
import io.a.f_2;
import io.a.g_2;

public class LossApi {

    public static e_2<String> requestAsync(String url, String json) {
        final aa request = buildRequest(url, json);
        return e_2.a((g_2<String>) emitter -> {
            try {
                emitter.a(HttpClientHolder.getInstance().getClient().a(request).b().g().e());
            } catch (Exception e) {
            }
        });
    }

    public static aa buildRequest(String url, String json) {
        aa request = new aa.a_2()
                .a(url)
                .a(ab.a(HttpClientHolder.JSON_MEDIA_TYPE, json))
                .b();
        return request;
    }
}
