/*
 * Maps UserAgent objects to the five-column USER_AGENT table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, and bindValues copies an entity into an insert or
 * update statement. The readEntity overloads and readKey rebuild entities and keys from a cursor
 * row. A column's position is shared by Properties, the CREATE TABLE order, the bind indices
 * (position plus one) and the cursor offsets, so these must change together. After insert,
 * updateKeyAfterInsert gives the entity its new id.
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
 * DAO for table "USER_AGENT".
*/
public class UserAgentDao extends AbstractDao<UserAgent, Long> {

    public static final String TABLENAME = "USER_AGENT";

    /**
     * Properties of entity UserAgent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key. Each ordinal is the column position used in
         * cursor offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        /**
         * A primitive boolean, so the column is NOT NULL and holds 0 or 1.
         */
        public final static Property Selected = new Property(3, boolean.class, "selected", false, "SELECTED");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
    }


    public UserAgentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TITLE and VALUE may be NULL, while SELECTED and TIME may not; _id is filled by
        // AUTOINCREMENT when inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_AGENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"VALUE\" TEXT," + // 2: value
                "\"SELECTED\" INTEGER NOT NULL ," + // 3: selected
                "\"TIME\" INTEGER NOT NULL );"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_AGENT\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserAgent entity) {
        // Clears bindings from an earlier use of the statement so null fields are stored as NULL,
        // not as the previous entity's values.
        stmt.clearBindings();
 
        // Bind index is ordinal plus one: id binds to 1, title to 2 and value to 3.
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

        // Selected is stored as 1 or 0 at index 4.
        stmt.bindLong(4, entity.getSelected() ? 1L: 0L);

        // Time is ordinal 4 and binds at index 5, always set because its column is NOT NULL.
        stmt.bindLong(5, entity.getTime());
    }

    /**
     * Binds through the DatabaseStatement overload, so both bind the same values.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserAgent entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final Long updateKeyAfterInsert(UserAgent entity, long rowId) {
        // Writes the SQLite row id back into the entity, so it holds its _id once inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserAgent entity) {
        // Null-safe: a null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserAgent entity) {
        // Needs a non-null entity; true only when an id is present.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // True lets the base DAO update existing rows by key.
        return true;
    }
    
    @Override
    public UserAgent readEntity(Cursor cursor, int offset) {
        // Reads column offset plus ordinal, so with offset 2 the value comes from column 4. NULL
        // title or value stays null, and any non-zero SELECTED reads as true.
        UserAgent entity = new UserAgent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.getShort(offset + 3) != 0, // selected
            cursor.getLong(offset + 4) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserAgent entity, int offset) {
        // Same mapping as the constructor-based readEntity, but overwrites every field of an
        // existing instance, the id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSelected(cursor.getShort(offset + 3) != 0);
        entity.setTime(cursor.getLong(offset + 4));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the offset; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
