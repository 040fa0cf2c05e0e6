/*
 * Feeds a window of a file channel, which starts at a fixed base offset, to several MessageDigests
 * by memory-mapping each requested range read-only.
 */
package app.internal.loader;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class FileChannelDigestSource implements DigestSource {
   public final FileChannel channel;
   public final long offset;
   public final long length;

   public FileChannelDigestSource(FileChannel channel, long offset, long length) {
      this.channel = channel;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final long getLength() {
      return this.length;
   }

   @Override
   public final void updateDigests(MessageDigest[] digests, long offset, int length) throws IOException {
      // Request offsets are relative to the base: with base 100, offset 20 and length 8, this maps
      // file bytes 120 to 127.
      MappedByteBuffer mapped = this.channel.map(FileChannel.MapMode.READ_ONLY, this.offset + offset, length);
      mapped.load();
      int count = digests.length;
      int index = 0;

      while(index < count) {
         MessageDigest digest = digests[index];
         ((Buffer)mapped).position(0);
         digest.update(mapped);
         ++index;
      }

   }
}
