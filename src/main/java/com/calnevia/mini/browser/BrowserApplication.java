package com.calnevia.mini.browser;

import app.adconfig.AdConfigLoader;
import app.ads.manager.AdManager;
import app.analytics.CrashReporter;
import app.billing.BillingManager;
import app.browser.BrowserEnvironment;
import app.browser.core.BrowserComponents;
import app.crash.CrashHandler;
import app.download.launcher.DownloadLauncher;
import app.util.DeviceInfo;
import app.util.MainThreadUtils;

import android.app.Application;

/**
 * Sets up the process-wide parts before any screen starts, so their getInstance() calls find them.
 */
public class BrowserApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MainThreadUtils.init();
        CrashHandler.getInstance().init(this);
        // Also starts Analytics, whose events carry the device info.
        CrashReporter.initCrashlytics(this);
        DeviceInfo.getInstance().init(this);
        // Settings, the app database and the stores; the browser environment reads them.
        BrowserComponents.init(this);
        // Mode 0 keeps the cookie manager and the data cleaner available.
        BrowserEnvironment.init(this, 0);
        DownloadLauncher.initDownloader(this);
        BillingManager.getInstance().init(this);
        AdManager.getInstance().init(this);
        // The ad config comes from remote config (its stand-in has no values, so no ad shows).
        AdConfigLoader.loadAdConfig(this);
    }
}
