/*
 * Calls WebActivity.open from a plain host activity, then builds WebActivity from the intent it
 * started. It checks that the inner WebView loaded the given URL and that the title bar shows the
 * given title.
 */
package com.dorbedor.app.webview;

import android.app.Activity;
import android.content.Intent;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.ServerConfig;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Q1: the titled web container opens the page it is given. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void opensTheGivenPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://" + ServerConfig.host + "/h5/policy.html";
        WebActivity.open(host, "保单信息", url);
        Intent started = shadowOf(host).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.webView1);
        // The SDK WebView wraps a system WebView, reached through getView, whose shadow records
        // the last URL loaded.
        assertEquals(url, shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
        assertEquals("保单信息", ((android.widget.TextView) web.findViewById(R.id.titleText)).getText().toString());
    }
}
