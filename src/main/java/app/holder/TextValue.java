package app.holder;

/**
 * Glide model for a video cover: the video's path or URL. Two values are equal only when both
 * are non-null and match.
 */
public class TextValue {

    public final String value;

    public TextValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof TextValue && value != null && value.equals(((TextValue) o).value);
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        return "" + value;
    }
}
