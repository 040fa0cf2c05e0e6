/*
 * Stores one media segment's absolute url and derives from it the local file name of the
 * downloaded segment.
 */
package m3u8.playlist;

import android.text.TextUtils;

public class M3u8Segment {
    public String fileName;
    public String url;

    public M3u8Segment(String baseUrl, String url, float duration) {
        this.url = resolveUrl(baseUrl, url);
    }

    /**
     * Absolute urls pass through unchanged, and protocol-relative ones get "http:" in front. The
     * rest go through M3u8Utils.resolveUrl, and null stays null.
     */
    public final String resolveUrl(String baseUrl, String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("http")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "http:".concat(url);
        }
        return M3u8Utils.resolveUrl(baseUrl, url);
    }

    public void setDuration(long duration) {
    }

    public String getUrl() {
        return this.url;
    }

    // Local file name: hash of the url followed by its last path part without the query.
    public String getFileName() {
        if (TextUtils.isEmpty(this.fileName) && this.url != null) {
            int idx = this.url.lastIndexOf('/');
            if (idx > 0) {
                this.fileName = this.url.substring(idx + 1);
                idx = this.fileName.indexOf('?');
                if (idx > 0) {
                    this.fileName = this.fileName.substring(0, idx);
                }
                this.fileName = this.url.hashCode() + this.fileName;
            }
        }
        return this.fileName;
    }
}
