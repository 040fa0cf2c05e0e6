/*
 * Brings an older database up to SCHEMA_VERSION. From version 10 or earlier the theme table is
 * dropped and recreated; when LocaleUtils reports the locale as unsupported, themes are first
 * collected from stored theme JSON and from the old table, then written back into the new table.
 * From version 11 or earlier the ad-usage table is added. The checks are cumulative, so a database
 * at version 10 goes through both steps.
 */
package app.database;

import app.browser.core.theme.ThemeRepositoryImpl;

import app.util.LocaleUtils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.vs.browser.database.AdUsageDao;
import com.vs.browser.database.ThemeInfo;
import com.vs.browser.database.ThemeInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DatabaseUpgradeHelper extends BrowserDaoMaster.BrowserOpenHelper {
    public Context context;

    public DatabaseUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        // Keeps the application context so the helper does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        if (oldVersion <= 10) {
            //在数据库删除表之前, 保存下用户之前信息
            List<ThemeInfo> backupedThemes = null;
            if (!LocaleUtils.isLocaleSupported(context)) {
                try {
                    String json = ThemeRepositoryImpl.readThemeData(context);
                    // If this throws, whatever was parsed is kept. If nothing was parsed, only
                    // the themes in the old table are restored.
                    backupedThemes = JSON.parseArray(json, ThemeInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    //旧的数据库中的主题数据进行合并
                    List<ThemeInfo> oldDatas = ThemeDao.loadUserThemes((SQLiteDatabase) db.getRawDatabase());
                    if (oldDatas != null && !oldDatas.isEmpty()) {
                        if (backupedThemes == null) {
                            backupedThemes = new ArrayList<>();
                        }
                        backupedThemes.addAll(oldDatas);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both flags are true, so neither call fails whether the table exists or not.
            ThemeInfoDao.dropTable(db, true);
            ThemeInfoDao.createTable(db, true);

            if (backupedThemes != null) { // 更新完还原之前保存的数据
                ThemeDao.saveUserThemes((SQLiteDatabase) db.getRawDatabase(), backupedThemes);
            }
        }

        if (oldVersion <= 11) {
            // True makes this step harmless if the table already exists.
            AdUsageDao.createTable(db, true);
        }
    }
}
