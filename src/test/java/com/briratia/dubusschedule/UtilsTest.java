/*
 * Checks DUSharedPreferences defaults and round trips, and how
 * MyJsonUtils.jsonConversionTimeSchedule turns a times JSON array into strings for good, partly
 * broken and unparsable input. Robolectric gives each test fresh preferences, so every default
 * holds at the start of its test.
 */
package com.briratia.dubusschedule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briratia.dubusschedule.utils.DUSharedPreferences;
import com.briratia.dubusschedule.utils.MyJsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void firstTimeStampIsZeroUntilSet() {
        assertEquals(0, DUSharedPreferences.getFirstTime());
        // Any millisecond value should come back unchanged as a long.
        DUSharedPreferences.setFirstTime(1765432100000L);
        assertEquals(1765432100000L, DUSharedPreferences.getFirstTime());
    }

    @Test
    public void languageIsEnglishUnlessAnotherIsSaved() {
        assertEquals("en", DUSharedPreferences.getPreferLanguage());
        assertTrue(DUSharedPreferences.isEnglish());
        DUSharedPreferences.setLanguage("bn");
        assertEquals("bn", DUSharedPreferences.getPreferLanguage());
        assertFalse(DUSharedPreferences.isEnglish());
        // An empty saved language still counts as English.
        DUSharedPreferences.setLanguage("");
        assertTrue(DUSharedPreferences.isEnglish());
    }

    @Test
    public void timeScheduleKeepsWhatParsedBeforeAFault() {
        assertArrayEquals(new String[] {"7:30 AM", "8:15 AM"},
                MyJsonUtils.jsonConversionTimeSchedule("[{\"time\": \"7:30 AM\"}, {\"time\": \"8:15 AM\"}]"));
        // The second object has no "time" key, so its slot stays null. The result keeps the
        // input's length, holding the times read before the failure.
        assertArrayEquals(new String[] {"7:30 AM", null},
                MyJsonUtils.jsonConversionTimeSchedule("[{\"time\": \"7:30 AM\"}, {\"at\": \"8:15 AM\"}]"));
        // Input that does not parse gives an empty array rather than null.
        assertEquals(0, MyJsonUtils.jsonConversionTimeSchedule("not json").length);
    }
}
