// Stand-in for the Google Mobile Ads mediation adapters (com.google.ads.mediation): types only; no
// ad is ever loaded through them.
package com.google.ads.mediation;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

/** The AdMob adapter that mediation drives; it holds the interstitial once one loads. */
public abstract class AbstractAdViewAdapter implements MediationInterstitialAdapter {

    public InterstitialAd mInterstitialAd;
}
