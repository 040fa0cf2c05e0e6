/*
 * Decides whether a file extension or MIME type names playable media, by exact lookup in two fixed
 * arrays. isM3u separately recognises playlist extensions.
 */
package app.util;

public class MediaTypes {
    /**
     * The list includes audio formats such as mp3 and wav, so isVideo is true for those as well.
     */
    public static final String[] VIDEO_EXTENSIONS = new String[]{"mp4", "avi", "mkv", "m3u8", "3gp", "rmvb", "flv", "webm", "mov", "mp3", "ape", "wav", "aac", "ogg"};
    public static final String[] VIDEO_MIME_TYPES = new String[]{"video/mp4", "video/3gp", "video/3gpp", "video/mpg", "video/mpeg", "video/x-matroska", "video/webm"};

    public static boolean isM3u(String subtype) {
        return "m3u8".equalsIgnoreCase(subtype) || "m3u".equalsIgnoreCase(subtype);
    }

    public static boolean isVideo(String contentType, String subtype) {
        int i;
        if (subtype != null) {
            for (i = 0; i < VIDEO_EXTENSIONS.length; i++) {
                // The extension match is case-sensitive, unlike isM3u, so "MP4" fails here. An
                // extension match returns before the MIME type is checked.
                if (VIDEO_EXTENSIONS[i].equals(subtype)) {
                    return true;
                }
            }
        }

        if (contentType != null) {
            for (i = 0; i < VIDEO_MIME_TYPES.length; i++) {
                if (VIDEO_MIME_TYPES[i].equals(contentType)) {
                    return true;
                }
            }
        }
        return false;
    }

}
