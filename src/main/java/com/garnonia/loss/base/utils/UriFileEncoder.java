/*
 * Turns an image Uri into Base64 text. The Uri is resolved to a file path, ImageCompressor writes
 * a compressed copy into a new temp file with maxBytes as its limit, and that copy is read into
 * memory and encoded. Exceptions inside encodeUriToBase64 are caught and give null.
 */
package com.garnonia.loss.base.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * URI 转 BASE64
 *
 */
public class UriFileEncoder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed unchanged to ImageCompressor.compressImage as its size limit.
     */
    private static int maxBytes = 500;//压缩图片占用的最大尺寸

    private static byte[] readFileBytes(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 749, new Class[]{File.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        } else {
            try {
                FileInputStream in = new FileInputStream(file);
                ByteArrayOutputStream out = new ByteArrayOutputStream(1000);
                byte[] b = new byte[1000];
                int n;
                // Reads in 1000-byte chunks until end of file; on an open or read error the trace
                // is printed and null is returned.
                while ((n = in.read(b)) != -1) {
                    out.write(b, 0, n);
                }
                in.close();
                out.close();
                return out.toByteArray();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private static File getFileFromUri(ContentResolver cr, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cr, uri}, null, changeQuickRedirect, true, 748, new Class[]{ContentResolver.class, Uri.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        } else {
            String path = null;
            if (uri == null) {
                return null;
            }
            String scheme = uri.getScheme();
            // A Uri with no scheme or a file scheme is taken as a direct path.
            if (scheme == null || "file".equals(scheme)) {
                path = uri.getPath();
            } else if ("content".equals(scheme)) {
                // Content Uris are resolved through the "_data" column of the first row; a missing
                // cursor, an empty result or an absent column leaves the path null, and other
                // schemes also give null.
                String[] filePathColumn = {"_data"};
                Cursor cursor = cr.query(uri, filePathColumn, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex > -1) {
                            path = cursor.getString(columnIndex);
                        }
                    }
                    cursor.close();
                }
            }
            return path == null ? null : new File(path);
        }
    }

    /**
     * 把图片压缩后转换成Base64
     */
    public static String encodeUriToBase64(Uri uri, ContentResolver cr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, cr}, null, changeQuickRedirect, true, 747, new Class[]{Uri.class, ContentResolver.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            File imgFile = getFileFromUri(cr, uri);
            try {
                // A null file from getFileFromUri makes getAbsolutePath throw, which the catch
                // below turns into a null result.
                File config = ImageCompressor.compressImage(imgFile.getAbsolutePath(), FileUtils.createTempFile(), maxBytes);
                byte[] bytes = readFileBytes(config);
                // With Base64.DEFAULT the output contains line breaks.
                return Base64.encodeToString(bytes, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
