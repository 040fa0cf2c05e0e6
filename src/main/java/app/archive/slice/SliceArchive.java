package app.archive.slice;

import com.google.android.play.core.assetpacks.zzck;
import com.google.android.play.core.assetpacks.zzdr;
import com.google.android.play.core.internal.zzcm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * A virtual archive, that simulates a pack archive, by stitching together individual slices.
 */
public final class SliceArchive extends zzcm {
  public final File firstFile;
  public final File secondFile;
  public final NavigableMap<Long, File> sliceOffsets;

  public SliceArchive(File firstFile, File secondFile) throws IOException {
    // Keys are each slice's starting byte offset in the virtual archive, kept sorted so floorKey
    // finds the slice that holds any offset.
    this.sliceOffsets = new TreeMap();
    this.firstFile = firstFile;
    this.secondFile = secondFile;
    List<File> slices = SliceFiles.listSlices(firstFile, secondFile);
    // An empty map would make lastEntry return null in OooO0O0, so an archive without slices is
    // rejected here.
    if (slices.isEmpty()) {
      throw new zzck(
          String.format(
              "Virtualized slice archive empty for %s, %s",
              this.firstFile, this.secondFile));
    }
    // Offsets are cumulative: slices of 100 and 50 bytes get keys 0 and 100.
    long currentOffset = 0L;
    for (File slice : slices) {
      this.sliceOffsets.put(currentOffset, slice);
      currentOffset += slice.length();
    }
  }

  @Override
  public void close() {}

  /** Returns the total length of the archive. */
  @Override
  public long OooO0O0() {
    Map.Entry<Long, File> latestSliceEntry = this.sliceOffsets.lastEntry();
    // Total length is the last slice's start plus its length, e.g. 100 + 50 = 150.
    return latestSliceEntry.getKey() + latestSliceEntry.getValue().length();
  }

  /** Opens a FileInputStream for the slice starting at sliceOffset, positioned at offset. */
  public InputStream openSliceAt(long offset, Long sliceOffset) throws IOException {
    FileInputStream fileInputStream = new FileInputStream(this.sliceOffsets.get(sliceOffset));
    // skip may move fewer bytes than asked, so a short skip is reported as corruption rather than
    // returning a misplaced stream.
    if (fileInputStream.skip(offset - sliceOffset) != offset - sliceOffset) {
      throw new zzck(
          String.format(
              "Virtualized slice archive corrupt, could not skip in file with key %s", sliceOffset));
    }
    return fileInputStream;
  }

  /** Opens an InputStream representing a continuous subrange of bytes in the pack archive. */
  @Override
  public InputStream OooO0OO(long offset, long length) throws IOException {
    // Bounds are checked before any file is opened, so out-of-range requests never leave a stream
    // open.
    if (offset < 0L || length < 0L) {
      throw new zzck(String.format("Invalid input parameters %s, %s", offset, length));
    }
    long endOffset = offset + length;
    if (endOffset > OooO0O0()) {
      throw new zzck(
          String.format(
              "Trying to access archive out of bounds. Archive ends at: %s. Tried accessing: %s",
              OooO0O0(), endOffset));
    }

    Long startOfSliceAtOffset = this.sliceOffsets.floorKey(offset);
    // For slices 0..100 and 100..150, offset 90 and length 30 give keys 0 and 100, so the range
    // spans two slices.
    Long startOfSliceAtEndOffset = this.sliceOffsets.floorKey(endOffset);

    // offset and endOffset are both in the same slice file. We just need to skip to offset and
    // read length bytes.
    if (startOfSliceAtOffset.equals(startOfSliceAtEndOffset)) {
      return new SliceInputStream(openSliceAt(offset, startOfSliceAtOffset), length);
    }

    // Otherwise we must stitch together streams of the
    // file at the offset, all files in between, and the file at the end offset.
    List<InputStream> streams = new ArrayList();
    // The first stream is not length-limited because the range always runs past the end of this
    // slice.
    streams.add(openSliceAt(offset, startOfSliceAtOffset));
    // Both bounds are exclusive, so only slices strictly between the first and last are included.
    Collection<File> inBetweenFiles =
        this.sliceOffsets.subMap(startOfSliceAtOffset, false, startOfSliceAtEndOffset, false)
            .values();
    if (!inBetweenFiles.isEmpty()) {
      streams.add(new zzdr(Collections.enumeration(inBetweenFiles)));
    }
    // The last slice supplies the remainder: 30 - (100 - 90) = 20 bytes. If endOffset falls
    // exactly on a slice start, this is 0.
    streams.add(
        new SliceInputStream(
            new FileInputStream(this.sliceOffsets.get(startOfSliceAtEndOffset)), length - (startOfSliceAtEndOffset - offset)));
    return new SequenceInputStream(Collections.enumeration(streams));
  }
}
