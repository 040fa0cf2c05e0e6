/*
 * Answers a WebView geolocation request for one origin by calling the supplied callback with allow
 * and retain flags. On API levels below M, or when fine location is already granted, it reads a
 * stored per-origin state from BrowserDataManager: 1 grants, 2 denies, and 0 shows a dialog. The
 * dialog's answer goes to the callback and, when the remember box is ticked, is written back
 * through setGeolocationAllow, so later requests for that origin skip the dialog.
 */
package app.browser.webclient;

import app.browser.StringIds;
import app.browser.data.BrowserDataManager;
import app.log.Log;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.GeolocationPermissions;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

public class GeolocationHelper {

    public static void handleGeolocation(final Activity activity, boolean isNightTheme, final String origin, final GeolocationPermissions.Callback callback) {
        try {
            Context context = activity.getApplicationContext();
            // A checkSelfPermission result of 0 is PERMISSION_GRANTED; before M, permissions are
            // granted at install, so the check is skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                try {
                    int state = BrowserDataManager.getInstance().getGeolocationState(origin);
                    if (state == 1) {
                        // invoke takes origin, allow and retain; retain true lets the WebView
                        // reuse the answer without asking again.
                        callback.invoke(origin, true, true);
                    } else if (state == 2) {
                        callback.invoke(origin, false, false);
                    } else if (state == 0) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                        builder.theme(isNightTheme ? Theme.DARK : Theme.LIGHT);
                        builder.title(StringIds.lbspermistitle);
                        // The localized message holds a format placeholder that receives the
                        // origin.
                        String permisInfo = String.format(activity.getString(StringIds.lbspermisinfo), origin);
                        builder.content(permisInfo);
                        builder.positiveText(StringIds.allow);
                        builder.negativeText(StringIds.deny);
                        // The box starts ticked, so the choice is stored unless the user unticks
                        // it.
                        builder.checkBoxPromptRes(StringIds.remember_my_choice, true, null);
                        builder.onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (which == DialogAction.POSITIVE) {
                                    // Retain follows the checkbox, so an unticked grant applies to
                                    // this request only.
                                    callback.invoke(origin, true, dialog.isPromptCheckBoxChecked());
                                    if (dialog.isPromptCheckBoxChecked()) {
                                        BrowserDataManager.getInstance().setGeolocationAllow(origin, true);
                                    }
                                } else if (which == DialogAction.NEGATIVE) {
                                    // A denial is never retained by the WebView, but it can still
                                    // be stored for the origin below.
                                    callback.invoke(origin, false, false);
                                    if (dialog.isPromptCheckBoxChecked()) {
                                        BrowserDataManager.getInstance().setGeolocationAllow(origin, false);
                                    }
                                }
                            }
                        });
                        // Dismissing without a button answers as a denial, so the page's request
                        // is still answered.
                        builder.cancelListener(dialog -> callback.invoke(origin, false, false));
                        builder.show();
                    }
                } catch (Exception e) {
                    // Failures while reading the state or building the dialog are only logged.
                    Log.logMessage("handleGeolocation errorpage=%s", e.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
