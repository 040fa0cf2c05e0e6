/*
 * Pins which typed text UrlUtils.isValidUrl treats as an address, and how normalizeUrl adds a
 * scheme.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void typedTextIsAnAddressOnlyWithAWebSchemeOrAHostLikeName() {
        assertTrue(UrlUtils.isValidUrl("https://example.com/a?q=1"));
        // Surrounding spaces are trimmed before the check. A dotted host name, localhost with a
        // port, or an IPv4 address is accepted without a scheme.
        assertTrue(UrlUtils.isValidUrl("  example.com  "));
        assertTrue(UrlUtils.isValidUrl("m.example.co.uk/path#top"));
        assertTrue(UrlUtils.isValidUrl("localhost:8080"));
        assertTrue(UrlUtils.isValidUrl("192.168.0.1/admin"));
        assertTrue(UrlUtils.isValidUrl("file:///sdcard/page.html"));

        // Text with inner spaces, a single word, a bare number such as 1.5, an address with @, a
        // non-numeric port, an unknown scheme, empty text and null are all rejected.
        assertFalse(UrlUtils.isValidUrl("weather today"));
        assertFalse(UrlUtils.isValidUrl("example.com is down"));
        assertFalse(UrlUtils.isValidUrl("cats"));
        assertFalse(UrlUtils.isValidUrl("1.5"));
        assertFalse(UrlUtils.isValidUrl("me@example.com"));
        assertFalse(UrlUtils.isValidUrl("example.com:port"));
        assertFalse(UrlUtils.isValidUrl("v://newtab/"));
        assertFalse(UrlUtils.isValidUrl(""));
        assertFalse(UrlUtils.isValidUrl(null));
    }

    @Test
    public void fixUpAddsHttpOnlyWhereTheSchemeIsMissing() {
        assertEquals("http://example.com", UrlUtils.normalizeUrl(" example.com "));
        assertEquals("https://example.com/x", UrlUtils.normalizeUrl("https://example.com/x"));
        assertTrue(UrlUtils.isHttpUrl(UrlUtils.normalizeUrl("localhost:8080")));
        // isHttpUrl is false for a file URL, even though isValidUrl accepts file URLs.
        assertFalse(UrlUtils.isHttpUrl("file:///sdcard/a.png"));
    }
}
