package com.dorbedor.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbedor.app.activity.WelcomeActivity;
import com.dorbedor.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): the host's part under Robolectric. Runs DorbedorApplication and the
 * launcher WelcomeActivity against the stand-in server, follows each screen that is started, prints
 * it (activity and visible texts), and on the login screen logs in with -Dstart.user/-Dstart.password.
 * Not a test: run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the launcher is built, so the first screen already has a server to reach.
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the launcher is built: without these permissions the splash only asks for
        // them and stays where it is, as WelcomeActivityTest checks.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs the activity through create, start and resume, so its views exist and its
        // start-up work has been posted before the first wait.
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        boolean loggedIn = false;
        // At most 12 steps, so a cycle of screens cannot run forever; each step can wait up to
        // three times 15 s.
        for (int step = 0; step < 12 && screen != null; step++) {
            // The wait comes before the print, so the printed texts include what the screen loaded
            // during the wait.
            Intent next = waitForNext(screen, 15000);
            print(screen);
            // Login is tried only when nothing started by itself, and only once in the run: after
            // a failed login, a later visit to the login screen falls through to the skip search
            // or ends the walk.
            if (next == null && !loggedIn && screen.getClass().getSimpleName().equals("LoginActivity")) {
                loggedIn = true;
                logIn(screen);
                next = waitForNext(screen, 15000);
            }
            if (next == null && pressSkip(screen)) {
                next = waitForNext(screen, 15000);
            }
            // Without an explicit component there is no class to build, so the walk ends.
            if (next == null || next.getComponent() == null) {
                break;
            }
            // asSubclass throws ClassCastException if the started class is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity opened = Robolectric.buildActivity(cls, next).setup().get();
            if (opened instanceof com.dorbedor.app.activity.DialogActivity) {
                // a dialog over the screen (the home's ad): shown, and the screen goes on under it
                print(opened);
                // The screen variable keeps the screen underneath, so the next step waits on it
                // again; the dialog still uses up one of the 12 steps.
                continue;
            }
            screen = opened;
        }
    }

    /**
     * Returns the first intent that the screen starts, or null once ms of wall time have passed.
     * Each round runs the due looper tasks, checks for a start, sleeps 100 ms so background
     * threads can progress, then moves the looper clock on by 500 ms so delayed posts fire. With
     * 15000 ms there are at most about 150 rounds, which can advance looper time by about 75 s.
     */
    private static Intent waitForNext(Activity screen, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the intent off the shadow's queue, so each start is
            // seen only once.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        return null;
    }

    /** Presses a shown view whose id names a skip button (the first-run guide). */
    private static boolean pressSkip(Activity screen) {
        List<View> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), views);
        for (View v : views) {
            // The id must be positive because looking up the entry name of View.NO_ID (-1) throws.
            // The match is by substring, so names such as guide_skip and splash_skip both count;
            // the first match in tree order is the one clicked.
            if (v.getId() > 0 && v.isShown() && screen.getResources().getResourceEntryName(v.getId()).contains("skip")) {
                System.out.println("  -> skip");
                return v.performClick();
            }
        }
        return false;
    }

    /**
     * Takes the first two shown EditTexts in tree order as user and password; fewer than two
     * throws IndexOutOfBoundsException. If no shown TextView (buttons included) reads exactly 登录,
     * the fields are filled but nothing is clicked.
     */
    private static void logIn(Activity screen) {
        List<View> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), views);
        List<EditText> edits = new ArrayList<>();
        for (View v : views) {
            if (v instanceof EditText && v.isShown()) {
                edits.add((EditText) v);
            }
        }
        // The defaults apply when -Dstart.user or -Dstart.password is not given.
        edits.get(0).setText(System.getProperty("start.user", "13800000005"));
        edits.get(1).setText(System.getProperty("start.password", "Abc12345"));
        System.out.println("  -> log in as " + edits.get(0).getText());
        for (View v : views) {
            if (v instanceof TextView && v.isShown() && "登录".contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
    }

    /**
     * Prints one line per screen, for example "SCREEN <activity class> | first text | second
     * text", taking shown, non-empty TextViews in tree order.
     */
    private static void print(Activity screen) {
        List<View> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), views);
        StringBuilder texts = new StringBuilder();
        for (View v : views) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                texts.append(" | ").append(((TextView) v).getText());
            }
        }
        System.out.println("SCREEN " + screen.getClass().getName() + texts);
    }

    /**
     * Builds the list depth-first, with each parent before its children and the root itself first.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
