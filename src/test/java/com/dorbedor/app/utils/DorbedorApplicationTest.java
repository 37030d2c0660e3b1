/*
 * Checks application start-up and crash reporting. The first test expects the running Application
 * to be the singleton, the model tables to exist once the LitePal database is opened, and each
 * created activity to be tracked in activityList until it is destroyed. The second test saves a
 * crash log through CrashHandler and waits until StandInServer has received it in errorMsgs.
 */
package com.dorbedor.app.utils;

import android.app.Activity;
import android.database.Cursor;

import com.dorbedor.app.OrderTestSupport;
import com.dorbedor.app.crash.CrashHandler;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DorbedorApplicationTest {

    @Test
    public void startsWithDatabaseAndTracksActivities() {
        assertSame(RuntimeEnvironment.getApplication(), DorbedorApplication.getInstance());

        // litepal.xml's models have their tables once the database is opened (as WelcomeActivity does)
        Cursor c = LitePal.getDatabase().rawQuery("select name from sqlite_master where type = 'table' and name = ?",
                new String[]{"photosdao"});
        // A row in sqlite_master named photosdao shows that the model tables were created.
        assertTrue(c.moveToFirst());
        c.close();

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        // Creating an activity should add it to the application's list.
        assertTrue(DorbedorApplication.getInstance().activityList.contains(screen.get()));
        DorbedorApplication.getInstance().killAppointActivity(Activity.class);
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        assertFalse(DorbedorApplication.getInstance().activityList.contains(screen.get()));
    }

    @Test
    public void crashReportIsUploaded() throws Exception {
        StandInServer.start();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication(), false);
        Thread.setDefaultUncaughtExceptionHandler(previous); // its own ending would stop the test JVM
        // saveCrashLog is private, so it is called by reflection; it returns the name of the log
        // file it wrote, and the uploaded fileData is expected to end with that name.
        String file = ReflectionHelpers.callInstanceMethod(CrashHandler.getInstance(), "saveCrashLog",
                ClassParameter.from(Throwable.class, new IllegalStateException("测试崩溃")));
        // waitFor polls until the server's errorMsgs table holds a row.
        OrderTestSupport.waitFor(() -> !Store.table("errorMsgs").isEmpty());
        assertTrue(Store.table("errorMsgs").get(0).getString("fileData").endsWith("/" + file));
    }
}
