package app.browser.core.base.impl.url;

public class InternalUrls {

    /**
     * The app's own "v://" addresses ("v://newtab/", "v://add", "v://" before a local file), which
     * the browser handles itself and never hands to other apps or the search engine.
     */
    public static boolean isInternal(String url) {
        return url != null && url.startsWith("v://");
    }
}
