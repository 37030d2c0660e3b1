/*
 * Runs the crowd-sourcing work module under Robolectric against the server started by
 * StandInServer. An order's third-party token comes from zb/getZbTaskId and is handed to
 * WorkLauncher, which on success starts PageWebViewActivity and fills WorkState with the user's
 * watermark details. Further tests feed the work page's WebViewClient bridge messages and URL
 * commands, and open the OCR capture screen with a working and a failing camera. They also return
 * a picked file to the page and pass a simulated GPS fix through the location stack. Before each
 * test, setUp starts the server, grants location and storage permissions, builds a host activity
 * and initialises the launcher.
 */
package com.telrirex.work;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.OrderTestSupport;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;
import com.telrirex.core.BaseApplication;
import com.telrirex.work.filepicker.FilePickerActivity;
import com.telrirex.work.filepicker.PickerFileInfo;
import com.telrirex.work.util.LocationConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1: a crowd-sourcing order opens the work page after the third-party token is verified. */
@RunWith(RobolectricTestRunner.class)
public class WorkLauncherTest {

    /**
     * A plain activity that the launcher starts the work page from; awaitStarted reads the intents
     * it started.
     */
    private Activity host;

    @Before
    public void setUp() {
        // Started before each test so that the requests these tests send to ServerConfig URLs get
        // answers.
        StandInServer.start();
        // Location and storage are granted for every test so the launcher's permission checks
        // pass. Camera is granted only in the tests that open the capture screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup() takes the host through create, start and resume, so it can start other
        // activities.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        WorkLauncher.initServer(host, "ctw", false);
        LocationTracker.getInstance().getLocationCallback().setEnabled(true); // the capture screen turns it off
    }

    /** The token and task id the app gets for case ZC2026121600006 (zb/getZbTaskId), as user 10001. */
    private JSONObject zbTask() throws Exception {
        return zbTask("10001");
    }

