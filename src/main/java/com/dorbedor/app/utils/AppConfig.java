/*
 * Holds process-wide mutable state in public static fields that any class reads and writes
 * directly: login and session identifiers, the last location and its upload timing, screen size,
 * storage directories, task type strings, server-provided display settings and shared caches. Only
 * pendingTraceMap has any thread-safety of its own. The path constants are computed once, from the
 * external storage root, when the class is first loaded.
 */
package com.dorbedor.app.utils;

import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.PopupWindow;

import com.baidu.location.BDLocation;
import com.dorbedor.app.activity.images.ImageItem;
import com.dorbedor.app.model.UpImageProgressModel;
import com.dorbedor.app.model.WorkExpModel;
import com.dorbedor.app.utils.prefs.CacheItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.HttpClient;

/**
 * 关键信息全局缓存
 */

public class AppConfig {
    /**
     * app名称
     */
    public static String appName = "sampleapp";

    public static String oldUserId = "";

    //PopupWindow
    public static PopupWindow popupWindow;

    public static String auditState;
    public static String hyAuditState;
    public static String userIconUrl = "";
    public static String orgJoinStatus = "";

    public static String realName = "未上传姓名";
    public static int selectedIndex = 0;

    public static BDLocation lastLocation;
    public static long lastLocationUploadTime = 0;
    /**
     * 590000 ms is 590 seconds, ten seconds short of ten minutes.
     */
    public static long locationUploadIntervalMs = 590000L;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static String lazyLoginToken = "";

    public static String sessionId = "";

    public static String newUserId = "";
    /**
     * These paths are fixed when the class is first loaded, using whatever the external storage
     * root is at that moment.
     */
    public static final String newsPicDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "sampleapp/pic/newspic";
    /**
     * Ends with a slash, so imageCachePath can append a bare folder name.
     */
    public static final String appDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "sampleapp/";
    public static final String speakDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "sampleapp/speak";
    /**
     * Concatenates the File object itself, so its path string is used, joined with '/' rather than
     * File.separator.
     */
    public static final String offlineAlbumDir = Environment.getExternalStorageDirectory()
            + "/示例应用-离线相册/";
    public static String albumDir =
            Environment.getExternalStorageDirectory() + "/示例应用-相册/";

    public static String appDataDir = "/data/data/com.dorbedor.app/pic/";
    public static boolean isLocationFailed = false;
    public static String serviceNumber = "200681";
    public static String imageTag;

    public static HttpClient httpClient = null;
    public static List<WorkExpModel> workExpList = new ArrayList<>();

    /**
     * Logout resets only isOnline, popupWindow, lastLocation, lastLocationUploadTime and
     * oldUserId; the other fields here keep their values.
     */
    public static boolean isOnline = false;
    public static MediaPlayer mediaPlayer = null;
    public static UpImageProgressModel uploadProgress = null;
    public static boolean isAlarmShowing = false;
    public static List<ImageItem> imageList = null;

    public static int timeoutSeconds = 180;
    public static int retryIntervalSeconds = 60;

    public static String selectedOrderNo = null;

    public static String selectedCaseNo = null;

    public static String currentState = "0";

    /**
     * 116000 ms is 116 seconds.
     */
    public static int redeployTimeoutMs = 116000;

    public static String goodsTaskType = "5001";
    public static String propertyTaskType = "5002";
    public static String dutyTaskType = "5003";
    public static String machineTaskType = "5004";
    public static String otherTaskType = "5005";

    public static String researchTaskType = "0";

    public static String orderType = "";
    public static String orderStatus = "";
    public static String caseNo = "";
    public static String leaveMessageUrl = "";
    public static String labelUrl = "";
    public static String themeColor = "";
    public static String watermarkKey = "";
    public static String companyWatermarkImgUrl = "";
    public static String companyName = "";
    /**
     * Operations on the map itself are thread-safe, but the List values stored in it carry no
     * locking of their own.
     */
    public static ConcurrentHashMap<String, List<CacheItem>> pendingTraceMap =
            new ConcurrentHashMap<>();

    public static String cookie = "";
    public static String locationCity = "";

    public static String versionTag = "";

    public static String userId = "";
    public static String clientName = "android";
    /**
     * Must stay below appDir. appDir is computed at run time and is not a compile-time constant,
     * so if this line came first it would read null and yield "nullimagecache/".
     */
    public static String imageCachePath = appDir + "imagecache/";
}
