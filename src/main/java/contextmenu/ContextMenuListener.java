/*
 * Lists the actions a context menu can trigger. Each one receives the URL and title taken from the
 * long-pressed element.
 */
package contextmenu;

public interface ContextMenuListener {
    void openInNewTab(String url);

    void openInBackground(String url);

    void openImage(String imageUrl, String title);

    void copyLink(String url);

    void saveImage(String imageUrl, String title);

    void markAd(String imageUrl, String title, long longPressTime);
}
