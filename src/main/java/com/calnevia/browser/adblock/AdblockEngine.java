/*
 * Wraps a native ad-blocking library, loaded when the class initializes, behind static entry
 * points. initFromFile turns on the shared enabled flag, and the two lookup methods answer false
 * until it is set or whenever the native call throws.
 */
package com.calnevia.browser.adblock;

import android.content.Context;

import java.io.File;

public class AdblockEngine {
    static {
        System.loadLibrary("adblock");
    }

    public static volatile boolean enabled = false;

    /**
     * Runs the native init only while enabled is still false and only when the filter file exists;
     * a failed or throwing init leaves enabled false, so a later call tries again.
     */
    public static boolean initFromFile(Context context, String filterPath, String tldPath) {
        if (!enabled) {
            try {
                File file = new File(filterPath);
                if (file.exists())
                    enabled = init(context, filterPath, tldPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return enabled;
    }

    public static native boolean init(Context context, String filterPath, String tldPath);

    public static String prepareAdblock(Context context, String filterPath) {
        return initPowerfulAdblock(context, filterPath);
    }

    public static native String initPowerfulAdblock(Context context, String filterPath);

    public static boolean isUrlBlocked(String domain, String url) {
        try {
            return enabled && matches(url, domain);
        } catch (Exception ignored) {
        }
        return false;
    }

    public static native boolean matches(String url, String domain);

    public static boolean isHostBlocked(String host) {
        try {
            return enabled && hostMatches(host);
        } catch (Exception ignored) {
        }
        return false;
    }

    public static native boolean hostMatches(String host);
}
