/*
 * Colours the status bar and sets its icon style on Marshmallow and later, and leaves older
 * versions untouched. The set and mode helpers all lead into setStatusBarStyle, which picks the
 * colour and then calls applyStatusBar to set the window flags and the system UI visibility.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calnevia.mini.browser.R;
import androidx.core.content.ContextCompat;

public class StatusBarUtils {

    /**
     * 标准的statusbar设置方法
     */
    public static void applyStatusBar(Activity activity, int statusbarColor, boolean transparent, boolean ignoreLoginState) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Setting setStatusBarColor only takes effect when the window draws system bar
            // backgrounds and translucent status is cleared.
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            );
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(statusbarColor);
            // When either flag is set, the light-status-bar flag is left out, which gives light
            // icons; otherwise dark icons are requested. Both branches keep the layout under the
            // bar, and setSystemUiVisibility replaces any earlier flags.
            if (transparent || ignoreLoginState) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    public static void setLightStatusBar(Activity activity, boolean ignoreLoginState) {
        setStatusBarStyle(activity, false, ignoreLoginState, 0);
    }

    public static void setStatusBarWithColor(Activity activity, boolean ignoreLoginState, int color) {
        setStatusBarStyle(activity, false, ignoreLoginState, color);
    }

    public static void setStatusBarMode(Activity activity, boolean light, boolean ignoreLoginState) {
        setStatusBarStyle(activity, light, ignoreLoginState, 0);
    }

    public static void setStatusBarStyle(Activity activity, boolean light, boolean ignoreLoginState, int statusbarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (light) {
                // light overrides any passed colour and makes the bar transparent.
                statusbarColor = Color.TRANSPARENT;
            } else {
                if (ignoreLoginState) {
                    statusbarColor = ContextCompat.getColor(activity, R.color.public_statusbar_color_night);
                } else if (statusbarColor == 0){
                    statusbarColor = ContextCompat.getColor(activity, R.color.public_statusbar_color);
                }
            }
            // ignoreLoginState goes into the transparent slot and false into the last slot, so
            // only ignoreLoginState decides the icon style. For example, setStatusBarMode(a, true,
            // false) gives a transparent bar with dark icons.
            applyStatusBar(activity, statusbarColor, ignoreLoginState, false);
        }
    }
}
