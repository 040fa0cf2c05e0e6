// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): no ad is ever loaded; each
// load reports "no fill" to its listener on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain frame as the root of a native ad's layout. */
public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context) {
        super(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
