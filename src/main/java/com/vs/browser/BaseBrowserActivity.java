package com.vs.browser;

import app.browser.BrowserEnvironment;
import app.browser.core.BrowserComponents;
import app.browser.core.theme.ThemeRepository;
import app.browser.download.DownloadStarter;
import app.browser.settings.SettingsContract;
import app.resources.CameraPermissions;
import app.tabs.model.TabModelSelectorImpl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vs.browser.core.impl.settings.IWebSettings;
import com.vs.commonview.base.BaseSwipeBackActivity;

/**
 * The browser screen's base: it creates the tab selector for this activity and holds the stores
 * the screen reads, and finishes the requests that waited for a permission.
 */
public abstract class BaseBrowserActivity extends BaseSwipeBackActivity {
    public TabModelSelectorImpl activityDelegate;
    public SettingsContract settingsManager;
    public IWebSettings webSettings;
    public ThemeRepository helper;

    /**
     * The browser screen is the first one; swiping it away would leave nothing below.
     */
    @Override
    public boolean isSwipeBackAllowed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BrowserEnvironment environment = BrowserEnvironment.getInstance();
        environment.initVideoPlayer(this, 0);
        activityDelegate = (TabModelSelectorImpl) environment.getVideoPlayer();
        webSettings = environment.getWebSettings();
        settingsManager = BrowserComponents.getInstance().getSearchEngines();
        helper = BrowserComponents.getInstance().getBookmarkStore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BrowserEnvironment.getInstance().releaseVideoPlayer();
    }

    /**
     * Request 2 (storage) resumes the download DownloadStarter kept in the intent with action 1;
     * request 3 (camera) starts the scan that waited for it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Intent intent = getIntent();
        if (requestCode == 2 && intent.getIntExtra("action", 0) == 1) {
            intent.removeExtra("action");
            if (granted) {
                DownloadStarter.startDownload(this, intent.getStringExtra("url"), intent.getStringExtra("userAgent"),
                        intent.getStringExtra("contentDisposition"), intent.getStringExtra("mimeType"),
                        intent.getLongExtra("contentLength", 0L), intent.getStringExtra("referer"),
                        intent.getStringExtra("fileName"));
            }
        } else if (requestCode == 3 && granted) {
            CameraPermissions.scanWithCameraPermission(this);
        }
    }
}
