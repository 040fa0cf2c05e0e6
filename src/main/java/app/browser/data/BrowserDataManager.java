/*
 * Holds the browser's stored bookmarks, history, user agents, scripts, permission decisions,
 * ad-block whitelist and per-site configs behind one lazily created instance. init opens the
 * database through BrowserUpgradeHelper, opens a session and caches one DAO per table in public
 * fields, so init must run before any other method. The bookmark table holds both saved bookmarks
 * (Bookmark column true) and history entries (false), and each bookmark query filters on that
 * column. Many methods catch exceptions, print them and return -1, null, false or an empty list,
 * while the rest let exceptions reach the caller. Whitelist changes are also passed to
 * AdblockRuleManager so its in-memory rules follow the table.
 */
package app.browser.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.adblock.AdblockRuleManager;

import com.vs.browser.core.db.AdblockWhitelist;
import com.vs.browser.core.db.AdblockWhitelistDao;
import com.vs.browser.core.db.Bookmark;
import com.vs.browser.core.db.BookmarkDao;
import com.vs.browser.core.db.Geolocation;
import com.vs.browser.core.db.GeolocationDao;
import com.vs.browser.core.db.JavaScript;
import com.vs.browser.core.db.JavaScriptDao;
import com.vs.browser.core.db.SslException;
import com.vs.browser.core.db.SslExceptionDao;
import com.vs.browser.core.db.UserAgent;
import com.vs.browser.core.db.UserAgentDao;
import com.vs.browser.core.db.WebsiteConfig;
import com.vs.browser.core.db.WebsiteConfigDao;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BrowserDataManager {

    /**
     * The shared instance, null until the first getInstance call.
     */
    public static BrowserDataManager instance;
    /**
     * The session and the DAO fields below stay null until init runs. Any earlier call gets a
     * NullPointerException, which the try-wrapped methods print and swallow and the others throw.
     */
    public DaoSession session;
    public BookmarkDao bookmarkDao;
    public SslExceptionDao sslExceptionDao;
    public GeolocationDao geolocationDao;
    public UserAgentDao userAgentDao;
    public AdblockWhitelistDao adblockWhitelistDao;
    public JavaScriptDao javaScriptDao;
    public WebsiteConfigDao websiteConfigDao;
    /**
     * Set only as the last step of init, so later init calls keep the existing session instead of
     * opening the database again.
     */
    public boolean initialized;

    /**
     * Creates the instance on first use and returns that same object afterwards, but the instance
     * is unusable until init is called.
     */
    public static BrowserDataManager getInstance() {
        if (null == instance) {
            instance = new BrowserDataManager();
        }
        return instance;
    }

    /**
     * Removes every history row in a single DELETE statement.
     * executeDeleteWithoutDetachingEntities leaves entities already loaded in the session's
     * identity scope in memory.
     */
    public void deleteHistory() {
        bookmarkDao.queryBuilder()
                .where(BookmarkDao.Properties.Bookmark.eq(false))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Returns the row id assigned by insert, or -1 when the insert throws, for example on a
     * constraint violation.
     */
    public long insertBookmark(Bookmark bookmark) {
        try {
            return bookmarkDao.insert(bookmark);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return -1;
    }

    public void insertBookmarks(List<Bookmark> bookmarks) {
        try {
            // insertInTx writes the whole list inside one transaction; an exception is printed and
            // not passed on.
            bookmarkDao.insertInTx(bookmarks);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void insertJavaScript(String name, String content, String enableWebsite) {
        try {
            // The null key lets the database assign the id, and the row is stamped with the
            // current time in milliseconds.
            JavaScript js = new JavaScript(null, name, content, enableWebsite,
                    true, System.currentTimeMillis(), null);
            javaScriptDao.insert(js);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void insertUserAgent(String name, String content) {
        try {
            UserAgent ua = new UserAgent(null, name, content, false, System.currentTimeMillis());
            userAgentDao.insert(ua);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void insertAdblockWhitelist(String websiteUrl) {
        try {
            // The host stays empty when the address does not start with "http" or URL parsing
            // throws; the row is still inserted with the full address.
            String host = "";
            if (websiteUrl.startsWith("http")) {
                try {
                    host = new URL(websiteUrl).getHost();
                } catch (Exception ignore) {
                }
            }
            AdblockWhitelist adblockWhitelist = new AdblockWhitelist(null,
                    host, websiteUrl, System.currentTimeMillis());
            adblockWhitelistDao.insert(adblockWhitelist);
            // The rule manager is updated only after the insert succeeded; if the insert throws,
            // neither the table nor the in-memory rules change.
            AdblockRuleManager.getInstance().addWhitelist(adblockWhitelist);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void insertWebsiteConfig(WebsiteConfig config) {
        try {
            websiteConfigDao.insert(config);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void deleteAllGeolocations() {
        // Drops every stored decision, so getGeolocationState returns 0 for every address
        // afterwards.
        geolocationDao.deleteAll();
    }

    public void clearSelectedUserAgents() {
        // Clears the Selected flag on every selected agent and writes them back in one
        // transaction. Afterwards getSelectedUserAgent returns null until another agent is marked
        // and updated.
        try {
            List<UserAgent> uas = userAgentDao.queryBuilder()
                    .where(UserAgentDao.Properties.Selected.eq(true)).list();
            if (null != uas) {
                for (UserAgent item : uas) {
                    item.setSelected(false);
                }
                userAgentDao.updateInTx(uas);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void deleteBookmarkById(long id) {
        try {
            // An id with no matching row deletes nothing.
            bookmarkDao.deleteByKey(id);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * A row that is no folder is deleted on its own. For a folder, bookmark rows whose id or
     * folderId equals its id are deleted together in one transaction. This reaches one level only,
     * so the contents of nested folders keep their rows.
     */
    public void deleteBookmark(Bookmark bookmark) {
        try {
            if (!bookmark.isBookmarkFolder()) {
                bookmarkDao.delete(bookmark);
            } else {
                long id = bookmark.getId();
                QueryBuilder<Bookmark> queryBuilder = bookmarkDao.queryBuilder();
                // The Bookmark true condition keeps history rows out of the delete even when their
                // folderId matches the folder id.
                queryBuilder.where(BookmarkDao.Properties.Bookmark.eq(true),
                        queryBuilder.or(BookmarkDao.Properties.Id.eq(id),
                                BookmarkDao.Properties.FolderId.eq(id)));
                List<Bookmark> deleteBookmarks = queryBuilder.list();
                if (null != deleteBookmarks && !deleteBookmarks.isEmpty()) {
                    bookmarkDao.deleteInTx(deleteBookmarks);
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Unlike deleteBookmark, this removes only the given row even for a folder, skips null, and
     * lets exceptions reach the caller.
     */
    public void removeBookmark(Bookmark bookmark) {
        if (null != bookmark) {
            bookmarkDao.delete(bookmark);
        }
    }

    public void deleteJavaScript(JavaScript js) {
        javaScriptDao.delete(js);
    }

    /**
     * Only history rows with exactly this address are removed; a saved bookmark with the same
     * address stays.
     */
    public void deleteHistoryByUrl(String url) {
        try {
            bookmarkDao.queryBuilder()
                    .where(BookmarkDao.Properties.Bookmark.eq(false),
                            BookmarkDao.Properties.Url.eq(url))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void deleteUserAgent(UserAgent userAgent) {
        userAgentDao.delete(userAgent);
    }

    public void deleteWebsiteConfig(WebsiteConfig config) {
        try {
            websiteConfigDao.delete(config);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public List<JavaScript> getEnabledJavaScripts() {
        // Returns only the scripts whose Enable column is true.
        return javaScriptDao.queryBuilder()
                .where(JavaScriptDao.Properties.Enable.eq(true))
                .list();
    }

    public void deleteAdblockWhitelistByUrl(String websiteUrl) {
        try {
            // Every whitelist row with exactly this address is removed in one transaction. The
            // same entity objects are then dropped from the rule manager; with no match, neither
            // is touched.
            List<AdblockWhitelist> whitelist = adblockWhitelistDao.queryBuilder()
                    .where(AdblockWhitelistDao.Properties.Url.eq(websiteUrl)).list();
            if (null != whitelist && !whitelist.isEmpty()) {
                adblockWhitelistDao.deleteInTx(whitelist);
                AdblockRuleManager.getInstance().removeWhitelists(whitelist);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public ArrayList<Bookmark> getHistory() {
        try {
            // History rows, newest Date first; null if the query throws.
            return (ArrayList<Bookmark>) bookmarkDao.queryBuilder()
                    .where(BookmarkDao.Properties.Bookmark.eq(false))
                    .orderDesc(BookmarkDao.Properties.Date)
                    .list();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    public ArrayList<Bookmark> getMostVisited(int maxSize) {
        try {
            // At most maxSize history rows, with the highest Visits count first.
            return (ArrayList<Bookmark>) bookmarkDao.queryBuilder()
                    .where(BookmarkDao.Properties.Bookmark.eq(false))
                    .orderDesc(BookmarkDao.Properties.Visits)
                    .limit(maxSize)
                    .list();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    public List<UserAgent> getUserAgents() {
        return userAgentDao.loadAll();
    }

    public List<JavaScript> getJavaScripts() {
        return javaScriptDao.loadAll();
    }

    // 0: no stored decision, 1: allowed, 2: denied
    public int getSslExceptionState(String authority) {
        // count runs one query and list a second one. When several rows share the authority, only
        // the first returned row decides, and its allow flag maps true to 1 and false to 2.
        int state = 0;
        QueryBuilder<SslException> queryBuilder = sslExceptionDao.queryBuilder()
                .where(SslExceptionDao.Properties.Authority.eq(authority));
        if (queryBuilder.count() > 0) {
            state = queryBuilder.list().get(0).getAllow() ? 1 : 2;
        }
        return state;
    }

    public Bitmap getFavicon(final String theUrl) {
        try {
            // Matches any row with this address, whether history or saved bookmark, and reads the
            // favicon of the first one.
            QueryBuilder<Bookmark> queryBuilder = bookmarkDao.queryBuilder()
                    .where(BookmarkDao.Properties.Url.eq(theUrl))
                    .limit(1);
            if (queryBuilder.count() > 0) {
                byte[] favicon = queryBuilder.list().get(0).getFavicon();
                if (null != favicon) {
                    return BitmapFactory.decodeByteArray(favicon, 0, favicon.length);
                }
            }
        } catch (OutOfMemoryError | Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    public UserAgent getSelectedUserAgent() {
        try {
            // When several agents are marked selected, only the first returned is used.
            List<UserAgent> userAgents = userAgentDao.queryBuilder()
                    .where(UserAgentDao.Properties.Selected.eq(true))
                    .list();
            if (null != userAgents && !userAgents.isEmpty()) {
                return userAgents.get(0);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    // 0: no stored decision, 1: allowed, 2: denied
    public int getGeolocationState(String theUrl) {
        // Same mapping as getSslExceptionState, keyed on the page address: no row gives 0, allow
        // true gives 1, false gives 2.
        int state = 0;
        QueryBuilder<Geolocation> queryBuilder = geolocationDao.queryBuilder()
                .where(GeolocationDao.Properties.Url.eq(theUrl));
        if (queryBuilder.count() > 0) {
            Geolocation geolocation = queryBuilder.list().get(0);
            state = geolocation.getAllow() ? 1 : 2;
        }
        return state;
    }

    public boolean isBookmarked(String theUrl) {
        // Only saved bookmarks count, so an address seen only in history gives false.
        return bookmarkDao.queryBuilder()
                .where(BookmarkDao.Properties.Bookmark.eq(true),
                        BookmarkDao.Properties.Url.eq(theUrl))
                .count() > 0;
    }

    public void init(Context context) {
        if (!initialized) {
            // The database file is named "browser". Opening it through BrowserUpgradeHelper means
            // getWritableDatabase runs onCreate for a new file or onUpgrade when its stored
            // version is below SCHEMA_VERSION.
            BrowserDaoMaster.BrowserOpenHelper helper = new BrowserUpgradeHelper(context, "browser", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            BrowserDaoMaster daoMaster = new BrowserDaoMaster(db);
            // Every DAO field is taken from this one session, so they all share its identity
            // scope.
            session = daoMaster.newSession();
            bookmarkDao = session.getBookmarkDao();
            sslExceptionDao = session.getSslExceptionDao();
            geolocationDao = session.getGeolocationDao();
            userAgentDao = session.getUserAgentDao();
            adblockWhitelistDao = session.getAdblockWhitelistDao();
            javaScriptDao = session.getJavaScriptDao();
            websiteConfigDao = session.getWebsiteConfigDao();
            initialized = true;
        }
    }

    public boolean isBookmarkInFolder(String theUrl, long folderId) {
        boolean contains = false;
        // Negative folder ids are looked up as folder 0; for example, -1 checks the same rows as
        // 0.
        if (folderId < 0) {
            folderId = 0;
        }
        QueryBuilder<Bookmark> queryBuilder = bookmarkDao.queryBuilder()
                .where(BookmarkDao.Properties.Bookmark.eq(true),
                        BookmarkDao.Properties.FolderId.eq(folderId),
                        BookmarkDao.Properties.Url.eq(theUrl));
        if (queryBuilder.count() > 0) {
            contains = true;
        }
        return contains;
    }

    public boolean hasFolderWithTitle(long folderId, String newTitle) {
        try {
            QueryBuilder<Bookmark> queryBuilder = bookmarkDao.queryBuilder();
            // Matches saved rows of type 1 directly inside folderId whose title equals newTitle
            // exactly.
            queryBuilder.where(BookmarkDao.Properties.Bookmark.eq(true),
                            BookmarkDao.Properties.FolderId.eq(folderId),
                            BookmarkDao.Properties.Title.eq(newTitle),
                            BookmarkDao.Properties.Type.eq(1))
                    .build();
            return !queryBuilder.list().isEmpty();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return false;
    }

    public void updateBookmarks(List<Bookmark> bookmarks) {
        try {
            bookmarkDao.updateInTx(bookmarks);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public List<AdblockWhitelist> getAdblockWhitelist() {
        try {
            // All whitelist rows with no ordering, or null if the query throws.
            return adblockWhitelistDao.queryBuilder()
                    .list();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    public List<Bookmark> getBookmarksInFolder(long folderId) {
        try {
            QueryBuilder<Bookmark> queryBuilder = bookmarkDao.queryBuilder();
            // Returns every saved row whose folderId matches, including rows of type 1. Rows are
            // sorted by SortId ascending, and rows with equal SortId are sorted newest Date first.
            return queryBuilder.where(BookmarkDao.Properties.Bookmark.eq(true),
                            BookmarkDao.Properties.FolderId.eq(folderId))
                    .orderAsc(BookmarkDao.Properties.SortId)
                    .orderDesc(BookmarkDao.Properties.Date)
                    .build().list();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    public List<Bookmark> getFolders() {
        try {
            QueryBuilder<Bookmark> queryBuilder = bookmarkDao.queryBuilder();
            // Every saved row of type 1 across all parents, in the same SortId then Date order as
            // getBookmarksInFolder.
            return queryBuilder.where(BookmarkDao.Properties.Bookmark.eq(true),
                            BookmarkDao.Properties.Type.eq(1))
                    .orderAsc(BookmarkDao.Properties.SortId)
                    .orderDesc(BookmarkDao.Properties.Date)
                    .build().list();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    public List<WebsiteConfig> getWebsiteConfigs() {
        try {
            // Newest Time first; null if the query throws.
            return websiteConfigDao.queryBuilder()
                    .orderDesc(WebsiteConfigDao.Properties.Time)
                    .list();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    public Bookmark getBookmarkById(long id) {
        try {
            QueryBuilder<Bookmark> queryBuilder = bookmarkDao.queryBuilder();
            // Restricted to saved bookmarks, so a history row with this id gives null.
            queryBuilder.where(BookmarkDao.Properties.Bookmark.eq(true),
                            BookmarkDao.Properties.Id.eq(id))
                    .build();
            if (queryBuilder.count() > 0) {
                return queryBuilder.list().get(0);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    public List<Bookmark> searchBookmarks(String keywords, boolean bookmark) {
        List<Bookmark> items;
        try {
            // The bookmark argument chooses saved rows (true) or history (false), and only type 0
            // rows are searched. The where calls and the whereOr group are joined with AND. For
            // keywords "news" the pattern is %news%, matched against title or address with SQL
            // LIKE, so % or _ inside the keywords act as wildcards.
            items = bookmarkDao.queryBuilder()
                    .where(BookmarkDao.Properties.Bookmark.eq(bookmark))
                    .where(BookmarkDao.Properties.Type.eq(0))
                    .whereOr(BookmarkDao.Properties.Title.like("%" + keywords + "%"),
                            BookmarkDao.Properties.Url.like("%" + keywords + "%"))
                    .orderAsc(BookmarkDao.Properties.SortId)
                    .orderDesc(BookmarkDao.Properties.Date)
                    .list();
        } catch (Exception ignore) {
            // Failure yields an empty list rather than null, unlike the other list methods here.
            items = new ArrayList<>();
        }
        return items;
    }

    public void deleteHistoryOlderThan(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Truncating to midnight makes the cutoff independent of the time of day the method runs.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // For days 7, the cutoff is the start of the day seven days ago, and Date.le also deletes
        // rows stamped exactly at that midnight. For days 0, every history row up to the start of
        // today is removed.
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        bookmarkDao.queryBuilder()
                .where(BookmarkDao.Properties.Bookmark.eq(false),
                        BookmarkDao.Properties.Date.le(calendar.getTimeInMillis()))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public WebsiteConfig getWebsiteConfig(String url) {
        try {
            // Addresses that are null or not starting with "http" return null without a query.
            if (null != url && url.startsWith("http")) {
                String host = new URL(url).getHost();
                // A row matches on the exact address or on its host, and only the first returned
                // match is checked.
                List<WebsiteConfig> configs = websiteConfigDao.queryBuilder()
                        .whereOr(WebsiteConfigDao.Properties.Url.eq(url),
                                WebsiteConfigDao.Properties.Host.eq(host))
                        .list();
                if (!configs.isEmpty()) {
                    WebsiteConfig config = configs.get(0);
                    // A disabled first match gives null even when another matching row is enabled.
                    if (config.getEnable()) {
                        return config;
                    }
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    public void updateBookmark(Bookmark bookmark) {
        try {
            bookmarkDao.update(bookmark);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void updateBookmarkTitle(long id, String newTitle) {
        try {
            QueryBuilder<Bookmark> queryBuilder = bookmarkDao.queryBuilder();
            // Only saved bookmarks are renamed; a history id or an unknown id changes nothing.
            queryBuilder.where(BookmarkDao.Properties.Bookmark.eq(true),
                            BookmarkDao.Properties.Id.eq(id))
                    .build();
            if (queryBuilder.count() > 0) {
                Bookmark bookmark = queryBuilder.list().get(0);
                bookmark.setTitle(newTitle);
                bookmarkDao.update(bookmark);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void updateJavaScript(JavaScript js) {
        javaScriptDao.update(js);
    }

    public void recordVisit(String title, String url) {
        try {
            QueryBuilder<Bookmark> queryBuilder = bookmarkDao.queryBuilder();
            // Only history rows are looked up, so visiting a saved bookmark still creates or
            // updates a separate history row.
            queryBuilder.where(BookmarkDao.Properties.Url.eq(url),
                    BookmarkDao.Properties.Bookmark.eq(false));
            if (queryBuilder.count() > 0) {
                Bookmark bookmark = queryBuilder.list().get(0);
                // An existing row's count goes up by one, for example 3 to 4, and its Date moves
                // to now, which also puts it first in getHistory.
                bookmark.setVisits(bookmark.getVisits() + 1);
                bookmark.setDate(System.currentTimeMillis());
                bookmarkDao.update(bookmark);
            } else {
                long date = System.currentTimeMillis();
                // A new history row with a null key, so the database assigns the id, and the
                // current time in both time fields.
                Bookmark bookmark = new Bookmark(null, title, url, 1, date, date,
                        false, null, 0L, 0, 0, 0, "", "", 0);
                bookmarkDao.insert(bookmark);
            }
        } catch (Exception ignore){
            ignore.printStackTrace();
        }
    }

    public void setGeolocationAllow(String theUrl, boolean isAlwaysAllow) {
        QueryBuilder<Geolocation> queryBuilder = geolocationDao.queryBuilder()
                .where(GeolocationDao.Properties.Url.eq(theUrl));
        // Updates the first row for this address if one exists, otherwise inserts one, so repeated
        // calls keep one decision per address.
        if (queryBuilder.count() > 0) {
            Geolocation geolocation = queryBuilder.list().get(0);
            geolocation.setAllow(isAlwaysAllow);
            geolocationDao.update(geolocation);
        } else {
            Geolocation geolocation = new Geolocation(null, theUrl, isAlwaysAllow);
            geolocationDao.insert(geolocation);
        }
    }

    public void setFavicon(String theUrl, byte[] favicon) {
        try {
            // Every row with this address gets the favicon, saved bookmarks and history alike,
            // written back in one transaction.
            QueryBuilder<Bookmark> queryBuilder = bookmarkDao.queryBuilder()
                    .where(BookmarkDao.Properties.Url.eq(theUrl));
            if (queryBuilder.count() > 0) {
                List<Bookmark> list = queryBuilder.list();
                for (Bookmark item : list) {
                    item.setFavicon(favicon);
                }
                bookmarkDao.updateInTx(list);
            }
        } catch (Exception ignore){
            ignore.printStackTrace();
        }
    }

    /**
     * Updates the first row for the authority or inserts a new one. state is stored as the reason,
     * while getSslExceptionState reads only the allow flag.
     */
    public void setSslException(String authority, int state, boolean isAlwaysAllow) {
        try {
            QueryBuilder<SslException> queryBuilder = sslExceptionDao.queryBuilder()
                    .where(SslExceptionDao.Properties.Authority.eq(authority));
            if (queryBuilder.count() > 0) {
                SslException sslException = queryBuilder.list().get(0);
                sslException.setAllow(isAlwaysAllow);
                sslException.setReason(state);
                sslExceptionDao.update(sslException);
            } else {
                SslException sslException = new SslException(null, authority, state, isAlwaysAllow);
                sslExceptionDao.insert(sslException);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void updateUserAgents(List<UserAgent> uas) {
        // Writes all given agents back in one transaction; exceptions reach the caller.
        userAgentDao.updateInTx(uas);
    }

    public void updateWebsiteConfig(WebsiteConfig config) {
        try {
            websiteConfigDao.update(config);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void updateUserAgent(UserAgent ua) {
        userAgentDao.update(ua);
    }
}
