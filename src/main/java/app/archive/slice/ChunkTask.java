/*
 * Carries one chunk of an asset pack slice as an immutable task: its offset, file size, path,
 * checksum, chunk position and pack status, plus the stream holding its bytes, with the session id
 * and pack name kept in IndexedLabel.
 */
package app.archive.slice;

import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.io.InputStream;

/** An extraction task for a chunk of an asset pack slice. */
public final class ChunkTask extends IndexedLabel {
  public final int offset;
  public final long fileSize;
  public final String filePath;
  public final String checksum;
  public final int sliceSize;
  public final int chunkIndex;
  public final int chunkCount;
  public final long totalSize;

  @AssetPackStatus
  public final int status;

  public final InputStream dataStream;

  public ChunkTask(
      int sessionId,
      String pack,
      int offset,
      long fileSize,
      String filePath,
      String checksum,
      int sliceSize,
      int chunkIndex,
      int chunkCount,
      long totalSize,
      @AssetPackStatus int status,
      InputStream dataStream) {
    super(sessionId, pack);
    this.offset = offset;
    this.fileSize = fileSize;
    this.filePath = filePath;
    this.checksum = checksum;
    this.sliceSize = sliceSize;
    this.chunkIndex = chunkIndex;
    this.chunkCount = chunkCount;
    this.totalSize = totalSize;
    this.status = status;
    this.dataStream = dataStream;
  }

  /**
   * True only for the final chunk: with chunkCount 3, indices 0 to 2 exist, and only index 2 gives
   * 2 + 1 == 3.
   */
  public boolean isLastChunk() {
    return chunkIndex + 1 == chunkCount;
  }
}
