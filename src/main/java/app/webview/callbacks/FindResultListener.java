/*
 * Reports the active match ordinal, the total match count, and whether counting is done.
 */
package app.webview.callbacks;

public interface FindResultListener { void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting); }
