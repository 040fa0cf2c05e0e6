/*
 * Maps Geolocation objects to the three-column GEOLOCATION table (_id, URL, ALLOW) for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, and bindValues fills insert and update
 * statements from an entity. The readEntity overloads and readKey rebuild entities and keys from a
 * cursor row. A column's position is shared by Properties, the CREATE TABLE order, the bind
 * indices (position plus one) and the cursor offsets. An inserted row's id comes back to the
 * entity through updateKeyAfterInsert, after which hasKey reports true.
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
 * DAO for table "GEOLOCATION".
*/
public class GeolocationDao extends AbstractDao<Geolocation, Long> {

    public static final String TABLENAME = "GEOLOCATION";

    /**
     * Properties of entity Geolocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position used for cursor offsets; Allow is a primitive boolean
         * and so maps to a NOT NULL column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Allow = new Property(2, boolean.class, "allow", false, "ALLOW");
    }


    public GeolocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite assign the key when an entity with a null id is
        // inserted; URL may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GEOLOCATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"ALLOW\" INTEGER NOT NULL );"); // 2: allow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GEOLOCATION\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Geolocation entity) {
        // Clears bindings left from an earlier use of the statement, so a null id or url binds as
        // NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        // Allow goes in as 1 or 0 at index 3, which is ordinal 2 plus one.
        stmt.bindLong(3, entity.getAllow() ? 1L: 0L);
    }

    /**
     * Binds through the DatabaseStatement overload, so both bind the same values.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Geolocation entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final Long updateKeyAfterInsert(Geolocation entity, long rowId) {
        // Stores the row id SQLite assigned, which is the _id value of the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Geolocation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Geolocation entity) {
        // Needs a non-null entity, unlike getKey; true once an id is present.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Geolocation readEntity(Cursor cursor, int offset) {
        // Cursor column offset+n feeds the nth constructor argument; any non-zero ALLOW value
        // reads as true.
        Geolocation entity = new Geolocation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.getShort(offset + 2) != 0 // allow
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Geolocation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAllow(cursor.getShort(offset + 2) != 0);
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
