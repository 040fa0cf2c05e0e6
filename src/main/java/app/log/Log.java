package app.log;

import java.util.Locale;

public class Log {

    public static final String TAG = "Browser";

    /**
     * Formats with String.format, so "time=%d" and 12 give "time=12". A message whose format
     * does not fit its arguments is logged as given.
     */
    public static void logMessage(String format, Object... args) {
        String message;
        try {
            message = args.length == 0 ? format : String.format(Locale.US, format, args);
        } catch (Exception e) {
            message = format;
        }
        android.util.Log.d(TAG, message);
    }
}
