/*
 * Maps AdUsage objects to rows of the AD_USAGE table through greenDAO's AbstractDao. bindValues
 * writes each field at statement parameter ordinal + 1, while readEntity and readKey read it from
 * cursor column offset + ordinal. When id is null, an insert lets SQLite pick the key, and the new
 * row id is then copied back into the object. createTable's column order, the Properties ordinals,
 * the bind indexes and the cursor offsets must stay in step, so adding a column means changing all
 * four.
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
 * DAO for table "AD_USAGE".
*/
public class AdUsageDao extends AbstractDao<AdUsage, Long> {

    /**
     * createTable and dropTable use their own literal table name, so changing this constant alone
     * does not rename the table they touch.
     */
    public static final String TABLENAME = "AD_USAGE";

    /**
     * Properties of entity AdUsage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. Only
         * Id is the key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property MainMenu = new Property(2, int.class, "mainMenu", false, "MAIN_MENU");
        public final static Property WebPage = new Property(3, int.class, "webPage", false, "WEB_PAGE");
        public final static Property VideoDownload = new Property(4, int.class, "videoDownload", false, "VIDEO_DOWNLOAD");
        public final static Property Reserved = new Property(5, int.class, "reserved", false, "RESERVED");
        public final static Property Reserved1 = new Property(6, String.class, "reserved1", false, "RESERVED1");
        public final static Property Reserved2 = new Property(7, int.class, "reserved2", false, "RESERVED2");
    }


    public AdUsageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL starts CREATE TABLE IF NOT EXISTS "AD_USAGE", so a repeat
        // call does nothing. With false, SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Object-typed fields become nullable columns and int fields become INTEGER NOT NULL,
        // which is why readEntity checks isNull only for id, date and reserved1.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_USAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" TEXT," + // 1: date
                "\"MAIN_MENU\" INTEGER NOT NULL ," + // 2: mainMenu
                "\"WEB_PAGE\" INTEGER NOT NULL ," + // 3: webPage
                "\"VIDEO_DOWNLOAD\" INTEGER NOT NULL ," + // 4: videoDownload
                "\"RESERVED\" INTEGER NOT NULL ," + // 5: reserved
                "\"RESERVED1\" TEXT," + // 6: reserved1
                "\"RESERVED2\" INTEGER NOT NULL );"); // 7: reserved2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_USAGE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AdUsage entity) {
        // Clears earlier values first because the statement may be reused. A field skipped below
        // as null then goes in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite assigns the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }

        // int counters bind as longs with no null check. Index 3 is MainMenu's ordinal 2 plus one.
        stmt.bindLong(3, entity.getMainMenu());

        stmt.bindLong(4, entity.getWebPage());

        stmt.bindLong(5, entity.getVideoDownload());

        stmt.bindLong(6, entity.getReserved());

        String reserved1 = entity.getReserved1();
        if (reserved1 != null) {
            stmt.bindString(7, reserved1);
        }

        stmt.bindLong(8, entity.getReserved2());
    }

    /**
     * Binds through the DatabaseStatement overload, so both bind the same values.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AdUsage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final Long updateKeyAfterInsert(AdUsage entity, long rowId) {
        // Storing the row id lets later updates and deletes find this row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AdUsage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdUsage entity) {
        // Unlike getKey, this dereferences entity, so it expects a non-null argument.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public AdUsage readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. With offset 0, webPage comes from column
        // 3; with offset 8, for example when another entity's columns come first in the cursor, it
        // comes from column 11.
        AdUsage entity = new AdUsage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.getInt(offset + 2), // mainMenu
            cursor.getInt(offset + 3), // webPage
            cursor.getInt(offset + 4), // videoDownload
            cursor.getInt(offset + 5), // reserved
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // reserved1
            cursor.getInt(offset + 7) // reserved2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AdUsage entity, int offset) {
        // Fills an existing object in place, overwriting every field from the same columns the
        // constructing overload reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMainMenu(cursor.getInt(offset + 2));
        entity.setWebPage(cursor.getInt(offset + 3));
        entity.setVideoDownload(cursor.getInt(offset + 4));
        entity.setReserved(cursor.getInt(offset + 5));
        entity.setReserved1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReserved2(cursor.getInt(offset + 7));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
