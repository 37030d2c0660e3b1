/*
 * Downloads a URL into the external storage root, under the URL's last path segment, and returns
 * the file. It reports percent progress to a ProgressDialog as it goes. A non-200 status or an I/O
 * failure is thrown to the caller.
 */
package com.dorbedor.app.utils;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    public static File downloadFile(String downLoadURL, ProgressDialog progressDialog)
            throws Exception {
        String apkName = extractFileName(downLoadURL);
        File file = new File(Environment.getExternalStorageDirectory(), apkName);
        URL url = new URL(downLoadURL);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only the connect timeout is set.
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            int total = conn.getContentLength();
            // The bar runs from 0 to 100; when the length is unknown (-1), it stays at 0.
            progressDialog.setMax(100);
            InputStream inputStream = conn.getInputStream();
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                int len;
                byte buf[] = new byte[1024];
                int process = 0;
                while ((len = inputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                    process += len;
                    if (total > 0) {
                        // The long multiply avoids int overflow past about 21 MB. Example: 512000
                        // of 1024000 bytes gives 50.
                        progressDialog.setProgress((int) (process * 100L / total));
                    }
                }
            } finally {
                // The nested finally blocks close each stream and disconnect even if an earlier
                // close throws.
                try {
                    inputStream.close();
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                }
            }
        } else {
            int code = conn.getResponseCode();
            conn.disconnect();
            throw new IOException("Unexpected response code " + code);
        }
        return file;
    }

    /**
     * Takes the text after the last '/', including any query string. With no '/', the whole string
     * is used, because lastIndexOf gives -1.
     */
    private static String extractFileName(String downLoadURL) {
        return downLoadURL.substring(downLoadURL.lastIndexOf("/") + 1);
    }
}
