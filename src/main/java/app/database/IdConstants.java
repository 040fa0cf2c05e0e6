/*
 * Groups integer identifier constants named for media playback speeds and for language codes and
 * lists.
 */
package app.database;

public final class IdConstants {

    public static final int MediaControlView_playback_speeds = 0x7f030000;
    public static final int media2_widget_speed_multiplied_by_100 = 0x7f030007;

    public static final int language_code = 0x7f030003;
    public static final int language_list = 0x7f030004;

}
