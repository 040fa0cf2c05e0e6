package app.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

public class UrlKeyCodec {

    /**
     * The key of a site's stored icon and colour: its host in lower case without "www.", so
     * "https://www.Example.com/a" gives "example.com". Stored rows are matched when their url
     * contains the key. Text with no host, such as "example.com" without a scheme, is read as
     * "http://" plus the text; text that still has none is its own key.
     */
    public static String encodeKey(String url) {
        String host = Uri.parse(url.contains("://") ? url : "http://" + url).getHost();
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.startsWith("www.") ? host.substring(4) : host;
    }
}
