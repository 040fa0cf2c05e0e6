/*
 * Single no-argument callback, onCacheChanged, for a listener registered on a controller.
 */
package app.webview.callbacks;

public interface CacheChangeListener { void onCacheChanged(); }
