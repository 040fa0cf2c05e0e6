/*
 * Starts a QR scan when camera permission is already granted. Otherwise it shows the app's
 * rationale dialog or asks the system for the permission. This method itself does not start a scan
 * after asking.
 */
package app.resources;

import app.permission.PermissionUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.vs.browser.qrcode.QRCodeActivity;

public class CameraPermissions {

    public static boolean hasCameraPermission(Context context) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static void scanWithCameraPermission(Activity activity) {
        if (hasCameraPermission(activity)) {
            BarcodeScanner scanner = new BarcodeScanner(activity);
            scanner.setOrientationLocked(false);
            // Both extras travel to QRCodeActivity in the scan intent through putExtras.
            scanner.addExtra("flag", 0);
            scanner.setDesiredActivity(QRCodeActivity.class);
            scanner.startScan();
        } else {
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                PermissionUtil.showCameraPermissionDialog(activity);
            } else {
                // Request code 3 identifies this request in the activity's
                // onRequestPermissionsResult.
                androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 3);
            }
        }
    }
}
