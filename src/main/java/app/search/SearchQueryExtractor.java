/*
 * Picks a query parameter name by plain substring checks on the URL, where the first matching
 * branch wins. It takes the text after the first occurrence of that name, up to the next '&', and
 * URL-decodes it. The original URL is returned unchanged if it is empty or unrecognized, if the
 * key is absent, or if decoding throws.
 */
package app.search;

import android.text.TextUtils;

import java.net.URLDecoder;

/**
 * 从搜索引擎的结果页地址中取出搜索关键词，无法识别时返回原地址
 */

public class SearchQueryExtractor {

    public static String extractSearchQuery(String url) {
        if (!TextUtils.isEmpty(url)) {
            String keyName = null;
            if ((url.contains("google.com") && url.contains("search?q=")) ||
                    url.contains("bing.com/search") ||
                    url.contains("m.so.com/s") ||
                    url.contains("m.yz.sm.cn/s") ||
                    url.contains("duckduckgo.com/")) {
                keyName = "q=";
            } else if (url.contains("search.yahoo.com/search")) {
                keyName = "p=";
            } else if (url.contains("yandex.ru/touchsearch")) {
                keyName = "text=";
            } else if (url.contains("baidu.com/")) {
                keyName = "word=";
            }

            if (!TextUtils.isEmpty(keyName)) {
                int keyPos0 = url.indexOf(keyName);
                if (keyPos0 > -1) {
                    String temp = url.substring(keyPos0 + keyName.length());
                    String query = temp;
                    int pos = temp.indexOf('&');
                    // With pos > 0 required, a '&' at index 0 (an empty value) leaves the whole
                    // remainder as the query.
                    if (pos > 0) {
                        query = temp.substring(0, pos);
                    }
                    try {
                        // A malformed escape makes decode throw, and the catch leaves url as the
                        // original address.
                        url = URLDecoder.decode(query, "utf-8");
                    } catch (Exception e) {
                    }
                }
            }
        }
        return url;
    }
}
