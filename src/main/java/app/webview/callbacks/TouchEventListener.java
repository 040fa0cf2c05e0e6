/*
 * Receives a MotionEvent and returns a boolean, like View touch handlers.
 */
package app.webview.callbacks;

import android.view.MotionEvent;

public interface TouchEventListener { boolean onTouchEvent(MotionEvent event); }
