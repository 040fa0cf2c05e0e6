package app.tab;

/**
 * Callbacks for tab lifecycle, loading and display changes. Each call receives the tab it
 * concerns.
 */
public interface TabEventListener {
    void onTabClosed(Tab tab);
    void onRenderProcessGone(Tab tab);
    void onProgressChanged(Tab tab, int newProgress);
    void onReceivedIcon(Tab tab);
    void onPageStarted(Tab tab);
    void onPageFinished(Tab tab);
    void onFocusChanged(Tab tab);
    void onFullscreenExit(Tab tab);
    void onFullscreenChanged(Tab tab, boolean incognito);
    void onTitleChanged(Tab tab, String title);
    void onSecurityChanged(Tab tab, int securityLevel);
    void onHistoryChanged(Tab tab);
}
