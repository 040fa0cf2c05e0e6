/*
 * Opens the play-record SQLite file named "video_info" at the master's schema version.
 */
package player.database;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class VideoInfoOpenHelper extends PlayInfoDaoMaster.DevOpenHelper {

    public VideoInfoOpenHelper(Context context) {
        super(context, "video_info");
    }

    /**
     * Left empty, so a schema version bump leaves existing tables untouched.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }
}
