/*
 * Receives the new left and top offsets, followed by the old ones.
 */
package app.webview.callbacks;

public interface ScrollChangedListener { void onScrolled(int l, int t, int oldl, int oldt); }
