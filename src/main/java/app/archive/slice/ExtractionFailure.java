/*
 * Adds an error code, a byte offset and a detail message to the status and file path that the
 * constructor passes to the IndexedLabel superclass.
 */
package app.archive.slice;

public final class ExtractionFailure extends IndexedLabel {

    public final int errorCode;
    public final long offset;
    public final String detail;

    public ExtractionFailure(int status, String filePath, int errorCode, long offset, String detail) {
        super(status, filePath);
        this.errorCode = errorCode;
        this.offset = offset;
        this.detail = detail;
    }
}
