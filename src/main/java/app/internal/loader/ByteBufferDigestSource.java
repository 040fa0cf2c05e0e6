/*
 * Feeds a byte range of an in-memory buffer to several MessageDigests through the DigestSource
 * interface.
 */
package app.internal.loader;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class ByteBufferDigestSource implements DigestSource {
   public final ByteBuffer buffer;

   public ByteBufferDigestSource(ByteBuffer buffer) {
      // Slicing makes index 0 the buffer's position at construction, so offsets and getLength (the
      // slice capacity) count from there.
      this.buffer = buffer.slice();
   }

   @Override
   public final long getLength() {
      return this.buffer.capacity();
   }

   @Override
   public final void updateDigests(MessageDigest[] digests, long offset, int length) throws IOException {
      ByteBuffer region;
      // Position and limit change on the shared slice, so the lock keeps concurrent calls from
      // mixing ranges. With offset 10 and length 4, the new slice covers bytes 10 to 13.
      synchronized(this.buffer) {
         ByteBuffer source = this.buffer;
         int start = (int)offset;
         ((Buffer)source).position(start);
         ((Buffer)this.buffer).limit(start + length);
         region = this.buffer.slice();
      }

      for(MessageDigest digest : digests) {
         ((Buffer)region).position(0);
         digest.update(region);
      }
   }
}
