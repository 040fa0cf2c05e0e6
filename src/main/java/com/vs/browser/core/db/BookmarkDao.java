/*
 * Maps Bookmark objects to rows of the fifteen-column BOOKMARK table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues copies an entity's fields into an insert
 * or update statement, and the readEntity overloads and readKey copy a cursor row back. A column's
 * position is fixed in four places that must change together: Properties, the CREATE TABLE order,
 * the bind indices and the cursor offsets. After an insert, updateKeyAfterInsert stores the new
 * row id in the entity.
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
 * DAO for table "BOOKMARK".
*/
public class BookmarkDao extends AbstractDao<Bookmark, Long> {

    /**
     * Same name as the quoted literal inside createTable and dropTable; the constant is not used
     * to build that SQL, so a rename has to touch all three.
     */
    public static final String TABLENAME = "BOOKMARK";

    /**
     * Properties of entity Bookmark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key, stored in the _id column. Each Property's
         * ordinal is its column position, both in the table and in readEntity's cursor offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        /**
         * Primitive types here (int, long, boolean) go with NOT NULL columns, while boxed Long and
         * Integer go with columns that may hold NULL.
         */
        public final static Property Visits = new Property(3, int.class, "visits", false, "VISITS");
        public final static Property Date = new Property(4, long.class, "date", false, "DATE");
        public final static Property Created = new Property(5, long.class, "created", false, "CREATED");
        /**
         * Stored as INTEGER 0 or 1 in a column also named BOOKMARK, the same name as the table,
         * which is why every name is quoted in the SQL.
         */
        public final static Property Bookmark = new Property(6, boolean.class, "bookmark", false, "BOOKMARK");
        /**
         * Raw bytes kept as a BLOB in the row; a null array leaves the column NULL.
         */
        public final static Property Favicon = new Property(7, byte[].class, "favicon", false, "FAVICON");
        public final static Property FolderId = new Property(8, long.class, "folderId", false, "FOLDER_ID");
        public final static Property Extra = new Property(9, Integer.class, "extra", false, "EXTRA");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property SortId = new Property(11, int.class, "sortId", false, "SORT_ID");
        public final static Property Reserved = new Property(12, String.class, "reserved", false, "RESERVED");
        public final static Property Reserved2 = new Property(13, String.class, "reserved2", false, "RESERVED2");
        public final static Property Reserved3 = new Property(14, Integer.class, "reserved3", false, "RESERVED3");
    }


    public BookmarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "BOOKMARK", so
        // running it on a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This order fixes each column's position: _id first, then columns 1 to 14 in Properties
        // order. AUTOINCREMENT makes SQLite pick a fresh, never reused id whenever _id is inserted
        // as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOKMARK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"URL\" TEXT," + // 2: url
                "\"VISITS\" INTEGER NOT NULL ," + // 3: visits
                "\"DATE\" INTEGER NOT NULL ," + // 4: date
                "\"CREATED\" INTEGER NOT NULL ," + // 5: created
                "\"BOOKMARK\" INTEGER NOT NULL ," + // 6: bookmark
                "\"FAVICON\" BLOB," + // 7: favicon
                "\"FOLDER_ID\" INTEGER NOT NULL ," + // 8: folderId
                "\"EXTRA\" INTEGER," + // 9: extra
                "\"TYPE\" INTEGER NOT NULL ," + // 10: type
                "\"SORT_ID\" INTEGER NOT NULL ," + // 11: sortId
                "\"RESERVED\" TEXT," + // 12: reserved
                "\"RESERVED2\" TEXT," + // 13: reserved2
                "\"RESERVED3\" INTEGER);"); // 14: reserved3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOKMARK\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Bookmark entity) {
        // A compiled statement can be reused for many entities, so the previous bindings are
        // cleared first. A null field is then just left unbound, which SQLite treats as NULL
        // instead of keeping the last entity's value.
        stmt.clearBindings();
 
        // Bind index is the Property ordinal plus one, because SQL parameters count from 1: id at
        // ordinal 0 binds to 1, and title at ordinal 1 binds to 2. A null id leaves _id NULL so
        // AUTOINCREMENT picks the key.
        Long id = entity.getId();
        if (id != null) {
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

        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getVisits());

        stmt.bindLong(5, entity.getDate());

        stmt.bindLong(6, entity.getCreated());

        // True is stored as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(7, entity.isBookmark() ? 1L: 0L);

        byte[] favicon = entity.getFavicon();
        if (favicon != null) {
            stmt.bindBlob(8, favicon);
        }

        stmt.bindLong(9, entity.getFolderId());

        Integer extra = entity.getExtra();
        if (extra != null) {
            // The Integer unboxes and widens to long for bindLong; a null skips the bind so EXTRA
            // stays NULL.
            stmt.bindLong(10, extra);
        }

        stmt.bindLong(11, entity.getType());

        stmt.bindLong(12, entity.getSortId());

        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(13, reserved);
        }

        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(14, reserved2);
        }

        Integer reserved3 = entity.getReserved3();
        if (reserved3 != null) {
            stmt.bindLong(15, reserved3);
        }
    }

    /**
     * Binds through the DatabaseStatement overload, so both bind the same values.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Bookmark entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public final Long updateKeyAfterInsert(Bookmark entity, long rowId) {
        // Called after an insert with the row id SQLite returned. Because _id is an INTEGER
        // PRIMARY KEY that value is the _id itself, so a bookmark inserted with a null id and
        // given row 42 ends up holding id 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Bookmark entity) {
        // Null-safe: a null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Bookmark entity) {
        // Unlike getKey, this needs a non-null entity. It is true once an id is present, whether
        // set by hand or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base DAO update existing rows of this entity by key.
        return true;
    }
    
    @Override
    public Bookmark readEntity(Cursor cursor, int offset) {
        // Reads the column at offset plus the Property ordinal. With offset 0, title comes from
        // column 1; in a cursor whose Bookmark columns start at 5, it comes from column 6.
        // Nullable columns are checked with isNull first so a NULL stays null. Arguments are
        // passed in the same column order the constructor takes.
        Bookmark entity = new Bookmark( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.getInt(offset + 3), // visits
            cursor.getLong(offset + 4), // date
            cursor.getLong(offset + 5), // created
            cursor.getShort(offset + 6) != 0, // bookmark
            cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7), // favicon
            cursor.getLong(offset + 8), // folderId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // extra
            cursor.getInt(offset + 10), // type
            cursor.getInt(offset + 11), // sortId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // reserved
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // reserved2
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // reserved3
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Bookmark entity, int offset) {
        // Same column mapping as the constructor-based readEntity, but it overwrites every field
        // of an existing instance, the id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVisits(cursor.getInt(offset + 3));
        entity.setDate(cursor.getLong(offset + 4));
        entity.setCreated(cursor.getLong(offset + 5));
        entity.setBookmark(cursor.getShort(offset + 6) != 0);
        entity.setFavicon(cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7));
        entity.setFolderId(cursor.getLong(offset + 8));
        entity.setExtra(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setSortId(cursor.getInt(offset + 11));
        entity.setReserved(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReserved2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReserved3(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
