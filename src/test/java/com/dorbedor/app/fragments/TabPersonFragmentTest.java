package com.dorbedor.app.fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.OrderTestSupport;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.personcontent.PersonMessageActivity;
import com.dorbedor.app.activity.msg.MessageContentActivity;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M1/M8: the personal centre tab shows the user's profile, opens the message centre and the user's tag page. */
@RunWith(RobolectricTestRunner.class)
public class TabPersonFragmentTest {

    @Test
    public void showsProfileAndOpensMessages() throws Exception {
        StandInServer.start();
        JSONObject user = new JSONObject();
        // (int) (Math.random() * 70000) lies in 0 to 69999, so the id falls between 20000 and
        // 89999.
        user.put("userId", String.valueOf(20000 + (int) (Math.random() * 70000)));
        user.put("userName", "赵测试");
        user.put("mobile", "13900001111");
        Store.table("users").add(user);
        // Store.login returns the session id; putting it in AppConfig.sessionId makes the
        // fragment's requests run as this new user.
        AppConfig.sessionId = Store.login(user);
        TabPersonFragment f = show();
        TextView name = f.getView().findViewById(R.id.name);
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 seconds until the name view shows the stored user name; contentEquals
        // compares the view's CharSequence directly.
        while (!"赵测试".contentEquals(name.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("赵测试", name.getText().toString());
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        f.getView().findViewById(R.id.rl_myMsgContent).performClick();
        // The message centre is checked right after the click, with no looper idling, so this
        // start happens inside the click itself.
        assertEquals(MessageContentActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());

        Thread.sleep(350);
        f.getView().findViewById(R.id.rl_TagLayout).performClick();
        Intent tags = null;
        // Unlike the message centre, the tag page starts only after the main looper runs, so poll
        // up to 100 times at 50 ms, about 5 seconds.
        for (int i = 0; i < 100 && tags == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            tags = shadowOf(f.getActivity()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(com.dorbedor.app.webview.WebActivity.class.getName(), tags.getComponent().getClassName());
        assertEquals("我的标签", tags.getStringExtra("title"));
        // The tag page url ends with the new user's random id, tying the page to the logged-in
        // user.
        assertTrue(tags.getStringExtra("url").endsWith("/h5/label.html?userId=" + user.getString("userId")));
    }

    /** M1/M2: the header names the joined services, and the profile opened from it shows the user's name. */
    @Test
    public void showsServicesAndProfileName() throws Exception {
        OrderTestSupport.login("10001");
        TabPersonFragment f = show();
        TextView services = f.getView().findViewById(R.id.tv_joinService);
        OrderTestSupport.waitFor(() -> "车险".contentEquals(services.getText()));
        assertEquals("车险", services.getText().toString());
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        f.getView().findViewById(R.id.rl_personMsg).performClick();
        // PersonMessageActivity is built from the intent the click started, so it receives the
        // same extras the real start would.
        PersonMessageActivity p = Robolectric.buildActivity(PersonMessageActivity.class, shadowOf(f.getActivity()).getNextStartedActivity()).setup().get();
        assertEquals("张三", ((TextView) p.findViewById(R.id.name1)).getText().toString());
    }

    /** The header counts the companies the start user has joined and names its joined services. */
    @Test
    public void showsJoinedCompanyCount() throws Exception {
        OrderTestSupport.login("10005");
        TabPersonFragment f = show();
        TextView companies = f.getView().findViewById(R.id.tv_belong_num);
        OrderTestSupport.waitFor(() -> companies.getText().toString().endsWith("家"));
        // The count is waited for by its "家" suffix; user 10005 has joined one company and three
        // services.
        assertEquals("1家", companies.getText().toString());
        assertEquals("车险 货运险 车险人伤", ((TextView) f.getView().findViewById(R.id.tv_joinService)).getText().toString());
    }

    /**
     * commitNow attaches the fragment synchronously, so its view exists when show returns.
     */
    private static TabPersonFragment show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabPersonFragment f = new TabPersonFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }
}
