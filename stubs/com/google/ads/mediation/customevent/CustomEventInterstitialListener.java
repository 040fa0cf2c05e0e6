// Stand-in for the Google Mobile Ads mediation adapters (com.google.ads.mediation): types only; no
// ad is ever loaded through them.
package com.google.ads.mediation.customevent;

/** Told about an interstitial of a custom event. */
public interface CustomEventInterstitialListener {
}
