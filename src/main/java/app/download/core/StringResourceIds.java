/*
 * Holds fixed integer ids for four string resources as constants.
 */
package app.download.core;

public final class StringResourceIds {

	public static final int app_name = 2131820600;
	public static final int download_manager = 2131820726;
	public static final int downloading = 2131820753;
	public static final int status_bar_notification_info_overflow = 2131821142;


}
