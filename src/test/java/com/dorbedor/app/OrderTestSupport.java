package com.dorbedor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.filepicker.FilePickerActivity;
import com.dorbedor.app.filepicker.PickerFileInfo;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** A store user logged in at the stand-in (the order tests' user is 10001), and a bounded wait on the main looper. */
public class OrderTestSupport {

    public static void loginOrderOwner() {
        login("10001");
    }

    /** Logs the store user in and sets what LoginActivity sets from the login answer (newUserId, oldUserId). */
    public static JSONObject login(String userId) {
        StandInServer.start();
        JSONObject u = Store.find("users", "userId", userId);
        AppConfig.sessionId = Store.login(u);
        AppConfig.oldUserId = u.getString("oldUserId");
        AppConfig.newUserId = userId;
        AppConfig.userId = userId;
        return u;
    }

    /**
     * Hands the activity a file named fileName as the file picker returns it to a page's upload
     * (request 10), with the result's other extras, and gives the case file saved under its caseNo.
     */
    public static JSONObject attachPickedFile(Activity a, String fileName, Intent result) throws Exception {
        Intent pick = new Intent(a, FilePickerActivity.class);
        a.startActivityForResult(pick, 10);  // as the page's upload opens the picker
        File f = new File(a.getCacheDir(), fileName);
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        PickerFileInfo file = new PickerFileInfo();
        file.setDisplayName(f.getName());
        file.setFilePath(f.getPath());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                result.putParcelableArrayListExtra("fileList", new ArrayList<>(Collections.singletonList(file))));
        String caseNo = result.getStringExtra("caseNo");
        waitFor(() -> Store.find("case_files", "caseNo", caseNo) != null);
        return Store.find("case_files", "caseNo", caseNo);
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    public static void waitFor(Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.call()) {
                return;
            }
            Thread.sleep(50);
        }
    }
}
