// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): no ad is ever loaded; each
// load reports "no fill" to its listener on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** An empty frame where an ad's image or video would play; layouts may hold it. */
public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing plays, so the listener is never called. */
    public void setListener(MediaViewListener listener) {
    }
}
