/*
 * Builds a content-provider authority by appending ".fileprovider" to the app's package name.
 */
package app.util;

import android.content.Context;

public class FileProviderHelper {

    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

}
