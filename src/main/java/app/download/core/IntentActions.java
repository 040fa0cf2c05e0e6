/*
 * Builds broadcast action strings by prefixing fixed suffixes with the app's package name, so the
 * actions are specific to the installed app. Only the notification action leaves out the
 * ".downloader" segment.
 */
package app.download.core;

import android.content.Context;

public class IntentActions {

    public static String downloadNotificationAction(Context context) {
        return context.getPackageName() + ".intent.action.DOWNLOAD_NOTIFICATION";
    }
    public static String inQueueAction(Context context) {
        return context.getPackageName() + ".downloader.intent.action.IN_QUEUE";
    }

    public static String outQueueAction(Context context) {
        return context.getPackageName() + ".downloader.intent.action.OUT_QUEUE";
    }

    public static String retryAction(Context context) {
        return context.getPackageName() + ".downloader.intent.action.RETRY";
    }

    public static String notificationClearedAction(Context context) {
        return context.getPackageName() + ".downloader.intent.action.NOTIFICATION_CLEARED";
    }
}
