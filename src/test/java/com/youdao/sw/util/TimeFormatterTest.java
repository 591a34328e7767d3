/*
 * Checks three TimeFormatter jobs: turning a time into its local calendar day, rendering a length
 * in seconds as its largest whole unit, and accepting only real birthdays written as yyyy-MM-dd.
 * Day strings are compared for equality, so two times on one day must give one string and times on
 * either side of midnight must differ.
 */
package com.youdao.sw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatterTest {

    @Test
    public void aTimeReadsAsItsDaySoTheDailyUpdateCheckSeesOneDayAsOne() {
        // GregorianCalendar months count from 0, so 5 is June, hence "2015-06-01".
        long morning = new GregorianCalendar(2015, 5, 1, 0, 5).getTimeInMillis();
        long night = new GregorianCalendar(2015, 5, 1, 23, 55).getTimeInMillis();
        long nextDay = new GregorianCalendar(2015, 5, 2, 0, 1).getTimeInMillis();
        assertEquals("2015-06-01", TimeFormatter.format(morning));
        assertEquals(TimeFormatter.format(morning), TimeFormatter.format(night));
        assertNotEquals(TimeFormatter.format(night), TimeFormatter.format(nextDay));
        assertEquals(TimeFormatter.format(System.currentTimeMillis()), TimeFormatter.formatNow());
        // A null time gives an empty string.
        assertEquals("", TimeFormatter.format((Long) null));
    }

    @Test
    public void lengthsShowTheirLargestWholeUnit() {
        // Negative lengths read as 0, and units are floored, so 90 seconds is 1 minute and 3599 is
        // 59 minutes.
        assertEquals("0 seconds", TimeFormatter.formatDuration(-5));
        assertEquals("1 second", TimeFormatter.formatDuration(1));
        assertEquals("59 seconds", TimeFormatter.formatDuration(59));
        assertEquals("1 minute", TimeFormatter.formatDuration(90));
        assertEquals("59 minutes", TimeFormatter.formatDuration(3599));
        assertEquals("2 hours", TimeFormatter.formatDuration(7200));
        assertEquals("1 day", TimeFormatter.formatDuration(86400));
        // 61 days floors to 2 months and 400 days to 1 year; a count of 1 takes the singular.
        assertEquals("2 months", TimeFormatter.formatDuration(61L * 86400));
        assertEquals("1 year", TimeFormatter.formatDuration(400L * 86400));
    }

    @Test
    public void birthdaysMustBeRealDatesWrittenYearMonthDay() {
        TimeFormatter.checkBirthday("1990-03-15");
        // 2000 is a leap year, so February 29 is a real date.
        TimeFormatter.checkBirthday("2000-02-29");
        // A null birthday is accepted, while the text "null" and the empty string are not.
        TimeFormatter.checkBirthday(null);
        // Each fails differently: no such day, no such month, a one-digit month, trailing text.
        for (String bad : new String[] {"1990-02-30", "1990-13-01", "1990-3-15", "1990-03-15x", "null", ""}) {
            try {
                TimeFormatter.checkBirthday(bad);
                fail("accepted " + bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
