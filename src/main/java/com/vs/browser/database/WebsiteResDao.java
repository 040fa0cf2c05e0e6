/*
 * Maps WebsiteRes objects to rows of the WEBSITE_RES table, which has three NOT NULL text columns
 * and no primary key column. Writes bind url, iconUrl and bgColor to parameters 1 to 3, and reads
 * take them from the cursor at offset, offset+1 and offset+2, in the same order as Properties and
 * createTable. Because the key type is Void, every key method returns null or false, so rows can
 * be inserted and read but not located by key.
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

/**
 * DAO for table "WEBSITE_RES".
*/
public class WebsiteResDao extends AbstractDao<WebsiteRes, Void> {

    public static final String TABLENAME = "WEBSITE_RES";

    /**
     * Properties of entity WebsiteRes.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Url = new Property(0, String.class, "url", false, "URL");
        public final static Property IconUrl = new Property(1, String.class, "iconUrl", false, "ICON_URL");
        public final static Property BgColor = new Property(2, String.class, "bgColor", false, "BG_COLOR");
    };


    public WebsiteResDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEBSITE_RES\" (" + //
                "\"URL\" TEXT NOT NULL ," + // 0: url
                "\"ICON_URL\" TEXT NOT NULL ," + // 1: iconUrl
                "\"BG_COLOR\" TEXT NOT NULL );"); // 2: bgColor
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WebsiteRes entity) {
        // All three fields are bound without a null check, so each must be non-null before
        // writing, matching the NOT NULL columns.
        stmt.clearBindings();
        stmt.bindString(1, entity.getUrl());
        stmt.bindString(2, entity.getIconUrl());
        stmt.bindString(3, entity.getBgColor());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WebsiteRes entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getUrl());
        stmt.bindString(2, entity.getIconUrl());
        stmt.bindString(3, entity.getBgColor());
    }

    /**
     * The row id SQLite returns is dropped, since WebsiteRes has no field to hold it.
     */
    @Override
    public final Void updateKeyAfterInsert(WebsiteRes entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(WebsiteRes entity) {
        return null;
    }

    @Override
    public boolean hasKey(WebsiteRes entity) {
        // Always false: no WebsiteRes carries a key, whatever its fields hold.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public WebsiteRes readEntity(Cursor cursor, int offset) {
        // Each column is read with getString and no isNull check, relying on the NOT NULL
        // constraints.
        WebsiteRes entity = new WebsiteRes( //
            cursor.getString(offset + 0), // url
            cursor.getString(offset + 1), // iconUrl
            cursor.getString(offset + 2) // bgColor
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WebsiteRes entity, int offset) {
        entity.setUrl(cursor.getString(offset + 0));
        entity.setIconUrl(cursor.getString(offset + 1));
        entity.setBgColor(cursor.getString(offset + 2));
     }
    
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

}
