// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no ad is ever loaded; each
// load reports "no fill" to its callback on the main looper.
package com.google.android.gms.ads;

/** Told when a full-screen ad shows and goes; with no ad loaded it is never called. */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
