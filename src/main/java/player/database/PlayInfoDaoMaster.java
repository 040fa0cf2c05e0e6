/*
 * greenDAO entry point for the play-record database. It registers the single PlayInfoDao, creates
 * its table when the database is first made, and hands out sessions built from its DAO configs. An
 * open helper supplies the database; wrapping the writable database in a master and calling
 * newSession yields the DAO used for reads and writes.
 */
package player.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calnevia.tools.player.database.PlayInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class PlayInfoDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLite by the open helpers; raising it triggers onUpgrade on databases created at
     * the older version.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        PlayInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in onCreate.
     */
    public static abstract class BaseOpenHelper extends DatabaseOpenHelper {

        public BaseOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // False gives a plain CREATE TABLE, since onCreate runs only for a freshly created
            // database file.
            PlayInfoDaoMaster.createAllTables(db, false);
        }
    }

    /**
     * Adds nothing to BaseOpenHelper; VideoInfoOpenHelper extends it to fix the database name.
     */
    public static class DevOpenHelper extends BaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
    }

    public PlayInfoDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public PlayInfoDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration creates the DaoConfig that each session later clones.
        registerDaoClass(PlayInfoDao.class);
    }

    @Override
    public PlayInfoDaoSession newSession() {
        // Session scope caches loaded entities by key for the life of that session.
        return new PlayInfoDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public PlayInfoDaoSession newSession(IdentityScopeType type) {
        return new PlayInfoDaoSession(db, type, daoConfigMap);
    }

}
