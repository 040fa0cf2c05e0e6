/*
 * Holds what was long-pressed: the link and image URLs, link text, title and referrer, plus two
 * flags that are computed once in the constructor.
 */
package contextmenu;

import android.text.TextUtils;

public class ContextMenuInfo {
    public final String linkUrl;
    public final String title;
    public final String linkText;
    public final String imageUrl;
    public final String referrer;
    public final boolean hasAnchor;
    public final boolean isImage;

    public ContextMenuInfo(int type, String title, String linkUrl, String linkText, String imageTitle, String imageUrl, String referrer) {
        this.title = title;
        this.linkUrl = linkUrl;
        this.linkText = linkText;
        this.referrer = referrer;
        this.imageUrl = imageUrl;
        // True only for a non-null, non-empty link URL; for example, an empty link URL gives
        // false.
        hasAnchor = !TextUtils.isEmpty(linkUrl);
        // Only type 1 counts as an image. Any other type value leaves isImage false, even when
        // imageUrl is set.
        isImage = (type == 1);
    }

    /**
     * Static factory that passes every argument unchanged to the constructor.
     */
    public static ContextMenuInfo create(int type, String title, String linkUrl, String linkText,
                                         String imageTitle, String imageUrl, String referrer) {
        return new ContextMenuInfo(type, title, linkUrl, linkText, imageTitle, imageUrl, referrer);
    }

    public String getLinkText() {
        return linkText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean hasAnchor() {
        return hasAnchor;
    }

    public boolean isImage() {
        return isImage;
    }
}
