/*
 * Runs the bytes of the given files, in list order, through a single SHA256 MessageDigest and
 * returns the final digest as Base64 text.
 */
package app.archive.slice;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class FileHasher {

    public static String computeDigest(List<File> files) throws NoSuchAlgorithmException, IOException {
        MessageDigest sha256 = MessageDigest.getInstance("SHA256");
        byte[] buffer = new byte[8192];
        // All files feed the same digest, so reordering the list changes the result, and an empty
        // list yields the digest of no input.
        for (File file : files) {
            // A missing or unreadable file throws an IOException out of the method, and no digest
            // is returned.
            try (InputStream is = new FileInputStream(file)) {
                while (true) {
                    int bytesRead = is.read(buffer);
                    // Only positive counts are hashed, and only -1 ends the loop, so a zero-length
                    // read simply tries again.
                    if (bytesRead > 0) {
                        sha256.update(buffer, 0, bytesRead);
                    }
                    if (bytesRead == -1) {
                        break;
                    }
                }
            }
        }
        byte[] digest = sha256.digest();
        // URL_SAFE | NO_WRAP | NO_PADDING
        return Base64.encodeToString(digest, 11);
    }
}
