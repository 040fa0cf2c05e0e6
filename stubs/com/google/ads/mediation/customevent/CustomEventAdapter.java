// Stand-in for the Google Mobile Ads mediation adapters (com.google.ads.mediation): types only; no
// ad is ever loaded through them.
package com.google.ads.mediation.customevent;

/** The adapter that runs an app's custom ad events. */
public final class CustomEventAdapter {
}
