/*
 * Shows the app's language choices in a list and switches the app language when one is tapped.
 * onCreate gets the settings object and its night-mode flag, binds the toolbar views, builds the
 * list and its adapter, fills it from two parallel string arrays, then themes the screen. The
 * adapter reads the activity's night flag, text colours and current language through static
 * accessors to colour each row and tick the active one. A tap stores the row's code, then restarts
 * the app by scheduling a relaunch and killing the process.
 */
package com.vs.browser.settings.language;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.MainThreadUtils;
import app.util.StatusBarUtils;
import app.util.ViewTextColorUtils;
import app.browser.core.BrowserComponents;
import app.browser.settings.SettingsContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnevia.mini.browser.R;
import com.vs.browser.BrowserActivity;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;
import com.vs.commonview.recyclerview.FixedLinearLayoutManager;

import java.util.ArrayList;

public class LanguageSettingsActivity extends BaseSwipeBackActivity {
   public View container;
   public View toolbar;
   public TextView titleView;
   public RecyclerView languageList;
   public LanguageAdapter adapter;
   public ArrayList<LanguageItem> languageItems;
   public SettingsContract languageSettings;
   public boolean nightMode;
   /**
    * These static accessors let the inner adapter read activity state; they read the fields at
    * call time, so each row bound later sees the current values.
    */
   public static boolean isNightMode(LanguageSettingsActivity activity) {
      return activity.nightMode;
   }

   public static int getNightTextColor(LanguageSettingsActivity activity) {
      return activity.textColorNight;
   }

   public static SettingsContract getLanguageSettings(LanguageSettingsActivity activity) {
      return activity.languageSettings;
   }

   public static int getDayTextColor(LanguageSettingsActivity activity) {
      return activity.textColor;
   }

   public static void launch(Context context, boolean nightMode) {
      Intent intent = new Intent(context, LanguageSettingsActivity.class);
      intent.putExtra("nightMode", nightMode);
      context.startActivity(intent);
   }

   @Override
   public int getLayoutId() {
      return R.layout.ao;
   }

   /**
    * Entry i of the names array is paired with entry i of the codes array, so the codes array must
    * be at least as long as the names array or the loop throws; extra codes are ignored. This must
    * run after setupRecyclerView, which creates the adapter that receives the list. The list is
    * kept in languageItems so onItemClick can map a position back to its code.
    */
   public final void loadLanguages() {
      String[] names = this.appContext.getResources().getStringArray(R.array.o);
      String[] codes = this.appContext.getResources().getStringArray(R.array.n);
      this.languageItems = new ArrayList<>(names.length);

      for(int i = 0; i < names.length; ++i) {
         this.languageItems.add(new LanguageItem(names[i], codes[i]));
      }

      this.adapter.setNewData(this.languageItems);
   }

   /**
    * Creates the adapter on the row layout and sends taps to onItemClick.
    */
   public final void setupRecyclerView() {
      this.languageList = this.findViewById(android.R.id.list);
      this.languageList.setHasFixedSize(true);
      this.languageList.setLayoutManager(new FixedLinearLayoutManager(this.appContext));
      this.adapter = new LanguageAdapter(this.appContext, R.layout.di);
      this.languageList.setAdapter(this.adapter);
      this.adapter.setOnItemClickListener((adapter, view, position) -> {
         this.onItemClick(adapter, view, position);
      });
   }

   public final void initPlaceholder() {
   }

