/*
 * Robolectric tests of the static helpers in UtilMethods: URL normalising, date parsing and
 * formatting, duration formatting, and the switches read from RemoteConfigModel and from loose
 * preference values. Date results depend on the default time zone and locale. fixZone therefore
 * pins them to Europe/Berlin and US before each test, and restoreZone puts back the saved ones
 * afterwards.
 */
package com.ixsalin.iptv.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixsalin.iptv.android.models.RemoteConfigModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilMethodsTest {

    /**
     * Filled in by fixZone and used by restoreZone, so the process-wide defaults changed here do
     * not carry over into later tests run in the same JVM.
     */
    private TimeZone zone;
    private Locale locale;

    @Before
    public void fixZone() {
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void normalizeUrlKeepsSchemeHostAndPortOnly() {
        // Surrounding whitespace is trimmed and any path, query or fragment is cut off; the scheme
        // is kept only if present, and null gives the empty string.
        assertEquals("http://127.0.0.1:8080", UtilMethods.normalizeUrl(" http://127.0.0.1:8080/play/b2c/v1/auth?x=1 "));
        assertEquals("portal.example:81", UtilMethods.normalizeUrl("portal.example:81/path#top"));
        assertEquals("", UtilMethods.normalizeUrl(null));
    }

    @Test
    public void parseDateReadsUtcStampsAndGivesZeroForBadText() {
        String pattern = "yyyy-MM-dd'T'HH:mm:ss.000000'Z'";
        assertEquals(1893456000000L, UtilMethods.parseDate("2030-01-01T00:00:00.000000Z", pattern));
        // Without the literal 'Z' the text is local time (Berlin is UTC+1 in January).
        assertEquals(1893452400000L, UtilMethods.parseDate("2030-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss"));
        // Text that does not match the pattern gives 0 rather than an exception.
        assertEquals(0L, UtilMethods.parseDate("2030-01-01", pattern));
    }

    @Test
    public void formatDateOfXtreamSecondsAndOfMilliseconds() {
        // The string is read as seconds: 1893456000 is 2030-01-01 00:00 UTC, shown as 01:00 in
        // Berlin. Non-numeric text gives an empty string, and the long overload takes
        // milliseconds, hence the factor of 1000.
        assertEquals("01-Jan-2030 01:00:00", UtilMethods.formatDate("1893456000"));
        assertEquals("", UtilMethods.formatDate("N/A"));
        assertEquals("01 Jan 2030", UtilMethods.formatDate(1893456000L * 1000, "dd MMM yyyy"));
        // 5405000 ms is 5405 s, which is 1 h 30 min 5 s. With hours it reads 01:30:05; without
        // them the minutes run past 59, giving 90:05.
        assertEquals("01:30:05", UtilMethods.formatDuration(5405000L, true));
        assertEquals("90:05", UtilMethods.formatDuration(5405000L, false));
    }

    @Test
    public void configSwitchesReadTheirKeys() {
        // A JSON true reads as "true", and a switch is read in any case.
        RemoteConfigModel on = new Gson().fromJson("{\"code_mode\":true,\"catch_up\":\"TRUE\",\"settings_password\":\"true\"}",
                RemoteConfigModel.class);
        assertTrue(UtilMethods.isCodeModeEnabled(on));
        assertTrue(UtilMethods.isCatchUpEnabled(on));
        // With settings_password on, settings need the password, so canOpenSettings is false; an
        // empty model and a null model both allow settings.
        assertFalse(UtilMethods.canOpenSettings(on));
        assertTrue(UtilMethods.needsSettingsPassword(on));
        assertTrue(UtilMethods.canOpenSettings(new RemoteConfigModel()));
        assertTrue(UtilMethods.canOpenSettings(null));

        // A blank string reads as off; isAdultHidden takes "Yes" as on and the number 0 as off.
        assertFalse(UtilMethods.isParentalEnabled(" "));
        assertTrue(UtilMethods.isAdultHidden("Yes"));
        assertFalse(UtilMethods.isAdultHidden(0));
    }
}
