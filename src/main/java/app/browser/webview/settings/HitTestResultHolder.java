/*
 * Wraps a platform WebView hit-test result in the app's own HitTestResult interface. It reads the
 * type and extra once at construction and then serves them from public fields.
 */
package app.browser.webview.settings;

import app.webview.callbacks.HitTestResult;

import android.webkit.WebView;

public class HitTestResultHolder implements HitTestResult {

    public int type;
    public String extra;

    public HitTestResultHolder(final WebView.HitTestResult firstResult) {
        super();
        type = firstResult.getType();
        extra = firstResult.getExtra();
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public int getType() {
        return type;
    }

}
