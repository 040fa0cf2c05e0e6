/*
 * Glide model wrapping an APK file path, with equality and hash taken from the path so equal paths
 * share cache entries.
 */
package com.vs.commontools.glidemodel.apkiconloader;

import androidx.annotation.Keep;

@Keep
public class ApkIcon {

    public final String filePath;

    public ApkIcon(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof ApkIcon) {
            final ApkIcon other = (ApkIcon) o;
            // A null path matches nothing except the same instance, not even another ApkIcon with
            // a null path.
            return filePath != null && filePath.equals(other.filePath);
        }

        return false;
    }

    @Override
    public int hashCode() {
        if (filePath != null) {
            return filePath.hashCode();
        } else {
            // Identity hash keeps hashCode consistent with the identity-only equality for null
            // paths.
            return super.hashCode();
        }
    }

    @Override
    public String toString() {
        // Concatenation yields the text "null" when the path is null.
        return "" + filePath;
    }
}
