/*
 * Exercises the real-name certification screens against Store rows. ApproveNameEditActivity
 * resubmits a sent-back certification, and ApproveNamePassedActivity shows a passed one. The open
 * helper seeds a user with individualState 3 and passes the ID number, the name parts and two
 * image URLs as extras, so each edit test only picks the user id and the ID number. A good submit
 * is read back as individualState 1 plus a new individuals row; a bad ID number leaves the state
 * at 3.
 */
package com.dorbedor.app.activity.joinservice;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorbedor.app.activity.company.CompanyTestSupport.*;
import static org.junit.Assert.assertEquals;

/** H4: a sent-back real-name certification is corrected and submitted again; it then waits for review; a passed one shows its holder. */
@RunWith(RobolectricTestRunner.class)
public class ApproveNameEditActivityTest {

    private ApproveNameEditActivity open(String userId, String pin) {
        userWithJoin(userId, "2001", "3", "1", "");
        // State 3 is the starting point here, and it is what the rejected-submit test expects to
        // find unchanged afterwards.
        Store.find("users", "userId", userId).put("individualState", "3");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ApproveNameEditActivity.class)
                .putExtra("pin", pin).putExtra("lastName", "周").putExtra("firstName", "六")
                .putExtra("frontUrl", "http://127.0.0.1/front.jpg").putExtra("backUrl", "http://127.0.0.1/back.jpg");
        return Robolectric.buildActivity(ApproveNameEditActivity.class, i).setup().get();
    }

    @Test
    public void correctedCertificationIsSubmitted() throws Exception {
        final ApproveNameEditActivity a = open("20030", "110105199005120018");
        // rightText submits the form, and the test waits for the activity to finish before it
        // reads Store, since the write comes back asynchronously.
        a.findViewById(R.id.rightText).performClick();
        await(a::isFinishing);
        assertEquals("1", Store.find("users", "userId", "20030").getString("individualState"));
        JSONObject row = Store.find("individuals", "userId", "20030");
        assertEquals("110105199005120018", row.getString("pin"));
        assertEquals("http://127.0.0.1/front.jpg", row.getString("cardFrontImgUrl"));
    }

    @Test
    public void wrongIdNumberIsNotSent() throws Exception {
        // A 14-digit number, against the 18 digits of the passing case, is refused with a toast,
        // and the user's stored state is still 3 afterwards.
        ApproveNameEditActivity a = open("20031", "11010519900512");
        a.findViewById(R.id.rightText).performClick();
        assertEquals("身份证号输入有误！", ShadowToast.getTextOfLatestToast());
        assertEquals("3", Store.find("users", "userId", "20031").getString("individualState"));
    }

    @Test
    public void passedCertificationShowsTheHolder() throws Exception {
        // User 10005 is not created in this test, so its passed certification must already be
        // present in Store.
        login("10005");
        ApproveNamePassedActivity a = Robolectric.buildActivity(ApproveNamePassedActivity.class).setup().get();
        final TextView name = a.findViewById(R.id.userNameText);
        await(() -> name.getText().length() > 0);
        assertEquals("赵六", name.getText().toString());
        // The expected masked ID keeps the first 3 and last 4 characters with 11 asterisks between
        // them, 18 characters in all.
        assertEquals("110***********0051", ((TextView) a.findViewById(R.id.idCardText)).getText().toString());
    }
}
