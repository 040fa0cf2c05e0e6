/*
 * Immutable pairing of an integer position with a string label.
 */
package app.archive.slice;

public class IndexedLabel {
    public final int index;
    public final String label;

    public IndexedLabel(int i, String str) {
        this.index = i;
        this.label = str;
    }
}
