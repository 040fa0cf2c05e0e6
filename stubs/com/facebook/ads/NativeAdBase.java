// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): no ad is ever loaded; each
// load reports "no fill" to its listener on the main looper.
package com.facebook.ads;

import android.view.View;

public abstract class NativeAdBase extends UnfilledAd {

    /** The parts of a native ad's view that the SDK would track. */
    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        /** No ad is shown, so there is nothing to track. */
        public static void tagView(View view, NativeComponentTag tag) {
        }
    }
}
