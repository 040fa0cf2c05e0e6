/*
 * Implements each TabEventListener callback as an empty method. A listener can extend it and
 * override only the events it cares about.
 */
package app.tab;

/**
 * A {@link TabEventListener} that ignores all notifications.
 */
public class TabObserverAdapter implements TabEventListener {
    @Override
    public void onPageStarted(Tab tab, String url) {
    }

    @Override
    public void onSecurityLevelChanged(Tab tab) {
    }

    @Override
    public void onProgressChanged(Tab tab, int progress) {
    }

    @Override
    public void onPageFinished(Tab tab) {
    }

    @Override
    public void onHidden(Tab tab) {
    }

    @Override
    public void onTitleChanged(Tab tab) {
    }

    @Override
    public void onDestroyed(Tab tab) {
    }

    @Override
    public void onReceivedIcon(Tab tab) {
    }

    @Override
    public void onCrashedChanged(Tab tab, boolean crashed) {
    }

    @Override
    public void onReceivedError(Tab tab, int errorCode) {
    }

    @Override
    public void onShown(Tab tab) {
    }

    /**
     * Tab fires this on every view event its TabManager reports through onControllerEvent.
     */
    @Override
    public void onFocusChanged(Tab tab) {
    }
}
