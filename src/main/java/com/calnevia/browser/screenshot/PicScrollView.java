/*
 * Wraps ScrollView so that scrolling and touch interception follow a public flag, and while it is
 * set, records each press and move position into the BitmapCache singleton before normal scroll
 * handling.
 */
package com.calnevia.browser.screenshot;

import app.screenshot.BitmapCache;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PicScrollView extends ScrollView {
    /**
     * Starts false, so until setScrollable(true) the view neither intercepts nor consumes touches.
     */
    public boolean scrollable;

    public PicScrollView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        if (this.scrollable)
            return super.onInterceptTouchEvent(paramMotionEvent);
        return false;
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (this.scrollable) {
            // Masking with 0xFF strips the pointer index and leaves the action code, where 0 is
            // ACTION_DOWN and 2 is ACTION_MOVE.
            int i = 0xFF & paramMotionEvent.getAction();
            int j = (int)paramMotionEvent.getX();
            int k = (int)paramMotionEvent.getY();
            if ((i != 0) && (i != 2))
                return super.onTouchEvent(paramMotionEvent);
            // Remember the touch position on press and move
            BitmapCache.getInstance().screenWidth = j;
            BitmapCache.getInstance().screenHeight = k;
            return super.onTouchEvent(paramMotionEvent);
        }
        return false;
    }

    public void setScrollable(boolean paramBoolean) {
        this.scrollable = paramBoolean;
    }
}
