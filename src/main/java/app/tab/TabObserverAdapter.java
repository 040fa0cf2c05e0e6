package app.tab;

/**
 * A {@link TabEventListener} that ignores all notifications.
 */
public class TabObserverAdapter implements TabEventListener {
    /**
     * Every callback is empty, so a subclass overrides only the events it needs and every other
     * notification is dropped.
     */
    @Override
    public void onTitleChanged(Tab tab, String title) {
    }

    @Override
    public void onPageStarted(Tab tab) {
    }

    @Override
    public void onProgressChanged(Tab tab, int progress) {
    }

    @Override
    public void onPageFinished(Tab tab) {
    }

    @Override
    public void onReceivedIcon(Tab tab) {
    }

    @Override
    public void onTabClosed(Tab tab) {
    }

    @Override
    public void onRenderProcessGone(Tab tab) {
    }

    @Override
    public void onFullscreenExit(Tab tab) {
    }

    @Override
    public void onFullscreenChanged(Tab tab, boolean enable) {
    }

    @Override
    public void onSecurityChanged(Tab tab, int level) {
    }

    @Override
    public void onHistoryChanged(Tab tab) {
    }

    @Override
    public void onFocusChanged(Tab tab) {
    }
}
