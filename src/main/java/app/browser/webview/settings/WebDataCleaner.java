/*
 * Clears browser data through WebView's process-wide stores (WebViewDatabase, WebStorage and
 * GeolocationPermissions) and through the browser's own history manager. Each operation catches
 * and prints its own exceptions, so a caller running several in a row is not stopped by one
 * failure.
 */
package app.browser.webview.settings;

import app.browser.BrowserEnvironment;
import app.browser.data.BrowserDataManager;
import app.tab.Tab;
import app.tabs.model.TabModelSelector;
import app.webview.callbacks.DataCleaner;

import android.content.Context;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

public class WebDataCleaner implements DataCleaner {

    public Context context;
    public WebViewDatabase database;

    public WebDataCleaner(Context context) {
        this.context = context;
        // The database handle is obtained once here and reused by the form, auth and password
        // clearing methods.
        database = WebViewDatabase.getInstance(context);

    }

    @Override
    public void clearFormData() {
        try {
            database.clearFormData();
        } catch (Exception e)  {
            e.printStackTrace();
        }
    }

    @Override
    public void clearHttpAuthCredentials() {
        try {
            database.clearHttpAuthUsernamePassword();
        } catch (Exception e)  {
            e.printStackTrace();
        }
    }

    @Override
    public void clearCache() {
        try {
            // Web storage is cleared first, then the current tab's cache, then the shared cache
            // through a throwaway WebView that is destroyed right afterwards. An exception in any
            // step skips the steps after it.
            clearWebStorage();
            // The selector comes from getVideoPlayer and may be null, and so may its current tab;
            // in either case the tab step is skipped.
            TabModelSelector selector = BrowserEnvironment.getInstance().getVideoPlayer();
            if (selector != null) {
                Tab mTab = selector.getCurrentTab();
                if (mTab != null)
                    mTab.clearCache(true);
            }
            WebView webView = new WebView(context);
            webView.clearCache(true);
            webView.destroy();
        } catch (Exception e)  {
            e.printStackTrace();
        }
    }

    @Override
    public void clearSavedPasswords() {
        try {
            database.clearUsernamePassword();
        } catch (Exception e)  {
            e.printStackTrace();
        }
    }

    @Override
    public void clearHistory() {
        try {
            BrowserDataManager manger = BrowserDataManager.getInstance();
            manger.deleteHistory();
        } catch (Exception e)  {
            e.printStackTrace();
        }
    }

    @Override
    public void clearSiteData() {
        try {
            // Site data here covers only the stored geolocation permissions.
            GeolocationPermissions.getInstance().clearAll();
        } catch (Exception e)  {
            e.printStackTrace();
        }
    }

    @Override
    public void clearWebStorage() {
        try {
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
