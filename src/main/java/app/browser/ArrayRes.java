/*
 * Re-exports R.array identifiers under the app.browser package, each field reading its value
 * straight from the generated R class, so callers can reach these arrays without importing R.
 */
package app.browser;

import com.calnevia.mini.browser.R;

public final class ArrayRes {
    public static final int MediaControlView_playback_speeds = R.array.MediaControlView_playback_speeds;
    public static final int font_size_value_array = R.array.font_size_value_array;
    public static final int language_code = R.array.language_code;
    public static final int language_list = R.array.language_list;
    public static final int media2_widget_speed_multiplied_by_100 = R.array.media2_widget_speed_multiplied_by_100;
    public static final int ua_value_array = R.array.ua_value_array;
}
