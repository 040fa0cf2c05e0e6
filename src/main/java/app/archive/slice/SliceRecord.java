/*
 * Carries a slice index, file offset, file name and checksum on top of a storage record's status
 * and pack name.
 */
package app.archive.slice;

public final class SliceRecord extends StorageRecord {
    public final String checksum;
    public final String fileName;
    public final long fileOffset;
    public final int sliceIndex;

    public SliceRecord(int status, String packName, int sliceIndex, long fileOffset, String fileName, String checksum, long unused) {
        super(status, packName);
        this.sliceIndex = sliceIndex;
        this.fileOffset = fileOffset;
        this.fileName = fileName;
        this.checksum = checksum;
    }
}
