/*
 * Holds one DAO per entity for a single session, each built on its own copy of the configuration
 * from BrowserDaoMaster. The constructor clones every config before setting its identity scope, so
 * the entity cache belongs to this session and not to the master's shared map. It then builds each
 * DAO over its clone and registers it under its entity class, so the generic session methods of
 * AbstractDaoSession find the right DAO for an object. The getters return the same final fields.
 */
package app.database;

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

public class DaoSession extends AbstractDaoSession {

    /**
     * Set once in the constructor and never replaced, so callers may keep the reference.
     */
    public final AdUsageDao adUsageDao;
    public final AdblockMarkAdDao adblockMarkAdDao;
    public final OfflinePageDao offlinePageDao;
    public final SearchHistoryDao searchHistoryDao;
    public final ThemeInfoDao themeInfoDao;
    public final WebsiteDao websiteDao;
    public final WebsiteResDao websiteResDao;

    /**
     * Each config carries this session's identity scope; the DAO of the same entity reads from it.
     */
    public final DaoConfig adUsageDaoConfig;
    public final DaoConfig adblockMarkAdDaoConfig;
    public final DaoConfig offlinePageDaoConfig;
    public final DaoConfig searchHistoryDaoConfig;
    public final DaoConfig themeInfoDaoConfig;
    public final DaoConfig websiteDaoConfig;
    public final DaoConfig websiteResDaoConfig;


    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                    daoConfigMap) {
        super(db);

        // Cloning first keeps initIdentityScope off the master's config, which every later session
        // would otherwise share; get returns null, and clone then throws, for a DAO class the
        // master did not register.
        adUsageDaoConfig = daoConfigMap.get(AdUsageDao.class).clone();
        // With IdentityScopeType.None no entities are cached; with Session, loaded entities are
        // kept by key for this session's life.
        adUsageDaoConfig.initIdentityScope(type);

        adblockMarkAdDaoConfig = daoConfigMap.get(AdblockMarkAdDao.class).clone();
        adblockMarkAdDaoConfig.initIdentityScope(type);

        offlinePageDaoConfig = daoConfigMap.get(OfflinePageDao.class).clone();
        offlinePageDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        themeInfoDaoConfig = daoConfigMap.get(ThemeInfoDao.class).clone();
        themeInfoDaoConfig.initIdentityScope(type);

        websiteDaoConfig = daoConfigMap.get(WebsiteDao.class).clone();
        websiteDaoConfig.initIdentityScope(type);

        websiteResDaoConfig = daoConfigMap.get(WebsiteResDao.class).clone();
        websiteResDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are ready, and get this session so loaded entities
        // can reach it.
        adUsageDao = new AdUsageDao(adUsageDaoConfig, this);
        adblockMarkAdDao = new AdblockMarkAdDao(adblockMarkAdDaoConfig, this);
        offlinePageDao = new OfflinePageDao(offlinePageDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        themeInfoDao = new ThemeInfoDao(themeInfoDaoConfig, this);
        websiteDao = new WebsiteDao(websiteDaoConfig, this);
        websiteResDao = new WebsiteResDao(websiteResDaoConfig, this);

        // Maps each entity class to its DAO; insert, update or load on the session with an
        // unregistered class has no DAO to use.
        registerDao(AdUsage.class, adUsageDao);
        registerDao(AdblockMarkAd.class, adblockMarkAdDao);
        registerDao(OfflinePage.class, offlinePageDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(ThemeInfo.class, themeInfoDao);
        registerDao(Website.class, websiteDao);
        registerDao(WebsiteRes.class, websiteResDao);
    }

    /**
     * Returns the same instance as the public field, so either access works.
     */
    public AdUsageDao getAdUsageDao() {
        return adUsageDao;
    }

    public AdblockMarkAdDao getAdblockMarkAdDao() {
        return adblockMarkAdDao;
    }

    public OfflinePageDao getOfflinePageDao() {
        return offlinePageDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }
    
    public WebsiteDao getWebsiteDao() {
        return websiteDao;
    }

    public ThemeInfoDao getThemeInfoDao() {
        return themeInfoDao;
    }
    
    public WebsiteResDao getWebsiteResDao() {
        return websiteResDao;
    }

}
