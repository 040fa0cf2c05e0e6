/*
 * Reads and writes user-added theme rows in the THEME_INFO table. loadUserThemes selects rows with
 * USER_ADD = 1 and maps twelve columns by position into ThemeInfo objects. saveUserThemes inserts
 * a list of themes inside one transaction, passing every value as a string.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vs.browser.database.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

public  class ThemeDao{
    public static List<ThemeInfo> loadUserThemes(SQLiteDatabase db) {// 已记录的用户添加的皮肤
        Cursor cursor = null;
        List<ThemeInfo> themes = null;

        try {
            // A null projection selects all columns, so indices 0 to 11 below rely on the table's
            // declared column order.
            cursor = db.query("THEME_INFO", null, "USER_ADD=?", new String[]{"1"}, null, null, null);
            // With no matching rows, or on any exception, the method returns null rather than an
            // empty list.
            if (cursor != null && cursor.getCount() > 0) {
                themes = new ArrayList();

                while(cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String name = cursor.getString(1);
                    String topColor = cursor.getString(2);
                    String bottomColor = cursor.getString(3);
                    String middleStartColor = cursor.getString(4);
                    String middleEndColor = cursor.getString(5);
                    String middleRes = cursor.getString(6);
                    String textColor = cursor.getString(7);
                    boolean userAdd = cursor.getInt(8) == 1;
                    boolean deleteAble = cursor.getInt(9) == 1;
                    String m = cursor.getString(10);
                    String m1 = cursor.getString(11);
                    // The fifth constructor argument is always null here; no column is read for
                    // it.
                    ThemeInfo info = new ThemeInfo(id, name, topColor, bottomColor, null, middleStartColor, middleEndColor, middleRes, textColor, userAdd, deleteAble, m, m1);
                    themes.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return themes;
    }

    public static void saveUserThemes(SQLiteDatabase db, List<ThemeInfo> themes) {// 保存用户添加的主题
        try {
            int size = themes.size();
            // All inserts commit together: an exception skips setTransactionSuccessful, so
            // endTransaction rolls back every row of the batch.
            db.beginTransaction();

            for (int i = 0; i < size; ++i) {
                ThemeInfo theme = themes.get(i);
                // The ID column is not supplied, the values read at indices 10 and 11 are not
                // written, and booleans are stored as "1" or "0".
                db.execSQL("insert into THEME_INFO (NAME,TOP_COLOR,BOTTOM_COLOR,MIDDLE_START_COLOR,MIDDLE_END_COLOR,MIDDLE_RES,TEXT_COLOR,USER_ADD, DELETE_ABLE) values(?,?,?,?,?,?,?,?,?)",
                        new Object[]{String.valueOf(theme.getName()), String.valueOf(theme.getTopColor()),
                                String.valueOf(theme.getBottomColor()), String.valueOf(theme.getMiddleStartColor()),
                                String.valueOf(theme.getMiddleEndColor()), String.valueOf(theme.getMiddleRes()),
                                String.valueOf(theme.getTextColor()), String.valueOf(theme.getUserAdd() ? 1 : 0),
                                String.valueOf(theme.getDeleteAble() ? 1 : 0)});
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }
}
