package app.archive.slice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An {@link OutputStream} for writing the contents of a ZIP archive.
 *
 * <p>Unlike {@link ZipEntryInputStream}, which pulls data from an input, this class gets the
 * archive pushed into it piece by piece.
 */
public final class PackFileWriter extends OutputStream {
  public final SliceMetadataManager listener;
  public final File outputDir;
  public final LocalHeaderReader headerReader = new LocalHeaderReader();

  public ZipEntryInfo currentHeader;
  public FileOutputStream currentStream;
  public long writtenBytes;
  public long remainingBytes;

  /**
   * Constructs a new {@code PackFileWriter}.
   *
   * @param outputDir the root directory to extract files to
   * @param listener SliceMetadataManager that receives the header data and the contents that are
   *     not written to files
   */
  public PackFileWriter(File outputDir, SliceMetadataManager listener) {
    this.outputDir = outputDir;
    this.listener = listener;
  }

  @Override
  public void write(int b) throws IOException {
    write(new byte[] {(byte) b}, 0, 1);
  }

  @Override
  public void write(byte[] b) throws IOException {
    write(b, 0, b.length);
  }

  /**
   * Splits the incoming ZIP data into single components and parses them. Local file headers (LFH),
   * which are metadata, are sent to the {@code SliceMetadataManager}. File contents are either
   * written to a file below the output directory or passed on to the {@code SliceMetadataManager}.
   * The implementation keeps track of the current location in the entry.
   *
   * @param b array of bytes to write
   * @param off index of the first byte to write from b
   * @param len number of bytes to write from b
   * @throws IOException if operation on the underlying FileOutputStream fails
   */
  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    int remainingLen = len;
    int consumed;
    while (remainingLen > 0) {
      // Finished reading or at the beginning of the archive.
      if (remainingBytes == 0 && writtenBytes == 0) {
        // A result of -1 ends this write call; the next write feeds the reader again.
        consumed = headerReader.feed(b, off, remainingLen);
        if (consumed == -1) {
          return;
        }

        off += consumed;
        remainingLen -= consumed;

        currentHeader = headerReader.buildSlice();
        // remainingBytes stays 0 and writtenBytes becomes nonzero for non-empty data. So no
        // further header is parsed, and all later bytes go to the listener at growing offsets.
        if (currentHeader.isReadable()) {
          remainingBytes = 0;
          listener.writeMetadataSlice(currentHeader.getData(), 0, currentHeader.getData().length);
          writtenBytes = currentHeader.getData().length;
        } else if (currentHeader.isEmpty() && !currentHeader.isDirectory()) {
          listener.writeLfhMetadata(currentHeader.getData());
          File output = resolveEntry(currentHeader.getPath());
          output.getParentFile().mkdirs();

          remainingBytes = currentHeader.getSize();
          currentStream = new FileOutputStream(output);
        } else {
          listener.writeMetadataSlice(currentHeader.getData(), 0, currentHeader.getData().length);
          remainingBytes = currentHeader.getSize();
        }
      }

      // A directory with size 0 leaves the header state cleared, so the next iteration parses the
      // following header from the same bytes.
      if (currentHeader.isDirectory()) {
        continue;
      }

      if (currentHeader.isReadable()) {
        listener.writeBytesAt(writtenBytes, b, off, remainingLen);
        writtenBytes += remainingLen;
        consumed = remainingLen;
      } else if (currentHeader.isEmpty()) {
        // Stopping at the entry's end leaves the next header's bytes for the next iteration. It
        // also keeps the cast within int range.
        consumed = (int) Math.min(remainingLen, remainingBytes);
        currentStream.write(b, off, consumed);

        remainingBytes -= consumed;
        // The file is closed as soon as the entry's last byte is written.
        if (remainingBytes == 0) {
          currentStream.close();
        }
      } else {
        consumed = (int) Math.min(remainingLen, remainingBytes);
        // The listener's offset is header length plus data already passed on. For example, a
        // 30-byte header, size 100 and 40 bytes left give 30 + 100 - 40 = 90.
        listener.writeBytesAt(
            currentHeader.getData().length + currentHeader.getSize() - remainingBytes,
            b,
            off,
            consumed);
        remainingBytes -= consumed;
      }

      off += consumed;
      remainingLen -= consumed;
    }
  }

  /** Resolves an entry path below the output directory, rejecting paths that leave it. */
  private File resolveEntry(String path) throws IOException {
    File output = new File(outputDir, path);
    // Canonical paths resolve ".." and symbolic links. The trailing separator keeps a sibling such
    // as /out2 from matching the base /out.
    String base = new File(outputDir, "").getCanonicalPath();
    if (!base.endsWith(File.separator)) {
      base = base + File.separator;
    }
    if (!output.getCanonicalPath().startsWith(base)) {
      throw new IOException("Entry is outside of the target directory: " + path);
    }
    return output;
  }
}
