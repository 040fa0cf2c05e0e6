/*
 * Holds the PlayInfo DAO for one session, built from the master's shared config map when
 * PlayInfoDaoMaster.newSession is called.
 */
package player.database;

import com.calnevia.tools.player.database.PlayInfo;
import com.calnevia.tools.player.database.PlayInfoDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class PlayInfoDaoSession extends AbstractDaoSession {

    public final DaoConfig playInfoDaoConfig;

    public final PlayInfoDao playInfoDao;

    public PlayInfoDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope without changing the master's shared
        // config.
        playInfoDaoConfig = daoConfigMap.get(PlayInfoDao.class).clone();
        playInfoDaoConfig.initIdentityScope(type);

        // The DAO gets this session so entities it loads can be attached to it.
        playInfoDao = new PlayInfoDao(playInfoDaoConfig, this);

        // 跟PlayInfo名字相同的对象，存在数据库里
        registerDao(PlayInfo.class, playInfoDao);
    }

    public PlayInfoDao getPlayInfoDao() {
        return playInfoDao;
    }

}
