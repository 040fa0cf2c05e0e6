/*
 * Moves OfflinePage objects between memory and the OFFLINE_PAGE table for greenDAO's AbstractDao.
 * bindValues fills a statement from an object, and the two readEntity overloads rebuild or refill
 * an object from a cursor. updateKeyAfterInsert copies the generated key back so later calls can
 * find the row. A field with ordinal n sits at statement parameter n + 1 and at cursor column
 * offset + n, so the six columns must keep the same order in createTable, Properties, bindValues
 * and readEntity.
 */
package com.vs.browser.database;

import app.database.DaoSession;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OFFLINE_PAGE".
*/
public class OfflinePageDao extends AbstractDao<OfflinePage, Long> {

    public static final String TABLENAME = "OFFLINE_PAGE";

    /**
     * Properties of entity OfflinePage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        /**
         * FileSize and Created come from primitive longs; FileName, FilePath and Url are Strings
         * that may be null.
         */
        public final static Property FileSize = new Property(3, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property Created = new Property(4, long.class, "created", false, "CREATED");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
    }


    public OfflinePageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the SQL is CREATE TABLE "OFFLINE_PAGE" (...), which fails if the
        // table exists. true adds IF NOT EXISTS, making a repeat call harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE_PAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_NAME\" TEXT," + // 1: fileName
                "\"FILE_PATH\" TEXT," + // 2: filePath
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 3: fileSize
                "\"CREATED\" INTEGER NOT NULL ," + // 4: created
                "\"URL\" TEXT);"); // 5: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFLINE_PAGE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, OfflinePage entity) {
        // Clears the statement first so that any null String skipped below is bound as NULL, not
        // as whatever the statement held from its last use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, letting SQLite assign the AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }

        // fileSize and created bind at parameters 4 and 5 with no null check, because primitives
        // cannot be null.
        stmt.bindLong(4, entity.getFileSize());

        stmt.bindLong(5, entity.getCreated());

        String url = entity.getUrl();
        // url is the last parameter, 6, which is Url's ordinal 5 plus one.
        if (url != null) {
            stmt.bindString(6, url);
        }
    }

    /**
     * Binds through the DatabaseStatement overload, so both bind the same values.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, OfflinePage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final Long updateKeyAfterInsert(OfflinePage entity, long rowId) {
        // Writes the row id into the object and returns it boxed, so the object and the table now
        // share the same key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OfflinePage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OfflinePage entity) {
        // Dereferences entity directly, so unlike getKey it must not receive null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public OfflinePage readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal. With offset 0, filePath is column 2 and url is
        // column 5; only the String and id columns are checked for NULL.
        OfflinePage entity = new OfflinePage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filePath
            cursor.getLong(offset + 3), // fileSize
            cursor.getLong(offset + 4), // created
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OfflinePage entity, int offset) {
        // Overwrites all six stored fields of an existing object from the cursor and leaves any
        // other field as it was.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileSize(cursor.getLong(offset + 3));
        entity.setCreated(cursor.getLong(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
