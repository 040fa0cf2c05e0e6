package app.download.util;

public class Logger {
    public static boolean enabled;

    // Log output is stripped; the methods only read the flag.
    public static void debug(String message) {
        if (enabled) {

        }
    }

    public static void error(String message, Throwable error) {
        if (enabled) {

        }
    }

    public static void info(String message) {
        if (enabled) {

        }
    }

    /**
     * The flag is static, so one call switches logging for every caller in the process.
     */
    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }
}
