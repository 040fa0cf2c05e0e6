/*
 * Wraps the session's DAOs in task-level calls for themes, search history, offline pages,
 * speed-dial websites and their resources, per-host ad-block rules, and daily ad counters. The
 * constructor opens the "app" database through DatabaseUpgradeHelper, which runs any pending
 * schema upgrade, and copies each DAO from one Session-scoped DaoSession into fields that every
 * other method reads. Several methods look up a row by a column such as keyword, file path, host,
 * date or id, then update the first match or insert a new row. Some methods swallow exceptions
 * silently, some print them, and some let them reach the caller.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.vs.browser.database.AdUsage;
import com.vs.browser.database.AdUsageDao;
import com.vs.browser.database.AdblockMarkAd;
import com.vs.browser.database.AdblockMarkAdDao;
import com.vs.browser.database.OfflinePage;
import com.vs.browser.database.OfflinePageDao;
import com.vs.browser.database.SearchHistory;
import com.vs.browser.database.SearchHistoryDao;
import com.vs.browser.database.ThemeInfo;
import com.vs.browser.database.ThemeInfoDao;
import com.vs.browser.database.Website;
import com.vs.browser.database.WebsiteDao;
import com.vs.browser.database.WebsiteRes;
import com.vs.browser.database.WebsiteResDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class DataManager {

    /**
     * These DAO fields stay null until initDaos has run.
     */
    public AdUsageDao adUsageDao;
    public AdblockMarkAdDao adblockMarkAdDao;
    public DaoSession daoSession;
    /**
     * Makes initDaos run once, so a second call keeps the existing session and its entity cache.
     */
    public boolean initialized;
    public OfflinePageDao offlinePageDao;
    public SearchHistoryDao searchHistoryDao;
    public ThemeInfoDao themeInfoDao;
    public WebsiteDao websiteDao;
    public WebsiteResDao websiteResDao;

    /**
     * deleteInTx runs in one transaction; any failure is dropped without a trace, as in the two
     * theme inserts below, so callers cannot tell whether rows changed.
     */
    public void deleteThemes(List<ThemeInfo> themeInfos) {
        try {
            themeInfoDao.deleteInTx(themeInfos);
        } catch (Exception e) {
        }
    }

    public void insertTheme(ThemeInfo themeInfo) {
        try {
            themeInfoDao.insert(themeInfo);
        } catch (Exception e) {
        }
    }

    public void insertThemes(List<ThemeInfo> themeInfos) {
        try {
            themeInfoDao.insertInTx(themeInfos);
        } catch (Exception e) {
        }
    }

    public DataManager(Context context) {
        initDaos(context);
    }


    public void clearOfflinePages() {
        offlinePageDao.deleteAll();
    }

    public void clearSearchHistory() {
        searchHistoryDao.deleteAll();
    }

    public void deleteOfflinePage(OfflinePage page) {
        offlinePageDao.delete(page);
    }

    public void deleteAdBlockRulesForHost(String host) {
        // Deletes rows directly in SQL; entities for this host already cached by the session stay
        // in its identity scope.
        DeleteQuery<AdblockMarkAd> where = adblockMarkAdDao.queryBuilder().where(AdblockMarkAdDao.Properties.Host.eq(host)).buildDelete();
        where.executeDeleteWithoutDetachingEntities();
    }

    public void deleteOfflinePages(ArrayList<OfflinePage> offlinePages) {
        offlinePageDao.deleteInTx(offlinePages);
    }

    public void removeSearchHistory(String keyword) {
        try {
            // Removes every row with this exact keyword; errors are ignored.
            DeleteQuery<SearchHistory> where = this.searchHistoryDao.queryBuilder().where(SearchHistoryDao.Properties.Keyword.eq(keyword)).buildDelete();
            where.executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
        }
    }

    public void deleteWebsite(Website website) {
        websiteDao.delete(website);
    }

    public ArrayList<OfflinePage> getOfflinePages() {
        // Newest first by Created timestamp.
        return (ArrayList) offlinePageDao.queryBuilder().orderDesc(OfflinePageDao.Properties.Created).list();
    }

    public ArrayList<SearchHistory> getSearchHistory() {
        return (ArrayList) searchHistoryDao.queryBuilder().orderDesc(SearchHistoryDao.Properties.Created).list();
    }

    /**
     * Returns the highest Sort value, or 0 for an empty table; for sorts 1, 4 and 7 it returns 7.
     */
    public int getLastWebsiteSort() {
        // count and list each run their own query on the same builder.
        QueryBuilder<Website> qb = websiteDao.queryBuilder().orderDesc(WebsiteDao.Properties.Sort).limit(1);
        if (qb.count() > 0) {
            List<Website> ws = qb.list();
            Website website = ws.get(0);
            return website.getSort();
        } else {
            return 0;
        }
    }

    public ArrayList<Website> getWebsites() {
        // Ascending Sort is the stored display order of the websites.
        return (ArrayList) websiteDao.queryBuilder().orderAsc(WebsiteDao.Properties.Sort).list();
    }

    public void initDaos(Context context) {
        if (!this.initialized) {
            // Opening the writable database is what triggers onCreate or onUpgrade on the helper.
            DatabaseUpgradeHelper helper = new DatabaseUpgradeHelper(context, "app", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            // The default session uses Session identity scope, so every DAO below shares one
            // entity cache.
            daoSession = new BrowserDaoMaster(db).newSession();

            searchHistoryDao = daoSession.getSearchHistoryDao();
            websiteDao = daoSession.getWebsiteDao();
            offlinePageDao = daoSession.getOfflinePageDao();
            websiteResDao = daoSession.getWebsiteResDao();
            adblockMarkAdDao = daoSession.getAdblockMarkAdDao();
            themeInfoDao = daoSession.getThemeInfoDao();
            adUsageDao = daoSession.getAdUsageDao();
            this.initialized = true;
        }
    }

    /**
     * Appends one rule, given as a JSON object string, to the host's JSON array of rules, or
     * creates the host's row holding that single rule. Returns the saved entity, or null for empty
     * input or any failure, including malformed JSON.
     */
    public AdblockMarkAd saveAdblockRule(String host, String json) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            QueryBuilder<AdblockMarkAd> qb = adblockMarkAdDao.queryBuilder();
            qb.where(AdblockMarkAdDao.Properties.Host.eq(host));
            // Only the first row for the host is extended if several exist.
            if (qb.count() > 0) {
                List<AdblockMarkAd> list = qb.list();
                AdblockMarkAd ad = list.get(0);
                JSONObject jo = JSON.parseObject(json);
                JSONArray array = JSON.parseArray(ad.getRules());
                array.add(jo);
                // Total tracks the array length: a row holding 2 rules gets a third and total
                // becomes 3.
                ad.setTotal(array.size());
                ad.setRules(array.toJSONString());
                adblockMarkAdDao.update(ad);
                return ad;
            } else {
                JSONObject jo = JSON.parseObject(json);
                JSONArray array = new JSONArray(1);
                array.add(jo);
                // A null id lets greenDAO assign the key on insert.
                AdblockMarkAd ad = new AdblockMarkAd(null, host, array.toJSONString(), System.currentTimeMillis(), 0, 1);
                adblockMarkAdDao.insert(ad);
                return ad;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A repeated keyword refreshes its Created time instead of adding a second row, so it moves to
     * the top of getSearchHistory.
     */
    public void addSearchHistory(String keyword) {
        try {
            QueryBuilder<SearchHistory> qb = this.searchHistoryDao.queryBuilder();
            SearchHistory history;
            qb.where(SearchHistoryDao.Properties.Keyword.eq(keyword)).limit(1);
            long now = System.currentTimeMillis();
            if (qb.count() > 0) {
                history = qb.list().get(0);
                history.setCreated(now);
                searchHistoryDao.update(history);
            } else {
                history = new SearchHistory(null, keyword, now);
                searchHistoryDao.insert(history);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * Keyed on file path: saving the same path again overwrites the stored row's created time,
     * file name and URL, and copies no other field; a new path inserts the given object.
     */
    public void saveOfflinePage(OfflinePage offlinePage) {
        try {
            QueryBuilder<OfflinePage> qb = offlinePageDao.queryBuilder();
            qb.where(OfflinePageDao.Properties.FilePath.eq(offlinePage.getFilePath()));
            if (qb.count() > 0) {
                OfflinePage page = qb.list().get(0);
                page.setCreated(offlinePage.getCreated());
                page.setFileName(offlinePage.getFileName());
                page.setUrl(offlinePage.getUrl());
                offlinePageDao.update(page);
            } else {
                offlinePageDao.insert(offlinePage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    public void insertWebsite(Website website) {
        websiteDao.insert(website);
    }

    public List<AdblockMarkAd> getAdblockMarkAds() {
        return adblockMarkAdDao.queryBuilder().list();
    }

    public void insertWebsiteResList(ArrayList<WebsiteRes> list) {
        websiteResDao.insertInTx(list);
    }

    public void insertWebsites(List<Website> websites) {
        websiteDao.insertInTx(websites);
    }

    /**
     * Exact URL match; true if at least one website has it.
     */
    public boolean hasWebsiteUrl(String url) {
        return websiteDao.queryBuilder().where(WebsiteDao.Properties.Url.eq(url)).limit(1).count() > 0;
    }

    public boolean isWebsiteResEmpty() {
        // True only when the table has no rows.
        return websiteResDao.queryBuilder().limit(1).count() <= 0;
    }

    /**
     * Finds today's counter row, keyed by the local date formatted yyyy-MM-dd in the default
     * locale; returns null when there is none or on any error.
     */
    public AdUsage getAdUsage() {
        try {
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            QueryBuilder<AdUsage> qb = adUsageDao.queryBuilder().where(AdUsageDao.Properties.Date.eq(date)).limit(1);
            if (qb.count() > 0) {
                List<AdUsage> usages = qb.list();
                return usages.get(0);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public List<ThemeInfo> getAllThemes() {
        try {
            return themeInfoDao.loadAll();
        } catch (Exception e) {
            return null;
        }
    }

    public WebsiteRes findWebsiteResByUrl(String url) {
        // The URL is wrapped in % for a LIKE match, so any resource whose URL contains it matches
        // and the first row wins; % or _ inside the argument act as wildcards.
        QueryBuilder<WebsiteRes> qb = websiteResDao.queryBuilder().where(WebsiteResDao.Properties.Url.like("%" + url + "%"));
        if (qb.count() > 0) {
            List<WebsiteRes> list = qb.list();
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Counts one event for today: types 6, 5, 7 and 1 add one to webPage, mainMenu, videoDownload
     * and reserved2. Any other type changes no counter but still inserts today's row when it is
     * missing.
     */
    public void recordAdUsage(int usageType) {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        QueryBuilder<AdUsage> qb = adUsageDao.queryBuilder().where(AdUsageDao.Properties.Date.eq(date)).limit(1);
        AdUsage adUsage;
        boolean isUpdate = false;
        if (qb.count() > 0) {
            adUsage = qb.list().get(0);
            isUpdate = true;
        } else {
            // A new day's row starts with every counter at 0.
            adUsage = new AdUsage(null, date, 0, 0, 0, 0, "", 0);
        }
        if (usageType == 6) {
            adUsage.setWebPage(adUsage.getWebPage() + 1);
        } else if (usageType == 5) {
            adUsage.setMainMenu(adUsage.getMainMenu() + 1);
        } else if (usageType == 7) {
            adUsage.setVideoDownload(adUsage.getVideoDownload() + 1);
        } else if (usageType == 1) {
            adUsage.setReserved2(adUsage.getReserved2() + 1);
        }

        try {
            if (isUpdate) {
                adUsageDao.update(adUsage);
            } else {
                adUsageDao.insert(adUsage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds count to the block tally of the host's stored rule row; hosts without a saved rule are
     * left out, and a negative count lowers the tally.
     */
    public void incrementAdBlockCount(String host, int count) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        try {
            QueryBuilder<AdblockMarkAd> qb = adblockMarkAdDao.queryBuilder();
            qb.where(AdblockMarkAdDao.Properties.Host.eq(host));
            if (qb.count() > 0) {
                List<AdblockMarkAd> list = qb.list();
                AdblockMarkAd ad = list.get(0);
                ad.setBlock(ad.getBlock() + count);
                adblockMarkAdDao.update(ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An id with no row does nothing. Title and URL are always overwritten, while an empty bgColor
     * keeps the stored color.
     */
    public void updateWebsite(long id, String title, String url, String bgColor) {
        try {
            QueryBuilder<Website> qb = websiteDao.queryBuilder().where(WebsiteDao.Properties.Id.eq(id));
            if (qb.count() > 0) {
                List<Website> websites = qb.list();
                Website website = websites.get(0);
                website.setTitle(title);
                website.setUrl(url);
                if (!TextUtils.isEmpty(bgColor)) {
                    website.setBgColor(bgColor);
                }
                websiteDao.update(website);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates all websites in one transaction; each needs its key set to match a row.
     */
    public void updateWebsites(List<Website> websites) {
        websiteDao.updateInTx(websites);
    }
}
