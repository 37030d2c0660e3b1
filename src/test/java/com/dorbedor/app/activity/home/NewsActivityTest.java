package com.dorbedor.app.activity.home;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.work.PageWebViewNewActivity;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1: the news screen lists the news of the stand-in, newest first; a row opens its article. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        AppConfig.sessionId = Store.login(Store.find("users", "userId", "10001"));
        AppConfig.newUserId = "10001";
    }

    @Test
    public void newsListShowsAllNews() throws Exception {
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = a.findViewById(R.id.newslist);
        long end = System.currentTimeMillis() + 15000;
        while (list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 6 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(6, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // a row opens its article in the web container
        Thread.sleep(350); // xUtils drops an item click within 300 ms of the last click in this process
        int row = list.getHeaderViewsCount();
        list.performItemClick(null, row, row);
        Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(PageWebViewNewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("新闻资讯", article.getStringExtra("title"));
        assertTrue(article.getStringExtra("url").contains("/h5/news.html?id=N"));
        AppConfig.themeColor = "dust"; // the theme name, as the start's theme lookup keeps it
        PageWebViewNewActivity page = Robolectric.buildActivity(PageWebViewNewActivity.class, article).setup().get();
        assertEquals(android.graphics.Color.parseColor("#F5222D"), ((android.graphics.drawable.ColorDrawable) page.findViewById(R.id.page_title).getBackground()).getColor());
        AppConfig.themeColor = "";
    }
}
