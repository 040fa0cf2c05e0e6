// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no ad is ever loaded; each
// load reports "no fill" to its callback on the main looper.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/** What a mediation adapter tells the mediation layer about its interstitial. */
public interface MediationInterstitialListener {

    void onAdLoaded(MediationInterstitialAdapter adapter);

    void onAdFailedToLoad(MediationInterstitialAdapter adapter, AdError adError);

    void onAdOpened(MediationInterstitialAdapter adapter);

    void onAdClosed(MediationInterstitialAdapter adapter);
}
