/*
 * Wraps the DownloadInfo DAO for the rest of the downloader. The constructor opens a writable
 * database, builds a master and a session, and keeps only the DAO. Each method catches any
 * exception, prints it, and returns a fallback: -1, null, an empty list, or nothing. Most list
 * queries skip soft-deleted rows and sort by newest CreateDate first.
 */
package app.download.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calnevia.tools.downloader.db.DownloadInfo;
import com.calnevia.tools.downloader.db.DownloadInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DownloadStorage {
    public final DownloadInfoDao dao;

    /**
     * getWritableDatabase creates the file and runs the helper's onCreate on first use, so the
     * table exists before the DAO is used.
     */
    public DownloadStorage(Context context) {
        SQLiteOpenHelper helper = new DownloadDatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        DownloadDaoMaster master = new DownloadDaoMaster(db);
        DownloadDaoSession session = master.newSession();
        dao = session.getDownloadInfoDao();
    }

    
    /**
     * insertOrReplace overwrites the row with the same primary key or inserts a new one, so saving
     * a loaded and changed record updates it in place.
     */
    public void save(DownloadInfo download) {
        try {
            dao.insertOrReplace(download);
        } catch (Exception e) { e.printStackTrace(); }
    }
    
    public void delete(DownloadInfo download) {
        try {
            dao.delete(download);
        } catch (Exception e) { e.printStackTrace(); }
    }
    
    /**
     * Returns the new row id, or -1 on failure; enqueue passes this value straight to its caller.
     */
    public long insert(DownloadInfo download) {
        try {
            return dao.insert(download);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
    
    /**
     * Returns null both for an unknown id and on error, which is why the manager checks every load
     * for null.
     */
    public DownloadInfo load(long id) {
        try {
            return dao.load(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * @param includeDeleted false 不包含已删除的下载任务
     */
    public List<DownloadInfo> loadDownloads(boolean includeDeleted) {
        // With true, every row comes back, including deleted ones, in no set order; with false,
        // only non-deleted rows come back, newest first.
        try {
           if(includeDeleted) {
               return dao.loadAll();
           }
            return dao.queryBuilder()
                    .where(DownloadInfoDao.Properties.Deleted.eq(false))
                    .orderDesc(DownloadInfoDao.Properties.CreateDate)
                    .build()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<DownloadInfo> loadQueued() {
        try {
            // The two conditions given to where are combined with AND.
            return dao.queryBuilder()
                    .where(DownloadInfoDao.Properties.Status.eq(192), DownloadInfoDao.Properties.Deleted.eq(false))
                    .orderDesc(DownloadInfoDao.Properties.CreateDate)
                    .build()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<DownloadInfo> loadCompleted() { 
        try { 
            // Matches exactly 200, so other 2xx codes that isSuccess accepts are left out here.
            return dao.queryBuilder()
                    .where(DownloadInfoDao.Properties.Status.eq(200), DownloadInfoDao.Properties.Deleted.eq(false))
                    .orderDesc(DownloadInfoDao.Properties.CreateDate)
                    .build()
                    .list();
        } catch (Exception e) { 
            e.printStackTrace(); 
            return new ArrayList<>(); 
        } 
    }

    public List<DownloadInfo> loadIncomplete() { 
        try { 
            // Everything not equal to 200 counts, including paused, failed and other 2xx rows.
            return dao.queryBuilder()
                    .where(DownloadInfoDao.Properties.Status.notEq(200), DownloadInfoDao.Properties.Deleted.eq(false))
                    .orderDesc(DownloadInfoDao.Properties.CreateDate)
                    .build()
                    .list();
        } catch (Exception e) { 
            e.printStackTrace(); 
            return new ArrayList<>(); 
        } 
    }
    
    public List<DownloadInfo> loadRetryable() {
        try {
            // There is no Deleted filter and no ordering here, so soft-deleted rows with status
            // 195 or 196 are returned too.
            return dao.queryBuilder()
                    .whereOr(DownloadInfoDao.Properties.Status.eq(195),
                        DownloadInfoDao.Properties.Status.eq(196))
                    .build()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void updateAll(List<DownloadInfo> list) {
        try {
            // Updates each row by key inside one transaction; the cast selects the Iterable
            // overload.
            dao.updateInTx((Iterable<DownloadInfo>)list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Opens the fixed database file "puredownloader".
     */
    public static final class DownloadDatabaseHelper extends DownloadDaoMaster.DownloadOpenHelper {
        public DownloadDatabaseHelper(Context context) {
            super(context, "puredownloader");
        }
        /**
         * onUpgrade does nothing, so raising SCHEMA_VERSION would leave existing tables unchanged.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {}
    }
}
