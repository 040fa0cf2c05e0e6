package app.toolbar.control;

import app.tab.Tab;
import app.tab.TabObserverAdapter;

/**
 * Tab callbacks the controller forwards on focus changes; page-start, page-finished and progress events
 * pass straight to the base adapter.
 */
public class ToolbarTabEventAdapter extends TabObserverAdapter {
    @Override
    public void onPageStarted(Tab tab, String url) {
        super.onPageStarted(tab, url);
    }

    @Override
    public void onFocusChanged(Tab tab) {
        throw null;
    }

    @Override
    public void onPageFinished(Tab tab) {
        super.onPageFinished(tab);
    }

    @Override
    public void onProgressChanged(Tab tab, int newProgress) {
        super.onProgressChanged(tab, newProgress);
    }
}
