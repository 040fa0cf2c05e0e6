package app.browser.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.vs.browser.core.db.AdblockWhitelist;
import com.vs.browser.core.db.Bookmark;
import com.vs.browser.core.db.BookmarkDao;
import com.vs.browser.core.db.Geolocation;
import com.vs.browser.core.db.JavaScript;
import com.vs.browser.core.db.SslException;
import com.vs.browser.core.db.UserAgent;
import com.vs.browser.core.db.WebsiteConfig;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * BrowserDataManager and BrowserUpgradeHelper wait for classes of other areas (AdblockRuleManager,
 * app.log.Log), so this goes through the open helper, the DAO master and MigrationHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserDatabaseTest {

    @Test
    public void rebuiltBookmarkTableKeepsTheOldRows() {
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        db.execSQL("CREATE TABLE \"BOOKMARK\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TITLE\" TEXT,"
                + "\"URL\" TEXT,\"VISITS\" INTEGER NOT NULL ,\"DATE\" INTEGER NOT NULL ,\"BOOKMARK\" INTEGER NOT NULL );");
        db.execSQL("INSERT INTO BOOKMARK (TITLE, URL, VISITS, DATE, BOOKMARK) VALUES (?, ?, ?, ?, ?)",
                new Object[]{"Example", "http://example.org/", 3, 1000L, 1});

        MigrationHelper.backupTables(db, BookmarkDao.class);
        BookmarkDao.dropTable(db, true);
        BookmarkDao.createTable(db, false);
        MigrationHelper.restoreTables(db, BookmarkDao.class);

        List<Bookmark> rows = new BrowserDaoMaster(db).newSession().getBookmarkDao().queryBuilder()
                .where(BookmarkDao.Properties.Bookmark.eq(true), BookmarkDao.Properties.FolderId.eq(0)).list();
        assertEquals(1, rows.size());
        assertEquals("http://example.org/", rows.get(0).getUrl());
        assertEquals(3, rows.get(0).getVisits());
        assertFalse(rows.get(0).isBookmarkFolder());
        assertFalse(MigrationHelper.tableExists(db, "BOOKMARK_TEMP"));
        db.close();
    }

    @Test
    public void eachEntityIsStoredAndReadBack() {
        SQLiteDatabase sqlite = new BrowserDaoMaster.BrowserOpenHelper(RuntimeEnvironment.getApplication(), "browser", null)
                .getWritableDatabase();
        assertEquals(BrowserDaoMaster.SCHEMA_VERSION, sqlite.getVersion());
        DaoSession session = new BrowserDaoMaster(sqlite).newSession();
        long bookmarkId = session.getBookmarkDao().insert(new Bookmark(null, "Folder", "", 1, 5L, 5L, true,
                new byte[]{1, 2}, 7L, null, 1, 2, "", "", 0));
        long userAgentId = session.getUserAgentDao().insert(new UserAgent(null, "Phone", "Mozilla/5.0", true, 9L));
        long scriptId = session.getJavaScriptDao().insert(new JavaScript(null, "Dark", "document.body.x=1", "example.org", true, 9L, null));
        long geolocationId = session.getGeolocationDao().insert(new Geolocation(null, "http://example.org/", true));
        long sslId = session.getSslExceptionDao().insert(new SslException(null, "example.org:443", 3, false));
        long whitelistId = session.getAdblockWhitelistDao().insert(new AdblockWhitelist(null, "example.org", "http://example.org/", 9L));
        long configId = session.getWebsiteConfigDao().insert(new WebsiteConfig(null, "example.org", "http://example.org/",
                "example.org", 9L, true, 1, "Phone", "Mozilla/5.0", true, false, true, false, false, true, null, null, null));

        DaoSession fresh = new BrowserDaoMaster(sqlite).newSession(IdentityScopeType.None);
        Bookmark bookmark = fresh.getBookmarkDao().load(bookmarkId);
        assertEquals("Folder", bookmark.getTitle());
        assertTrue(bookmark.isBookmark());
        assertTrue(bookmark.isBookmarkFolder());
        assertEquals(7L, bookmark.getFolderId());
        assertArrayEquals(new byte[]{1, 2}, bookmark.getFavicon());
        assertEquals("Mozilla/5.0", fresh.getUserAgentDao().load(userAgentId).getValue());
        JavaScript script = fresh.getJavaScriptDao().load(scriptId);
        assertEquals("example.org", script.getDomain());
        assertEquals("document.body.x=1", script.getValue());
        assertTrue(fresh.getGeolocationDao().load(geolocationId).getAllow());
        assertEquals(3, fresh.getSslExceptionDao().load(sslId).getReason());
        assertTrue(fresh.getAdblockWhitelistDao().load(whitelistId).isWhiteDomain("m.example.org"));
        WebsiteConfig config = fresh.getWebsiteConfigDao().load(configId);
        assertEquals("Phone", config.getUaTitle());
        assertTrue(config.getAcceptCookies());
        assertFalse(config.getJavaScript());
        sqlite.close();
    }
}
