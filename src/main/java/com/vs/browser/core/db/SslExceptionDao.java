/*
 * Maps SslException objects to the four-column SSL_EXCEPTION table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, and bindValues fills insert and update statements
 * from an entity. The readEntity overloads and readKey turn a cursor row back into an entity or
 * key. A column's position is shared by Properties, the CREATE TABLE order, the bind indices
 * (position plus one) and the cursor offsets. updateKeyAfterInsert writes the new row id into the
 * entity after insert.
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
 * DAO for table "SSL_EXCEPTION".
*/
public class SslExceptionDao extends AbstractDao<SslException, Long> {

    public static final String TABLENAME = "SSL_EXCEPTION";

    /**
     * Properties of entity SslException.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position for cursor offsets. Reason and Allow are primitives
         * and so map to NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Authority = new Property(1, String.class, "authority", false, "AUTHORITY");
        public final static Property Reason = new Property(2, int.class, "reason", false, "REASON");
        public final static Property Allow = new Property(3, boolean.class, "allow", false, "ALLOW");
    }


    public SslExceptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only AUTHORITY may be NULL; _id is assigned by AUTOINCREMENT when inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SSL_EXCEPTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AUTHORITY\" TEXT," + // 1: authority
                "\"REASON\" INTEGER NOT NULL ," + // 2: reason
                "\"ALLOW\" INTEGER NOT NULL );"); // 3: allow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SSL_EXCEPTION\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SslException entity) {
        // Clears bindings from any earlier use of the statement, so a null id or authority is
        // stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String authority = entity.getAuthority();
        if (authority != null) {
            stmt.bindString(2, authority);
        }

        // Reason is ordinal 2, so it binds at index 3; the int widens to long.
        stmt.bindLong(3, entity.getReason());

        // Allow is stored as 1 or 0 at index 4.
        stmt.bindLong(4, entity.getAllow() ? 1L: 0L);
    }

    /**
     * Binds through the DatabaseStatement overload, so both bind the same values.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SslException entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final Long updateKeyAfterInsert(SslException entity, long rowId) {
        // Stores the row id SQLite assigned, which equals the new row's _id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SslException entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SslException entity) {
        // Needs a non-null entity; true once the id is set.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // True lets the base DAO update existing rows by key.
        return true;
    }
    
    @Override
    public SslException readEntity(Cursor cursor, int offset) {
        // Cursor column offset+n feeds the nth constructor argument. A NULL authority stays null,
        // and any non-zero ALLOW reads as true.
        SslException entity = new SslException( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // authority
            cursor.getInt(offset + 2), // reason
            cursor.getShort(offset + 3) != 0 // allow
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SslException entity, int offset) {
        // Fills an existing instance with the same mapping, overwriting the id as well.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuthority(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReason(cursor.getInt(offset + 2));
        entity.setAllow(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
