/*
 * Carries out context-menu actions for one tab. Link opens become new tabs in the tab's group, and
 * an image open loads the image in this same tab. Link copies go to the clipboard, image saves go
 * to the download starter, and ad marks go to the adblock rule manager.
 */
package contextmenu;

import android.app.Activity;

import app.adblock.AdblockRuleManager;
import app.browser.download.DownloadStarter;
import app.tab.Tab;
import app.tab.TabRequest;
import app.tabs.model.TabModelSelector;
import app.util.ClipboardUtil;
import app.webview.callbacks.WebViewController;

import com.vs.browser.core.impl.tabmodel.TabModel;

/**
 * ContextMenu listener
 */

public class BrowserContextMenuListener implements ContextMenuListener {

    public final Tab tab;
    public final WebViewController tabHost;
    public final Activity activity;
    public final TabModelSelector tabLauncher;

    public BrowserContextMenuListener(Tab tab, WebViewController tabHost, Activity activity) {
        this.tab = tab;
        this.tabHost = tabHost;
        this.activity = activity;
        // The group is read once here and the field is final, so every later new tab goes into the
        // group the tab belonged to at construction.
        this.tabLauncher = tab.getTabGroup();
    }


    @Override
    public void openInNewTab(String url) {
        // The current tab is passed as the parent. This differs from openInBackground only in the
        // launch type.
        tabLauncher.createNewTab(url, TabModel.TabLaunchType.FROM_LONGPRESS_FOREGROUND, tab, false);
    }

    @Override
    public void openInBackground(String url) {
        tabLauncher.createNewTab(url, TabModel.TabLaunchType.FROM_LONGPRESS_BACKGROUND, tab, false);
    }

    @Override
    public void openImage(String imageUrl, String title) {
        if (tab != null) {
            // Replaces the current page in this tab with the image URL; the title argument is not
            // used.
            tab.loadRequest(new TabRequest(imageUrl));
        }
    }

    @Override
    public void copyLink(String url) {
        ClipboardUtil.copyToClipboard(activity.getApplicationContext(), url, true);
    }

    @Override
    public void saveImage(String imageUrl, String title) {
        String pageUrl = null;

        if (tab != null) {
            pageUrl = tab.getUserAgent();
        }

        // The download is started with an empty string, a fixed JPEG MIME type and a zero length,
        // whatever the image's actual format.
        DownloadStarter.startDownload(activity, imageUrl, pageUrl, "", "image/jpeg", 0L, title, null);
    }

    @Override
    public void markAd(String url, String title, long longPressTime) {
        // The tab host is handed over together with the URL, tag name and long-press time.
        AdblockRuleManager.getInstance().removeMarkedAd(tabHost, url, title, longPressTime);
    }
}
