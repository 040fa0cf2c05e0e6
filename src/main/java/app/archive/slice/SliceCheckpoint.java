/*
 * Value object implementing PackInfo over five fields, where the getters map to fields with other
 * names. getTotalBytes returns fileOffset, getTransferredBytes returns remainingBytes,
 * getErrorCode returns previousChunk, and getName returns filePath. equals compares these five
 * values through the PackInfo getters, while hashCode and toString read the fields directly.
 */
package app.archive.slice;

public final class SliceCheckpoint extends PackInfo {

    public final int fileExtractionStatus;
    public final String filePath;
    public final long fileOffset;
    public final long remainingBytes;
    public final int previousChunk;

    public SliceCheckpoint(int fileExtractionStatus, String filePath, long fileOffset, long remainingBytes, int previousChunk) {
        this.fileExtractionStatus = fileExtractionStatus;
        this.filePath = filePath;
        this.fileOffset = fileOffset;
        this.remainingBytes = remainingBytes;
        this.previousChunk = previousChunk;
    }

    @Override
    public int getStatus() {
        return fileExtractionStatus;
    }

    @Override
    public int getErrorCode() {
        return previousChunk;
    }

    @Override
    public long getTotalBytes() {
        return fileOffset;
    }

    @Override
    public long getTransferredBytes() {
        return remainingBytes;
    }

    @Override
    public String getName() {
        return filePath;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparison goes through the interface getters, so an instance of another PackInfo class
        // with matching values counts as equal.
        if (obj instanceof PackInfo) {
            PackInfo other = (PackInfo) obj;
            return fileExtractionStatus == other.getStatus()
                    && (filePath == null ? other.getName() == null : filePath.equals(other.getName()))
                    && fileOffset == other.getTotalBytes()
                    && remainingBytes == other.getTransferredBytes()
                    && previousChunk == other.getErrorCode();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in the same order as equals, using the multiplier 1000003. Each long is
        // folded to an int by XORing its high and low halves, so 0x100000001 folds to 0.
        int hash = fileExtractionStatus;
        int h = (hash ^ 1000003) * 1000003;
        int nameHash = filePath == null ? 0 : filePath.hashCode();
        int result = nameHash ^ h;
        long offset = fileOffset;
        int result2 = (result * 1000003) ^ (int) (offset ^ (offset >>> 32));
        long rem = remainingBytes;
        int result3 = (result2 * 1000003) ^ (int) (rem ^ (rem >>> 32));
        return (result3 * 1000003) ^ previousChunk;
    }

    @Override
    public String toString() {
        final int fileExtractionStatus = this.fileExtractionStatus;
        final String filePath = this.filePath;
        final long fileOffset = this.fileOffset;
        final long remainingBytes = this.remainingBytes;
        final int previousChunk = this.previousChunk;
        // 157 plus the path length is only the builder's starting capacity. A null path is printed
        // as "null", which adds 4 characters.
        return new StringBuilder(157 + String.valueOf(filePath).length()).append("SliceCheckpoint{fileExtractionStatus=").append(fileExtractionStatus).append(", filePath=").append(filePath).append(", fileOffset=").append(fileOffset).append(", remainingBytes=").append(remainingBytes).append(", previousChunk=").append(previousChunk).append("}").toString();
    }
}
