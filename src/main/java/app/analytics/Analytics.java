/*
 * Sends Firebase Analytics events tagged with four device fields, optionally with a version string
 * as well. init must run before either log method, because both log through the static
 * firebaseAnalytics field that init sets.
 */
package app.analytics;

import app.util.DeviceInfo;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {

    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * Adds the DeviceInfo values under fixed keys; the getCacheDir value goes under the channel
     * key.
     */
    public static void putDeviceInfo(Bundle bundle) {
        DeviceInfo deviceInfo = DeviceInfo.getInstance();

        bundle.putString("channel", deviceInfo.getCacheDir());
        bundle.putString("language", deviceInfo.getLanguage());
        bundle.putString("country", deviceInfo.getCountry());
        bundle.putString("model", deviceInfo.getModel());
    }

    public static void init(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static void logEvent(String category) {
        Bundle bundle = new Bundle();
        putDeviceInfo(bundle);

        firebaseAnalytics.logEvent(category, bundle);
    }

    /**
     * Unlike logEvent, this swallows any exception, including one from init not having run, so the
     * event is dropped without notice.
     */
    public static void logEventWithVersion(String category, String version) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("v", version);
            putDeviceInfo(bundle);

            firebaseAnalytics.logEvent(category, bundle);
        } catch (Exception e) {
        }
    }
}
