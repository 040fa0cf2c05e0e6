// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no ad is ever loaded; each
// load reports "no fill" to its callback on the main looper.
package com.google.android.gms.ads;

/** Why an ad did not load. */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
