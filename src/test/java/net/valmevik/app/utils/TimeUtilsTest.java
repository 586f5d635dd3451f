/*
 * Checks TimeUtils' relative post-time labels at four ages, from seconds to days, and that a date
 * string survives a round trip through a timestamp.
 */
package net.valmevik.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void postTimesReadFromNewestToOldest() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtils.getTimeString(now - 5 * 1000L));
        // The extra 10 ms puts the age just past a whole five minutes, and likewise three hours
        // below.
        assertEquals("5分钟前", TimeUtils.getTimeString(now - 5 * 60 * 1000L - 10));
        assertEquals("3小时前", TimeUtils.setStringTime(String.valueOf(now - 3 * 60 * 60 * 1000L - 10)));
        // Three days ago gets an absolute label, so only its pattern is checked; its value depends
        // on the clock and time zone.
        assertTrue(TimeUtils.getTimeString(now - 3 * 24 * 60 * 60 * 1000L).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    @Test
    public void birthdayGoesToAStampAndBack() {
        // The expected output keeps the unpadded month and day of the input.
        assertEquals("1990-5-3", TimeUtils.stampToDate(TimeUtils.dateToStamp("1990-5-3")));
    }
}
