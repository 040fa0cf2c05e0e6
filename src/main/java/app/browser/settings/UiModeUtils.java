/*
 * Decides whether dark colours apply, either from the night bits of the system configuration or
 * from a stored mode value of 0, 1 or 2.
 */
package app.browser.settings;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 根据当前 Configuration 判断浅色/深色模式。
 */
public class UiModeUtils {
    public static boolean isDarkMode(Context context) {
        boolean system_night_mode = false;
        try {
            // Masking keeps only the night bits of uiMode; if reading the configuration throws,
            // the result stays false.
            int currentNightMode = context.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            system_night_mode = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        } catch (Exception ignore) {
        }

        return system_night_mode;
    }

    /**
     * 判断是否为深色模式，
     * 0 为跟随系统，1 为浅色，2 为深色。
     */
    public static boolean isNightModeActive(Context context, int value) {
        boolean isNightMode;

        if (value == 0) {
            isNightMode = isDarkMode(context);
        } else if (value == 1) {
            isNightMode = false;
        } else if (value == 2) {
            isNightMode = true;
        } else {
            // Any value other than 0, 1 or 2 is treated as light.
            isNightMode = false;
        }

        return isNightMode;
    }

}
