package app.appupdate.internal;

import com.google.android.play.core.appupdate.AppUpdateManager;

/** App update manager implementation. */
public final class AppUpdateManagerImpl
        implements AppUpdateManager {}
