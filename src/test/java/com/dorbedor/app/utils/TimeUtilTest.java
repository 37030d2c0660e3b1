/*
 * Checks the time formatting helpers in TimeUtil using times built relative to the current day, so
 * the expected labels hold on whichever day the test runs.
 */
package com.dorbedor.app.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** Order times: today as HH:mm, yesterday as "昨天 HH:mm", other days as the date. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    /**
     * Formats the date that lies the given number of days before today as yyyy-MM-dd, then appends
     * the given time; 0 gives today's date and 1 gives yesterday's.
     */
    private static String daysAgo(int days, String time) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + time;
    }

    @Test
    public void orderTimeDependsOnTheDay() {
        assertEquals("09:05", TimeUtil.coverTime(daysAgo(0, "09:05")));
        assertEquals("昨天 23:59", TimeUtil.coverTime(daysAgo(1, "23:59")));
        assertEquals("2016-01-29", TimeUtil.coverTime("2016-01-29 12:00"));
    }

    @Test
    public void monthDayTimeTakesTheCurrentYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The input has three spaces between date and time, and the result puts the current year
        // in front of the month and day.
        assertEquals(year + "-10-25 10:20", TimeUtil.coverTimesss("10月25日   10:20"));
    }

    @Test
    public void missingOrUnreadableTimeShowsNothing() {
        assertEquals("", TimeUtil.coverTime(null));
        assertEquals("", TimeUtil.coverTime(""));
        // A date in another layout is treated like a missing one and yields an empty string.
        assertEquals("", TimeUtil.coverTime("29/01/2016"));
    }
}
