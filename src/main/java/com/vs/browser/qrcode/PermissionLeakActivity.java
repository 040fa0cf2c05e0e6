package com.vs.browser.qrcode;

import support.compat.app.PermissionCompat;

import feature.core.ui.common.Layouts;
import feature.core.ui.common.ScanStarter;
import feature.core.ui.common.Strings;

import android.Manifest;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

public class PermissionLeakActivity extends AppCompatActivity
        implements PermissionCompat.PermissionResultCallback {
    public static final String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    public final void closeActivity() {
        // The scanner starts before this activity finishes, so the user lands on it.
        ScanStarter.start(this);
        finish();
    }

    public final void showPermissionHelpDialog() {
        MaterialDialog.Builder setting_dialog = new MaterialDialog.Builder(PermissionLeakActivity.this);
        setting_dialog.Oooo00O(Strings.permission_help);
        setting_dialog.OooO(Strings.permission_help_text);
        setting_dialog.OooOoo(Strings.settings);
        setting_dialog.OooOo0o(Strings.exit);
        setting_dialog.OooO0Oo(false);
        setting_dialog.OooOoOO(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    // Both buttons end this activity, but only the positive one opens the app
                    // settings first.
                    app.permission.PermissionUtil.openAppSettings(PermissionLeakActivity.this);
                    dialog.dismiss();
                    PermissionLeakActivity.this.finish();
                } else if (which == DialogAction.NEGATIVE) {
                    dialog.dismiss();
                    PermissionLeakActivity.this.finish();
                }
            }
        });

        setting_dialog.OooOooo();
    }

    public final void requestCameraPermission() {
        // If no check is needed, or every permission is already granted, the flow falls through to
        // closeActivity.
        if (app.permission.PermissionUtil.shouldCheck(getApplicationContext(), REQUIRED_PERMISSIONS)) {
            ArrayList<String> permissionsToRequest = app.permission.PermissionUtil.getDeniedPermissions(getApplicationContext(), REQUIRED_PERMISSIONS);
            if (!permissionsToRequest.isEmpty()) {
                String[] finalPermissionsToRequest = new String[permissionsToRequest.size()];
                permissionsToRequest.toArray(finalPermissionsToRequest);
                // Request code 0 must match the check in onRequestPermissionsResult.
                PermissionCompat.requestPermissions(this, finalPermissionsToRequest, 0);
                // Returning here keeps the scanner from starting before the permission result
                // arrives.
                return;
            }
        }
        closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android needs requestWindowFeature to run before the content view is set, or it throws.
        super.setContentView(Layouts.activity_permission_leak);
        requestCameraPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A different request code or any denial shows the help dialog.
        if (requestCode == 0 && app.permission.PermissionUtil.allGranted(grantResults)) {
            closeActivity();
        } else {
            showPermissionHelpDialog();
        }
    }
}
