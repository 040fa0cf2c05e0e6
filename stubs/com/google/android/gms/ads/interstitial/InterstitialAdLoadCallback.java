// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no ad is ever loaded; each
// load reports "no fill" to its callback on the main looper.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
