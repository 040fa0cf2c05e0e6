/*
 * Supplies do-nothing versions of the scroll, key and request-interception callbacks, so a
 * subclass overrides only the ones it needs: scrolls are ignored, key events are reported as
 * unhandled, and no request is intercepted.
 */
package app.browser.main.core.web.impl;

import app.browser.main.core.api.WebListener;

import android.view.KeyEvent;
import android.webkit.WebResourceResponse;

public abstract class DefaultWebListener implements WebListener {

    @Override
    public void onScroll(float x, float y) {
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // Returning false lets the key event go on to normal handling.
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(String url) {
        // Null means the request is not intercepted.
        return null;
    }
}
