package app.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Pattern;

public class UrlUtils {

    public static final Pattern WEB_SCHEME = Pattern.compile("^(https?|ftp|file)://\\S+$", Pattern.CASE_INSENSITIVE);
    public static final Pattern IPV4 = Pattern.compile("^(25[0-5]|2[0-4]\\d|1?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|1?\\d?\\d)){3}$");
    public static final Pattern DOMAIN = Pattern.compile("^([\\p{L}\\p{N}-]+\\.)+\\p{L}{2,}$");

    /**
     * Decides between an address and a search query. Text with a web scheme (http, https, ftp,
     * file) is an address. Text without one is an address when it has no spaces and its host is
     * a domain ending in letters ("example.com"), "localhost" or an IP address, with an optional
     * port, path, query or fragment. Everything else, including the app's own "v://"
     * addresses, is a query: "weather today", "1.5", "v://newtab/".
     */
    public static boolean isValidUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String url = text.trim();
        if (url.isEmpty() || containsWhitespace(url)) {
            return false;
        }
        if (url.contains("://")) {
            return WEB_SCHEME.matcher(url).matches();
        }
        String host = url;
        int end = indexOfAny(host, "/?#");
        if (end >= 0) {
            host = host.substring(0, end);
        }
        if (host.startsWith("[")) {
            // An IPv6 literal such as "[::1]:8080".
            return host.indexOf(']') > 1;
        }
        int colon = host.indexOf(':');
        if (colon >= 0) {
            String port = host.substring(colon + 1);
            if (port.isEmpty() || !TextUtils.isDigitsOnly(port)) {
                return false;
            }
            host = host.substring(0, colon);
        }
        return "localhost".equalsIgnoreCase(host) || IPV4.matcher(host).matches() || DOMAIN.matcher(host).matches();
    }

    /**
     * Gives an address that passed isValidUrl a scheme: "example.com" becomes
     * "http://example.com"; text that has one is only trimmed.
     */
    public static String normalizeUrl(String url) {
        String trimmed = url.trim();
        return trimmed.contains("://") ? trimmed : "http://" + trimmed;
    }

    /**
     * True for http and https addresses, the only ones the downloader and the sniffer can fetch.
     */
    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * Null, "" and the blank page count as no address.
     */
    public static boolean isEmpty(String url) {
        return TextUtils.isEmpty(url) || "about:blank".equals(url);
    }

    public static boolean isNotEmpty(String url) {
        return !isEmpty(url);
    }

    public static boolean containsWhitespace(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isWhitespace(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static int indexOfAny(String text, String chars) {
        for (int i = 0; i < text.length(); i++) {
            if (chars.indexOf(text.charAt(i)) >= 0) {
                return i;
            }
        }
        return -1;
    }
}
