package com.dorbedor.app.activity.personcontent;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** M: the user proves the old number and ID card, then verifies and binds a new mobile number. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneOneActivityTest {
    private JSONObject user;
    private String oldMobile;

    @Before
    public void setUp() {
        String userId = PersonTestSupport.newUser();
        user = Store.find("users", "userId", userId);
        oldMobile = user.getString("mobile");
        JSONObject card = new JSONObject();
        card.put("mobile", oldMobile);
        card.put("id", "11010819850120" + userId.substring(1));
        Store.table("id_cards").add(card);
    }

    private static String code(String mobile) throws Exception {
        PersonTestSupport.await(() -> Store.find("codes", "target", mobile) != null);
        return Store.find("codes", "target", mobile).getString("code");
    }

    private Intent stepOne(String idCard) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UpdatePhoneOneActivity.class).putExtra("phone", oldMobile);
        UpdatePhoneOneActivity a = Robolectric.buildActivity(UpdatePhoneOneActivity.class, i).setup().get();
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.findViewById(R.id.get_verify).performClick();
        // the send's reply toasts "短信已发送": wait for it so that it cannot land after the next step
        PersonTestSupport.await(() -> ShadowToast.showedToast("短信已发送"));
        ((EditText) a.findViewById(R.id.regist_verify_txt)).setText(code(oldMobile));
        ((EditText) a.findViewById(R.id.et_idCardNumber)).setText(idCard);
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        ShadowToast.reset();
        a.findViewById(R.id.tv_send_message).performClick();
        PersonTestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void wrongIdCardStops() throws Exception {
        assertNull(stepOne("110101199001011234"));
        assertTrue(ShadowToast.showedToast("身份证号与实名信息不符"));
    }
}
