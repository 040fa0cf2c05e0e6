/*
 * Pulls the typed search terms back out of a search-results URL. The engine is recognised by
 * substrings in the URL, and that choice sets the parameter name to look for. The value after that
 * name, cut at the next '&', is URL-decoded and returned. An unrecognised URL, a missing parameter
 * or a failed decode returns the input unchanged, and so does null or empty input.
 */
package app.browser.main.ui.search;

import android.text.TextUtils;

import java.net.URLDecoder;

public class SearchQueryParser {
    public static String extractQuery(String url) {
        if (!TextUtils.isEmpty(url)) {
            String splitKey = null;
            // Matching uses plain substring checks on the whole URL, not a parsed host.
            if ((url.contains("google.com") && url.contains("search?q=")) ||
                    url.contains("bing.com/search") ||
                    url.contains("m.so.com/s") ||
                    url.contains("m.yz.sm.cn/s") ||
                    url.contains("duckduckgo.com/")) {
                splitKey = "q=";
            } else if (url.contains("search.yahoo.com/search")) {
                splitKey = "p=";
            } else if (url.contains("yandex.ru/touchsearch")) {
                splitKey = "text=";
            } else if (url.contains("baidu.com/")) {
                splitKey = "word=";
            }

            if (!TextUtils.isEmpty(splitKey)) {
                int indexOf = url.indexOf(splitKey);
                if (indexOf > -1) {
                    String key = url.substring(indexOf + splitKey.length());
                    int endIndex = key.indexOf('&');
                    // When '&' comes right after the key (an empty value), endIndex is 0, so the
                    // whole rest of the URL is kept and decoded.
                    if (endIndex > 0) {
                        key = key.substring(0, endIndex);
                    }

                    try {
                        url = URLDecoder.decode(key, "UTF-8");
                    } catch (Exception e) {
                        // the original url is returned when decoding fails
                    }
                }
            }
        }
        return url;
    }
}
