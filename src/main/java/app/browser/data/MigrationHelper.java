package app.browser.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keeps the rows of a table across an upgrade that drops and creates it again. backupTables copies
 * each table to "TABLE_TEMP"; after the new table is created, restoreTables copies back the
 * columns both versions have and drops the copy. A column the old table lacks is left NULL, or set
 * to '' (TEXT) or 0 where the new column is NOT NULL.
 */
public class MigrationHelper {

    @SafeVarargs
    public static void backupTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (tableExists(db, table)) {
                db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
                db.execSQL("CREATE TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
            }
        }
    }

    @SafeVarargs
    public static void restoreTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            String temp = table + "_TEMP";
            if (!tableExists(db, temp)) {
                continue;
            }
            List<String> oldColumns = new ArrayList<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + temp + "\")", null);
            try {
                while (cursor.moveToNext()) {
                    oldColumns.add(cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            // table_info rows: 1 name, 2 type, 3 notnull.
            cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
            try {
                while (cursor.moveToNext()) {
                    String column = cursor.getString(1);
                    String value;
                    if (oldColumns.contains(column)) {
                        value = "\"" + column + "\"";
                    } else if (cursor.getInt(3) == 1) {
                        value = "TEXT".equalsIgnoreCase(cursor.getString(2)) ? "''" : "0";
                    } else {
                        continue;
                    }
                    into.append(into.length() > 0 ? "," : "").append('"').append(column).append('"');
                    select.append(select.length() > 0 ? "," : "").append(value);
                }
            } finally {
                cursor.close();
            }
            db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + temp + "\"");
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    public static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }
}
