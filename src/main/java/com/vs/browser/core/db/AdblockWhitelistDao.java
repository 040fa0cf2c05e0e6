/*
 * Maps AdblockWhitelist objects to rows of the ADBLOCK_WHITELIST table for greenDAO's AbstractDao.
 * bindValues writes fields to parameters 1 to 4, readEntity reads them back from cursor columns
 * offset to offset+3, and updateKeyAfterInsert stores the new row id in the entity. Column
 * positions are shared by createTable, Properties, bindValues and readEntity, so a change to one
 * must be repeated in all.
 */
package com.vs.browser.core.db;

import app.browser.data.DaoSession;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADBLOCK_WHITELIST".
*/
public class AdblockWhitelistDao extends AbstractDao<AdblockWhitelist, Long> {

    /**
     * Must stay equal to the name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ADBLOCK_WHITELIST";

    /**
     * Properties of entity AdblockWhitelist.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position; Id is the only primary key and lives in the
         * _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Host = new Property(1, String.class, "host", false, "HOST");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        /**
         * long.class rather than Long.class, matching the NOT NULL TIME column.
         */
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }


    public AdblockWhitelistDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call a no-op on an existing table instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADBLOCK_WHITELIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HOST\" TEXT," + // 1: host
                "\"URL\" TEXT," + // 2: url
                "\"TIME\" INTEGER NOT NULL );"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADBLOCK_WHITELIST\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AdblockWhitelist entity) {
        // Clears old bindings first, so a null host or url is stored as NULL rather than a value
        // left from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // One-based parameter: property position n binds at n+1, so host is 2, url 3, time 4.
            stmt.bindLong(1, id);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(2, host);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        // Bound without a check because time is a primitive.
        stmt.bindLong(4, entity.getTime());
    }

    /**
     * Binds through the DatabaseStatement overload, so both bind the same values.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AdblockWhitelist entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final Long updateKeyAfterInsert(AdblockWhitelist entity, long rowId) {
        // Writes SQLite's new row id back, so later updates of this object address the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AdblockWhitelist entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdblockWhitelist entity) {
        // Throws a NullPointerException on a null entity, unlike getKey, which returns null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public AdblockWhitelist readEntity(Cursor cursor, int offset) {
        // Reads column i at offset + i; id, host and url become null for NULL columns, time is
        // read directly.
        AdblockWhitelist entity = new AdblockWhitelist( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // host
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.getLong(offset + 3) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AdblockWhitelist entity, int offset) {
        // Same mapping as the constructing form, applied to an existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHost(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
