package app.archive.slice;

import com.google.android.play.core.assetpacks.zzck;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/** An {@link InputStream} for reading a ZIP archive. */
public final class ZipEntryInputStream extends FilterInputStream {
  public final LocalHeaderReader headerReader = new LocalHeaderReader();
  public byte[] buffer = new byte[4096];
  public boolean exhausted = false;
  public boolean endOfArchive = false;
  public long remainingBytes;

  public ZipEntryInputStream(InputStream in) {
    super(in);
  }

  /**
   * Prepares this {@link ZipEntryInputStream} to read the next local file header by (1) skipping
   * the current file's contents and (2) reading and parsing the contents of the next local file
   * header. Returns a {@link ZipEntryInfo} representation for the parsed local file header.
   *
   * <p>When method returns, the InputStream should be ready for operations such as read(byte[]).
   *
   * @throws zzck if the size of the entry marks a file bigger than 4GiB
   */
  public ZipEntryInfo nextEntry() throws IOException {
    int n;

    // Skip the rest of the current file.
    if (remainingBytes > 0) {
      // read() returns -1 once the entry's bytes are used up or the stream is exhausted. A
      // zero-byte read sets exhausted, so this loop always ends.
      do {
        n = read(buffer, 0, buffer.length);
      } while (n != -1);
    }

    // Once either flag is set, every later call returns an empty header of size -1.
    if (exhausted || endOfArchive) {
      return new EmptyZipEntryHeader(null, -1, -1, false, false, null);
    }

    // The fixed part of a local file header is 30 bytes long.
    if (!fillBuffer(30)) {
      // We arrive at the end of the archive.
      exhausted = true;
      // The header reader was fed only the bytes that arrived, so this header is built from a
      // partial fixed part.
      return headerReader.buildSlice();
    }

    ZipEntryInfo slice = headerReader.buildSlice();
    // A readable header ends the walk; endOfArchive makes every later call return an empty header.
    if (slice.isReadable()) {
      endOfArchive = true;
      return slice;
    }

    if (slice.getSize() == 0xFFFFFFFFL) {
      // 4 bytes are not enough for the size of files bigger than 4GiB.
      throw new zzck("Files bigger than 4GiB are not supported.");
    }

    // Read the rest of the local file header (fileName + extraField).
    int extraBytes = headerReader.getHeaderLength() - 30;
    // The buffer only grows, doubling until it holds the name and extra field. For example, 5000
    // extra bytes turn 4096 into 8192.
    if (extraBytes > buffer.length) {
      int biggerBufferSize = buffer.length;
      while (biggerBufferSize < extraBytes) {
        biggerBufferSize += biggerBufferSize;
      }
      buffer = Arrays.copyOf(buffer, biggerBufferSize);
    }

    if (!fillBuffer(extraBytes)) {
      exhausted = true;
      return headerReader.buildSlice();
    }

    slice = headerReader.buildSlice();
    // read() stops after this many data bytes, so the next call can find the following header.
    remainingBytes = slice.getSize();
    return slice;
  }

  /**
   * Returns the number of encoded bytes that remain to be read from the ZIP archive before the
   * current file is exhausted.
   */
  public long getRemainingBytes() {
    return remainingBytes;
  }

  /** Returns whether the end of the ZIP archive is reached. */
  public boolean isExhausted() {
    return exhausted;
  }

  /** Returns whether all of the readable bytes have been read. */
  public boolean isEndOfArchive() {
    return endOfArchive;
  }

  /**
   * Reads `len` bytes from the input stream into the read buffer, in at most two reads, and feeds
   * what was read to the header reader. Returns whether all `len` bytes were read.
   */
  public final boolean fillBuffer(int len) throws IOException {
    // If the second read is also short, only the first read's n bytes are fed to the header
    // reader.
    int n = readClamped(buffer, 0, len);

    if (n == len) {
      headerReader.feed(buffer, 0, len);
      return true;
    } else {
      int remaining = len - n;
      int m = readClamped(buffer, n, remaining);
      if (m == remaining) {
        headerReader.feed(buffer, 0, len);
        return true;
      } else {
        headerReader.feed(buffer, 0, n);
        return false;
      }
    }
  }

  @Override
  public int read(byte[] b) throws IOException {
    return read(b, 0, b.length);
  }

  /**
   * Reads at most the encoded bytes remaining in the ZIP archive's current file.
   *
   * @return the number of bytes read or -1 if the file is exhausted
   */
  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    if (remainingBytes <= 0 || exhausted) {
      return -1;
    }

    // The result never exceeds len, so the cast to int cannot overflow.
    int n = readClamped(b, off, (int) Math.min(remainingBytes, len));
    remainingBytes -= n;
    // A zero-byte read marks the whole archive exhausted, not just this entry.
    if (n == 0) {
      exhausted = true;
      return 0;
    } else {
      return n;
    }
  }

  public final int readClamped(byte[] b, int off, int n) throws IOException {
    // A result of -1 at end of stream becomes 0, so callers can compare it with the count they
    // asked for.
    return Math.max(0, super.read(b, off, n));
  }
}
