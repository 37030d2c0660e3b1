/*
 * Checks that JoinServiceNewActivity labels the real-name and qualification entries from states
 * held in Store, and where each entry leads when tapped. States are set on the user's row before
 * the activity is built. The test waits for the label text, then clicks a layout and reads from
 * the shadow the Intent that the activity tried to start. Where the next screen matters, that
 * Intent is passed back to Robolectric to build the target activity, whose loaded fields are then
 * checked.
 */
package com.dorbedor.app.activity.joinservice;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dorbedor.app.activity.company.CompanyTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** H2: the join-service overview shows the server's states; qualification waits for the real-name check; a passed one opens with its data. */
@RunWith(RobolectricTestRunner.class)
public class JoinServiceNewActivityTest {

    @Test
    public void statesComeFromTheServer() throws Exception {
        userWithJoin("20040", "2001", "3", "1", "");
        // individualState 1 with aptitudeState 0 gives real name in progress and qualification not
        // started. The qualification tap is therefore answered with a toast rather than a new
        // screen.
        Store.find("users", "userId", "20040").put("individualState", "1");
        Store.find("users", "userId", "20040").put("aptitudeState", "0");
        final JoinServiceNewActivity a = Robolectric.buildActivity(JoinServiceNewActivity.class).setup().get();
        final TextView name = a.findViewById(R.id.approveNameStateText);
        await(() -> "实名认证审核中".equals(name.getText().toString()));
        assertEquals("实名认证审核中", name.getText().toString());
        assertEquals("您还未进行资质认证", ((TextView) a.findViewById(R.id.qualificationCertificationStateText)).getText().toString());
        a.findViewById(R.id.qualificationCertificationLayout).performClick();
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());
        pause();
        a.findViewById(R.id.approveNameLayout).performClick();
        // getNextStartedActivity returns the Intent without launching its target, so only the
        // target class name is compared.
        assertEquals(ApproveNameWaitingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sentBackRealNameGoesToEditing() throws Exception {
        userWithJoin("20041", "2001", "3", "1", "");
        Store.find("users", "userId", "20041").put("individualState", "3");
        // The individuals row gives the sent-back screen an apply time to show and a pin, which
        // must be passed on to the edit Intent.
        JSONObject row = new JSONObject();
        row.put("userId", "20041");
        row.put("pin", "110105199005120018");
        row.put("applyTime", "2026-01-05 10:00:00");
        Store.table("individuals").add(row);
        final JoinServiceNewActivity a = Robolectric.buildActivity(JoinServiceNewActivity.class).setup().get();
        final TextView name = a.findViewById(R.id.approveNameStateText);
        await(() -> "实名认证审核退回".equals(name.getText().toString()));
        pause();
        a.findViewById(R.id.approveNameLayout).performClick();
        // The captured Intent is fed to buildActivity, so AuditRebackActivity gets exactly the
        // extras the overview screen put in.
        AuditRebackActivity r = Robolectric.buildActivity(AuditRebackActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        final TextView applyDate = r.findViewById(R.id.reback_applyDate);
        await(() -> applyDate.getText().length() > 0);
        r.findViewById(R.id.reback_edit).performClick();
        Intent edit = shadowOf(r).getNextStartedActivity();
        assertEquals(ApproveNameEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("110105199005120018", edit.getStringExtra("pin"));
    }

    @Test
    public void passedQualificationOpensWithItsData() throws Exception {
        // Users 10005 and 10001 are not created in these tests; their states and dates are read
        // from Store as it already stands. AppConfig.newUserId is set to the same id as the login.
        login("10005");
        AppConfig.newUserId = "10005";
        JoinServiceNewActivity a = Robolectric.buildActivity(JoinServiceNewActivity.class).setup().get();
        final TextView state = a.findViewById(R.id.qualificationCertificationStateText);
        await(() -> "资质认证已通过".equals(state.getText().toString()));
        assertEquals("通过时间：2019-03-10", ((TextView) a.findViewById(R.id.qualificationCertificationTimeText)).getText().toString());
        pause();
        a.findViewById(R.id.qualificationCertificationLayout).performClick();
        // The edit screen opened from the passed state is checked for its work area, which shows
        // province, city and district names joined with no separator.
        QualificationCertificationEditActivity q = Robolectric.buildActivity(QualificationCertificationEditActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        final TextView area = q.findViewById(R.id.workAreaText);
        await(() -> area.getText().length() > 0);
        assertEquals("北京北京市朝阳区", area.getText().toString());
    }

    @Test
    public void qualificationUnderReviewShowsWhenItWasSent() throws Exception {
        login("10001");
        AppConfig.newUserId = "10001";
        JoinServiceNewActivity a = Robolectric.buildActivity(JoinServiceNewActivity.class).setup().get();
        final TextView state = a.findViewById(R.id.qualificationCertificationStateText);
        await(() -> "资质认证审核中".equals(state.getText().toString()));
        pause();
        a.findViewById(R.id.qualificationCertificationLayout).performClick();
        // While the qualification is in audit, the layout opens ApproveNameWaitingActivity, the
        // same target the real-name tap reaches in the first test. The test waits for its upload
        // time before comparing.
        ApproveNameWaitingActivity w = Robolectric.buildActivity(ApproveNameWaitingActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        final TextView sent = w.findViewById(R.id.applyAuditTimeText);
        await(() -> sent.getText().length() > 0);
        assertEquals("上传时间：2019-03-04", sent.getText().toString());
    }
}
