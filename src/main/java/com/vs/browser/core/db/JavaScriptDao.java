/*
 * Maps JavaScript objects to the seven-column JAVA_SCRIPT table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, and bindValues copies an entity into an insert or
 * update statement. The readEntity overloads and readKey copy a cursor row back into an entity or
 * key. A column's position is shared by Properties, the CREATE TABLE order, the bind indices and
 * the cursor offsets, so adding or moving a column means changing all four. The id of a newly
 * inserted row is written back by updateKeyAfterInsert.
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
 * DAO for table "JAVA_SCRIPT".
*/
public class JavaScriptDao extends AbstractDao<JavaScript, Long> {

    public static final String TABLENAME = "JAVA_SCRIPT";

    /**
     * Properties of entity JavaScript.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, stored in _id. Each ordinal is the column position
         * used by the cursor offsets, and its bind index is one higher.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property Domain = new Property(3, String.class, "domain", false, "DOMAIN");
        /**
         * A primitive boolean, so the column is NOT NULL and holds 0 or 1.
         */
        public final static Property Enable = new Property(4, boolean.class, "enable", false, "ENABLE");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
        public final static Property Reserved = new Property(6, String.class, "reserved", false, "RESERVED");
    }


    public JavaScriptDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is assigned by SQLite through AUTOINCREMENT when inserted as NULL. The text columns
        // may be NULL, and ENABLE and TIME may not, matching the entity's primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"JAVA_SCRIPT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"VALUE\" TEXT," + // 2: value
                "\"DOMAIN\" TEXT," + // 3: domain
                "\"ENABLE\" INTEGER NOT NULL ," + // 4: enable
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"RESERVED\" TEXT);"); // 6: reserved
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JAVA_SCRIPT\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, JavaScript entity) {
        // Clears bindings from an earlier use of the statement; nullable fields that are null are
        // then left unbound and stored as NULL.
        stmt.clearBindings();
 
        // Bind index is ordinal plus one: id at 0 binds to 1, and domain at ordinal 3 binds to 4.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }

        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(4, domain);
        }

        // True is stored as 1 and false as 0.
        stmt.bindLong(5, entity.getEnable() ? 1L: 0L);

        // Time is bound unconditionally because its column is NOT NULL.
        stmt.bindLong(6, entity.getTime());

        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(7, reserved);
        }
    }

    /**
     * Binds through the DatabaseStatement overload, so both bind the same values.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, JavaScript entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final Long updateKeyAfterInsert(JavaScript entity, long rowId) {
        // Writes the SQLite row id back into the entity, so it holds its _id after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(JavaScript entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JavaScript entity) {
        // Needs a non-null entity; true only when an id is present.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // True lets the base DAO update existing JAVA_SCRIPT rows by key.
        return true;
    }
    
    @Override
    public JavaScript readEntity(Cursor cursor, int offset) {
        // Reads column offset plus ordinal: with offset 0 the domain is column 3, and with offset
        // 4 it is column 7. isNull checks keep NULL text columns as null, and a non-zero ENABLE
        // reads as true.
        JavaScript entity = new JavaScript( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // domain
            cursor.getShort(offset + 4) != 0, // enable
            cursor.getLong(offset + 5), // time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // reserved
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JavaScript entity, int offset) {
        // Same mapping as the constructor-based readEntity, but overwrites every field of an
        // existing instance, the id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDomain(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnable(cursor.getShort(offset + 4) != 0);
        entity.setTime(cursor.getLong(offset + 5));
        entity.setReserved(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column is read; NULL yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