   /**
    * Order of steps: finish the screen, set an RTC alarm to start BrowserActivity one second from
    * now, then kill this process after 300 ms. Because the kill comes before the alarm fires, the
    * relaunch starts in a new process. Any exception is printed and swallowed, and the app keeps
    * running.
    */
   public final void restartApp() {
      try {
         this.finish();
         Intent launcherIntent = new Intent(this, BrowserActivity.class);
         PendingIntent pending = PendingIntent.getActivity(this.getApplicationContext(), 0, launcherIntent, 1073741824);
         // Relaunch the browser in one second, then kill the current process so the new language applies.
         AlarmManager alarmManager = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
         alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000L, pending);
         MainThreadUtils.postDelayed(() -> {
            Process.killProcess(Process.myPid());
         }, 300L);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void setupTitle() {
      this.titleView.setText(R.string.mr);
      this.titleView.setOnClickListener(this::onBackClick);
   }

   /**
    * Positions outside the list are ignored. The code is handed to setAppLanguage before
    * restartApp, which ends the process 300 ms later, so these two calls cannot be swapped.
    * Exceptions are printed and swallowed.
    */
   private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      try {
         if (position >= 0 && position < this.languageItems.size()) {
            LanguageItem item = this.languageItems.get(position);
            this.languageSettings.setAppLanguage(item.code);
            this.restartApp();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void onBackClick(View view) {
      this.finish();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.languageSettings = BrowserComponents.getInstance().getSearchEngines();
      this.nightMode = this.languageSettings.isNightMode();
      this.bindViews();
      this.setupTitle();
      this.setupRecyclerView();
      this.loadLanguages();
      this.initPlaceholder();
      this.applyTheme(this.nightMode);
   }

   public final void bindViews() {
      this.container = this.findViewById(R.id.u8);
      this.toolbar = this.findViewById(R.id.a14);
      this.titleView = this.findViewById(R.id.title);
   }

   /**
    * Night mode uses fixed night resources. In day mode, a theme from the bookmark store is used
    * only when it exists, is not the default and was not added by the user. A default text colour
    * of 0 leaves the existing text colours unchanged. Any other day case falls back to the fixed
    * day resources.
    */
   public final void applyTheme(boolean nightMode) {
      this.titleView.setActivated(nightMode);
      if (nightMode) {
         StatusBarUtils.setLightStatusBar(this, true);
         this.toolbar.setBackgroundResource(R.drawable.gf);
         this.container.setBackgroundResource(R.color.c1);
         this.titleView.setTextColor(this.textColorNight);
      } else {
         ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
         if (themeInfo != null && !themeInfo.isDefault() && !themeInfo.getUserAdd()) {
            StatusBarUtils.setStatusBarWithColor(this, false, themeInfo.getStatusBarColor());
            this.toolbar.setBackgroundColor(themeInfo.getToolbarColor());
            this.container.setBackground(themeInfo.getThemeDrawable(this.appContext));
            int textColor = themeInfo.getDefaultTextColor();
            if (textColor != 0) {
               ViewTextColorUtils.setTextColorRecursive(this.container, textColor);
            }
         } else {
            StatusBarUtils.setLightStatusBar(this, false);
            this.toolbar.setBackgroundResource(R.drawable.ge);
            this.container.setBackgroundResource(R.color.c0);
         }
      }

   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   public static class LanguageItem {
      public String name;
      public String code;
      public LanguageItem(String name, String code) {
         this.name = name;
         this.code = code;
      }
   }

   public class LanguageAdapter extends BaseQuickAdapter<LanguageItem, LanguageViewHolder> {
      public LanguageAdapter(Context context, int layoutResId) {
         super(layoutResId);
         this.mContext = context;
      }

      @Override
      public void convert(LanguageViewHolder helper, LanguageItem item) {
         // The text colour is chosen from the activity's night flag each time a row is bound.
         helper.titleView.setTextColor(LanguageSettingsActivity.isNightMode(LanguageSettingsActivity.this) ? LanguageSettingsActivity.getNightTextColor(LanguageSettingsActivity.this) : LanguageSettingsActivity.getDayTextColor(LanguageSettingsActivity.this));
         helper.titleView.setText(item.name);
         // The tick shows only when the stored language equals this row's code under exact
         // String.equals. All other rows have the tick set to GONE, which clears any tick left on
         // a recycled row.
         boolean checked = LanguageSettingsActivity.getLanguageSettings(LanguageSettingsActivity.this).getAppLanguage().equals(item.code);
         helper.checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
      }
   }

   /**
    * Looks up the title and tick views once per row view, so convert can reuse them.
    */
   public static class LanguageViewHolder extends BaseViewHolder {
      public TextView titleView;
      public ImageView checkIcon;

      public LanguageViewHolder(View view) {
         super(view);
         this.titleView = view.findViewById(R.id.title);
         this.checkIcon = view.findViewById(R.id.vo);
      }
   }
}
