// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): no ad is ever loaded; each
// load reports "no fill" to its listener on the main looper.
package com.facebook.ads;

public class AdError {

    /** What every load of the stand-in reports. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
