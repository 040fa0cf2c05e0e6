/*
 * Factory methods that create tabs. Web pages are built as KWebPage objects, either from a plain
 * URL or from a TabRequest, and either in the foreground or in the background. The new-tab page is
 * built as a HomeTab. The openUrlOrNewTab and openRequest methods classify a URL with getUrlType
 * and use the result to pick which kind of tab to create. An empty URL yields null.
 */
package app.browser.tabs.open;

import app.browser.main.core.web.home.HomeTab;
import app.browser.main.core.web.manager.TabManager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vs.browser.core.impl.view.KWebPage;

public class TabOpener {

    /**
     * The final false opens the page in the foreground; openUrlInBackground passes true instead.
     */
    public static KWebPage openPage(final String title, final TabRequest request, final Activity activity, final TabListener listener) {
        KWebPage page = new KWebPage(activity);
        page.initWithRequest(title, request, activity, listener, false);
        return page;
    }

    public static KWebPage openUrl(String title, String url, Activity activity, TabListener listener) {
        KWebPage page = new KWebPage(activity);
        page.initWithUrl(title, url, activity, listener, false);
        return page;
    }

    public static KWebPage openUrlInBackground(String title, String url, Activity activity, TabListener listener) {
        KWebPage page = new KWebPage(activity);
        page.initWithUrl(title, url, activity, listener, true);
        return page;
    }

    /**
     * The home tab is built with the application context rather than the activity, and it takes
     * its page listener from the tab listener.
     */
    public static HomeTab createTabHost(Activity activity, TabListener listener) {
        final Context context = activity.getApplicationContext();

        HomeTab homeTab = new HomeTab(context, listener.getHomePageListener());
        return homeTab;
    }

    public static WebTab openUrlOrNewTab(String url, TabListener listener, TabManager tabManager, Activity activity) {
        int tabType = getUrlType(url);

        WebTab tab;
        if (tabType != 1) {
            if (tabType != 2) {
                tab = null;
            } else {
                String targetUrl = url;
                if ("v://newwindow/".equals(url)) {
                    targetUrl = "";
                }

                tab = openUrl((String) null, targetUrl, activity, listener);
            }
        } else {
            tab = createTabHost(activity, listener);
        }

        return tab;
    }

    public static WebTab openRequest(TabRequest request, TabListener listener, TabManager tabManager, Activity activity) {
        String url = request.getUrl();
        int tabType = getUrlType(url);

        WebTab tab;
        if (tabType != 1) {
            if (tabType != 2) {
                tab = null;
            } else {
                if ("v://newwindow/".equals(url)) {
                    // The request object is changed in place, so the caller's request ends up
                    // holding the empty URL.
                    request.setUrl("");
                }

                tab = openPage((String) null, request, activity, listener);
            }
        } else {
            tab = createTabHost(activity, listener);
        }

        return tab;
    }

    // -1 for an empty url, 1 for the new-tab page, 2 for any other url
    public static int getUrlType(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        if ("newtab".equals(Uri.parse(url).getHost())) {
            return 1;
        }
        return 2;
    }
}
