/*
 * Maps ThemeInfo objects to rows of the THEME_INFO SQLite table for greenDAO's AbstractDao, which
 * calls these methods to build inserts and updates and to turn cursor rows back into objects.
 * Properties lists the thirteen columns by ordinal. The same order drives createTable, the 1-based
 * bind positions in both bindValues overloads and the cursor offsets in both readEntity overloads,
 * so adding or moving a column means changing all of them together. The row id doubles as
 * ThemeInfo.id and is filled in after an insert through updateKeyAfterInsert.
 */
package com.vs.browser.database;

import app.database.DaoSession;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ThemeInfoDao extends AbstractDao<ThemeInfo, Long> {

    public static final String TABLENAME = "THEME_INFO";

    /**
     * Properties of entity ThemeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column _id and matches the cursor offset that readKey and
         * readEntity use for it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property TopColor = new Property(2, String.class, "topColor", false, "TOP_COLOR");
        public final static Property BottomColor = new Property(3, String.class, "bottomColor", false, "BOTTOM_COLOR");
        public final static Property StatusColor = new Property(4, String.class, "statusColor", false, "STATUS_COLOR");
        public final static Property MiddleStartColor = new Property(5, String.class, "middleStartColor", false, "MIDDLE_START_COLOR");
        public final static Property MiddleEndColor = new Property(6, String.class, "middleEndColor", false, "MIDDLE_END_COLOR");
        public final static Property MiddleRes = new Property(7, String.class, "middleRes", false, "MIDDLE_RES");
        public final static Property TextColor = new Property(8, String.class, "textColor", false, "TEXT_COLOR");
        /**
         * The two boolean properties are stored as INTEGER 0 or 1 and declared NOT NULL, unlike
         * the nullable TEXT columns.
         */
        public final static Property UserAdd = new Property(9, boolean.class, "userAdd", false, "USER_ADD");
        public final static Property DeleteAble = new Property(10, boolean.class, "deleteAble", false, "DELETE_ABLE");
        public final static Property Reserved = new Property(11, String.class, "reserved", false, "RESERVED");
        public final static Property Reserved2 = new Property(12, String.class, "reserved2", false, "RESERVED2");
    }


    public ThemeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL becomes CREATE TABLE IF NOT EXISTS "THEME_INFO" (...),
        // which does nothing when the table already exists; with false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite makes it an alias of the rowid and assigns the
        // next rowid when an insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"THEME_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TOP_COLOR\" TEXT," + // 2: topColor
                "\"BOTTOM_COLOR\" TEXT," + // 3: bottomColor
                "\"STATUS_COLOR\" TEXT," + // 4: statusColor
                "\"MIDDLE_START_COLOR\" TEXT," + // 5: middleStartColor
                "\"MIDDLE_END_COLOR\" TEXT," + // 6: middleEndColor
                "\"MIDDLE_RES\" TEXT," + // 7: middleRes
                "\"TEXT_COLOR\" TEXT," + // 8: textColor
                "\"USER_ADD\" INTEGER NOT NULL ," + // 9: userAdd
                "\"DELETE_ABLE\" INTEGER NOT NULL ," + // 10: deleteAble
                "\"RESERVED\" TEXT," + // 11: reserved
                "\"RESERVED2\" TEXT);"); // 12: reserved2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails with an SQL error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THEME_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ThemeInfo entity) {
        // The statement is reused across entities and a null field is simply not bound; after
        // clearBindings an unbound parameter is NULL, so no value from the previous entity leaks
        // into this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one above the Properties ordinal: id with ordinal 0 goes
            // to parameter 1, and reserved2 with ordinal 12 goes to parameter 13.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String topColor = entity.getTopColor();
        if (topColor != null) {
            stmt.bindString(3, topColor);
        }
 
        String bottomColor = entity.getBottomColor();
        if (bottomColor != null) {
            stmt.bindString(4, bottomColor);
        }
 
        String statusColor = entity.getStatusColor();
        if (statusColor != null) {
            stmt.bindString(5, statusColor);
        }
 
        String middleStartColor = entity.getMiddleStartColor();
        if (middleStartColor != null) {
            stmt.bindString(6, middleStartColor);
        }
 
        String middleEndColor = entity.getMiddleEndColor();
        if (middleEndColor != null) {
            stmt.bindString(7, middleEndColor);
        }
 
        String middleRes = entity.getMiddleRes();
        if (middleRes != null) {
            stmt.bindString(8, middleRes);
        }
 
        String textColor = entity.getTextColor();
        if (textColor != null) {
            stmt.bindString(9, textColor);
        }
        // Booleans are always bound, true as 1 and false as 0, because these columns reject NULL.
        stmt.bindLong(10, entity.getUserAdd() ? 1L: 0L);
        stmt.bindLong(11, entity.getDeleteAble() ? 1L: 0L);
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(12, reserved);
        }
 
        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(13, reserved2);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement; the
     * two must be changed together, or rows written through the two paths will differ.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ThemeInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String topColor = entity.getTopColor();
        if (topColor != null) {
            stmt.bindString(3, topColor);
        }
 
        String bottomColor = entity.getBottomColor();
        if (bottomColor != null) {
            stmt.bindString(4, bottomColor);
        }
 
        String statusColor = entity.getStatusColor();
        if (statusColor != null) {
            stmt.bindString(5, statusColor);
        }
 
        String middleStartColor = entity.getMiddleStartColor();
        if (middleStartColor != null) {
            stmt.bindString(6, middleStartColor);
        }
 
        String middleEndColor = entity.getMiddleEndColor();
        if (middleEndColor != null) {
            stmt.bindString(7, middleEndColor);
        }
 
        String middleRes = entity.getMiddleRes();
        if (middleRes != null) {
            stmt.bindString(8, middleRes);
        }
 
        String textColor = entity.getTextColor();
        if (textColor != null) {
            stmt.bindString(9, textColor);
        }
        stmt.bindLong(10, entity.getUserAdd() ? 1L: 0L);
        stmt.bindLong(11, entity.getDeleteAble() ? 1L: 0L);
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(12, reserved);
        }
 
        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(13, reserved2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain query; a
        // NULL _id reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ThemeInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the full constructor, so the argument order must match its
        // parameter list; TEXT columns keep NULL as null, and getShort(...) != 0 turns a stored 1
        // into true.
        ThemeInfo entity = new ThemeInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // topColor
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bottomColor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // statusColor
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // middleStartColor
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // middleEndColor
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // middleRes
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // textColor
            cursor.getShort(offset + 9) != 0, // userAdd
            cursor.getShort(offset + 10) != 0, // deleteAble
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // reserved
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // reserved2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ThemeInfo entity, int offset) {
        // Refills an existing entity in place with the same offsets as the constructor form;
        // ThemeInfo's selected flag and its cached parsed colors are left as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopColor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBottomColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatusColor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMiddleStartColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMiddleEndColor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMiddleRes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTextColor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserAdd(cursor.getShort(offset + 9) != 0);
        entity.setDeleteAble(cursor.getShort(offset + 10) != 0);
        entity.setReserved(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReserved2(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ThemeInfo entity, long rowId) {
        // Copies the new row's SQLite rowid into the entity, so an entity inserted with a null id
        // holds its generated key afterwards; e.g. the first insert into an empty table yields
        // rowId 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ThemeInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ThemeInfo entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument; a ThemeInfo
        // with a null id counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
