/*
 * Feeds Robust its patch list, either from a jar already in the patch directory or by downloading
 * one, saving it there and recording its name, hash and version. fetchPatchList picks the mode
 * from useLocalPatch. Both paths end in addLocalPatch, which adds a Patch only when the file
 * exists and its computed hash equals the expected one. verifyPatch then copies the patch's local
 * path to a fixed cache location.
 */
package com.garnonia.loss.base.patch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.RobustApkHashUtils;
import com.garnonia.loss.base.utils.FileUtils;
import com.garnonia.loss.base.utils.net.HttpClientHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Loads the local patch, or downloads it from the server and saves it before loading.
 */
public class PatchFetcher extends PatchManipulate {

    private boolean useLocalPatch;

    private String patchUrl;

    private String patchFileName;

    private String patchHash;

    public PatchFetcher(boolean useLocalPatch, String patchFileName, String patchHash) {
        this.useLocalPatch = useLocalPatch;
        this.patchFileName = patchFileName;
        this.patchHash = patchHash;
    }

    public PatchFetcher(boolean useLocalPatch, String patchFileName, String patchHash, String patchUrl) {
        this(useLocalPatch, patchFileName, patchHash);
        this.patchUrl = patchUrl;
    }

    @Override
    public List<Patch> fetchPatchList(final Context context) {
        final List<Patch> patches = new ArrayList<>();
        // Local mode returns at once. The list is empty when the name or hash is blank, or when
        // the file is absent or fails the hash check.
        if (useLocalPatch) {
            if (!TextUtils.isEmpty(patchFileName) && !TextUtils.isEmpty(patchHash)) {
                addLocalPatch(context, patchFileName, patchHash, patches);
            }
            return patches;
        }
        // The HTTP callbacks run on another thread, so this method blocks on the latch until one
        // of them counts down. onResponse counts down in its finally block, so even its early
        // return on an unsuccessful response releases the wait.
        final CountDownLatch latch = new CountDownLatch(1);
        HttpClientHolder.getInstance().get(patchUrl, null, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                latch.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) return;
                    InputStream bis = response.body().byteStream();
                    FileUtils.writeFile(resolvePatchFile(context, patchFileName), bis);
                    //将补丁名保存
                    int versionIndex = 3;
                    // The version is the fourth underscore field of the name without .jar:
                    // a_b_1.5.9_7.jar gives [a, b, 1.5.9, 7], so the version is 7. A name with
                    // fewer fields throws here, after the jar is written but before any preference
                    // is saved.
                    String version = patchFileName.replace(".jar", "").split("_")[versionIndex];
                    PatchManager.savePatchFile(context, patchFileName);
                    PatchManager.saveHash(context, patchHash);
                    PatchManager.saveVersion(context, version);

                    addLocalPatch(context, patchFileName, patchHash, patches);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    latch.countDown();
                }
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The latch also makes the callback's additions visible here. After an interrupt, the list
        // is returned as it stands, possibly empty.
        return patches;
    }

    /**
     * Canonicalising both paths judges the name by where it really lands. For example, ../x.jar
     * resolves outside the directory and fails the prefix check, so the IOException stops
     * onResponse before anything is saved.
     */
    private static File resolvePatchFile(Context context, String name) throws IOException {
        File dir = new File(FileUtils.getPatchDir(context), ".").getCanonicalFile();
        File file = new File(dir, name).getCanonicalFile();
        if (!file.getPath().startsWith(dir.getPath() + File.separator)) {
            throw new IOException("invalid patch file name: " + name);
        }
        return file;
    }

    private void addLocalPatch(Context context, String patchFileName, String patchHash, List<Patch> patches) {
        File file = new File(FileUtils.getPatchDir(context), patchFileName);
        if (file.exists() && patchHash.equals(PatchManager.computeMd5(file))) {
            Log.w("robust", "robustApkHash :" + RobustApkHashUtils.readRobustApkHash(context));
            Patch patchInfo = new Patch();
            patchInfo.setName(file.getName().replace(".jar", ""));
            // String.replace removes every occurrence of .jar, not just the suffix, from both the
            // name and the path.
            patchInfo.setLocalPath(file.getPath().replace(".jar", ""));
            patchInfo.setPatchesInfoImplClassFullName("com.garnonia.loss.base.patch.PatchesInfoImpl");
            patches.add(patchInfo);
        }
    }

    /**
     * A missing source throws RuntimeException. Missing parent directories are created, and data
     * is copied in 1024-byte chunks until read returns no bytes. The nested finally blocks close
     * both streams even when a write fails.
     */
    public void copyFile(String source, String dest) throws IOException {
        File sourceFile = new File(source);
        if (!sourceFile.exists()) {
            throw new RuntimeException("source patch does not exist ");
        }
        File destFile = new File(dest);
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        InputStream is = new FileInputStream(sourceFile);
        try {
            OutputStream os = new FileOutputStream(destFile);
            try {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }

    }

    /**
     * Any failure while copying to the temp path rejects the patch; otherwise it is accepted with
     * no further check here.
     */
    @Override
    public boolean verifyPatch(Context context, Patch p) {
        p.setTempPath(context.getCacheDir() + File.separator + "robust" + File.separator + "patch");
        try {
            copyFile(p.getLocalPath(), p.getTempPath());
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public boolean ensurePatchExist(Patch p) {
        return true;
    }
}
