/*
 * Stores and restores a playback position per URL in the video_info database so a video can
 * resume. init must run before getPosition or savePosition; without it the null DAO throws inside
 * their try blocks, so getPosition returns 0 and savePosition stores nothing.
 */
package player.database;

import android.content.Context;
import android.text.TextUtils;

import com.calnevia.tools.player.database.PlayInfo;
import com.calnevia.tools.player.database.PlayInfoDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class PlayRecordManager {

    public static PlayRecordManager instance;
    public PlayInfoDao playInfoDao;
    public boolean initialized;

    /**
     * The single instance is created lazily on first call.
     */
    public static PlayRecordManager getInstance() {
        if (instance == null) {
            instance = new PlayRecordManager();
        }
        return instance;
    }

    public void init(Context ctx) {
        // Later init calls are no-ops, so only the first context opens the database.
        if (!initialized) {
            VideoInfoOpenHelper openHelper = new VideoInfoOpenHelper(ctx);
            PlayInfoDaoMaster master = new PlayInfoDaoMaster(openHelper.getWritableDatabase());
            PlayInfoDaoSession session = master.newSession();
            playInfoDao = session.getPlayInfoDao();
            initialized = true;
        }
    }

    public long getPosition(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // 取第一条匹配的记录
                QueryBuilder<PlayInfo> builder = playInfoDao.queryBuilder()
                        .where(PlayInfoDao.Properties.Url.eq(url))
                        .limit(1);
                // count runs its own query before list loads the matching row.
                if (builder.count() > 0) {
                    PlayInfo info = builder.list().get(0);
                    // 重播5秒前
                    return Math.max(info.getPos() - 5 * 1000L, 0L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty url, no saved record or any failure all mean playing from the start.
        return 0;
    }

    public void savePosition(String title, String url, long pos) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // 取第一条匹配的记录
                QueryBuilder<PlayInfo> builder = playInfoDao.queryBuilder()
                        .where(PlayInfoDao.Properties.Url.eq(url))
                        .limit(1);
                // An existing record for the url is updated in place instead of adding a second
                // row.
                if (builder.count() > 0) {
                    PlayInfo info = builder.list().get(0);
                    info.setPos(pos);
                    info.setTime(System.currentTimeMillis());
                    playInfoDao.update(info);
                } else {
                    // The null id lets the database assign the key; the title is written only
                    // here, so later saves keep the first title.
                    PlayInfo info = new PlayInfo(null, title, url, null, pos, System.currentTimeMillis(), null, null);
                    playInfoDao.insert(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
