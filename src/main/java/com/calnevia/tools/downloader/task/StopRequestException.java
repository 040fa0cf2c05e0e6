package com.calnevia.tools.downloader.task;

/**
 * Stops a download task. The status is the one the task stores in its DownloadInfo row: 193
 * paused, 194 waiting for retry, 195 waiting for network, 4xx/5xx HTTP errors, 489-495 engine
 * errors (see StatusCodes).
 */
public class StopRequestException extends Exception {

    public final int finalStatus;

    public StopRequestException(int finalStatus, String message) {
        super(message);
        this.finalStatus = finalStatus;
    }

    public int getFinalStatus() {
        return finalStatus;
    }

    /**
     * A 4xx or 5xx response keeps its HTTP code as the status; a redirect that was not followed
     * gives 493, any other code 494.
     */
    public static void throwUnhandledHttpError(int code, String message) throws StopRequestException {
        String error = "Unhandled HTTP response: " + code + " " + message;
        if (code >= 400 && code < 600) {
            throw new StopRequestException(code, error);
        } else if (code >= 300 && code < 400) {
            throw new StopRequestException(493, error);
        }
        throw new StopRequestException(494, error);
    }
}
