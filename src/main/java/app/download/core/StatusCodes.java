/*
 * Defines checks on numeric download status codes and maps each code to a single bit flag.
 */
package app.download.core;

public final class StatusCodes {

	/** Checks a download status code for various status types. */
	public static final class StatusChecks {

		public static boolean isPending(int status) {
			return status == 190;
		}
		public static boolean isClientError(int status) {
			return status >= 400 && status < 600;
		}
		public static boolean isFinished(int status) {
			// The 193 to 199 range counts as finished, so the paused code 194 and the codes 195
			// and 196 that storage treats as retryable all pass this check.
			return isSuccess(status) || isClientError(status) ||
					(status >= 193 && status <= 199);
		}
		public static boolean isSuccess(int status) {
			return status >= 200 && status < 300;
		}
		public static boolean isPaused(int status) {
			return status == 194;
		}
	}

	/** Maps an internal status code to a status flag. */
	public static int toStatusFlag(int status) {
	    // For example, 194 maps to 32 and 192 to 2, while any unlisted code, such as 197 or 404,
	    // falls to the default of 16.
	    switch (status) {
            case 190:
                return 1;
            case 192:
                return 2;
            case 194:
                return 32;
            case 200:
                return 8;
            case 193:
            case 195:
            case 196:
                return 4;
            default:
                return 16;
        }
    }
}
