/*
 * Integer constants named after attributes, each holding a fixed resource id.
 */
package app.browser.main.data;

public final class Attr {
    public static final int MediaControlView_playback_speeds = 2130903040;
    public static final int language_code = 2130903043;
    public static final int language_list = 2130903044;
    public static final int media2_widget_speed_multiplied_by_100 = 2130903047;
}
