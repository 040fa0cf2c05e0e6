/*
 * Shows an app-open ad whenever the whole process returns to the foreground. register hooks the
 * instance into activity callbacks, which keep currentActivity pointing at the latest started or
 * resumed activity, and into the process lifecycle, whose start event calls showAdIfAvailable.
 * That method shows a cached ad younger than four hours, or else starts loadAd; dismissing a shown
 * ad clears it and loads the next one. The static isShowingAd flag is shared by every instance,
 * and the AdManager disabled check stops both loading and showing.
 */
package com.calnevia.browser.adview.google;

import app.ads.manager.AdManager;
import ads.mediation.admob.AdmobConfig;
import app.log.Log;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class GoogleSplashAds implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Must run before loadAd, since loading passes the stored application as its context; it also
     * replaces the static adUnitId for all instances.
     */
    public void register(Application MyApplication) {
        if (!AdmobConfig.isInitialized()) {
            AdmobConfig.initialize(MyApplication);
        }
        adUnitId = AdmobConfig.adUnitIdFourth;

        application = MyApplication;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
    public Application application;
    public Activity currentActivity;
    public AppOpenAd appOpenAd = null;
    public static boolean isShowingAd;
    /**
     * Milliseconds since the epoch when the current ad arrived; 0 until the first load.
     */
    public long loadTime = 0;
    public static String adUnitId = "ca-app-pub-0000000000000000/0000000000";
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public void loadAd() {
        if (AdManager.getInstance().isDisabled()) return;
        // A fresh cached ad makes a new request pointless, so repeated foreground events do not
        // stack loads.
        if (isAdAvailable()) return;
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                appOpenAd = ad;
                // The load time starts the four-hour freshness window checked by isAdAvailable.
                loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(application, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }


    public GoogleSplashAds() {
    }

    public void showAdIfAvailable() {
        if (AdManager.getInstance().isDisabled()) return;
        // The isShowingAd guard stops a second start event from showing another ad over one
        // already on screen.
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            AdManager.getInstance().setAdBypass(false);
                            // Reloading right after dismissal means an ad is usually ready by the
                            // next foreground event.
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                            AdManager.getInstance().setAdBypass(true);
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // currentActivity is null after any activity is destroyed, until another one starts or
            // resumes.
            appOpenAd.show(currentActivity);

        } else {
            loadAd();
        }
    }


    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithin(4);
    }

    public final boolean wasLoadedWithin(long hours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        // hours is long, so the product is computed in long arithmetic; for 4 hours the window is
        // 14,400,000 ms, and an ad loaded at that age or older counts as expired.
        long ms = 3600000 * hours;
        return dateDifference < ms;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.logMessage("onStart");
    }

    /**
     * The static setters assign a field and return the value assigned.
     */
    public static boolean setShowingAd(boolean isShowingAd) {
        GoogleSplashAds.isShowingAd = isShowingAd;
        return isShowingAd;
    }

    public static AppOpenAd setAppOpenAd(GoogleSplashAds googleSplashAds, AppOpenAd appOpenAd) {
        googleSplashAds.appOpenAd = appOpenAd;
        return appOpenAd;
    }
    public static long setLoadTime(GoogleSplashAds googleSplashAds,long loadTime) {
        googleSplashAds.loadTime = loadTime;
        return loadTime;
    }

}
