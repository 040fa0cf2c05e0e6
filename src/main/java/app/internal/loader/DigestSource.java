/*
 * Byte source of known length that can feed any range into several digests.
 */
package app.internal.loader;

import java.io.IOException;
import java.security.MessageDigest;

public interface DigestSource {
   long getLength();

   void updateDigests(MessageDigest[] digests, long offset, int length) throws IOException;
}
