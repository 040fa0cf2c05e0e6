/*
 * Full-screen activity that asks for the camera permission when created and, once it is held,
 * starts the scan flow through CameraPermissions and finishes. requestCameraPermission requests
 * only the denied permissions, under request code 0, and returns to await the callback.
 * onRequestPermissionsResult proceeds on code 0 with all results granted and otherwise shows a
 * non-cancelable help dialog. Both of its buttons finish the activity, one after opening the app
 * settings. When PermissionUtil says no check is needed, or nothing is denied, the activity closes
 * at once.
 */
package com.vs.browser.qrcode;

import com.calnevia.mini.browser.R;
import androidx.core.app.ActivityCompat;

import app.resources.CameraPermissions;

import android.Manifest;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

public class PermissionLeakActivity extends AppCompatActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Used both to test which permissions are denied and as the request list.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    /**
     * Hands off to the scan flow before finishing, so the permission screen does not remain.
     */
    public final void closeActivity() {
        CameraPermissions.scanWithCameraPermission(this);
        finish();
    }

    public final void showPermissionHelpDialog() {
        MaterialDialog.Builder setting_dialog = new MaterialDialog.Builder(PermissionLeakActivity.this);
        setting_dialog.title(R.string.permission_help);
        setting_dialog.content(R.string.permission_help_text);
        setting_dialog.positiveText(R.string.settings);
        setting_dialog.negativeText(R.string.exit);
        // Without this, back or an outside tap could dismiss the dialog without either button,
        // leaving the activity open with nothing left to do.
        setting_dialog.cancelable(false);
        setting_dialog.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    app.permission.PermissionUtil.openAppSettings(PermissionLeakActivity.this);
                    dialog.dismiss();
                    PermissionLeakActivity.this.finish();
                } else if (which == DialogAction.NEGATIVE) {
                    dialog.dismiss();
                    PermissionLeakActivity.this.finish();
                }
            }
        });

        setting_dialog.show();
    }

    public final void requestCameraPermission() {
        if (app.permission.PermissionUtil.shouldCheck(getApplicationContext(), REQUIRED_PERMISSIONS)) {
            ArrayList<String> permissionsToRequest = app.permission.PermissionUtil.getDeniedPermissions(getApplicationContext(), REQUIRED_PERMISSIONS);
            if (!permissionsToRequest.isEmpty()) {
                // The list is copied into a presized array because requestPermissions takes a
                // String[].
                String[] finalPermissionsToRequest = new String[permissionsToRequest.size()];
                permissionsToRequest.toArray(finalPermissionsToRequest);
                // Code 0 must match the check in onRequestPermissionsResult. Returning here defers
                // closeActivity until the user answers.
                ActivityCompat.requestPermissions(this, finalPermissionsToRequest, 0);
                return;
            }
        }
        closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setContentView(R.layout.activity_permission_leak);
        requestCameraPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code, or any denied result, falls through to the help dialog.
        if (requestCode == 0 && app.permission.PermissionUtil.allGranted(grantResults)) {
            closeActivity();
        } else {
            showPermissionHelpDialog();
        }
    }
}
