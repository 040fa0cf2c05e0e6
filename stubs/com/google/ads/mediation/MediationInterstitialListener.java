// Stand-in for the Google Mobile Ads mediation adapters (com.google.ads.mediation): types only; no
// ad is ever loaded through them.
package com.google.ads.mediation;

/** Told about an interstitial served through mediation. */
public interface MediationInterstitialListener {
}
