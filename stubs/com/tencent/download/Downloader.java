// Stand-in for the Tencent downloader (com.tencent.download, not served here): OkHttp downloads into a per-name cache, logged through module.log.
package com.tencent.download;

import android.content.Context;

import com.tencent.download.core.DownloadResult;
import com.tencent.download.module.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Downloader {

    public interface DownloadListener {
        void onDownloadSucceed(String url, DownloadResult result);

        void onDownloadProgress(String url, long totalSize, float progress);

        void onDownloadFailed(String url, DownloadResult result);

        void onDownloadCanceled(String url);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private final File cacheDir;

    public Downloader(Context context, String name, String appId) {
        Logger.initialize(context);
        cacheDir = new File(context.getCacheDir(), name);
        cacheDir.mkdirs();
    }

    public File getCacheFile(String url) {
        return new File(cacheDir, Integer.toHexString(url.hashCode()));
    }

    public boolean hasCache(String url) {
        File file = getCacheFile(url);
        return file.exists() && file.length() > 0;
    }

    /** Fetches the url in the background; the listener hears the progress and the result. */
    public void download(final String url, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = getCacheFile(url);
                File part = new File(target.getPath() + ".part");
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    long done = 0;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            listener.onDownloadProgress(url, total, total > 0 ? (float) done / total : 0f);
                        }
                    }
                    if (!part.renameTo(target)) {
                        throw new java.io.IOException("cannot store " + target);
                    }
                    Logger.info("Downloader", "downloaded " + url, null);
                    listener.onDownloadSucceed(url, new DownloadResult(target.getPath(), 0));
                } catch (Exception e) {
                    part.delete();
                    Logger.error("Downloader", "download failed " + url, e);
                    listener.onDownloadFailed(url, new DownloadResult(null, -1));
                }
            }
        }, "downloader").start();
    }
}
