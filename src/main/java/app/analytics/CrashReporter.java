/*
 * Thin static front over Firebase Crashlytics and the Analytics class. initCrashlytics sets up
 * both, and the logging methods forward to Analytics, so they need that setup to have run first.
 */
package app.analytics;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter {
	public static void initCrashlytics(Context context) {
		Analytics.init(context);
		
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
	}

	public static void attachContext(Context context) {

	}

	public static void detachContext(Context context) {

	}

	/**
	 * Only the throwable reaches Crashlytics; tag and fetchUrl are not recorded.
	 */
	public static void recordException(String tag, String fetchUrl, Throwable throwable) {
		FirebaseCrashlytics.getInstance().recordException(throwable);
	}

	public static void log(String category) {
		Analytics.logEvent(category);
	}

	public static void logEventWithVersion(String category, String version) {
		Analytics.logEventWithVersion(category, version);
	}
}
