/*
 * Maps PlayInfo objects to rows of the PLAY_INFO table for greenDAO's AbstractDao. bindValues
 * writes the entity's fields to statement parameters 1 to 8, readEntity rebuilds them from cursor
 * columns offset to offset+7, and the key methods keep the _id column and PlayInfo.id in step.
 * createTable, Properties, bindValues and readEntity each address columns by position, so all four
 * must keep the same order.
 */
package com.calnevia.tools.player.database;

import player.database.PlayInfoDaoSession;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLAY_INFO".
*/
public class PlayInfoDao extends AbstractDao<PlayInfo, Long> {

    /**
     * Must match the table name written in createTable and dropTable.
     */
    public static final String TABLENAME = "PLAY_INFO";

    /**
     * Properties of entity PlayInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, the same as in createTable; only Id is
         * marked as the primary key, and it is stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Duration = new Property(3, Long.class, "duration", false, "DURATION");
        /**
         * Declared with long.class, unlike Duration's Long.class, to match a NOT NULL column whose
         * value is never null.
         */
        public final static Property Pos = new Property(4, long.class, "pos", false, "POS");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
        public final static Property Reserved = new Property(6, String.class, "reserved", false, "RESERVED");
        public final static Property Reserved2 = new Property(7, String.class, "reserved2", false, "RESERVED2");
    }


    public PlayInfoDao(DaoConfig config, PlayInfoDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite choose a new _id when none is bound, and it does not reuse ids
        // of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"URL\" TEXT," + // 2: url
                "\"DURATION\" INTEGER," + // 3: duration
                "\"POS\" INTEGER NOT NULL ," + // 4: pos
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"RESERVED\" TEXT," + // 6: reserved
                "\"RESERVED2\" TEXT);"); // 7: reserved2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PlayInfo entity) {
        // A reused statement keeps its earlier bindings; clearing first makes every null field
        // below go in as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are one-based, so the property at position n binds to index n+1: id 1,
            // title 2, up to reserved2 at 8.
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        Long duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(4, duration);
        }

        // No null check here: pos and time are primitives and their columns are NOT NULL.
        stmt.bindLong(5, entity.getPos());

        stmt.bindLong(6, entity.getTime());

        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(7, reserved);
        }

        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(8, reserved2);
        }
    }

    /**
     * Binds through the DatabaseStatement overload, so both bind the same values.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, PlayInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final Long updateKeyAfterInsert(PlayInfo entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a later update or delete of the
        // same object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PlayInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayInfo entity) {
        // Unlike getKey, this does not check the entity for null; a null entity throws a
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public PlayInfo readEntity(Cursor cursor, int offset) {
        // Column i of the row is read at offset + i, so a cursor whose rows start with other
        // columns can pass a nonzero offset. Every column except pos and time is checked with
        // isNull first and becomes null when NULL.
        PlayInfo entity = new PlayInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // duration
            cursor.getLong(offset + 4), // pos
            cursor.getLong(offset + 5), // time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // reserved
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // reserved2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PlayInfo entity, int offset) {
        // Fills an existing object in place, with the same column positions and null handling as
        // the constructing form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuration(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPos(cursor.getLong(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setReserved(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReserved2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
