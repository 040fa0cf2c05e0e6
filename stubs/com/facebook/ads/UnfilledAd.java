// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): no ad is ever loaded; each
// load reports "no fill" to its listener on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What the stand-in's ads share: a load never fills. */
abstract class UnfilledAd implements Ad {

    private boolean destroyed;

    /** Tells the listener, on the main looper, that no ad was served, unless destroy() runs first. */
    final void reportNoFill(AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!destroyed) {
                    listener.onError(this, AdError.NO_FILL);
                }
            });
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
