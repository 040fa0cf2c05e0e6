package app.browser.core.base.impl.url;

import java.util.Locale;

public class InternalUrls {

    public static final String[] SCHEMES = {"v://", "http://", "https://", "file:", "about:", "data:", "javascript:", "blob:"};

    /**
     * The app's own "v://" addresses ("v://newtab/", "v://add", "v://" before a local file) and the
     * addresses a page loads by itself (web, file, about, data, javascript, blob), which the browser
     * handles itself and never hands to other apps or the search engine.
     */
    public static boolean isInternal(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        for (String scheme : SCHEMES) {
            if (lower.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }
}
