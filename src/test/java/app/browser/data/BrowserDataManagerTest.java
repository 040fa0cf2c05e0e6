/*
 * Checks the greenDAO-backed "browser" database in two ways. The first test writes a version-5
 * database by hand with plain SQLite, opens it through BrowserUpgradeHelper so the upgrade runs,
 * and reads the old row back through a new DAO session. The second test goes through the
 * BrowserDataManager singleton for history, geolocation, SSL exceptions, user agents, scripts, the
 * adblock whitelist and site configs. It removes what it added, because the singleton's database
 * stays open for the rest of the run.
 */
package app.browser.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vs.browser.core.db.Bookmark;
import com.vs.browser.core.db.BookmarkDao;
import com.vs.browser.core.db.UserAgent;
import com.vs.browser.core.db.WebsiteConfig;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "browser" database: the upgrade from version 5, and each entity through BrowserDataManager. */
@RunWith(RobolectricTestRunner.class)
public class BrowserDataManagerTest {

    @Test
    public void version5DatabaseUpgradesKeepingItsBookmarks() {
        Context context = RuntimeEnvironment.getApplication();
        // A separate file name keeps this hand-made database apart from the one the manager
        // singleton opens.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("browser-v5"), null);
        // The columns are the version-5 BOOKMARK layout. The upgrade has to carry these columns
        // over and add the later ones, such as the folder id queried below.
        old.execSQL("CREATE TABLE \"BOOKMARK\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TITLE\" TEXT,"
                + "\"URL\" TEXT,\"VISITS\" INTEGER NOT NULL ,\"DATE\" INTEGER NOT NULL ,\"BOOKMARK\" INTEGER NOT NULL );");
        old.execSQL("INSERT INTO BOOKMARK (TITLE, URL, VISITS, DATE, BOOKMARK) VALUES (?, ?, ?, ?, ?)",
                new Object[]{"Example", "http://example.org/", 3, 1000L, 1});
        // The stored user version of 5 makes the helper see the file as old, so opening it runs
        // the upgrade path.
        old.setVersion(5);
        old.close();

        BrowserUpgradeHelper helper = new BrowserUpgradeHelper(context, "browser-v5", null);
        Database db = helper.getWritableDb();
        List<Bookmark> rows = new BrowserDaoMaster(db).newSession().getBookmarkDao().queryBuilder()
                .where(BookmarkDao.Properties.Bookmark.eq(true), BookmarkDao.Properties.FolderId.eq(0)).list();
        assertEquals(1, rows.size());
        assertEquals("http://example.org/", rows.get(0).getUrl());
        // The visit count of 3 survives the copy, so the migration keeps every value and not just
        // the URL.
        assertEquals(3, rows.get(0).getVisits());
        // Neither table exists in the version-5 file, so finding them shows the upgrade created
        // them.
        assertTrue(MigrationHelper.tableExists(db, "WEBSITE_CONFIG"));
        assertTrue(MigrationHelper.tableExists(db, "JAVA_SCRIPT"));
        // Closing the helper releases the file before other tests touch databases in the same
        // process.
        helper.close();
    }

    @Test
    public void eachEntityIsStoredAndReadBackThroughTheManager() {
        BrowserDataManager manager = BrowserDataManager.getInstance();
        manager.recordVisit("A", "http://a.test/");
        // Two visits to one URL are counted on one row: getMostVisited(6) reports 2 visits for it,
        // which ranks it ahead of the single visit to B.
        manager.recordVisit("A", "http://a.test/");
        manager.recordVisit("B", "http://b.test/");
        assertEquals("http://a.test/", manager.getMostVisited(1).get(0).getUrl());
        assertEquals(2, manager.getMostVisited(6).get(0).getVisits());

        manager.setGeolocationAllow("http://g.test/", true);
        // Allowing a site reads back as state 1. The SSL entry, stored with 3 and false, reads
        // back as 2.
        assertEquals(1, manager.getGeolocationState("http://g.test/"));
        manager.setSslException("s.test:443", 3, false);
        assertEquals(2, manager.getSslExceptionState("s.test:443"));

        manager.insertUserAgent("Phone", "Moz");
        UserAgent agent = manager.getUserAgents().get(0);
        agent.setSelected(true);
        // Changing the selection on the entity does nothing until updateUserAgent writes it back.
        manager.updateUserAgent(agent);
        assertEquals("Moz", manager.getSelectedUserAgent().getValue());
        manager.clearSelectedUserAgents();
        // clearSelectedUserAgents leaves no agent selected, so the lookup returns null instead of
        // the earlier choice.
        assertNull(manager.getSelectedUserAgent());

        manager.insertJavaScript("t", "code()", "js.test");
        assertEquals("js.test", manager.getEnabledJavaScripts().get(0).getDomain());
        manager.insertAdblockWhitelist("http://w.test/x");
        assertEquals("w.test", manager.getAdblockWhitelist().get(0).getHost());
        manager.insertWebsiteConfig(new WebsiteConfig(null, "c.test", "http://c.test/", "c.test", 1L, true, 1, "", "",
                true, true, false, false, false, true, null, null, null));
        assertNotNull(manager.getWebsiteConfig("http://c.test/page"));

        // Deleting history also removes the visits recorded at the start of the test.
        manager.deleteHistory();
        assertEquals(0, manager.getHistory().size());

        // The database outlives the test: the other tests find it as it was.
        manager.deleteUserAgent(agent);
        // The script is found again through the enabled list because the insert returned no entity
        // to delete.
        manager.deleteJavaScript(manager.getEnabledJavaScripts().get(0));
        manager.deleteAdblockWhitelistByUrl("http://w.test/x");
        manager.deleteWebsiteConfig(manager.getWebsiteConfig("http://c.test/page"));
        manager.deleteAllGeolocations();
    }
}
