/*
 * Rebuilds a ZIP local file header from data that arrives in pieces. feed first buffers the fixed
 * 30-byte part and parses the signature, compressed size, method and name and extra lengths from
 * it. It then buffers the rest of the header up to headerLength. Each call returns the bytes it
 * consumed, or -1 when the piece ran out first, so the caller supplies more data in the next call.
 * buildSlice packages what has been read, and only a complete header resets the reader for the
 * next entry.
 */
package app.archive.slice;

import java.util.Arrays;

public final class LocalHeaderReader {

    public byte[] buffer = new byte[4096];
    public int bytesRead;
    public String fileName;
    public int headerLength;
    public long signature;
    public boolean invalidSignature;
    public int nameLength;
    public int compressionMethod;
    public long compressedSize;

    {
        reset();
    }

    /**
     * Fills buffer up to required bytes. It returns 0 if the buffer already holds that many, -1 if
     * src ran short (the copied bytes are kept), and otherwise the count taken. For example, with
     * bytesRead 20, required 30 and remaining 50, it copies 10 and returns 10.
     */
    public final int copyInto(int required, byte[] src, int offset, int remaining) {
        if (bytesRead >= required) {
            return 0;
        }
        int toCopy = Math.min(remaining, required - bytesRead);
        System.arraycopy(src, offset, buffer, bytesRead, toCopy);
        bytesRead += toCopy;
        if (bytesRead < required) {
            return -1;
        }
        return toCopy;
    }

    public final int feed(byte[] data, int offset, int length) {
        int result = copyInto(30, data, offset, length);
        if (result == -1) {
            return -1;
        }
        // A signature of -1 means the fixed part is not yet parsed, so parsing runs once per
        // header even across several feed calls.
        if (signature == -1L) {
            signature = ZipByteReader.readUInt32(buffer, 0);
            // Local file header signature "PK\3\4"
            if (signature != 67324752L) {
                invalidSignature = true;
            } else {
                invalidSignature = false;
                compressedSize = ZipByteReader.readUInt32(buffer, 18);
                compressionMethod = ZipByteReader.readUInt16(buffer, 8);
                nameLength = ZipByteReader.readUInt16(buffer, 26);
                int extraLength = ZipByteReader.readUInt16(buffer, 28);
                // For example, a 10-byte name and a 4-byte extra field give a headerLength of 44.
                headerLength = nameLength + 30 + extraLength;
                int capacity = buffer.length;
                // Doubles the capacity until the whole header fits, for example from 4096 to 8192
                // for a 5000-byte header, keeping the bytes already read.
                if (capacity < headerLength) {
                    do {
                        capacity <<= 1;
                    } while (capacity < headerLength);
                    buffer = Arrays.copyOf(buffer, capacity);
                }
            }
        }
        // After a bad signature, headerLength stays 30, so this copies nothing and returns 0.
        int secondResult = copyInto(headerLength, data, offset + result, length - result);
        if (secondResult == -1) {
            return -1;
        }
        int totalConsumed = result + secondResult;
        // The name is decoded only once, after the whole header is buffered, using the platform
        // default charset.
        if (!invalidSignature && fileName == null) {
            fileName = new String(buffer, 30, nameLength);
        }
        return totalConsumed;
    }

    public final ArchiveEntry2 buildSlice() {
        // An incomplete header yields a slice flagged true with only the bytes read so far, and
        // the reader's state is left as it is so feeding can continue.
        if (bytesRead < headerLength) {
            return new ZipEntryData(fileName, compressedSize, compressionMethod, true,
                    invalidSignature, Arrays.copyOf(buffer, bytesRead));
        }
        ZipEntryData result = new ZipEntryData(fileName, compressedSize, compressionMethod, false,
                invalidSignature, Arrays.copyOf(buffer, headerLength));
        reset();
        return result;
    }

    public final void reset() {
        bytesRead = 0;
        nameLength = -1;
        signature = -1L;
        invalidSignature = false;
        headerLength = 30;
        compressedSize = -1L;
        compressionMethod = -1;
        fileName = null;
    }

    public final int getHeaderLength() {
        return headerLength;
    }
}
