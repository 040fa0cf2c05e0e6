/*
 * Static helpers: the caller must ensure that pos+1, or pos+3 for readUnsignedInt, lies inside the
 * buffer.
 */
package app.archive.slice;

// Reads little-endian unsigned values from byte arrays.

public final class ZipByteReader {

    public static int readUnsignedShort(byte[] buffer, int pos) {
        // The low byte comes first, so bytes 0x34, 0x12 give 0x1234. Masking with 255 stops sign
        // extension.
        return  buffer[pos++] & 255 | (buffer[pos] & 255) << 8;
    }

    public static long readUnsignedInt(byte[] buffer, int pos) {
        // The mask keeps values at or above 2^31 positive; for example, FF FF FF FF gives
        // 4294967295.
        return (long)(readUnsignedShort(buffer, pos) | readUnsignedShort(buffer, pos + 2) << 16) & 4294967295L;
    }

}
