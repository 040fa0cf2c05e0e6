/*
 * Value object implementing ArchiveEntry2 over six fixed fields, with equals and hashCode covering
 * every field and comparing the byte array by content. equals accepts any ArchiveEntry2: it reads
 * data directly when the other object is also an EmptyZipEntryHeader and through getData
 * otherwise. toString prints the fields under ZIP-header labels: status as compressionMethod,
 * deleted as isPartial and readable as isEndOfArchive.
 */
package app.archive.slice;

import java.util.Arrays;

public final class EmptyZipEntryHeader extends ArchiveEntry2 {
    public final String path;
    public final long size;
    public final int status;
    public final boolean deleted;
    public final boolean readable;
    /**
     * The array is stored as given, not copied, so later changes to the caller's array show in
     * getData, equals and hashCode.
     */
    public final byte[] data;

    public EmptyZipEntryHeader(String path, long size, int status, boolean deleted, boolean hasEndOfArchive, byte[] data) {
        this.path = path;
        this.size = size;
        this.status = status;
        this.deleted = deleted;
        // The hasEndOfArchive argument is kept here and returned by isReadable.
        this.readable = hasEndOfArchive;
        this.data = data;
    }

    @Override
    public final int getStatus() {
        return status;
    }
    @Override
    public final long getSize() {
        return size;
    }
    @Override
    public final String getPath() {
        return path;
    }
    @Override
    public final boolean isReadable() {
        return readable;
    }
    @Override
    public final byte[] getData() {
        return data;
    }
    @Override
    public final boolean isDeleted() {return deleted;}


    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof ArchiveEntry2) {
            ArchiveEntry2 o = (ArchiveEntry2)obj;
            // Null paths match only each other, and Arrays.equals makes two distinct arrays with
            // the same bytes count as equal.
            return (this.path == null ? o.getPath() == null : this.path.equals(o.getPath())) && this.size == o.getSize() && this.status == o.getStatus() && this.deleted == o.isDeleted() && this.readable == o.isReadable() && Arrays.equals(this.data, o instanceof EmptyZipEntryHeader ? ((EmptyZipEntryHeader)o).data : o.getData());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int h = this.path == null ? 0 : this.path.hashCode();
        // Each field is mixed in by multiplying by 1000003 and xoring, over the same fields equals
        // compares.
        h ^= 1000003;
        h *= 1000003;
        // Folds the long size into an int by xoring its high 32 bits into its low 32. For example,
        // size 0x100000001 contributes 0.
        h = (int)((long)h ^ (this.size >>> 32 ^ this.size));
        h = h * 1000003 ^ this.status;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        h = h * 1000003 ^ (this.deleted ? 1231 : 1237);
        h = h * 1000003 ^ (this.readable ? 1231 : 1237);
        h = h * 1000003 ^ Arrays.hashCode(this.data);
        return h;
    }

    @Override
    public final String toString() {
        String name = this.path;
        long entrySize = this.size;
        int compressionMethod = this.status;
        boolean isPartial = this.deleted;
        boolean isEndOfArchive = this.readable;
        String headerBytes = Arrays.toString(this.data);
        // The capacity of 126 plus the two string lengths is only a hint, so long numbers simply
        // grow the builder.
        return (new StringBuilder(126 + String.valueOf(name).length() + String.valueOf(headerBytes).length())).append("ZipEntry{name=").append(name).append(", size=").append(entrySize).append(", compressionMethod=").append(compressionMethod).append(", isPartial=").append(isPartial).append(", isEndOfArchive=").append(isEndOfArchive).append(", headerBytes=").append(headerBytes).append("}").toString();
    }

}
