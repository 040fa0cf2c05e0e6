/*
 * Builds an "app" database by hand from the DAO table schemas, holding one search-history row and
 * marked version 11. It then opens the file through DataManager and checks that the old row
 * survives. It also checks that ad usage, search history, offline pages, adblock rules and
 * websites are written and read back, and a second DataManager over the same file shows the writes
 * persisted.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vs.browser.database.AdblockMarkAd;
import com.vs.browser.database.AdblockMarkAdDao;
import com.vs.browser.database.OfflinePage;
import com.vs.browser.database.OfflinePageDao;
import com.vs.browser.database.SearchHistoryDao;
import com.vs.browser.database.ThemeInfoDao;
import com.vs.browser.database.Website;
import com.vs.browser.database.WebsiteDao;
import com.vs.browser.database.WebsiteResDao;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "app" database: the upgrade from version 11, and each entity through DataManager. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    @Test
    public void version11DatabaseUpgradesAndEachEntityIsStoredAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        // Deleting first means the hand-built schema, the single seeded row and the version below
        // are all that exist when DataManager opens the file.
        context.deleteDatabase("app");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("app"), null);
        StandardDatabase db = new StandardDatabase(old);
        // The false argument leaves out IF NOT EXISTS, which is fine because the file was just
        // deleted, so every CREATE TABLE runs on an empty database.
        AdblockMarkAdDao.createTable(db, false);
        OfflinePageDao.createTable(db, false);
        SearchHistoryDao.createTable(db, false);
        ThemeInfoDao.createTable(db, false);
        WebsiteDao.createTable(db, false);
        WebsiteResDao.createTable(db, false);
        old.execSQL("INSERT INTO SEARCH_HISTORY (KEYWORD, CREATED) VALUES (?, ?)", new Object[]{"old", 1L});
        // The stored user_version is what the next open compares against, so DataManager sees an
        // existing version 11 file rather than creating a new one.
        old.setVersion(11);
        old.close();

        DataManager manager = new DataManager(context);
        // The one row inserted before the upgrade must still be readable afterwards.
        assertEquals(1, manager.getSearchHistory().size());
        manager.recordAdUsage(7);
        manager.recordAdUsage(7);
        manager.recordAdUsage(1);
        // The argument picks a counter: two calls with 7 give 2 on the video-download field, and
        // one call with 1 gives 1 on the reserved2 field.
        assertEquals(2, manager.getAdUsage().getVideoDownload());
        assertEquals(1, manager.getAdUsage().getReserved2());
        manager.addSearchHistory("cats");
        assertEquals("cats", manager.getSearchHistory().get(0).getKeyword());
        manager.removeSearchHistory("cats");
        // After adding and removing "cats", only the seeded "old" row remains, so the size is back
        // to 1.
        assertEquals(1, manager.getSearchHistory().size());
        manager.saveOfflinePage(new OfflinePage(null, "a.mht", "/x/a.mht", 10L, 5L, "http://a/"));
        // This page reuses the path /x/a.mht with a later time (6 against 5), and the list is
        // expected to put this second save first.
        manager.saveOfflinePage(new OfflinePage(null, "b.mht", "/x/a.mht", 10L, 6L, "http://b/"));
        assertEquals("b.mht", manager.getOfflinePages().get(0).getFileName());
        manager.saveAdblockRule("h.com", "{\"a\":1}");
        // A second save for the same host counts into the same record, so its total reaches 2.
        AdblockMarkAd ad = manager.saveAdblockRule("h.com", "{\"a\":2}");
        assertEquals(2, ad.getTotal());
        manager.incrementAdBlockCount("h.com", 3);
        assertEquals(3, manager.getAdblockMarkAds().get(0).getBlock());
        manager.insertWebsite(new Website(null, "T", "http://t/", "i.png", 4, true, true, "#fff", 0, true, true, ""));
        assertTrue(manager.getWebsites().get(0).isDeleteable());

        // A fresh DataManager over the same file must see the earlier writes: 2 video-download
        // uses and the last saved page's URL.
        DataManager reopened = new DataManager(context);
        assertEquals(2, reopened.getAdUsage().getVideoDownload());
        assertEquals("http://b/", reopened.getOfflinePages().get(0).getUrl());
    }
}
