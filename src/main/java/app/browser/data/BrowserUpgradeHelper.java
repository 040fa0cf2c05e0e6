/*
 * Upgrades an existing browser database step by step. Each block runs when the stored version is
 * older than its threshold: a version 5 file passes through all three, while a version 8 file only
 * gets the website config table. Tables are created with ifNotExists true, so any that already
 * exist are left as they are.
 */
package app.browser.data;

import app.analytics.CrashReporter;
import app.log.Log;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vs.browser.core.db.AdblockWhitelistDao;
import com.vs.browser.core.db.BookmarkDao;
import com.vs.browser.core.db.JavaScriptDao;
import com.vs.browser.core.db.UserAgentDao;
import com.vs.browser.core.db.WebsiteConfigDao;

import org.greenrobot.greendao.database.Database;

public class BrowserUpgradeHelper extends BrowserDaoMaster.BrowserOpenHelper {

    public BrowserUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        if (oldVersion < 6) {
            UserAgentDao.createTable(db, true);
            AdblockWhitelistDao.createTable(db, true);
            try {
                // Bookmark rows are copied aside, the table is dropped and rebuilt in the current
                // layout, and the rows are copied back. An error here is reported and logged, and
                // the later steps still run.
                MigrationHelper.backupTables(db, BookmarkDao.class);
                BookmarkDao.dropTable(db, true);
                BookmarkDao.createTable(db, false);
                MigrationHelper.restoreTables(db, BookmarkDao.class);
            } catch (Exception e) {
                CrashReporter.recordException("", "migration bookmark data error", new RuntimeException("migration bookmark data error", e));
                Log.logMessage("migration bookmark data error =%s", e.toString());
            }
        }
        if (oldVersion < 8) {
            JavaScriptDao.createTable(db, true);
        }
        if (oldVersion < 9) {
            WebsiteConfigDao.createTable(db, true);
        }
    }


}
