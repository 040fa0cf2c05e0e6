/*
 * Describes one media URL found while browsing, together with the page and referer it came from.
 * MediaRequests.fetchFileInfo fills in size, filename, MIME type and content disposition from
 * response headers after construction. isAudio classifies the resource by MIME type or extension.
 */
package app.browser.media;

public class MediaResource {

    public String pageUrl;
    public String referer;

    public String url;
    /**
     * Stays 0 until fetchFileInfo stores a header length.
     */
    public long size = 0;
    public String extension;
    public String filename;
    public String mimeType;

    public String contentDisposition;

    public MediaResource(String pageUrl, String referer, int id, String url, String mimeType, String extension) {
        this.pageUrl = pageUrl;
        this.referer = referer;
        this.url = url;
        this.mimeType = mimeType;
        this.extension = extension;
    }

    public boolean isAudio() {

        // Matches any MIME type starting with "audio/" in any letter case, such as "AUDIO/mpeg".
        // The length 6 covers exactly the "Audio/" prefix.
        if (this.mimeType != null && this.mimeType.regionMatches(true, 0, "Audio/", 0, 6))
            return true;

        // Otherwise the extension must equal an entry of MediaTypes.audioExtensions exactly. The
        // test is case-sensitive, so "mp3" matches but "MP3" does not.
        if (this.extension != null) {
            for (int i = 0; i < MediaTypes.audioExtensions.length; i += 1) {
                if (MediaTypes.audioExtensions[i].equals(this.extension)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getReferer() {
        return referer;
    }

    public String getContentDisposition() {
        return contentDisposition;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public String getExtension() {
        return extension;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFilename() {
        return filename;
    }

    public void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
