/*
 * Static helpers for Android runtime permissions: checking or requesting storage write access,
 * reading request results, listing ungranted permissions, and dialogs that send the user to the
 * app's system settings page. The two dialog methods build a MaterialDialog whose positive button
 * calls openAppSettings; failures while building or showing it are printed rather than thrown.
 */
package app.permission;

import app.util.AppDirectories;
import app.res.ids.StringIds;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

public class PermissionUtil {

    /**
     * Returns true when write access is already granted or the OS is below M. Otherwise it returns
     * false and, only if the context is an Activity, starts a request with request code 2, whose
     * result arrives in that activity's onRequestPermissionsResult.
     */
    public static boolean checkWriteStoragePermission(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if( context instanceof Activity ) {
                ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

            return false;
        }

        return true;
    }

    /**
     * True unless some entry equals PERMISSION_DENIED; an empty array gives true, and a null array
     * throws inside the try, is caught, and also gives true.
     */
    public static boolean allGranted(int[] grantResults) {
        try {
            for (int result : grantResults)
                if (result == PackageManager.PERMISSION_DENIED)
                    return false;
        }catch (Exception e){}
        return true;
    }

    public static void showCameraPermissionDialog(final Activity activity) {
        try {
            String appName = AppDirectories.getAppName(activity.getApplicationContext());
            String hintFormat = activity.getResources().getString(StringIds.permission_camera_lack_hint);
            String hint = String.format(hintFormat,appName,appName);

            MaterialDialog.Builder build = new MaterialDialog.Builder(activity);
            build.title(StringIds.permission_attention);
            build.content(hint);
            build.positiveText(StringIds.settings);
            build.negativeText(StringIds.cancel);
            build.canceledOnTouchOutside(false);
            // Every button press reaches this callback, but only the positive settings button
            // acts; the negative button gets just the dialog's default handling.
            build.onAny(new MaterialDialog.SingleButtonCallback() {    //注册按钮回调
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    if (which == DialogAction.POSITIVE) PermissionUtil.openAppSettings(activity);
                }
            });
            build.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showStoragePermissionDialog(final Activity activity,boolean darkTheme) {
        try {
            String appName = AppDirectories.getAppName(activity.getApplicationContext());
            String hintFormat = activity.getResources().getString(StringIds.permission_storage_lack_hint);
            String hint = String.format(hintFormat,appName,appName);

            MaterialDialog.Builder build = new MaterialDialog.Builder(activity);
            // Unlike the camera dialog, this one picks a dark or light theme from the flag.
            build.theme(darkTheme?Theme.DARK:Theme.LIGHT);           //设置主题
            build.title(StringIds.permission_attention);
            build.content(hint);
            build.positiveText(StringIds.settings);
            build.negativeText(StringIds.cancel);
            build.canceledOnTouchOutside(false);
            build.onAny(new MaterialDialog.SingleButtonCallback() {    //注册按钮回调
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    if (which == DialogAction.POSITIVE) PermissionUtil.openAppSettings(activity);
                }
            });
            build.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system details page for this package, addressed by a package: URI; if no activity
     * handles it or the context cannot start one, the exception is printed and nothing else
     * happens.
     */
    public static void openAppSettings(Context context){
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + context.getPackageName());
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runtime permissions exist only from Android M; below it everything in the manifest is
     * granted at install.
     */
    public static boolean shouldCheck(Context context, String[] permissions) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * The permissions not granted yet, in the given order.
     */
    public static java.util.ArrayList<String> getDeniedPermissions(Context context, String[] permissions) {
        // An empty result means every listed permission is granted; duplicates in the input appear
        // again in the output.
        java.util.ArrayList<String> denied = new java.util.ArrayList<>();
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
