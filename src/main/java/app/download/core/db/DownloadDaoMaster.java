/*
 * Sets up the greenDAO schema at version 1 with a single registered DAO for DownloadInfo. Sessions
 * are created from the config map filled in by that registration. The nested abstract open helper
 * creates the table when the database file is first created.
 */
package app.download.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calnevia.tools.downloader.db.DownloadInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DownloadDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * When ifNotExists is true, the table creation is skipped for a table that is already there.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DownloadInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Wraps the platform database in greenDAO's Database interface and then delegates.
     */
    public DownloadDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DownloadDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering here adds the DAO config that each new session clones.
        registerDaoClass(DownloadInfoDao.class);
    }

    @Override
    public DownloadDaoSession newSession() {
        // The default session uses Session scope, so loading the same key twice in it returns the
        // same cached object.
        return new DownloadDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DownloadDaoSession newSession(IdentityScopeType type) {
        return new DownloadDaoSession(db, type, daoConfigMap);
    }

    public static abstract class DownloadOpenHelper extends DatabaseOpenHelper {
        public DownloadOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because onCreate only runs on a freshly created file that has no tables
            // yet.
            createAllTables(db, false);
        }
    }

}
