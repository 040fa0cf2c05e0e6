/*
 * Starts the browser activity and checks that the home QR button and a path through the tools menu
 * each end in one scan intent started for result. The first button press has no camera permission,
 * so it produces a permission request with code 3. The scan only starts once that request is
 * answered with a grant. Later presses go straight to the scan. getNextStartedActivityForResult
 * removes entries from a queue, so each check consumes exactly the intent of the click just before
 * it. The controller is kept in a field so tearDown can take the activity through pause, stop and
 * destroy.
 */
package com.vs.browser.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.calnevia.mini.browser.R;
import com.vs.browser.BrowserActivity;
import com.vs.browser.ui.homeview.MiniHomeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The QR scan from the home QR button and from the tools menu. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
    /**
     * Stays null if setup throws, which is why tearDown checks it.
     */
    private ActivityController<BrowserActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Idling the main looper after the click runs posted work, such as a menu opening, before the
     * next view lookup.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started-for-result intent and checks its request code, action, target class
     * and extras; a click that started nothing fails here.
     */
    private static void assertScanSent(ShadowActivity shadow) {
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(49374, scan.requestCode);
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        assertEquals(QRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The default of -1, and true for the boolean below, make the checks fail if the extra is
        // absent.
        assertEquals(0, scan.intent.getIntExtra("flag", -1));
        assertFalse(scan.intent.getBooleanExtra("SCAN_ORIENTATION_LOCKED", true));
    }

    @Test
    public void qrButtonAndToolsItemSendTheScanIntent() {
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        BrowserActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        View qrButton = ((MiniHomeView) activity.overlayManager.getView()).topBar.qrCodeButton;

        // Without the camera permission the button asks for it (request 3); the grant starts the scan.
        click(qrButton);
        // Robolectric records a permission request as an activity started for result with this
        // action, so it sits in the same queue as the scan.
        ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.intent.getAction());
        assertEquals(3, ask.requestCode);
        // Grants before the callback, so the scan path sees the permission when the result is
        // handled.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(3, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertScanSent(shadow);

        // With the permission already granted, the press skips the request and sends the scan at
        // once.
        click(qrButton);
        assertScanSent(shadow);

        // The tools route opens a menu from the bottom bar and then follows two menu entries.
        click(activity.bottomBar.findViewById(R.id.qt));
        View decor = activity.getWindow().getDecorView();
        // The menu entries are found by tag on the window's decor view rather than by id.
        click(decor.findViewWithTag(R.id.sy));
        click(decor.findViewWithTag(R.id.t2));
        assertScanSent(shadow);
    }
}
