/*
 * A greenDAO session holding one DAO for each of seven entity tables. The constructor takes the
 * shared map of DAO configs, clones each entry and gives the copy an identity scope of the
 * requested type. It then builds each DAO from its copy and registers the DAO under its entity
 * class, so the session's generic entity operations find the right DAO. Callers reach a table
 * either through a getter or through the public final field.
 */
package app.browser.main.data;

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

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class BrowserDaoSession extends AbstractDaoSession {

    /**
     * The per-session copies of the configs; each one carries its own identity scope for its
     * table.
     */
    public final DaoConfig adUsageDaoConfig;
    public final DaoConfig adblockMarkAdDaoConfig;
    public final DaoConfig offlinePageDaoConfig;
    public final DaoConfig searchHistoryDaoConfig;
    public final DaoConfig themeInfoDaoConfig;
    public final DaoConfig websiteDaoConfig;
    public final DaoConfig websiteResDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and never replaced.
     */
    public final AdUsageDao adUsageDao;
    public final AdblockMarkAdDao adblockMarkAdDao;
    public final OfflinePageDao offlinePageDao;
    public final SearchHistoryDao searchHistoryDao;
    public final ThemeInfoDao themeInfoDao;
    public final WebsiteDao websiteDao;
    public final WebsiteResDao websiteResDao;

    /**
     * The map must hold an entry for every DAO class used below: a missing one makes get return
     * null, and the clone call then throws NullPointerException.
     */
    public BrowserDaoSession(Database database, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(database);
        // Cloning before initIdentityScope gives this session its own identity scope instead of
        // changing the config stored in the shared map. With IdentityScopeType.Session, entities
        // loaded by key are cached per session; with None, no cache is kept.
        this.adUsageDaoConfig = daoConfigMap.get(AdUsageDao.class).clone();
        this.adUsageDaoConfig.initIdentityScope(type);
        this.adblockMarkAdDaoConfig = daoConfigMap.get(AdblockMarkAdDao.class).clone();
        this.adblockMarkAdDaoConfig.initIdentityScope(type);
        this.offlinePageDaoConfig = daoConfigMap.get(OfflinePageDao.class).clone();
        this.offlinePageDaoConfig.initIdentityScope(type);
        this.searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        this.searchHistoryDaoConfig.initIdentityScope(type);
        this.themeInfoDaoConfig = daoConfigMap.get(ThemeInfoDao.class).clone();
        this.themeInfoDaoConfig.initIdentityScope(type);
        this.websiteDaoConfig = daoConfigMap.get(WebsiteDao.class).clone();
        this.websiteDaoConfig.initIdentityScope(type);
        this.websiteResDaoConfig = daoConfigMap.get(WebsiteResDao.class).clone();
        this.websiteResDaoConfig.initIdentityScope(type);
        // Each DAO is built only after its config is cloned and scoped, because the constructor
        // takes that config.
        this.adUsageDao = new AdUsageDao(this.adUsageDaoConfig, this);
        this.adblockMarkAdDao = new AdblockMarkAdDao(this.adblockMarkAdDaoConfig, this);
        this.offlinePageDao = new OfflinePageDao(this.offlinePageDaoConfig, this);
        this.searchHistoryDao = new SearchHistoryDao(this.searchHistoryDaoConfig, this);
        this.themeInfoDao = new ThemeInfoDao(this.themeInfoDaoConfig, this);
        this.websiteDao = new WebsiteDao(this.websiteDaoConfig, this);
        this.websiteResDao = new WebsiteResDao(this.websiteResDaoConfig, this);
        // Registration maps each entity class to its DAO, so calls such as insert or load on the
        // session can dispatch by the entity's class.
        this.registerDao(AdUsage.class, this.adUsageDao);
        this.registerDao(AdblockMarkAd.class, this.adblockMarkAdDao);
        this.registerDao(OfflinePage.class, this.offlinePageDao);
        this.registerDao(SearchHistory.class, this.searchHistoryDao);
        this.registerDao(ThemeInfo.class, this.themeInfoDao);
        this.registerDao(Website.class, this.websiteDao);
        this.registerDao(WebsiteRes.class, this.websiteResDao);
    }

    /**
     * These getters return the same instances as the public fields.
     */
    public AdUsageDao getAdUsageDao() {
        return this.adUsageDao;
    }

    public AdblockMarkAdDao getAdblockMarkAdDao() {
        return this.adblockMarkAdDao;
    }

    public OfflinePageDao getOfflinePageDao() {
        return this.offlinePageDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return this.searchHistoryDao;
    }

    public WebsiteDao getWebsiteDao() {
        return this.websiteDao;
    }

    public ThemeInfoDao getThemeInfoDao() {
        return this.themeInfoDao;
    }

    public WebsiteResDao getWebsiteResDao() {
        return this.websiteResDao;
    }
}
