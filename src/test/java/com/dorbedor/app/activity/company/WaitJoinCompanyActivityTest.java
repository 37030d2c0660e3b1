/*
 * Follows the contract step beyond the app. The test opens CompanyAgreeActivity from
 * WaitJoinCompanyActivity and reads the URL that the activity's WebView loaded. It then fetches
 * that page and the signing link itself with OkHttp, because Robolectric's WebView does not run
 * pages. The join is expected to move from joinState "2" to "3".
 */
package com.dorbedor.app.activity.company;

import android.content.Intent;
import android.webkit.WebView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.dorbedor.app.activity.company.CompanyTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G6: an approved application opens the company's contract page; agreeing on it makes the user a member. */
@RunWith(RobolectricTestRunner.class)
public class WaitJoinCompanyActivityTest {

    @Test
    public void contractPageSignsTheJoin() throws Exception {
        userWithJoin("20006", "2001", "2", "1", "");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WaitJoinCompanyActivity.class).putExtra("company", company("20006", "2001"));
        WaitJoinCompanyActivity a = Robolectric.buildActivity(WaitJoinCompanyActivity.class, i).setup().get();
        a.findViewById(R.id.bt_check_contract).performClick();
        Intent agree = shadowOf(a).getNextStartedActivity();
        CompanyAgreeActivity page = Robolectric.buildActivity(CompanyAgreeActivity.class, agree).setup().get();
        // The URL is read from the WebView shadow, which records what loadUrl was given.
        String url = shadowOf((WebView) page.findViewById(R.id.agreeWebView)).getLastLoadedUrl();
        assertTrue(url.startsWith("http://" + ServerConfig.host + "/apph5/version2/page/protocol/protocol.html?"));
        // The URL must end with the session token and the company id, since the plain OkHttpClient
        // below sends nothing else that identifies the user.
        assertTrue(url.endsWith("&token=" + AppConfig.sessionId + "&companyId=2001"));
        OkHttpClient http = new OkHttpClient();
        String html = http.newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html.contains("平安公估北京分公司"));
        // the page's "同意并签约" link, sent with the session that the link carries
        String sign = url.replace("protocol.html", "agree.jhtml");
        // execute runs the call synchronously, so joinState can be checked right afterwards
        // without await.
        assertTrue(http.newCall(new Request.Builder().url(sign).build()).execute().body().string().contains("签约成功"));
        assertEquals("3", joinState("20006", "2001"));
    }
}
