/*
 * Builds and holds one set of database access objects, one for each of seven stored entity types,
 * all sharing the given database. The constructor works in three phases: it copies each DAO's
 * config from the supplied map and gives the copy the requested identity scope, then creates each
 * DAO from its prepared config and this session, and finally registers each DAO under its entity
 * class with the greenDAO base session. Callers reach the DAOs through the public final fields or
 * the matching getters, which return the same instances.
 */
package app.browser.data;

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

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, each a copy of the map's entry for that DAO class, carrying the identity
     * scope this session set up.
     */
    public final DaoConfig adblockWhitelistConfig;
    public final DaoConfig bookmarkConfig;
    public final DaoConfig geolocationConfig;
    public final DaoConfig javaScriptConfig;
    public final DaoConfig sslExceptionConfig;
    public final DaoConfig userAgentConfig;
    public final DaoConfig websiteConfigConfig;

    /**
     * Each DAO is created once in the constructor and bound to this session, so DAOs from
     * different sessions hold separate configs.
     */
    public final AdblockWhitelistDao adblockWhitelistDao;
    public final BookmarkDao bookmarkDao;
    public final GeolocationDao geolocationDao;
    public final JavaScriptDao javaScriptDao;
    public final SslExceptionDao sslExceptionDao;
    public final UserAgentDao userAgentDao;
    public final WebsiteConfigDao websiteConfigDao;

    /**
     * The map must contain an entry for every one of the seven DAO classes; a missing key makes
     * get return null, and the clone call then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config object, so the identity scope set on the next
        // line changes the copy and leaves the map's shared entry untouched.
        adblockWhitelistConfig = daoConfigMap.get(AdblockWhitelistDao.class).clone();
        adblockWhitelistConfig.initIdentityScope(type);

        bookmarkConfig = daoConfigMap.get(BookmarkDao.class).clone();
        bookmarkConfig.initIdentityScope(type);

        geolocationConfig = daoConfigMap.get(GeolocationDao.class).clone();
        geolocationConfig.initIdentityScope(type);

        javaScriptConfig = daoConfigMap.get(JavaScriptDao.class).clone();
        javaScriptConfig.initIdentityScope(type);

        sslExceptionConfig = daoConfigMap.get(SslExceptionDao.class).clone();
        sslExceptionConfig.initIdentityScope(type);

        userAgentConfig = daoConfigMap.get(UserAgentDao.class).clone();
        userAgentConfig.initIdentityScope(type);

        websiteConfigConfig = daoConfigMap.get(WebsiteConfigDao.class).clone();
        websiteConfigConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each
        // constructor takes the prepared config.
        adblockWhitelistDao = new AdblockWhitelistDao(adblockWhitelistConfig, this);
        bookmarkDao = new BookmarkDao(bookmarkConfig, this);
        geolocationDao = new GeolocationDao(geolocationConfig, this);
        javaScriptDao = new JavaScriptDao(javaScriptConfig, this);
        sslExceptionDao = new SslExceptionDao(sslExceptionConfig, this);
        userAgentDao = new UserAgentDao(userAgentConfig, this);
        websiteConfigDao = new WebsiteConfigDao(websiteConfigConfig, this);

        // Registering by entity class lets the base session's entity-typed operations find the
        // right DAO; an entity class with no registration has no DAO for the base class to use.
        registerDao(AdblockWhitelist.class, adblockWhitelistDao);
        registerDao(Bookmark.class, bookmarkDao);
        registerDao(Geolocation.class, geolocationDao);
        registerDao(JavaScript.class, javaScriptDao);
        registerDao(SslException.class, sslExceptionDao);
        registerDao(UserAgent.class, userAgentDao);
        registerDao(WebsiteConfig.class, websiteConfigDao);
    }
    
    /**
     * Each getter returns the same instance as the matching public field.
     */
    public AdblockWhitelistDao getAdblockWhitelistDao() {
        return adblockWhitelistDao;
    }

    public BookmarkDao getBookmarkDao() {
        return bookmarkDao;
    }

    public GeolocationDao getGeolocationDao() {
        return geolocationDao;
    }

    public JavaScriptDao getJavaScriptDao() {
        return javaScriptDao;
    }

    public UserAgentDao getUserAgentDao() {
        return userAgentDao;
    }

    public SslExceptionDao getSslExceptionDao() {
        return sslExceptionDao;
    }

    public WebsiteConfigDao getWebsiteConfigDao() {
        return websiteConfigDao;
    }

}
