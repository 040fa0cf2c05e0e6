/*
 * Maps DownloadInfo objects to and from the DOWNLOAD_INFO table for greenDAO. Properties gives
 * each column its index and name, and createTable and dropTable manage the schema. bindValues
 * writes an entity into the 20 statement slots, and readEntity reads them back from a cursor in
 * the same order. The column order in createTable, the Properties indexes, the bind positions and
 * the cursor offsets must stay in step, so adding a column means changing all four. The thread
 * list is kept in one text column through DownloadThreadInfo.encode and decode.
 */
package com.calnevia.tools.downloader.db;

import app.download.core.db.DownloadDaoSession;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_INFO".
*/
public class DownloadInfoDao extends AbstractDao<DownloadInfo, Long> {

    /**
     * The same name is spelled out again inside createTable and dropTable, so a rename must change
     * those strings too.
     */
    public static final String TABLENAME = "DOWNLOAD_INFO";

    /**
     * Properties of entity DownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks index 0 as the primary key, held in column _id, which greenDAO uses
         * to load, update and delete a row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property SavePath = new Property(3, String.class, "savePath", false, "SAVE_PATH");
        public final static Property MimeType = new Property(4, String.class, "mimeType", false, "MIME_TYPE");
        /**
         * The boolean is stored as INTEGER 0 or 1, which bindValues writes and readEntity turns
         * back into a boolean.
         */
        public final static Property IsM3u8 = new Property(5, boolean.class, "isM3u8", false, "IS_M3U8");
        public final static Property UserAgent = new Property(6, String.class, "userAgent", false, "USER_AGENT");
        public final static Property Cookie = new Property(7, String.class, "cookie", false, "COOKIE");
        public final static Property Referer = new Property(8, String.class, "referer", false, "REFERER");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property TotalBytes = new Property(10, long.class, "totalBytes", false, "TOTAL_BYTES");
        public final static Property CurrentBytes = new Property(11, long.class, "currentBytes", false, "CURRENT_BYTES");
        public final static Property TotalTs = new Property(12, int.class, "totalTs", false, "TOTAL_TS");
        public final static Property FinishedTs = new Property(13, int.class, "finishedTs", false, "FINISHED_TS");
        public final static Property ThreadCount = new Property(14, int.class, "threadCount", false, "THREAD_COUNT");
        /**
         * Declared as String because the List is stored as encoded text, not as its own entity
         * type.
         */
        public final static Property ThreadInfos = new Property(15, String.class, "threadInfos", false, "THREAD_INFOS");
        public final static Property RetryCount = new Property(16, int.class, "retryCount", false, "RETRY_COUNT");
        public final static Property AllowNetworkType = new Property(17, int.class, "allowNetworkType", false, "ALLOW_NETWORK_TYPE");
        public final static Property CreateDate = new Property(18, long.class, "createDate", false, "CREATE_DATE");
        public final static Property Deleted = new Property(19, boolean.class, "deleted", false, "DELETED");
    }


    public DownloadInfoDao(DaoConfig config, DownloadDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement succeeds on a database that already has the table,
        // but it then changes nothing, so it never adds a new column to an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row. The columns of
        // primitive fields are NOT NULL, so bindValues binds them every time, while the text
        // columns may stay NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"SAVE_PATH\" TEXT," + // 3: savePath
                "\"MIME_TYPE\" TEXT," + // 4: mimeType
                "\"IS_M3U8\" INTEGER NOT NULL ," + // 5: isM3u8
                "\"USER_AGENT\" TEXT," + // 6: userAgent
                "\"COOKIE\" TEXT," + // 7: cookie
                "\"REFERER\" TEXT," + // 8: referer
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"TOTAL_BYTES\" INTEGER NOT NULL ," + // 10: totalBytes
                "\"CURRENT_BYTES\" INTEGER NOT NULL ," + // 11: currentBytes
                "\"TOTAL_TS\" INTEGER NOT NULL ," + // 12: totalTs
                "\"FINISHED_TS\" INTEGER NOT NULL ," + // 13: finishedTs
                "\"THREAD_COUNT\" INTEGER NOT NULL ," + // 14: threadCount
                "\"THREAD_INFOS\" TEXT," + // 15: threadInfos
                "\"RETRY_COUNT\" INTEGER NOT NULL ," + // 16: retryCount
                "\"ALLOW_NETWORK_TYPE\" INTEGER NOT NULL ," + // 17: allowNetworkType
                "\"CREATE_DATE\" INTEGER NOT NULL ," + // 18: createDate
                "\"DELETED\" INTEGER NOT NULL );"); // 19: deleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table deletes every stored download with it; with ifExists false, execSQL
        // throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DownloadInfo entity) {
        // Statements are reused, and a null field skips its bind, so without this clear the slot
        // would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so on insert SQLite picks the next _id itself.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }

        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(4, savePath);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(5, mimeType);
        }

        // true binds 1 and false binds 0, matching readEntity, which treats any non-zero value as
        // true.
        stmt.bindLong(6, entity.getIsM3u8() ? 1L: 0L);

        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(7, userAgent);
        }

        String cookie = entity.getCookie();
        if (cookie != null) {
            stmt.bindString(8, cookie);
        }

        String referer = entity.getReferer();
        if (referer != null) {
            stmt.bindString(9, referer);
        }

        stmt.bindLong(10, entity.getStatus());

        stmt.bindLong(11, entity.getTotalBytes());

        stmt.bindLong(12, entity.getCurrentBytes());

        stmt.bindLong(13, entity.getTotalTs());

        stmt.bindLong(14, entity.getFinishedTs());

        stmt.bindLong(15, entity.getThreadCount());

        // encode turns the whole thread list into one string; when it gives null the column stays
        // NULL, and decode receives null when the row is read back.
        String threadInfos = DownloadThreadInfo.encode(entity.getThreadInfos());
        if (threadInfos != null) {
            stmt.bindString(16, threadInfos);
        }

        stmt.bindLong(17, entity.getRetryCount());

        stmt.bindLong(18, entity.getAllowNetworkType());

        stmt.bindLong(19, entity.getCreateDate());

        // A bind position is the Properties index plus one: Deleted has index 19 and binds at 20,
        // the last column.
        stmt.bindLong(20, entity.getDeleted() ? 1L: 0L);
    }

    /**
     * Binds through the DatabaseStatement overload, so both bind the same values.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DownloadInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final Long updateKeyAfterInsert(DownloadInfo entity, long rowId) {
        // Copies the row id SQLite gave the insert into the entity, so later updates and deletes
        // of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DownloadInfo entity) {
        // A null entity gives a null key here instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadInfo entity) {
        // Unlike getKey, this throws on a null entity; it is false for an entity whose id is still
        // null, such as one built but not yet inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update calls work for this entity.
        return true;
    }
    
    @Override
    public DownloadInfo readEntity(Cursor cursor, int offset) {
        // The fields not in the table (speed, selected and notify) keep their defaults of 0, false
        // and true.
        DownloadInfo entity = new DownloadInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DownloadInfo entity, int offset) {
        // offset is the cursor column of _id, and each field adds its Properties index to it, so
        // the fields are still read correctly when a query puts other columns before these; a
        // plain query uses offset 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSavePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMimeType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // These NOT NULL columns need no isNull check; getShort != 0 turns the stored 0 or 1 back
        // into a boolean.
        entity.setIsM3u8(cursor.getShort(offset + 5) != 0);
        entity.setUserAgent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCookie(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReferer(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setTotalBytes(cursor.getLong(offset + 10));
        entity.setCurrentBytes(cursor.getLong(offset + 11));
        entity.setTotalTs(cursor.getInt(offset + 12));
        entity.setFinishedTs(cursor.getInt(offset + 13));
        entity.setThreadCount(cursor.getInt(offset + 14));
        // A NULL THREAD_INFOS column is handed to decode as null rather than read as a string.
        entity.setThreadInfos(DownloadThreadInfo.decode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15)));
        entity.setRetryCount(cursor.getInt(offset + 16));
        entity.setAllowNetworkType(cursor.getInt(offset + 17));
        entity.setCreateDate(cursor.getLong(offset + 18));
        entity.setDeleted(cursor.getShort(offset + 19) != 0);
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the same offset readEntity uses for the id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
