/*
 * Maps WebsiteConfig objects to rows of one SQLite table through greenDAO's AbstractDao, keyed by
 * a Long id. The Properties ordinals, the bindValues parameter positions and the readEntity cursor
 * offsets all follow the column order of createTable. A property at ordinal n is therefore bound
 * as parameter n+1 and read from cursor column offset+n. Writes go through either bindValues
 * overload, then updateKeyAfterInsert copies the new row id into the entity. Reads either build a
 * new entity or refill an existing one from a cursor row.
 */
package com.vs.browser.core.db;

import app.browser.data.DaoSession;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WEBSITE_CONFIG".
*/
public class WebsiteConfigDao extends AbstractDao<WebsiteConfig, Long> {

    /**
     * createTable spells this name out in its SQL instead of using the constant, so a rename must
     * change both places.
     */
    public static final String TABLENAME = "WEBSITE_CONFIG";

    /**
     * Properties of entity WebsiteConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key (true), and it maps to the column
         * "_id" rather than an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Host = new Property(3, String.class, "host", false, "HOST");
        /**
         * Primitive types here (long, boolean, int) go with NOT NULL columns. Boxed or String
         * types go with columns that may hold NULL.
         */
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property Enable = new Property(5, boolean.class, "enable", false, "ENABLE");
        public final static Property UaIndex = new Property(6, int.class, "uaIndex", false, "UA_INDEX");
        public final static Property UaTitle = new Property(7, String.class, "uaTitle", false, "UA_TITLE");
        public final static Property UaValue = new Property(8, String.class, "uaValue", false, "UA_VALUE");
        public final static Property Adblock = new Property(9, boolean.class, "adblock", false, "ADBLOCK");
        public final static Property JavaScript = new Property(10, boolean.class, "javaScript", false, "JAVA_SCRIPT");
        public final static Property BlockImage = new Property(11, boolean.class, "blockImage", false, "BLOCK_IMAGE");
        public final static Property IncognitoMode = new Property(12, boolean.class, "incognitoMode", false, "INCOGNITO_MODE");
        public final static Property BlockThirdApp = new Property(13, boolean.class, "blockThirdApp", false, "BLOCK_THIRD_APP");
        public final static Property AcceptCookies = new Property(14, boolean.class, "acceptCookies", false, "ACCEPT_COOKIES");
        public final static Property Reserved = new Property(15, String.class, "reserved", false, "RESERVED");
        public final static Property Reserved2 = new Property(16, String.class, "reserved2", false, "RESERVED2");
        /**
         * Reserved3 is the one Integer property, so unlike UaIndex it can hold NULL and come back
         * as null.
         */
        public final static Property Reserved3 = new Property(17, Integer.class, "reserved3", false, "RESERVED3");
    }


    /**
     * Hands config and session straight to AbstractDao; this class keeps no instance state of its
     * own.
     */
    public WebsiteConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table. With false,
        // SQLite rejects the CREATE if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns a new id when NULL is
        // inserted there.
        db.execSQL("CREATE TABLE " + constraint + "\"WEBSITE_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"URL\" TEXT," + // 2: url
                "\"HOST\" TEXT," + // 3: host
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"ENABLE\" INTEGER NOT NULL ," + // 5: enable
                "\"UA_INDEX\" INTEGER NOT NULL ," + // 6: uaIndex
                "\"UA_TITLE\" TEXT," + // 7: uaTitle
                "\"UA_VALUE\" TEXT," + // 8: uaValue
                "\"ADBLOCK\" INTEGER NOT NULL ," + // 9: adblock
                "\"JAVA_SCRIPT\" INTEGER NOT NULL ," + // 10: javaScript
                "\"BLOCK_IMAGE\" INTEGER NOT NULL ," + // 11: blockImage
                "\"INCOGNITO_MODE\" INTEGER NOT NULL ," + // 12: incognitoMode
                "\"BLOCK_THIRD_APP\" INTEGER NOT NULL ," + // 13: blockThirdApp
                "\"ACCEPT_COOKIES\" INTEGER NOT NULL ," + // 14: acceptCookies
                "\"RESERVED\" TEXT," + // 15: reserved
                "\"RESERVED2\" TEXT," + // 16: reserved2
                "\"RESERVED3\" INTEGER);"); // 17: reserved3
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WebsiteConfig entity) {
        // Clearing first sets every parameter to NULL. A null field skipped below then writes NULL
        // rather than a value left from an earlier entity when the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(4, host);
        }
        // Primitive fields are bound unconditionally, which satisfies the NOT NULL columns.
        stmt.bindLong(5, entity.getTime());
        // Booleans are written as 1 or 0; for example, enable=true binds 1L at parameter 6.
        stmt.bindLong(6, entity.getEnable() ? 1L: 0L);
        stmt.bindLong(7, entity.getUaIndex());
 
        String uaTitle = entity.getUaTitle();
        if (uaTitle != null) {
            stmt.bindString(8, uaTitle);
        }
 
        String uaValue = entity.getUaValue();
        if (uaValue != null) {
            stmt.bindString(9, uaValue);
        }
        stmt.bindLong(10, entity.getAdblock() ? 1L: 0L);
        stmt.bindLong(11, entity.getJavaScript() ? 1L: 0L);
        stmt.bindLong(12, entity.getBlockImage() ? 1L: 0L);
        stmt.bindLong(13, entity.getIncognitoMode() ? 1L: 0L);
        stmt.bindLong(14, entity.getBlockThirdApp() ? 1L: 0L);
        stmt.bindLong(15, entity.getAcceptCookies() ? 1L: 0L);
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(16, reserved);
        }
 
        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(17, reserved2);
        }
 
        Integer reserved3 = entity.getReserved3();
        if (reserved3 != null) {
            // The Integer is unboxed and widened to long for binding, because there is no separate
            // int binder.
            stmt.bindLong(18, reserved3);
        }
    }

    /**
     * Same column-to-parameter mapping as the DatabaseStatement overload, but for an Android
     * SQLiteStatement. Both overloads must stay in step with each other and with the column order.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, WebsiteConfig entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(4, host);
        }
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getEnable() ? 1L: 0L);
        stmt.bindLong(7, entity.getUaIndex());
 
        String uaTitle = entity.getUaTitle();
        if (uaTitle != null) {
            stmt.bindString(8, uaTitle);
        }
 
        String uaValue = entity.getUaValue();
        if (uaValue != null) {
            stmt.bindString(9, uaValue);
        }
        stmt.bindLong(10, entity.getAdblock() ? 1L: 0L);
        stmt.bindLong(11, entity.getJavaScript() ? 1L: 0L);
        stmt.bindLong(12, entity.getBlockImage() ? 1L: 0L);
        stmt.bindLong(13, entity.getIncognitoMode() ? 1L: 0L);
        stmt.bindLong(14, entity.getBlockThirdApp() ? 1L: 0L);
        stmt.bindLong(15, entity.getAcceptCookies() ? 1L: 0L);
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(16, reserved);
        }
 
        String reserved2 = entity.getReserved2();
        if (reserved2 != null) {
            stmt.bindString(17, reserved2);
        }
 
        Integer reserved3 = entity.getReserved3();
        if (reserved3 != null) {
            stmt.bindLong(18, reserved3);
        }
    }

    @Override
    public final Long updateKeyAfterInsert(WebsiteConfig entity, long rowId) {
        // Since _id is the INTEGER PRIMARY KEY, the SQLite row id and the key are the same number,
        // so it is stored on the entity as its id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WebsiteConfig entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WebsiteConfig entity) {
        // Unlike getKey, this needs a non-null entity. It returns true only once an id is set, for
        // example after updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true marks this entity type as updatable for AbstractDao's update operations.
        return true;
    }
    
    @Override
    public WebsiteConfig readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the _id column, so rows whose columns start later can be
        // read; with offset 2, name comes from column 3. Boolean columns use getShort != 0, so any
        // nonzero value reads as true.
        WebsiteConfig entity = new WebsiteConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // host
            cursor.getLong(offset + 4), // time
            cursor.getShort(offset + 5) != 0, // enable
            cursor.getInt(offset + 6), // uaIndex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // uaTitle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // uaValue
            cursor.getShort(offset + 9) != 0, // adblock
            cursor.getShort(offset + 10) != 0, // javaScript
            cursor.getShort(offset + 11) != 0, // blockImage
            cursor.getShort(offset + 12) != 0, // incognitoMode
            cursor.getShort(offset + 13) != 0, // blockThirdApp
            cursor.getShort(offset + 14) != 0, // acceptCookies
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // reserved
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // reserved2
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17) // reserved3
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WebsiteConfig entity, int offset) {
        // Fills an existing entity with the same column layout as the constructor form and
        // overwrites every field, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHost(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        // For example, a stored 1 gives true and 0 gives false; any other nonzero value also gives
        // true.
        entity.setEnable(cursor.getShort(offset + 5) != 0);
        entity.setUaIndex(cursor.getInt(offset + 6));
        entity.setUaTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUaValue(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAdblock(cursor.getShort(offset + 9) != 0);
        entity.setJavaScript(cursor.getShort(offset + 10) != 0);
        entity.setBlockImage(cursor.getShort(offset + 11) != 0);
        entity.setIncognitoMode(cursor.getShort(offset + 12) != 0);
        entity.setBlockThirdApp(cursor.getShort(offset + 13) != 0);
        entity.setAcceptCookies(cursor.getShort(offset + 14) != 0);
        entity.setReserved(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setReserved2(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // A NULL in RESERVED3 becomes null rather than 0, whereas UA_INDEX is read with getInt
        // directly.
        entity.setReserved3(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
