/*
 * Immutable record of an archive region: a start offset, a size, the offset of its central
 * directory and two byte buffers. Each static getter returns one field of the instance it is
 * given.
 */
package app.internal.loader;

import java.nio.ByteBuffer;

public final class ArchiveInfo {
    public final long offset;
    public final long size;
    public final long centralDirOffset;
    public final ByteBuffer buffer;
    public final ByteBuffer dataBuffer;

    /**
     * The trailing EmptyHolder argument is never stored or read, so any value, null included,
     * gives the same object.
     */
    public ArchiveInfo(ByteBuffer buffer, long offset, long size, long centralDirOffset, ByteBuffer dataBuffer, EmptyHolder anonymous) {
        this.buffer = buffer;
        this.offset = offset;
        this.size = size;
        this.centralDirOffset = centralDirOffset;
        this.dataBuffer = dataBuffer;
    }

    public static long offsetOf(ArchiveInfo info) {
        return info.offset;
    }

    public static long sizeOf(ArchiveInfo info) {
        return info.size;
    }

    public static long centralDirOffsetOf(ArchiveInfo info) {
        return info.centralDirOffset;
    }

    public static ByteBuffer bufferOf(ArchiveInfo info) {
        return info.buffer;
    }

    public static ByteBuffer dataBufferOf(ArchiveInfo info) {
        return info.dataBuffer;
    }
}
