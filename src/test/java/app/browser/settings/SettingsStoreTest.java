/*
 * Checks that SettingsStore writes through to the "uisettings" shared preferences. A second
 * instance on the same context reads back what the first one set, and the raw "card_most_visit"
 * preference agrees with it. Both flags checked before any write default to true.
 */
package app.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void homePageOptionsAndThemeAreKeptInUiSettings() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsContract store = new SettingsStore(context);
        assertTrue(store.isCardMostVisit());
        assertTrue(store.isDefaultWebsiteEnabled());

        store.setCardMostVisit(false);
        store.setHomePageLogo(false);
        store.setTheme("t1");

        SettingsContract reopened = new SettingsStore(context);
        assertFalse(reopened.isCardMostVisit());
        assertFalse(reopened.isHomePageLogo());
        assertEquals("t1", reopened.getTheme());
        assertFalse(context.getSharedPreferences("uisettings", 0).getBoolean("card_most_visit", true));
    }
}
