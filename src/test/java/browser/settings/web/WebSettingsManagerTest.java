/*
 * Checks WebSettingsManager's defaults (zoom 100, ad blocking on) and that changed values reach a
 * new instance through the webconfig shared preferences.
 */
package browser.settings.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebSettingsManagerTest {

    @Test
    public void textZoomAndAdblockSwitchReadBackThroughTheirOwnKeys() {
        Context context = RuntimeEnvironment.getApplication();
        WebSettingsManager settings = new WebSettingsManager(context);
        assertEquals(100, settings.getTextZoom());
        assertTrue(settings.isAdBlockEnabled());

        // The font screen writes setTextZoom and reads getTextZoom; 50..200 only.
        settings.setTextZoom(120);
        // 300 is outside the allowed range, so the stored zoom stays 120, as the reopened instance
        // shows.
        settings.setTextZoom(300);
                settings.setAdBlockEnabled(false);

        WebSettingsManager reopened = new WebSettingsManager(context);
        assertEquals(120, reopened.getTextZoom());
        assertFalse(reopened.isAdBlockEnabled());
        // Reading the raw ad_block key with a default of true shows that false was actually
        // written under that key.
        assertFalse(context.getSharedPreferences("webconfig", 0).getBoolean("ad_block", true));
    }
}
