package app.util;

import java.io.Closeable;

public class IoUtils {

    /**
     * Null is ignored and a failure to close is dropped, so this is safe in a finally block.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
