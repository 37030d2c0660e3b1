/*
 * Tests DorbedorLoss.startLoss against the StandInServer and provides static helpers that other
 * tests use to drive the loss module. The helpers reset the module's static state, start the flow,
 * and pump the main looper while background calls answer. They also tap through popups, lists and
 * the search screen to fill the loss form. startLoss returns the first screen started, or null
 * once a toast shows instead. The three tests use it for a known key, an unknown key and an
 * unreachable key service.
 */
package com.dorbedor.loss.listener;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.dorbedor.loss.model.LossItemModel;
import com.dorbedor.loss.model.LossModel;
import com.dorbedor.standin.StandInServer;
import com.garnonia.loss.base.bean.Region;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.AppUtils;
import com.garnonia.loss.normal.NormalLossActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T1: the app's bridge fetches the site keys for its app key and opens the normal loss screen. */
@RunWith(RobolectricTestRunner.class)
public class DorbedorLossTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        resetModule();
    }

    /** The module keeps the Application of the first start in statics; each test has its own, as each app run does. */
    public static void resetModule() throws Exception {
        // Also clears loss_cases, unlike resetModuleKeepingCases, which callers use when cases
        // must outlive the reset.
        com.dorbedor.standin.Store.table("loss_cases").clear();
        resetModuleKeepingCases();
    }

    public static void resetModuleKeepingCases() throws Exception {
        // Loss and the two AppUtils statics are cleared, the latter by reflection, so the next
        // start binds to this test's Application.
        Loss.destroy();
        for (String f : new String[]{"application", "instance"}) {
            java.lang.reflect.Field field = AppUtils.class.getDeclaredField(f);
            field.setAccessible(true);
            field.set(null, null);
        }
        // results is static, so it is cleared here or answers from earlier tests would remain.
        results.clear();
        // A fixed ANDROID_ID gives the module the same device id on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a9e81d04b77");
    }

    /** What the module reported back to the app: "reportNo lossState" per onSuccess, "cancel" per onCancel. */
    public static final List<String> results = new ArrayList<>();

    /**
     * Only appKey and vin vary; the loss sequence number is the one
     * appKeyOpensNormalLossWithSiteKeys checks.
     */
    static LossModel model(String appKey, String vin) {
        List<Region> regions = Collections.singletonList(new Region("440000", new HashSet<String>()));
        return new LossModel(appKey, "surveyor01", "LS20261217001", "", "01", regions, "", vin, "", "",
                new ArrayList<LossItemModel>(), "", "blue", "");
    }

    /** Starts the loss flow as HybridWebViewClient does and returns the screen it opens (null if none). */
    public static Intent startLoss(String appKey) throws InterruptedException {
        return startLoss(appKey, "LSVAU2180N2183456");
    }

    public static Intent startLoss(String appKey, String vin) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The toast count taken now lets a toast from this start be told from earlier ones.
        int toasts = ShadowToast.shownToastCount();
        // Drains the started-activity queue, so the intent returned belongs to this start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened earlier in the test
        }
        new DorbedorLoss(app).startLoss(model(appKey, vin), new LossResultListener() {
            @Override
            public void onSuccess(String reportNo, String lossState) {
                results.add(reportNo + " " + lossState);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
        // Up to 100 rounds 50 ms apart, about five seconds, return the first started screen, or
        // null as soon as a new toast appears without one.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null || ShadowToast.shownToastCount() > toasts) {
                return next;
            }
            Thread.sleep(50);
        }
        // A timeout also gives null, so callers cannot tell it from a toast without checking the
        // toast.
        return null;
    }

    /** Runs the main looper until the condition holds, while the module's OkHttp threads answer (a few seconds at most). */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Polls like startLoss, but a timeout throws instead of returning.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Taps the row at index in the list of the popup window shown last. */
    public static void tapPopupItem(int index) throws Exception {
        // Idling for 100 ms first lets the popup show before the latest popup window is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        tapRow(findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()), index);
    }

    /** Hands a tap on row index to the list's item-touch listeners, as their gesture detector does. */
    public static void tapRow(android.support.v7.widget.RecyclerView list, int index) throws Exception {
        // Scrolling and idling lay the row out, without which findViewByPosition may return null.
        list.scrollToPosition(index);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        android.view.View row = list.getLayoutManager().findViewByPosition(index);
        // The listener list is private and read by reflection, and a copy is iterated in case a
        // listener changes the list.
        java.lang.reflect.Field f = android.support.v7.widget.RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
        f.setAccessible(true);
        for (Object l : new ArrayList<>((List<?>) f.get(list))) {
            // Only listeners of this type get the tap.
            if (l instanceof com.garnonia.loss.base.widgets.RecyclerItemTouchListener) {
                ((com.garnonia.loss.base.widgets.RecyclerItemTouchListener) l).onGestureItem(false, list, list.getAdapter(), list.getChildViewHolder(row), index);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks row index of a list whose rows take clicks themselves. */
    public static void clickRow(android.support.v7.widget.RecyclerView list, int index) {
        list.scrollToPosition(index);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        clickable(list.getLayoutManager().findViewByPosition(index)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view itself when it takes clicks, else its first descendant that does. */
    static android.view.View clickable(android.view.View v) {
        // A view with listeners, or a leaf, is returned as is. Otherwise children are searched
        // depth first, and v itself is returned when none of them takes clicks.
        if (v.hasOnClickListeners() || !(v instanceof android.view.ViewGroup)) {
            return v;
        }
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View c = clickable(((android.view.ViewGroup) v).getChildAt(i));
            // A child result counts only if it has listeners, since the recursion returns leaves
            // without them too.
            if (c.hasOnClickListeners()) {
                return c;
            }
        }
        return v;
    }

    /** Opens the normal loss screen from the app's bridge and fills the info form as a surveyor does (area, garage, damaged parts). */
    public static com.garnonia.loss.normal.NormalLossActivity openFilledLoss(String vin) throws Exception {
        final com.garnonia.loss.normal.NormalLossActivity a = org.robolectric.Robolectric.buildActivity(com.garnonia.loss.normal.NormalLossActivity.class, startLoss("AILOSS-DORBEDOR-01", vin)).setup().get();
        final com.garnonia.loss.base.widgets.LossInfoItemView model = a.findViewById(com.garnonia.loss.R.id.loss_info_model);
        waitFor(() -> !model.getValue().isEmpty());
        clickValue(a, com.garnonia.loss.R.id.loss_info_area);
        // The area popup is tapped twice: first its row 0, then, once the popup shows its content
        // list with two rows, row 0 again.
        tapPopupItem(0);
        waitFor(() -> shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.garnonia.loss.R.id.loss_popup_content) != null
                && findList(shadowOf(a.getApplication()).getLatestPopupWindow().getContentView()).getAdapter().getItemCount() == 2);
        tapPopupItem(0);
        clickValue(a, com.garnonia.loss.R.id.loss_info_company);
        // The company field opens SearchActivity for a result, and the search screen is driven as
        // a separate activity.
        org.robolectric.shadows.ShadowActivity.IntentForResult search = nextStarted(a, com.garnonia.loss.base.search.SearchActivity.class);
        com.garnonia.loss.base.search.SearchActivity s = org.robolectric.Robolectric.buildActivity(com.garnonia.loss.base.search.SearchActivity.class, search.intent).setup().get();
        ((android.widget.EditText) s.findViewById(com.garnonia.loss.R.id.loss_search_edit)).setText("骏达");
        s.findViewById(com.garnonia.loss.R.id.loss_search).performClick();
        final android.support.v7.widget.RecyclerView list = s.findViewById(com.garnonia.loss.R.id.loss_search_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        clickRow(list, 0);
        s.findViewById(com.garnonia.loss.R.id.loss_search_confirm).performClick();
        // The search screen's result is handed back to the loss screen as if it had returned.
        shadowOf(a).receiveResult(search.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        clickValue(a, com.garnonia.loss.R.id.loss_info_part);
        tapPopupItem(0);
        // Rows 0 and 2 of the part popup are picked, and then the popup is dismissed.
        tapPopupItem(2);
        shadowOf(a.getApplication()).getLatestPopupWindow().dismiss();
        return a;
    }

    /** The next screen the activity started for a result that is of the given class (permission requests and others are skipped). */
    public static org.robolectric.shadows.ShadowActivity.IntentForResult nextStarted(android.app.Activity a, Class<?> screen) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        // Non-matching entries are taken off the queue and lost, and the result is null when none
        // match.
        while ((next = shadowOf(a).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    /** Taps the value field of an info item. */
    public static void clickValue(android.app.Activity a, int itemId) {
        ((android.view.ViewGroup) a.findViewById(itemId)).getChildAt(1).performClick();
        // Idling runs whatever the click posted, such as showing a popup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first and returns the first RecyclerView found, or null.
     */
    static android.support.v7.widget.RecyclerView findList(android.view.View v) {
        if (v instanceof android.support.v7.widget.RecyclerView) {
            return (android.support.v7.widget.RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.support.v7.widget.RecyclerView r = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    @Test
    public void appKeyOpensNormalLossWithSiteKeys() throws Exception {
        Intent next = startLoss("AILOSS-DORBEDOR-01");
        assertEquals(NormalLossActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DORBEDOR", Loss.getLossParams().getInsuranceCompanyNo());
        // The private key is read from the key service's answer.
        assertTrue(Loss.getLossParams().getPrivateKey().startsWith("MII"));
        assertEquals("LS20261217001", Loss.getLossParams().getLossSeqNo());
    }

    @Test
    public void unknownAppKeyOpensNothing() throws Exception {
        // An unknown key starts no screen and only shows a toast.
        assertNull(startLoss("NO-SUCH-KEY"));
        assertEquals("appKey无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableKeyServiceSaysSo() throws Exception {
        String host = System.getProperty("dorbedor.host");
        System.setProperty("dorbedor.host", "127.0.0.1:1");
        try {
            assertNull(startLoss("AILOSS-DORBEDOR-01"));
        } finally {
            if (host == null) {
                System.clearProperty("dorbedor.host");
            } else {
                System.setProperty("dorbedor.host", host);
            }
        }
        assertEquals("服务异常", ShadowToast.getTextOfLatestToast());
    }
}
