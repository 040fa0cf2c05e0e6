/*
 * Callbacks about a single Tab's lifecycle and page events: loading start, progress and finish,
 * title, icon, security level, focus, visibility, crashes and load errors.
 */
package app.tab;

public interface TabEventListener {
    void onTitleChanged(Tab tab);
    void onDestroyed(Tab tab);
    void onProgressChanged(Tab tab, int newProgress);
    void onHidden(Tab tab);
    void onSecurityLevelChanged(Tab tab);
    void onPageFinished(Tab tab);
    void onFocusChanged(Tab tab);
    void onReceivedIcon(Tab tab);
    void onCrashedChanged(Tab tab, boolean crashed);
    void onPageStarted(Tab tab, String url);
    void onReceivedError(Tab tab, int errorCode);
    void onShown(Tab tab);
}
