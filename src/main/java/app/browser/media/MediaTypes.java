/*
 * Lists the extensions and MIME types treated as media and extracts a file extension from a URL's
 * last path segment. VideoSniffer uses extractExtension and isMediaType to decide whether a
 * request URL gets a header lookup. MediaRequests uses isM3u8 to exempt playlists from its size
 * floor.
 */
package app.browser.media;

import app.util.UrlUtils;

import java.util.regex.Pattern;

public class MediaTypes {

    public static final String[] streamExtensions = {"mp4", "avi", "mkv", "m3u8", "3gp", "rmvb", "flv", "webm", "mov", "mp3", "ape", "wav", "aac", "ogg"};

    public static final String[] videoMimeTypes = {
            "video/mp4", "video/3gp", "video/3gpp", "video/mpg", "video/mpeg", "video/x-matroska", "video/webm",
    };

    public static final String[] audioExtensions = {"mp3", "ape", "wav", "aac", "ogg"};

    public static String extractExtension(String urlStr) {

        // Anything UrlUtils.isValidUrl rejects yields "".
        if (!UrlUtils.isValidUrl(urlStr)) {
            return "";
        }

        // The fragment is cut before the query, so "a/v.mp4?x=1#t" becomes "a/v.mp4?x=1" and then
        // "a/v.mp4".
        int i = urlStr.lastIndexOf('#');
        if (i > 0)
            urlStr = urlStr.substring(0, i);

        i = urlStr.lastIndexOf('?');
        if (i > 0)
            urlStr = urlStr.substring(0, i);

        // One trailing slash is dropped, so ".../clip.mp4/" still yields the segment "clip.mp4".
        i = urlStr.lastIndexOf('/');
        if (i == urlStr.length() - 1) {
            urlStr = urlStr.substring(0, urlStr.length() - 1);
            i = urlStr.lastIndexOf('/');
        }

        String filename;
        if (i >= 0)
            filename = urlStr.substring(i + 1);
        else
            filename = urlStr;

        if (filename.isEmpty())
            return "";

        // A segment with characters outside the allowed set, such as a space in "my clip.mp4",
        // gives "".
        String pattern = getFilenamePattern(urlStr);
        if (!Pattern.matches(pattern, filename))
            return "";

        // Takes the text after the last dot: "a.b.mp4" gives "mp4", and a name ending in a dot
        // gives "".
        int index = filename.lastIndexOf('.');
        if (index < 0)
            return "";
        else
            return filename.substring(index+1);
    }

    public static boolean isYoutube(String url) {
        return url != null && url.contains("youtube.com");
    }

    public static String getFilenamePattern(String pageUrl) {
        if (pageUrl.contains("imdb.com")) { // imdb.com file names may also contain '@'
            return "[a-zA-Z_0-9\\.\\-\\(\\)\\%\\@]+";
        } else {
            return "[a-zA-Z_0-9\\.\\-\\(\\)\\%]+";
        }
    }

    /**
     * Accepts "m3u8" or "m3u" in any letter case.
     */
    public static boolean isM3u8(String mediaType) {
        return "m3u8".equalsIgnoreCase(mediaType)
                || "m3u".equalsIgnoreCase(mediaType);
    }

    /**
     * Extensions are checked first and case-sensitively. MIME types must match exactly, so a value
     * carrying parameters such as "video/mp4; codecs=x" does not match.
     */
    public static boolean isMediaType(String mimeType, String extension) {

        if (extension != null) {
            for (int i = 0; i < streamExtensions.length; i += 1) {
                if (streamExtensions[i].equals(extension)) {
                    return true;
                }
            }
        }

        if (mimeType != null) {
            for (int i = 0; i < videoMimeTypes.length; i += 1) {
                if (videoMimeTypes[i].equals(mimeType)) {
                    return true;
                }
            }
        }
        return false;
    }
}
