// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no ad is ever loaded; each
// load reports "no fill" to its callback on the main looper.
package com.google.android.gms.ads.mediation;

/** An adapter that serves interstitials to the mediation layer. */
public interface MediationInterstitialAdapter {
}
