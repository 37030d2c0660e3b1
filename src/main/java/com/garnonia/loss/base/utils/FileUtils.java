/*
 * Static helpers for files on external storage and in the app's patch folder: creating
 * directories, files and temp file paths, deleting files, copying a stream into a file and
 * splitting paths into parent and name. createFile builds parent directories through getParentPath
 * and createDirectory, and copyStreamToFile calls createFile before writing, so a copy into a new
 * folder needs no setup. Each method first lets PatchProxy return a patched result held in
 * changeQuickRedirect, and runs its own body only when no patch is supported.
 */
package com.garnonia.loss.base.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作帮助类
 */
public class FileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 路径分隔符
     */
    public final static String SEPARATOR = File.separator;
    /**
     * 外部存储根路径
     */
    public final static String externalRootPath = Environment.getExternalStorageDirectory() + File.separator;

    /**
     * 在外部存储的temp_目录下创建一个临时文件
     */
    public static File createTempFile() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 715, new Class[0], File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        } else {
            // mkdir makes only this one level, which is enough because its parent is the storage
            // root.
            File sdDir = new File(Environment.getExternalStorageDirectory(), "temp_");
            //目录不存在，创建之
            if (!sdDir.exists()) sdDir.mkdir();
            // Only a path is returned and no file is created; two calls in the same millisecond
            // get the same name.
            return new File(sdDir, System.currentTimeMillis() + ".temp");
        }
    }

    public static boolean isExternalStorageMounted() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 714, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            // A read-only mount reports a different state, so it counts as not mounted here.
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
    }

    /**
     * 根据InputStream写到本地文件,覆盖原有内容
     */
    public static boolean writeFile(File file, InputStream inputStream) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file, inputStream}, null, changeQuickRedirect, true, 723, new Class[]{File.class, InputStream.class}, Boolean.TYPE);
        // Overwrites (append is false), and copyStreamToFile closes inputStream.
        return proxyResult.isSupported ? (Boolean) proxyResult.result : copyStreamToFile(file, inputStream, false);
    }

    /**
     * 创建文件目录
     */
    public static boolean createDirectory(String dirPath) {
        boolean ret = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dirPath}, null, changeQuickRedirect, true, 732, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (TextUtils.isEmpty(dirPath)) {
            return ret;
        } else {
            File dir = new File(dirPath);
            // An existing directory counts as success; if a plain file already sits at the path,
            // mkdirs fails and false is returned.
            return dir.exists() && dir.isDirectory() ? true : dir.mkdirs();
        }
    }

    /**
     * 删除指定路径下的文件,文件夹不删除
     *
     * @param filter 文件过滤器,通过过滤器的文件会被删除,为空删除所有文件
     */
    public static void deleteFiles(String folderPath, FilenameFilter filter) {
        if (PatchProxy.proxy(new Object[]{folderPath, filter}, null, changeQuickRedirect, true, 741, new Class[]{String.class, FilenameFilter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(folderPath)) {
            File folder = new File(folderPath);
            if (folder.exists()) {
                // A path naming a single file deletes just that file; the directory check below is
                // then false.
                if (folder.isFile()) {
                    folder.delete();
                }

                if (folder.isDirectory()) {
                    File[] files;
                    if (filter != null) {
                        // The filter selects by name; only regular files among the matches are
                        // deleted, while subfolders and their contents stay.
                        files = folder.listFiles(filter);
                    } else {
                        files = folder.listFiles();
                    }

                    if (files != null) {
                        int count = files.length;

                        for (int index = 0; index < count; ++index) {
                            File file = files[index];
                            if (file.isFile()) {
                                file.delete();
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * 删除补丁目录中版本不是1.5.9的补丁Jar
     */
    public static void deleteOldPatchJars(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 743, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            File folder = getPatchDir(context);
            if (folder.exists()) {
                File[] files = folder.listFiles();
                int count = files.length;

                for (int index = 0; index < count; ++index) {
                    File file = files[index];
                    String fileName = file.getName();
                    // A name counts as an old patch when it starts with "android", ends with
                    // ".jar", splits into exactly four parts on "_" and its third part differs
                    // from the expected value; for example "android_a_b_c.jar" splits into four
                    // parts with third part "b".
                    if (fileName.startsWith("android") && fileName.endsWith(".jar") && fileName.split("_").length == 4 && !fileName.split("_")[2].equals("1.5.9")) {
                        file.delete();
                    }
                }

            }
        }
    }

    /**
     * 创建文件
     */
    public static boolean createFile(File file) {
        boolean ret = false;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 731, new Class[]{File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            // For "dir/a.txt" the parent "dir" is made first; a bare name like "a.txt" has parent
            // "", which createDirectory rejects, so no file is made and false comes back. A file
            // that already exists also gives false.
            if (file != null && createDirectory(getParentPath(file.getAbsolutePath())) && !file.exists()) {
                try {
                    ret = file.createNewFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            return ret;
        }
    }

    /**
     * 创建文件
     */
    public static boolean createFile(String filePath) {
        boolean ret = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 730, new Class[]{String.class}, Boolean.TYPE);
        // An empty or null path returns false without touching the disk.
        return proxyResult.isSupported ? (Boolean) proxyResult.result : (TextUtils.isEmpty(filePath) ? ret : createFile(new File(filePath)));
    }

    /**
     * 将流写到文件,写完后关闭两个流
     *
     * @param append 是否追加到文件末尾
     */
    public static boolean copyStreamToFile(File destFile, InputStream inputStream, boolean append) throws IOException {
        boolean successFlag = false;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{destFile, inputStream, new Byte(append ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 724, new Class[]{File.class, InputStream.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (destFile == null) {
            throw new NullPointerException("file = null");
        } else {
            OutputStream out = null;

            try {
                // The result is ignored; FileOutputStream creates a missing file itself but needs
                // the parent folders that createFile may have made.
                createFile(destFile.getAbsolutePath());
                out = new FileOutputStream(destFile, append);
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];

                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }

                out.flush();
            } catch (Throwable ex) {
                // On any failure both streams are closed and the original exception is rethrown,
                // so callers get either true or an exception.
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException closeEx) {
                    closeEx.printStackTrace();
                }
                throw ex;
            }

            successFlag = true;
            // Errors while closing are only printed; the copy already finished, so true is still
            // returned.
            try {
                out.close();
                inputStream.close();
            } catch (IOException closeEx) {
                closeEx.printStackTrace();
            }

            return successFlag;
        }
    }

    /**
     * 获取不含扩展名的文件名
     */
    public static String getFileName(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 735, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(path)) {
            return path;
        } else {
            int endIndex = path.lastIndexOf(".");
            int beginIndex = path.lastIndexOf(SEPARATOR);
            // Takes the text after the last separator and before the last dot: "dir/name.txt"
            // gives "name", "dir.v/name" gives "name" because that dot precedes the separator, and
            // "name.txt" gives "name".
            return beginIndex == -1 ? (endIndex != -1 ? path.substring(0, endIndex) : path) : (endIndex == -1 ? path.substring(beginIndex + 1) : (beginIndex < endIndex ? path.substring(beginIndex + 1, endIndex) : path.substring(beginIndex + 1)));
        }
    }

    /**
     * 获取父目录路径,没有分隔符时返回空串
     */
    public static String getParentPath(String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 737, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(filePath)) {
            return filePath;
        } else {
            int index = filePath.lastIndexOf(SEPARATOR);
            // "a/b/c.txt" gives "a/b", without the trailing separator.
            return index == -1 ? "" : filePath.substring(0, index);
        }
    }

    public static File getPatchDir(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 744, new Class[]{Context.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        } else {
            // Lives under the app's internal files folder and is created on first use when absent.
            File folder = new File(context.getFilesDir(), "patch");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            return folder;
        }
    }
}
