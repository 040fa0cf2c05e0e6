/*
 * Root of the greenDAO setup: ties seven entity DAOs to one schema version, creates their tables,
 * and hands out DaoSession objects. An open helper built on BaseOpenHelper passes SCHEMA_VERSION
 * to the framework, so a new database gets every table through createAllTables, while an older
 * file goes to onUpgrade in a subclass. The constructor registers each DAO class so its config
 * lands in daoConfigMap, which newSession passes to each DaoSession.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vs.browser.database.AdUsageDao;
import com.vs.browser.database.AdblockMarkAdDao;
import com.vs.browser.database.OfflinePageDao;
import com.vs.browser.database.SearchHistoryDao;
import com.vs.browser.database.ThemeInfoDao;
import com.vs.browser.database.WebsiteDao;
import com.vs.browser.database.WebsiteResDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class BrowserDaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes existing databases run onUpgrade with their old version;
     * DatabaseUpgradeHelper branches on versions 10 and 11.
     */
    public static final int SCHEMA_VERSION = 12;

    public static abstract class BaseOpenHelper extends DatabaseOpenHelper {
        public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // False because a new file cannot hold these tables yet.
            BrowserDaoMaster.createAllTables(db, false);
        }
    }

    public static class BrowserOpenHelper extends BaseOpenHelper {
        public BrowserOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
    }

    public BrowserDaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }

    public BrowserDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each of these classes in daoConfigMap; a class left out here would
        // give it a null config to clone.
        registerDaoClass(AdUsageDao.class);
        registerDaoClass(AdblockMarkAdDao.class);
        registerDaoClass(OfflinePageDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(ThemeInfoDao.class);
        registerDaoClass(WebsiteDao.class);
        registerDaoClass(WebsiteResDao.class);
    }

    /**
     * With ifNotExists true each CREATE TABLE gets IF NOT EXISTS, so rerunning on a filled
     * database does not fail.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AdUsageDao.createTable(db, ifNotExists);
        AdblockMarkAdDao.createTable(db, ifNotExists);
        OfflinePageDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        ThemeInfoDao.createTable(db, ifNotExists);
        WebsiteDao.createTable(db, ifNotExists);
        WebsiteResDao.createTable(db, ifNotExists);
    }

    @Override
    public DaoSession newSession() {
        // Session scope means one session returns the same object for the same key until it is
        // cleared.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }
}
