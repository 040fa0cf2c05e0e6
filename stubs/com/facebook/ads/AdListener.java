// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): no ad is ever loaded; each
// load reports "no fill" to its listener on the main looper.
package com.facebook.ads;

/** The events that every ad's listener receives. */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
