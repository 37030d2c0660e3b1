/*
 * Runs CertificatActivity against StandInServer with a user copied from user 10004 under a random
 * id. pick taps a card side, chooses the camera or the album in the photo popup, and returns the
 * Intent started for a result. The test then hands results back with receiveResult and waits for
 * the recognised fields. The submit is checked through the next started screen and the users and
 * individuals rows in Store.
 */
package com.dorbedor.app.activity.company;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.joinservice.QualificationCertificationEditActivity;
import com.dorbedor.app.model.ImageResponseModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.view.ocr.TakeOcrPicActivity;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** H1: both sides of the ID card are captured and recognised, the real-name data is submitted, the qualification screen follows. */
@RunWith(RobolectricTestRunner.class)
public class CertificatActivityTest {
    /**
     * Set in setUp for each test and used to look up the rows the submit writes.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // (int)(Math.random() * 50000) gives 0 to 49999, so the id falls in 40000 to 89999.
        userId = String.valueOf(40000 + (int) (Math.random() * 50000));
        // The seeded user is cloned so the original row stays unchanged, and the copy is added
        // under the new id.
        JSONObject u = (JSONObject) Store.find("users", "userId", "10004").clone();
        u.put("userId", userId);
        // The mobile is built from the id. For example, id 40001 gives "13600040001".
        u.put("mobile", "136000" + userId);
        Store.table("users").add(u);
        // The ID card row is cloned too and keyed by the copied user's mobile, so the new user has
        // an id_cards row of its own.
        JSONObject card = (JSONObject) Store.find("id_cards", "mobile", "13800000004").clone();
        card.put("mobile", u.getString("mobile"));
        Store.table("id_cards").add(card);
        // The session returned for the copied user is set on AppConfig together with its id, so
        // the screen acts as that user.
        AppConfig.sessionId = Store.login(u);
        AppConfig.newUserId = userId;
        // Camera permission is granted before any test taps the camera option.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Writes the file's own name as its bytes, giving a small, non-empty image file at a real path
     * in the cache dir.
     */
    private static File image(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(name.getBytes());
        }
        return f;
    }

    /** Taps a card side and picks the given source in the photo popup; returns the screen it starts. */
    private static Intent pick(CertificatActivity a, int side, int source) throws Exception {
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.findViewById(side).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(source).performClick();
        // Waits until a start-for-result is recorded, because the popup choice may start it
        // asynchronously.
        CompanyTestSupport.await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        while (shadowOf(a).getNextStartedActivity() != null) {
            // the started list holds it too; drained so that only the screen after the submit is left
        }
        return started;
    }

    @Test
    public void bothSidesRecognisedThenSubmitted() throws Exception {
        CertificatActivity a = Robolectric.buildActivity(CertificatActivity.class).setup().get();

        // front view: the OCR camera (type 4, the front) uploads its shot and hands back the signed url and the file
        Intent camera = pick(a, R.id.iv_idcard_front, R.id.takePhotoText);
        assertEquals(TakeOcrPicActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("4", camera.getStringExtra("type"));
        File shot = image("front.jpg");
        Map<String, Object> body = new HashMap<>();
        body.put("quality", "0");
        // The test uploads the shot itself and blocks on the first emitted result to get the url
        // and sign.
        Result<ImageResponseModel> up = ApiRequest.upload(body, "fileCosService.uploadImageToCos", ImageResponseModel.class, shot.getName(), shot).toBlocking().first();
        // The data extra is the url and sign joined with "?". That same string must later be
        // stored as cardFrontImgUrl.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent()
                .putExtra("data", up.data.getUrl() + "?" + up.data.getSign()).putExtra("filepath", shot.getPath()));
        TextView pin = a.findViewById(R.id.tv_idcard_value);
        // The pin field filling in is the signal that front-side recognition has finished.
        CompanyTestSupport.await(() -> pin.getText().length() > 0);
        assertEquals("110105199005120018", pin.getText().toString());
        assertEquals("周六", ((TextView) a.findViewById(R.id.tv_name_value)).getText().toString());

        // back view: a gallery picture, uploaded and signed by the screen itself
        Intent gallery = pick(a, R.id.iv_idcard_back, R.id.photoAlbumText);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A file Uri gives the screen a real path to upload the back image from.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("back.jpg"))));
        TextView valid = a.findViewById(R.id.tv_validate_value);
        // The validity text filling in is the signal that back-side recognition has finished.
        CompanyTestSupport.await(() -> valid.getText().length() > 0);
        assertEquals("2015.06.01-2035.06.01", valid.getText().toString());

        CompanyTestSupport.pause();
        a.findViewById(R.id.submitText).performClick();
        CompanyTestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // pick drained the earlier starts, so the next started Intent is the one the submit made.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QualificationCertificationEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("type"));
        // The submit sets individualState to "1" for the copied user.
        assertEquals("1", Store.find("users", "userId", userId).getString("individualState"));
        JSONObject row = Store.find("individuals", "userId", userId);
        assertEquals("110105199005120018", row.getString("pin"));
        assertEquals("1990-05-12", row.getString("birthday"));
        // The front image url stored is the signed string handed back in the camera result.
        assertEquals(up.data.getUrl() + "?" + up.data.getSign(), row.getString("cardFrontImgUrl"));
    }

    @Test
    public void galleryPictureWithoutAPathIsRefusedWithAMessage() throws Exception {
        CertificatActivity a = Robolectric.buildActivity(CertificatActivity.class).setup().get();
        Intent gallery = pick(a, R.id.iv_idcard_back, R.id.photoAlbumText);
        // a picture from a provider that gives no file path
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.photos/picture/7")));
        // The refusal is seen only as the latest toast's text.
        assertEquals("获取图片失败,请重新选择~", ShadowToast.getTextOfLatestToast());
    }
}
