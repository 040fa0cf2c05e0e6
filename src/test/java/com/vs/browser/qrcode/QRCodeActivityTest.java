package com.vs.browser.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import com.calnevia.mini.browser.R;

import app.resources.BarcodeScanner;
import app.resources.CameraPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    @Test
    public void typedCodeComesBackAsTheScanResult() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraPermissions.scanWithCameraPermission(host);
        ShadowActivity.IntentForResult scan = shadowOf(host).getNextStartedActivityForResult();

        QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, scan.intent).setup().get();
        ((EditText) scanner.findViewById(R.id.scan_text)).setText("https://example.org/");
        scanner.findViewById(R.id.scan_done).performClick();

        ShadowActivity shadow = shadowOf(scanner);
        assertEquals("https://example.org/", BarcodeScanner.parseScanResult(scan.requestCode,
                shadow.getResultCode(), shadow.getResultIntent()).getContents());
    }
}
