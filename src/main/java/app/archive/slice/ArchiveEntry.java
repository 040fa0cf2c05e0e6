/*
 * Holds one archive entry's name, path, size, segment list, flags and version in public final
 * fields that only the constructor sets, storing the given list reference as passed.
 */
package app.archive.slice;

import java.util.List;

public final class ArchiveEntry {

    public final String name;
    public final String path;
    public final long size;
    public final List segments;
    public final int flags;
    public final int version;

    public ArchiveEntry(String name, String path, long size, List segments, int flags, int version) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.segments = segments;
        this.flags = flags;
        this.version = version;
    }
}