    /**
     * Logs the user in through Store to get a session, then posts the case number and user id with
     * that session in the token header. It returns the resultObject of the JSON reply, from which
     * the tests read token and zbTaskId. The call blocks the test thread until the reply is in.
     */
    private JSONObject zbTask(String userId) throws Exception {
        String session = Store.login(Store.find("users", "userId", userId));
        Request request = new Request.Builder().url(ServerConfig.orderBaseUrl + "zb/getZbTaskId.jhtml").addHeader("token", session)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"caseNo\":\"ZC2026121600006\",\"userId\":\"" + userId + "\"}")).build();
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string()).getJSONObject("resultObject");
    }

    /**
     * Polls up to 100 times, 50 ms apart, so about 5 s in all. It returns the first intent the
     * host started, or null if none came in that time.
     */
    private Intent awaitStarted() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // Idling the main looper runs whatever the launcher has posted to it since the last
            // round, so work that ends on the main thread can start the page.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(host).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void verifiedTokenOpensTheWorkPage() throws Exception {
        JSONObject task = zbTask();
        // The page is only started once the token check has answered, so the test waits with
        // awaitStarted instead of reading the started intent at once.
        WorkLauncher.startWorkWithPermissions(host, task.getString("token"), "10001", task.getString("zbTaskId"));
        Intent page = awaitStarted();
        assertNotNull(page);
        assertEquals(PageWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The order number here is the one the server ties to the case, not the case number that
        // was sent.
        assertEquals("ZB202612160007", page.getStringExtra("orderNo"));
        assertEquals("10001", BaseApplication.USERID);
        assertEquals("张三", WorkState.getUserName()); // the photo watermark's name and phone
        assertEquals("13800000001", WorkState.getPhone());
        assertTrue(page.getStringExtra("url").startsWith("http://" + ServerConfig.host + "/h5/work.html"));

        // Builds the started intent into a real activity to check that the page loads exactly the
        // URL it was given.
        PageWebViewActivity activity = Robolectric.buildActivity(PageWebViewActivity.class, page).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.page_content);
        assertEquals(page.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
    }

    /** A task opened for a second user puts that user's name and phone on the photo watermark. */
    @Test
    public void secondUsersTaskTakesThatUsersWatermark() throws Exception {
        // Two users in turn on the same host. awaitStarted takes each started intent off the
        // queue, so the second round waits for a fresh one, and its checks show that WorkState was
        // overwritten rather than kept from the first task.
        for (String[] user : new String[][]{{"10001", "张三", "13800000001"}, {"10005", "赵六", "13800000005"}}) {
            JSONObject task = zbTask(user[0]);
            WorkLauncher.startWorkWithPermissions(host, task.getString("token"), user[0], task.getString("zbTaskId"));
            assertNotNull(awaitStarted());
            assertEquals(user[1], WorkState.getUserName());
            assertEquals(user[1], WorkState.getShortName());
            assertEquals(user[2], WorkState.getPhone());
        }
    }

    /** Opened without a text type, the file picker shows its menu, which offers the documents/pictures switch. */
    @Test
    public void filePickerWithoutTextTypeOffersTheSwitch() throws Exception {
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class).setup().get();
        // mTvMenu is read directly. With no text type in the intent, the menu must be visible.
        assertEquals(android.view.View.VISIBLE, picker.mTvMenu.getVisibility());
        picker.mTvMenu.performClick();
        // The latest popup window in the application must be the one the menu click showed.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** A folder loader given another id than 1 still makes its images query. */
    @Test
    public void folderLoaderWithAnotherIdMakesItsQuery() throws Exception {
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class).setup().get();
        // Loads with id 2 and a callback that does nothing; the test checks only that a loader was
        // registered under that id.
        new com.telrirex.work.filepicker.FolderLoader(picker, 2).loadFolders(folders -> { });
        assertTrue((Object) picker.getSupportLoaderManager().getLoader(2) instanceof android.support.v4.content.CursorLoader);
    }

    /** The page's bridge calls and URL commands reach the module: getDeviceInfo answers its callback, fujian:// opens the file picker. */
    @Test
    public void workPageAnswersBridgeCallsAndCommands() throws Exception {
        Intent intent = new Intent(host, PageWebViewActivity.class).putExtra("orderNo", "ZB202612160007")
                .putExtra("caseNo", "ZC2026121600006").putExtra("url", "http://" + ServerConfig.host + "/h5/work.html");
        PageWebViewActivity activity = Robolectric.buildActivity(PageWebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.page_content);
        // Taking the client from the shadow lets URLs be fed to shouldOverrideUrlLoading directly,
        // with no real page load.
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();

        String call = "[{\"handlerName\":\"getDeviceInfo\",\"callbackId\":\"js_cb_1\"}]";
        // The message queue arrives as a wvjbscheme URL carrying a URL-encoded JSON array. Here
        // that is one getDeviceInfo call with callbackId js_cb_1, and true means the client
        // consumed the URL instead of loading it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__/" + java.net.URLEncoder.encode(call, "UTF-8")));
        // Idling lets any reply the handler posted to the main thread run before the last loaded
        // URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        String reply = shadowOf(webView).getLastLoadedUrl();
        // The answer goes back as a javascript: URL that calls _handleMessageFromJava. It must
        // carry the callback id and the 0000 code.
        assertTrue(reply, reply.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromJava("));
        assertTrue(reply, reply.contains("js_cb_1") && reply.contains("0000"));

        assertTrue(client.shouldOverrideUrlLoading(webView, "fujian://upload/" + java.net.URLEncoder.encode("{\"caseNo\":\"ZC2026121600006\"}", "UTF-8")));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.telrirex.work.filepicker.FilePickerActivity.class.getName(), picker.getComponent().getClassName());
        // An ordinary http URL is not consumed, so the WebView loads it itself.
        assertEquals(false, client.shouldOverrideUrlLoading(webView, "http://" + ServerConfig.host + "/h5/next.html"));
    }

    /** The page names its title with ctw://mTitle{name}. */
    @Test
    public void titleCommandSetsThePageTitle() throws Exception {
        Intent intent = new Intent(host, PageWebViewActivity.class).putExtra("url", "http://" + ServerConfig.host + "/h5/work.html");
        PageWebViewActivity activity = Robolectric.buildActivity(PageWebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.page_content);
        // The URL-encoded JSON follows mTitle directly, with no slash between them, and its name
        // value becomes the title text.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "ctw://mTitle" + java.net.URLEncoder.encode("{\"name\":\"查勘作业\"}", "UTF-8"));
        assertEquals("查勘作业", activity.mTvTitle.getText().toString());
    }

    /** ctw://ocr/driver offers 拍照; the capture screen opens for the licence, with 完成 and 重拍 hidden until a shot is taken. */
    @Test
    public void ocrCommandOpensTheCaptureScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(host, PageWebViewActivity.class).putExtra("url", "http://" + ServerConfig.host + "/h5/work.html");
        PageWebViewActivity activity = Robolectric.buildActivity(PageWebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.page_content);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "ctw://ocr/driver");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.takePhotoText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent shot = shadowOf(activity).getNextStartedActivity();
        // The intent the page started is built into TakeOcrPicActivity so that its first layout
        // can be checked.
        com.telrirex.work.ocr.TakeOcrPicActivity ocr = Robolectric.buildActivity(com.telrirex.work.ocr.TakeOcrPicActivity.class, shot).setup().get();
        assertEquals("将驾驶证主页置于此区域，并对齐边框拍照", ((android.widget.TextView) ocr.findViewById(R.id.ocr_msg)).getText().toString());
        // Before any shot, the shutter is the only one of the three buttons shown.
        assertEquals(android.view.View.VISIBLE, ocr.findViewById(R.id.ocr_takephoto).getVisibility());
        assertEquals(android.view.View.GONE, ocr.findViewById(R.id.ocr_complete).getVisibility());
        assertEquals(android.view.View.GONE, ocr.findViewById(R.id.ocr_re_photo).getVisibility());
    }

    /** A shot on the capture screen is saved and offers 完成 and 重拍, with the loading dialog gone. */
    @Test
    public void shotIsSavedAndOffersCompleteAndRetake() throws Exception {
        // captureScreen has already tapped the shutter. The save ends later, so the test waits
        // until ocr_complete becomes visible.
        com.telrirex.work.ocr.TakeOcrPicActivity ocr = captureScreen();
        OrderTestSupport.waitFor(() -> ocr.findViewById(R.id.ocr_complete).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, ocr.findViewById(R.id.ocr_re_photo).getVisibility());
        // The shot is written under WorkState.picDir, so at least one file must be there.
        assertTrue(new File(WorkState.picDir).list().length > 0);
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** When the photo file cannot be made (a plain file stands where the folder's parent should be), the loading dialog is hidden again. */
    @Test
    public void failedSaveHidesTheLoadingDialog() throws Exception {
        // picDir is static and shared with other tests, so it is saved here and restored in
        // finally.
        String picDir = WorkState.picDir;
        File blocked = new File(host.getCacheDir(), "blocked");
        blocked.createNewFile();
        // blocked is a plain file in the cache directory, so cache/blocked/pic/ cannot be made and
        // saving the shot must fail.
        WorkState.picDir = blocked.getPath() + "/pic/";
        try {
            captureScreen();
            // The failure comes after the tap, so the test waits for the toast before checking it
            // and the dialog.
            OrderTestSupport.waitFor(() -> "创建影像文件失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("创建影像文件失败", ShadowToast.getTextOfLatestToast());
            assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            WorkState.picDir = picDir;
        }
    }

    /** The camera is held by another app: Camera.open throws. */
    @Implements(android.hardware.Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * Only open(int) is replaced, and other Camera calls keep ShadowCamera's behaviour. Any
         * attempt to open a camera by id throws, as a camera held elsewhere would.
         */
        @Implementation
        protected static android.hardware.Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /** With the camera held by another app, each tap on the flash says the camera cannot be opened. */
    @Test
    @Config(shadows = BusyCamera.class)
    public void flashWithBusyCameraSaysSo() throws Exception {
        FeatureInfo flash = new FeatureInfo();
        flash.name = PackageManager.FEATURE_CAMERA_FLASH;
        // Registers FEATURE_CAMERA_FLASH as a system feature, so the device reports that it has a
        // flash when the light is tapped.
        shadowOf(host.getPackageManager()).addSystemAvailableFeature(flash);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Type "1" is the same type captureScreen uses, which its comment names as the driving
        // licence screen.
        com.telrirex.work.ocr.TakeOcrPicActivity ocr = Robolectric.buildActivity(com.telrirex.work.ocr.TakeOcrPicActivity.class,
                new Intent(host, com.telrirex.work.ocr.TakeOcrPicActivity.class).putExtra("type", "1")).setup().get();
        // Two taps, with the toasts reset before each one. The second tap must raise its own
        // message, so a failed first open must not leave the screen silent.
        for (int tap = 0; tap < 2; tap++) {
            ShadowToast.reset();
            ocr.findViewById(R.id.ocr_light).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("打开相机失败，无法预览", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The capture screen for a driving licence, after a tap on the shutter. */
    private com.telrirex.work.ocr.TakeOcrPicActivity captureScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        com.telrirex.work.ocr.TakeOcrPicActivity ocr = Robolectric.buildActivity(com.telrirex.work.ocr.TakeOcrPicActivity.class,
                new Intent(host, com.telrirex.work.ocr.TakeOcrPicActivity.class).putExtra("type", "1")).setup().get();
        // Taps the shutter before returning, so callers see only the state after a shot was asked
        // for.
        ocr.findViewById(R.id.ocr_takephoto).performClick();
        return ocr;
    }

    /** A file picked as type 2 on the work page is saved on the case as type 2. */
    @Test
    public void pickedFileIsSavedWithItsType() throws Exception {
        // The upload runs as user 10001 with a real session. The static token and user id are set
        // here directly because no launcher call sets them in this test.
        BaseApplication.token = Store.login(Store.find("users", "userId", "10001"));
        BaseApplication.USERID = "10001";
        Intent intent = new Intent(host, PageWebViewActivity.class).putExtra("url", "http://" + ServerConfig.host + "/h5/work.html");
        PageWebViewActivity activity = Robolectric.buildActivity(PageWebViewActivity.class, intent).setup().get();
        File f = new File(activity.getCacheDir(), "licence.pdf");
        // A three-byte file in the page's cache is enough; only its name and path go into the
        // PickerFileInfo.
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        PickerFileInfo file = new PickerFileInfo();
        file.setName(f.getName());
        file.setPath(f.getPath());
        Intent pick = new Intent(activity, FilePickerActivity.class);
        // Starting FilePickerActivity for a result with request code 10 lets receiveResult route
        // the reply to the page's onActivityResult. The reply carries result code 1, the file
        // list, fileType "2" and the case number.
        activity.startActivityForResult(pick, 10);
        shadowOf(activity).receiveResult(pick, 1, new Intent().putParcelableArrayListExtra("fileList", new ArrayList<>(Collections.singletonList(file)))
                .putExtra("fileType", "2").putExtra("caseNo", "ZC2026121600006"));
        // The upload finishes later, so the test waits until the server holds a case_files record
        // for the case.
        OrderTestSupport.waitFor(() -> Store.find("case_files", "caseNo", "ZC2026121600006") != null);
        JSONObject saved = Store.find("case_files", "caseNo", "ZC2026121600006");
        assertNotNull(saved);
        assertEquals("2", saved.getString("fileType"));
    }

    /** The work page's fix gets its address from the parts the geocoder knows (here no district). */
    @Test
    public void fixAddressLeavesOutUnknownParts() throws Exception {
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        address.setFeatureName("科技园");
        // Reads LocationConverter's private static geocoder and makes its shadow answer with this
        // one address. Province 广东省, city 深圳市 and feature 科技园 are set, with no district, so the
        // composed address must be 广东省深圳市科技园.
        shadowOf((Geocoder) ReflectionHelpers.getStaticField(LocationConverter.class, "geocoder"))
                .setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        // simulateLocation makes this fix the GPS provider's last known location and notifies its
        // listeners, so the page's location start can pick it up.
        shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Cleared so that the check sees a location set by this page and not one left by an
        // earlier test.
        WorkState.location = null;
        Intent intent = new Intent(host, PageWebViewActivity.class).putExtra("url", "http://" + ServerConfig.host + "/h5/work.html");
        // Only setup() is run, so the location and address must already be in WorkState when it
        // returns.
        Robolectric.buildActivity(PageWebViewActivity.class, intent).setup();
        assertNotNull(WorkState.location);
        assertEquals("广东省深圳市科技园", WorkState.location.addrStr);
    }

    @Test
    public void wrongTokenIsRefused() throws Exception {
        JSONObject task = zbTask();
        // Appending a digit makes the token differ from the one the server issued.
        WorkLauncher.startWorkWithPermissions(host, task.getString("token") + "0", "10001", task.getString("zbTaskId"));
        // With nothing started, awaitStarted waits its full 5 s or so and returns null.
        assertNull(awaitStarted());
        assertEquals("授权失败，第三方令牌无效", ShadowToast.getTextOfLatestToast());
    }
}
