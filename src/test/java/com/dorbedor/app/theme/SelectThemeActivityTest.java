/*
 * Checks the theme picker screen against StandInServer. A fresh user with no theme opens the
 * screen and taps a list item. The test then expects the toast, the user's server row and
 * AppConfig.themeColor all to show the new theme.
 */
package com.dorbedor.app.theme;

import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** L: picking a theme in the list saves it for the user and applies it. */
@RunWith(RobolectricTestRunner.class)
public class SelectThemeActivityTest {

    /**
     * Polls the condition for up to 5 seconds, running the main looper and sleeping 50 ms each
     * round; on timeout it returns silently and leaves the next assertion to fail.
     */
    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void pickedThemeIsSaved() throws Exception {
        StandInServer.start();
        JSONObject user = new JSONObject();
        // Math.random() * 70000 truncated to int gives 0 to 69999, so the id falls between 20000
        // and 89999, and a run is likely to get an id not yet in the users table.
        user.put("userId", String.valueOf(20000 + (int) (Math.random() * 70000)));
        Store.table("users").add(user);
        // Logging in the new row gives the app a session for this user.
        AppConfig.sessionId = Store.login(user);
        // A user with no theme yet: with one set, the screen's colour strings (hidden, "") throw.
        AppConfig.themeColor = null;
        SelectThemeActivity a = Robolectric.buildActivity(SelectThemeActivity.class).setup().visible().get();
        ListView list = a.findViewById(R.id.selecttheme_listview);
        // More than three items means the theme list has loaded along with its header.
        await(() -> list.getAdapter().getCount() > 3);
        list.performItemClick(null, 2, 2); // the second theme, after the pull header
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("主题样式更改完毕~", ShadowToast.getTextOfLatestToast());
        assertEquals("sunset", user.getString("themeColor"));
        assertEquals("sunset", AppConfig.themeColor);
    }
}
