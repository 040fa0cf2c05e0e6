/*
 * Adds a version code, slice count and total size to a storage record; PackPromoter uses the first
 * two as directory keys.
 */
package app.archive.slice;

public final class PackRecord extends StorageRecord {
    public final long totalSize;
    public final int versionCode;
    public final int sliceCount;

    public PackRecord(int status, String packName, int versionCode, int sliceCount, long totalSize) {
        super(status, packName);
        this.versionCode = versionCode;
        this.sliceCount = sliceCount;
        this.totalSize = totalSize;
    }
}
