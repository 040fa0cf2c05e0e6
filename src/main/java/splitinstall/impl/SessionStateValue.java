/*
 * Holds a snapshot of one split install session as nine final fields, set once in the constructor
 * and returned by the SplitInstallSessionState getters. The list and intent arguments are stored
 * by reference, and any of them may be null. equals and hashCode both cover all nine fields in the
 * same order, so snapshots with equal values compare equal and hash alike. toString prints every
 * field under fixed labels.
 */
package splitinstall.impl;

import android.app.PendingIntent;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import java.util.List;

public final class SessionStateValue extends SplitInstallSessionState {
    /**
     * Returned by OooO0oo and compared first in equals and hashCode.
     */
    public final int sessionId;

    /**
     * Returned by OooO, which is annotated as a SplitInstallSessionStatus value.
     */
    public final int status;

    /**
     * Returned by OooO0OO, annotated as a SplitInstallErrorCode value.
     */
    public final int errorCode;

    /**
     * Returned by OooO00o; compared exactly in equals and folded to an int in hashCode.
     */
    public final long bytesDownloaded;

    public final long totalBytesToDownload;

    /**
     * Returned by OooOO0o; may be null, and both equals and hashCode allow for that.
     */
    public final List moduleNames;

    public final List languages;

    /**
     * Returned by the deprecated getter OooO0oO.
     */
    public final PendingIntent resolutionIntent;

    public final List splitFileIntents;

    public SessionStateValue(final int sessionId, final int status, final int errorCode, final long bytesDownloaded, final long totalBytesToDownload, final List moduleNames, final List languages, final PendingIntent resolutionIntent, final List splitFileIntents) {
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.moduleNames = moduleNames;
        this.languages = languages;
        this.resolutionIntent = resolutionIntent;
        this.splitFileIntents = splitFileIntents;
    }

    @Override
    public final boolean equals(final Object object) {
        if (object == this) {
            return true;
        }
        // Any SplitInstallSessionState is accepted, not only this class, and its values are read
        // through the getters.
        if (object instanceof SplitInstallSessionState) {
            final SplitInstallSessionState splitInstallSessionState = (SplitInstallSessionState) object;
            // The five numeric fields are checked first; the nullable fields below are compared
            // only when all five match.
            if (this.sessionId == splitInstallSessionState.OooO0oo() && this.status == splitInstallSessionState.OooO() && this.errorCode == splitInstallSessionState.OooO0OO() && this.bytesDownloaded == splitInstallSessionState.OooO00o() && this.totalBytesToDownload == splitInstallSessionState.OooOO0()) {
                final List moduleNames = this.moduleNames;
                // A nullable field matches when both sides are null, or when this side is non-null
                // and its equals accepts the other's value.
                if ((moduleNames != null) ? moduleNames.equals(splitInstallSessionState.OooOO0o()) : (splitInstallSessionState.OooOO0o() == null)) {
                    final List languages = this.languages;
                    if ((languages != null) ? languages.equals(splitInstallSessionState.OooOO0O()) : (splitInstallSessionState.OooOO0O() == null)) {
                        final PendingIntent resolutionIntent = this.resolutionIntent;
                        if ((resolutionIntent != null) ? resolutionIntent.equals(splitInstallSessionState.OooO0oO()) : (splitInstallSessionState.OooO0oO() == null)) {
                            final List splitFileIntents = this.splitFileIntents;
                            if (splitFileIntents != null) {
                                if (splitFileIntents.equals(splitInstallSessionState.OooOOO0())) {
                                    return true;
                                }
                            } else if (splitInstallSessionState.OooOOO0() == null) {
                                return true;
                            }
                            // Reached when this splitFileIntents is non-null but not equal to the
                            // other's.
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    @SplitInstallSessionStatus
    @Override
    public final int OooO() {
        return this.status;
    }

    @Override
    public final long OooO00o() {
        return this.bytesDownloaded;
    }

    @SplitInstallErrorCode
    @Override
    public final int OooO0OO() {
        return this.errorCode;
    }

    /**
     * Still returns the stored resolution intent despite the deprecation mark.
     */
    @Deprecated
    @Override
    public final PendingIntent OooO0oO() {
        return this.resolutionIntent;
    }

    @Override
    public final int OooO0oo() {
        return this.sessionId;
    }

    @Override
    public final long OooOO0() {
        return this.totalBytesToDownload;
    }

    @Override
    public final List OooOO0O() {
        return this.languages;
    }

    @Override
    public final List OooOO0o() {
        return this.moduleNames;
    }

    @Override
    public final List OooOOO0() {
        return this.splitFileIntents;
    }

    @Override
    public final int hashCode() {
        final int sessionId = this.sessionId;
        final int status = this.status;
        final int errorCode = this.errorCode;
        final long bytesDownloaded = this.bytesDownloaded;
        final long totalBytesToDownload = this.totalBytesToDownload;
        final List moduleNames = this.moduleNames;
        // i ends up as the hash of splitFileIntents, or 0 when that list is null, matching the
        // null handling of the other nullable fields.
        int i = 0;
        final int hashCode = (moduleNames == null) ? 0 : moduleNames.hashCode();
        final List languages = this.languages;
        final int hashCode2 = (languages == null) ? 0 : languages.hashCode();
        final PendingIntent resolutionIntent = this.resolutionIntent;
        final int hashCode3 = (resolutionIntent == null) ? 0 : resolutionIntent.hashCode();
        final List splitFileIntents = this.splitFileIntents;
        if (splitFileIntents != null) {
            i = splitFileIntents.hashCode();
        }
        // Starts from sessionId ^ 1000003, then for each further field multiplies by 1000003 and
        // xors the field in; ints overflow silently. Each long is folded by xoring its high and
        // low halves, e.g. 2^32 + 1 gives 1 ^ 1 = 0.
        return ((((((((sessionId ^ 1000003) * 1000003 ^ status) * 1000003 ^ errorCode) * 1000003 ^ (int) (bytesDownloaded ^ bytesDownloaded >>> 32)) * 1000003 ^ (int) (totalBytesToDownload >>> 32 ^ totalBytesToDownload)) * 1000003 ^ hashCode) * 1000003 ^ hashCode2) * 1000003 ^ hashCode3) * 1000003 ^ i;
    }

    @Override
    public final String toString() {
        // String.valueOf turns a null field into the text null, so toString does not throw on null
        // lists or intent.
        final String value = String.valueOf(this.moduleNames);
        final String value2 = String.valueOf(this.languages);
        final String value3 = String.valueOf(this.resolutionIntent);
        final String value4 = String.valueOf(this.splitFileIntents);
        // The capacity is only a starting size; StringBuilder grows if the numbers make the text
        // longer.
        final StringBuilder sb = new StringBuilder(value.length() + 251 + value2.length() + value3.length() + value4.length());
        sb.append("SplitInstallSessionState{sessionId=");
        sb.append(this.sessionId);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", errorCode=");
        sb.append(this.errorCode);
        sb.append(", bytesDownloaded=");
        sb.append(this.bytesDownloaded);
        sb.append(", totalBytesToDownload=");
        sb.append(this.totalBytesToDownload);
        // The labels printed for the two lists differ from the field names, so log text shows
        // moduleNamesNullable and languagesNullable.
        sb.append(", moduleNamesNullable=");
        sb.append(value);
        sb.append(", languagesNullable=");
        sb.append(value2);
        sb.append(", resolutionIntent=");
        sb.append(value3);
        sb.append(", splitFileIntents=");
        sb.append(value4);
        sb.append("}");
        return sb.toString();
    }
}
