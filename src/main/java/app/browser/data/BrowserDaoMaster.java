/*
 * Declares the greenDAO schema of the browser database at version 9. createAllTables makes the
 * seven tables, and the nested open helpers call it when a fresh database file is created. The
 * constructor registers the same seven DAO classes, so newSession can return a DaoSession bound to
 * them. An open helper built from these classes compares SCHEMA_VERSION with the file's stored
 * version to decide between creating and upgrading.
 */
package app.browser.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vs.browser.core.db.AdblockWhitelistDao;
import com.vs.browser.core.db.BookmarkDao;
import com.vs.browser.core.db.GeolocationDao;
import com.vs.browser.core.db.JavaScriptDao;
import com.vs.browser.core.db.SslExceptionDao;
import com.vs.browser.core.db.UserAgentDao;
import com.vs.browser.core.db.WebsiteConfigDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class BrowserDaoMaster extends AbstractDaoMaster {

    /**
     * Passed both to the open helper and to AbstractDaoMaster. Raising it sends existing databases
     * through onUpgrade, so BrowserUpgradeHelper needs a matching step for each new version.
     */
    public static final int SCHEMA_VERSION = 9;

    public static void createAllTables(Database db, boolean ifNotExists) {
        AdblockWhitelistDao.createTable(db, ifNotExists);
        BookmarkDao.createTable(db, ifNotExists);
        GeolocationDao.createTable(db, ifNotExists);
        JavaScriptDao.createTable(db, ifNotExists);
        SslExceptionDao.createTable(db, ifNotExists);
        UserAgentDao.createTable(db, ifNotExists);
        WebsiteConfigDao.createTable(db, ifNotExists);
    }

    public static abstract class BrowserSchemaHelper extends DatabaseOpenHelper {

        public BrowserSchemaHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false leaves out IF NOT EXISTS, since onCreate runs only on an empty database where
            // every table is new.
            BrowserDaoMaster.createAllTables(db, false);
        }
    }

    public static class BrowserOpenHelper extends BrowserSchemaHelper {

        public BrowserOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
    }

    public BrowserDaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase adapter before the DAO classes
        // are registered.
        this(new StandardDatabase(db));
    }

    public BrowserDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdblockWhitelistDao.class);
        registerDaoClass(BookmarkDao.class);
        registerDaoClass(GeolocationDao.class);
        registerDaoClass(JavaScriptDao.class);
        registerDaoClass(SslExceptionDao.class);
        registerDaoClass(UserAgentDao.class);
        registerDaoClass(WebsiteConfigDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope makes one session hand back the same entity object when a key is loaded
        // more than once.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
