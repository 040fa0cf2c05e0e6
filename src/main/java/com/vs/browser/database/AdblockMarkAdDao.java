/*
 * Translates AdblockMarkAd objects to and from rows of ADBLOCK_MARK_AD for greenDAO's AbstractDao.
 * bindValues fills insert and update statements, readEntity builds or refills objects from a
 * cursor, and updateKeyAfterInsert writes the generated key back. A Properties ordinal n is used
 * as cursor column offset + n and as statement parameter n + 1, so the six columns must keep one
 * order across createTable, Properties, bindValues and readEntity.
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
 * DAO for table "ADBLOCK_MARK_AD".
*/
public class AdblockMarkAdDao extends AbstractDao<AdblockMarkAd, Long> {

    public static final String TABLENAME = "ADBLOCK_MARK_AD";

    /**
     * Properties of entity AdblockMarkAd.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Host and Rules are String properties and may be null. Time, Block and Total come from
         * primitives.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Host = new Property(1, String.class, "host", false, "HOST");
        public final static Property Rules = new Property(2, String.class, "rules", false, "RULES");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        public final static Property Block = new Property(4, int.class, "block", false, "BLOCK");
        public final static Property Total = new Property(5, int.class, "total", false, "TOTAL");
    }


    public AdblockMarkAdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIME, BLOCK and TOTAL are INTEGER NOT NULL because their fields are primitives, while
        // HOST and RULES are plain TEXT and can hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ADBLOCK_MARK_AD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HOST\" TEXT," + // 1: host
                "\"RULES\" TEXT," + // 2: rules
                "\"TIME\" INTEGER NOT NULL ," + // 3: time
                "\"BLOCK\" INTEGER NOT NULL ," + // 4: block
                "\"TOTAL\" INTEGER NOT NULL );"); // 5: total
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADBLOCK_MARK_AD\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AdblockMarkAd entity) {
        // Clearing first means a host or rules left null on this entity goes in as NULL, instead
        // of keeping a value from the statement's last use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite gives the row a new AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(2, host);
        }

        String rules = entity.getRules();
        if (rules != null) {
            stmt.bindString(3, rules);
        }

        // time binds at parameter 4, which is Time's ordinal 3 plus one.
        stmt.bindLong(4, entity.getTime());

        stmt.bindLong(5, entity.getBlock());

        stmt.bindLong(6, entity.getTotal());
    }

    /**
     * Binds through the DatabaseStatement overload, so both bind the same values.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AdblockMarkAd entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final Long updateKeyAfterInsert(AdblockMarkAd entity, long rowId) {
        // Without this the object keeps a null id, and hasKey reports it as having no key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AdblockMarkAd entity) {
        // Returns null both for a null entity and for one whose id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdblockMarkAd entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public AdblockMarkAd readEntity(Cursor cursor, int offset) {
        // Primitive columns are read without an isNull check, since the table declares them NOT
        // NULL.
        AdblockMarkAd entity = new AdblockMarkAd( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // host
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rules
            cursor.getLong(offset + 3), // time
            cursor.getInt(offset + 4), // block
            cursor.getInt(offset + 5) // total
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AdblockMarkAd entity, int offset) {
        // Refreshes an existing object in place from the same columns the constructing overload
        // reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHost(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRules(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        entity.setBlock(cursor.getInt(offset + 4));
        entity.setTotal(cursor.getInt(offset + 5));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset, giving null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
