/*
 * Describes a hit-test outcome as an int type plus an extra string.
 */
package app.webview.callbacks;

public interface HitTestResult {
    int getType();
    String getExtra();
}
