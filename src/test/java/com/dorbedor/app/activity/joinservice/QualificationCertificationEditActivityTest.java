/*
 * Walks a sent-back qualification through QualificationCertificationEditActivity and
 * WorkExpNewActivity and checks what reaches Store. The test seeds an aptitudes row with one work
 * entry and aptitudeState 3, then opens the edit screen with type 3 and switches it to editing. It
 * opens the work list and adds a row by handing WorkExpNewActivity a result as if the add screen
 * had returned it. That list's result is then passed back to the edit screen. After the agreement
 * box is checked and the form submitted, both states read 1, the district code is kept and the
 * work list holds two entries.
 */
package com.dorbedor.app.activity.joinservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbedor.app.activity.company.CompanyTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** H3: a sent-back qualification is loaded from the server, edited (a work row added) and submitted again for review. */
@RunWith(RobolectricTestRunner.class)
public class QualificationCertificationEditActivityTest {

    @Test
    public void sentBackQualificationIsResubmitted() throws Exception {
        userWithJoin("20042", "2001", "3", "1", "");
        AppConfig.newUserId = "13920042";
        Store.find("users", "userId", "20042").put("aptitudeState", "3");
        Store.table("aptitudes").add(JSON.parseObject("{\"userId\":\"20042\",\"attachList\":[],"
                + "\"workExpList\":[{\"companyName\":\"华信保险公估\",\"position\":\"查勘员\",\"startTime\":\"2015/03/01\",\"endTime\":\"2018/06/30\"}],"
                + "\"ctAptitude\":{\"education\":\"4\",\"provCode\":\"110000\",\"provName\":\"北京\",\"cityCode\":\"110100\",\"cityName\":\"北京市\","
                + "\"areaCode\":\"110108\",\"areaName\":\"海淀区\",\"auditState\":\"3\",\"lossCard\":\"\",\"drivingNo\":\"\",\"createdDate\":\"2019-03-05 10:00:00\"}}"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QualificationCertificationEditActivity.class).putExtra("type", "3");
        final QualificationCertificationEditActivity a = Robolectric.buildActivity(QualificationCertificationEditActivity.class, i).setup().get();
        final TextView area = a.findViewById(R.id.workAreaText);
        // Once the work area shows the province, city and district names from ctAptitude, the
        // server data has loaded, and editing can start.
        await(() -> area.getText().toString().equals("北京北京市海淀区"));
        a.findViewById(R.id.tv_confim).performClick();  // 编辑
        pause();
        a.findViewById(R.id.workExpLayout).performClick();
        Intent exp = shadowOf(a).getNextStartedActivity();
        WorkExpNewActivity w = Robolectric.buildActivity(WorkExpNewActivity.class, exp).setup().get();
        pause();
        w.findViewById(R.id.rightText).performClick();  // 添加
        // receiveResult answers the Intent that WorkExpNewActivity started with RESULT_OK and the
        // new entry's fields. This delivers the add screen's reply without running that screen.
        shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("startTime", "2018/07/01")
                .putExtra("endTime", "2020/12/31").putExtra("companyName", "民安公估").putExtra("positionName", "定损员"));
        shadowOf(Looper.getMainLooper()).idle();  // the list draws the added row
        pause();
        w.findViewById(R.id.backText).performClick();
        // The result code and Intent set by the work list on backText are read from its shadow and
        // given to the edit screen as the answer to the exp request.
        shadowOf(a).receiveResult(exp, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        ((CheckBox) a.findViewById(R.id.joinAgreementCheck)).setChecked(true);
        pause();
        a.findViewById(R.id.tv_confim).performClick();  // 提交
        await(a::isFinishing);
        assertEquals("1", Store.find("users", "userId", "20042").getString("aptitudeState"));
        JSONObject apt = Store.find("aptitudes", "userId", "20042").getJSONObject("ctAptitude");
        assertEquals("1", apt.getString("auditState"));
        assertEquals("110108", apt.getString("areaCode"));
        // Two entries means the seeded one plus the one added through the result.
        assertEquals(2, Store.find("aptitudes", "userId", "20042").getJSONArray("workExpList").size());
    }
}
