/*
 * Holds one media entry read from a JSON list, with every field kept as text. Entries sort by
 * their type string read as a whole number.
 */
package app.browser.media;

public class MediaItem implements Comparable<MediaItem> {

    public String title;
    public String type;
    public String url;
    public String imageUrl; // url to image

    public String duration;
    public String size;

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDuration() {
        return duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only for a non-null url that begins with "http", so "https" URLs also pass.
     */
    public boolean isHttpUrl() {
        return url != null && url.startsWith("http");
    }

    @Override
    public int compareTo(MediaItem another) {

        // An entry with no type compares as equal to any other entry.
        if (type == null || another.type == null)
            return 0;

        // Types are parsed as decimal integers, so "2" against "10" gives 2 - 10 = -8 and sorts
        // first. A type that is not a number falls through to 0, as if the two were equal.
        try {
            int type1 = Integer.parseInt(type);
            int type2 = Integer.parseInt(another.type);

            return type1 - type2;
        } catch (Exception e) {
        }

        return 0;
    }

    @Override
    public final String toString() {
        return "title :" + title
                + ", type: " + type
                + ", url: " + url
                + ", imageUrl: " + imageUrl
                + ", duration: " + duration
                + ", size: " + size;
    }
}
