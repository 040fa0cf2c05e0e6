package app.tab;

import app.browser.tab.NewTab;
import app.tabs.model.TabModelSelector;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.vs.browser.core.impl.view.KWebPage;

/**
 * Creates the {@link TabView} for a URL. Returns null for URLs that are not handled.
 */
public class TabFactory {

    /**
     * Builds the new tab page from the application context, carrying over the incognito flag of
     * the given tab.
     */
    public static NewTab newPageFactory(Activity activity, Tab tab){
        return new NewTab(activity.getApplicationContext(), tab.isIncognito());
    }

    /**
     * Loads from the whole request, so any headers set on it travel with the load; the last
     * argument is false, as in createPage.
     */
    public static KWebPage createPageWithRequest(String requestUrl, TabRequest request, Activity activity, Tab tab){
        KWebPage view = new KWebPage(activity);
        view.loadPageFromSource(requestUrl, request, activity, tab, false);
        return view;
    }

    public static KWebPage createPage(String currentUrl, String targetUrl, Activity activity, Tab tab) {
        KWebPage view = new KWebPage(activity);
        view.loadPageFromUrl(currentUrl, targetUrl, activity, tab, false);
        return view;
    }

    /**
     * Same as createPage except the last argument passed to loadPageFromUrl is true.
     */
    public static KWebPage createPrivatePage(String currentUrl, String targetUrl, Activity activity, Tab tab) {
        KWebPage view = new KWebPage(activity);
        view.loadPageFromUrl(currentUrl, targetUrl, activity, tab, true);
        return view;
    }

    public static TabView openUrlInTab(String url, Tab lastTab, TabModelSelector tabGroup, Activity activity) {
        TabView contentView;
        int factory = classifyUrl(url);
        switch (factory){
            case -1:
                contentView = null;
                break;
            case 1:
                contentView = TabFactory.newPageFactory(activity, lastTab);
                break;
            case 2:
                contentView = TabFactory.createPage(null, "v://newwindow/".equals(url) ? "" : url, activity, lastTab);
                break;
            default:
                contentView = null;
                break;
        }

        return contentView;
    }


    public static TabView openRequestInTab(TabRequest request, Tab lastTab, TabModelSelector tabGroup, Activity activity) {
        String url = request.getUrl();
        TabView contentView;
        int factory = classifyUrl(url);
        switch (factory){
            case -1:
                contentView = null;
                break;
            case 1:
                contentView = TabFactory.newPageFactory(activity, lastTab);
                break;
            case 2:

                // Rewrites the caller's request object in place, so the caller sees the empty URL
                // afterwards too.
                if ("v://newwindow/".equals(url)) request.setUrl("");
                contentView = TabFactory.createPageWithRequest(null, request, activity, lastTab);
                break;
            default:
                contentView = null;
                break;
        }

        return contentView;
    }

    /** Returns -1 for an empty URL, 1 for the new tab page and 2 for any other page. */
    public static int classifyUrl(String url) {
        // Null counts as empty here, so a request without a URL yields no view.
        if (TextUtils.isEmpty(url)) return -1;

        Uri uri = Uri.parse(url);

        // Only the host is compared, so scheme and path don't matter. A string that parses without
        // a host gives null here and falls through to 2.
        boolean newpage = "newtab".equals(uri.getHost());

        if (newpage) return 1;

        return 2;
    }
}
