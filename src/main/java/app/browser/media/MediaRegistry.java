/*
 * Keeps one process-wide list of detected media resources, with each URL added at most once. add,
 * containsUrl and clear all synchronize on the shared lock object.
 */
package app.browser.media;

import java.util.ArrayList;

public class MediaRegistry {

    public static final Object lock = new Object();

    public static ArrayList<MediaResource> items = new ArrayList<>();

    public static ArrayList<MediaResource> getItems() {
        synchronized (lock) {
            return items;
        }
    }

    public static void add(MediaResource mr) {
        if (mr == null)
            return;

        synchronized (lock) {
            // containsUrl takes the same lock again, which Java's reentrant monitors allow. This
            // makes the duplicate check and the add one atomic step.
            if(!containsUrl(mr.getUrl())) // avoid duplicates
                items.add(mr);
        }
    }

    public static boolean containsUrl(String url) {
        if(url != null) {
            synchronized (lock) {
                for (MediaResource i : items) {
                    if (url.equals(i.getUrl())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void clear() {
        synchronized (lock) {
            items.clear();
        }
    }
}
