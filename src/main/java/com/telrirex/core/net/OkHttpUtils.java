/*
 * Lazily created singleton owning one OkHttpClient with a 30 s connect and 60 s read and write
 * timeouts. The static postImage sends a multipart image upload through that shared client
 * asynchronously, with the user's token and id as headers.
 */
package com.telrirex.core.net;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The module's one OkHttp client. */
public class OkHttpUtils {

    /**
     * Public content type for JSON bodies sent with UTF-8.
     */
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/jpeg");
    private static OkHttpUtils instance;
    private final OkHttpClient client;

    private OkHttpUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and build two clients.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** Posts the file as the multipart part {@code name}, with the user's token and id as headers. */
    public static void postImage(String token, String userId, String url, Object tag, String name, String fileName, File file, Callback callback) {
        // One-part form; the part is labelled image/jpeg whatever the file actually holds.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(name, fileName, RequestBody.create(MEDIA_TYPE_IMAGE, file))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .addHeader("token", token == null ? "" : token)
                .addHeader("userId", userId == null ? "" : userId)
                .post(body)
                .build();
        // Non-blocking. OkHttp calls the callback on its own worker thread, so UI work there must
        // be posted to the main thread.
        getInstance().client.newCall(request).enqueue(callback);
    }
}
