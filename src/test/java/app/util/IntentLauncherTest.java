package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntentLauncherTest {

    @Test
    public void openUrlHandsTheUrlToTheBrowserUnderTheManifestAction() {
        Application app = RuntimeEnvironment.getApplication();
        IntentLauncher.openUrl(app, "https://example.com/", true);

        Intent sent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(IntentLauncher.openUrlAction, sent.getAction());
        assertEquals("https://example.com/", sent.getDataString());
        assertTrue(sent.getBooleanExtra("InNewTab", false));
        assertEquals("com.vs.browser.BrowserActivity", sent.getComponent().getClassName());
        assertTrue((sent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(
                new Intent(IntentLauncher.openUrlAction).setPackage(app.getPackageName()), 0);
        assertFalse(handlers.isEmpty());
    }
}
