/*
 * Immutable holder for one scan outcome, built by BarcodeScanner.parseScanResult from the returned
 * intent extras. The no-argument form, with every field null, stands for a scan that did not
 * return RESULT_OK.
 */
package app.resources;

public final class ScanResult {

    public final String contents;
    public final String formatName;
    /**
     * The array is stored as given, not copied, so later changes to it by the caller show through.
     */
    public final byte[] rawBytes;
    /**
     * Null when the intent carried no orientation extra.
     */
    public final Integer orientation;
    public final String errorCorrectionLevel;
    public final String imagePath;

    public ScanResult() {
        this(null, null, null, null, null, null);
    }

    public ScanResult(String contents,
                      String formatName,
                      byte[] rawBytes,
                      Integer orientation,
                      String errorCorrectionLevel,
                      String imagePath) {
        this.contents = contents;
        this.formatName = formatName;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.imagePath = imagePath;
    }

    public String getContents() {
        return contents;
    }

    @Override
    public String toString() {
        StringBuilder dialogText = new StringBuilder(120);
        dialogText.append("Format: ").append(formatName).append('\n');
        dialogText.append("Contents: ").append(contents).append('\n');
        // A null array is reported as 0 bytes; other null fields print as "null".
        int byteCount = rawBytes == null ? 0 : rawBytes.length;
        dialogText.append("Raw bytes: (").append(byteCount).append(" bytes)\n");
        dialogText.append("Orientation: ").append(orientation).append('\n');
        dialogText.append("EC level: ").append(errorCorrectionLevel).append('\n');
        dialogText.append("Barcode image: ").append(imagePath).append('\n');
        return dialogText.toString();
    }

}
