// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): no ad is ever loaded; each
// load reports "no fill" to its listener on the main looper.
package com.facebook.ads;

import android.content.Context;

/** An interstitial that never loads, so it is never shown. */
public class InterstitialAd extends UnfilledAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    /** Reports "no fill" to the config's listener, unless the ad is destroyed first. */
    public void loadAd(InterstitialLoadAdConfig config) {
        reportNoFill(config.listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing is loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }

    /** The listener that a load tells; the config is its own builder. */
    public static final class InterstitialLoadAdConfig {
        InterstitialAdExtendedListener listener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdExtendedListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
