/*
 * Shows privacy toggles and a clear-data action, and writes each change straight to settings
 * objects. onCreate fetches a web-settings object and a second settings object, binds each row's
 * label and switch, fills the switches from stored values, attaches listeners, then themes the
 * screen. Tapping a row flips its switch, and the switch's change callback writes the new value.
 * The clear-data row instead opens a multi-choice dialog, which saves the chosen indices and
 * passes them to clearData. clearData is static: it maps each index to a clearing action and then
 * shows a toast.
 */
package com.vs.browser.settings.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.ViewTextColorUtils;
import app.browser.core.BrowserComponents;
import app.browser.settings.SettingsContract;
import app.browser.BrowserEnvironment;
import app.webview.callbacks.DataCleaner;
import app.browser.data.BrowserDataManager;
import app.tabs.model.TabModelSelector;
import app.tab.Tab;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.calnevia.mini.browser.R;
import com.vs.browser.core.impl.settings.IWebSettings;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;

public class PrivacySettingsActivity extends BaseSwipeBackActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
   public View container;
   public View toolbar;
   public TextView titleView;
   public LinearLayout headerSection;
   public LinearLayout footerSection;
   public View saveFormDataRow;
   public TextView saveFormDataLabel;
   public SwitchMaterial saveFormDataSwitch;
   public View acceptCookiesRow;
   public TextView acceptCookiesLabel;
   public SwitchMaterial acceptCookiesSwitch;
   public View rememberPasswordsRow;
   public TextView rememberPasswordsLabel;
   public SwitchMaterial rememberPasswordsSwitch;
   public View doNotTrackRow;
   public TextView doNotTrackLabel;
   public SwitchMaterial doNotTrackSwitch;
   public View thirdPartyCookiesRow;
   public TextView thirdPartyCookiesLabel;
   public SwitchMaterial thirdPartyCookiesSwitch;
   public View clearDataRow;
   public TextView clearDataLabel;
   public View clearHistoryOnExitRow;
   public TextView clearHistoryOnExitLabel;
   public SwitchMaterial clearHistoryOnExitSwitch;
   public boolean nightMode;
   /**
    * Supplies the dialog's night flag, the saved clear-data choices and the clear-history-on-exit
    * flag.
    */
   public SettingsContract clearDataOptions;
   /**
    * Backs five of the toggles; each is read when its row is bound and written by
    * onCheckedChanged.
    */
   public IWebSettings webSettings;

   public static void launch(Context context, boolean nightMode) {
      Intent intent = new Intent(context, PrivacySettingsActivity.class);
      intent.putExtra("nightMode", nightMode);
      context.startActivity(intent);
   }

   @Override
   public int getLayoutId() {
      return R.layout.at;
   }

   /**
    * Every toggle row reuses the same child ids for its label and switch, so each lookup is scoped
    * to its own row view. The header and footer sections are looked up inside the container.
    */
   public final void bindViews() {
      this.container = this.findViewById(R.id.u8);
      this.toolbar = this.findViewById(R.id.a14);
      this.titleView = this.findViewById(R.id.title);
      this.headerSection = this.container.findViewById(R.id.f7);
      this.footerSection = this.container.findViewById(R.id.f5);
      this.saveFormDataRow = this.findViewById(R.id.xa);
      this.saveFormDataLabel = this.saveFormDataRow.findViewById(R.id.title);
      this.saveFormDataSwitch = this.saveFormDataRow.findViewById(R.id.a13);
      this.acceptCookiesRow = this.findViewById(R.id.vw);
      this.acceptCookiesLabel = this.acceptCookiesRow.findViewById(R.id.title);
      this.acceptCookiesSwitch = this.acceptCookiesRow.findViewById(R.id.a13);
      this.rememberPasswordsRow = this.findViewById(R.id.xb);
      this.rememberPasswordsLabel = this.rememberPasswordsRow.findViewById(R.id.title);
      this.rememberPasswordsSwitch = this.rememberPasswordsRow.findViewById(R.id.a13);
      this.doNotTrackRow = this.findViewById(R.id.wa);
      this.doNotTrackLabel = this.doNotTrackRow.findViewById(R.id.title);
      this.doNotTrackSwitch = this.doNotTrackRow.findViewById(R.id.a13);
      this.thirdPartyCookiesRow = this.findViewById(R.id.w3);
      this.thirdPartyCookiesLabel = this.thirdPartyCookiesRow.findViewById(R.id.title);
      this.thirdPartyCookiesSwitch = this.thirdPartyCookiesRow.findViewById(R.id.a13);
      this.clearDataRow = this.findViewById(R.id.w7);
      this.clearDataLabel = this.clearDataRow.findViewById(R.id.title);
      TextView clearDataValue = this.clearDataRow.findViewById(R.id.a2v);
      this.clearHistoryOnExitRow = this.findViewById(R.id.w8);
      this.clearHistoryOnExitLabel = this.clearHistoryOnExitRow.findViewById(R.id.title);
      this.clearHistoryOnExitSwitch = this.clearHistoryOnExitRow.findViewById(R.id.a13);
   }

   public final void setupBackButton() {
      this.titleView.setText(R.string.n5);
      this.titleView.setOnClickListener(this::onBackClick);
   }

   /**
    * Each bind method sets a row's label and checks its switch from the stored value. They run
    * before setListeners, so these first setChecked calls write nothing back.
    */
   public final void bindFirstSetting() {
      this.saveFormDataLabel.setText(R.string.nf);
      this.saveFormDataSwitch.setChecked(this.webSettings.isSaveFormData());
   }

   public final void bindSecondSetting() {
      this.acceptCookiesLabel.setText(R.string.l8);
      this.acceptCookiesSwitch.setChecked(this.webSettings.isAcceptCookies());
   }

   public final void bindThirdSetting() {
      this.rememberPasswordsLabel.setText(R.string.ng);
      this.rememberPasswordsSwitch.setChecked(this.webSettings.isRememberPasswords());
   }

   public final void bindFourthSetting() {
      this.doNotTrackLabel.setText(R.string.m5);
      this.doNotTrackSwitch.setChecked(this.webSettings.isDoNotTrack());
   }

   public final void bindFifthSetting() {
      this.thirdPartyCookiesLabel.setText(R.string.ln);
      this.thirdPartyCookiesSwitch.setChecked(this.webSettings.isThirdPartyCookies());
   }

   public final void bindClearDataSetting() {
      this.clearDataLabel.setText(R.string.lz);
   }

   public final void bindLastSetting() {
      this.clearHistoryOnExitLabel.setText(R.string.ls);
      this.clearHistoryOnExitSwitch.setChecked(this.clearDataOptions.isClearHistoryOnExit());
   }

   /**
    * A row tap toggles its switch in onClick, and the switch change then reaches onCheckedChanged.
    * The clear-data row has no switch, so it gets only a click listener.
    */
   public final void setListeners() {
      this.saveFormDataRow.setOnClickListener(this);
      this.saveFormDataSwitch.setOnCheckedChangeListener(this);
      this.acceptCookiesRow.setOnClickListener(this);
      this.acceptCookiesSwitch.setOnCheckedChangeListener(this);
      this.rememberPasswordsRow.setOnClickListener(this);
      this.rememberPasswordsSwitch.setOnCheckedChangeListener(this);
      this.doNotTrackRow.setOnClickListener(this);
      this.doNotTrackSwitch.setOnCheckedChangeListener(this);
      this.thirdPartyCookiesRow.setOnClickListener(this);
      this.thirdPartyCookiesSwitch.setOnCheckedChangeListener(this);
      this.clearDataRow.setOnClickListener(this);
      this.clearHistoryOnExitRow.setOnClickListener(this);
      this.clearHistoryOnExitSwitch.setOnCheckedChangeListener(this);
   }

   /**
    * Three cases: night resources; a custom theme only when it exists, is not the default and was
    * not added by the user; or the default day resources. The header and footer sections get one
    * fixed colour in each case. Only night mode sets every label colour directly. A custom theme
    * recolours the container's text only when its default text colour is not 0.
    */
   public final void applyTheme(boolean nightMode) {
      this.titleView.setActivated(nightMode);
      int headerColor;
      if (nightMode) {
         StatusBarUtils.setLightStatusBar(this, true);
         this.toolbar.setBackgroundResource(R.drawable.gf);
         this.container.setBackgroundResource(R.color.c1);
         headerColor = androidx.core.content.ContextCompat.getColor(this.appContext, R.color.hv);
         this.headerSection.setBackgroundColor(headerColor);
         this.footerSection.setBackgroundColor(headerColor);
         this.titleView.setTextColor(this.textColorNight);
         this.saveFormDataLabel.setTextColor(this.textColorNight);
         this.acceptCookiesLabel.setTextColor(this.textColorNight);
         this.rememberPasswordsLabel.setTextColor(this.textColorNight);
         this.doNotTrackLabel.setTextColor(this.textColorNight);
         this.thirdPartyCookiesLabel.setTextColor(this.textColorNight);
         this.clearDataLabel.setTextColor(this.textColorNight);
         this.clearHistoryOnExitLabel.setTextColor(this.textColorNight);
      } else {
         ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
         if (themeInfo != null && !themeInfo.isDefault() && !themeInfo.getUserAdd()) {
            StatusBarUtils.setStatusBarWithColor(this, false, themeInfo.getStatusBarColor());
            this.toolbar.setBackgroundColor(themeInfo.getToolbarColor());
            this.container.setBackground(themeInfo.getThemeDrawable(this.appContext));
            headerColor = androidx.core.content.ContextCompat.getColor(this.appContext, R.color.j_);
            this.headerSection.setBackgroundColor(headerColor);
            this.footerSection.setBackgroundColor(headerColor);
            int textColor = themeInfo.getDefaultTextColor();
            if (textColor != 0) {
               ViewTextColorUtils.setTextColorRecursive(this.container, textColor);
            }
         } else {
            StatusBarUtils.setLightStatusBar(this, false);
            this.toolbar.setBackgroundResource(R.drawable.ge);
            this.container.setBackgroundResource(R.color.c0);
            headerColor = androidx.core.content.ContextCompat.getColor(this.appContext, R.color.hu);
            this.headerSection.setBackgroundColor(headerColor);
            this.footerSection.setBackgroundColor(headerColor);
         }
      }

   }

   private void onBackClick(View view) {
      this.finish();
   }

   /**
    * The settings objects must be fetched before the bind methods read them, and listeners must be
    * attached after those methods run. Night mode comes from the launch intent and defaults to
    * false.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.clearDataOptions = BrowserComponents.getInstance().getSearchEngines();
      this.webSettings = BrowserEnvironment.getInstance().getWebSettings();
      this.nightMode = this.getIntent().getBooleanExtra("nightMode", false);
      this.bindViews();
      this.setupBackButton();
      this.bindFirstSetting();
      this.bindSecondSetting();
      this.bindThirdSetting();
      this.bindFourthSetting();
      this.bindFifthSetting();
      this.bindClearDataSetting();
      this.bindLastSetting();
      this.setListeners();
      this.applyTheme(this.nightMode);
   }

   @Override
   public void onClick(View view) {
      SwitchMaterial switchMaterial;
      switch(view.getId()) {
      case R.id.vw:
         switchMaterial = this.acceptCookiesSwitch;
         break;
      case R.id.w3:
         switchMaterial = this.thirdPartyCookiesSwitch;
         break;
      case R.id.w7:
         showClearDataDialog(this, this.clearDataOptions);
         return;
      case R.id.w8:
         switchMaterial = this.clearHistoryOnExitSwitch;
         break;
      case R.id.wa:
         switchMaterial = this.doNotTrackSwitch;
         break;
      case R.id.xa:
         switchMaterial = this.saveFormDataSwitch;
         break;
      case R.id.xb:
         switchMaterial = this.rememberPasswordsSwitch;
         break;
      default:
         return;
      }

      switchMaterial.setChecked(!switchMaterial.isChecked());
   }

   /**
    * Does nothing unless the context is an Activity that is not finishing. The six entries follow
    * the index order that clearData expects, 0 to 5, and the saved indices preselect them.
    */
   public static void showClearDataDialog(Context context, SettingsContract settings) {
      if (context instanceof Activity && !((Activity)context).isFinishing()) {
         String[] items = new String[]{
                 context.getString(R.string.lu),
                 context.getString(R.string.ly),
                 context.getString(R.string.lq),
                 context.getString(R.string.lw),
                 context.getString(R.string.lx),
                 context.getString(R.string.lr)
         };
         Integer[] selected = settings.getClearDataSelects();
         MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
         builder.theme(settings.isNightMode() ? Theme.DARK : Theme.LIGHT);
         builder.title(R.string.lz);
         builder.items(items);
         builder.positiveText(R.string.c1);
         builder.negativeText(R.string.bs);
         // Makes the callback below run on every toggle, not only on confirm, so the positive
         // button follows the selection as it changes. Returning true accepts each toggle.
         builder.alwaysCallMultiChoiceCallback();
         // The positive button is only enabled while at least one option is checked.
         builder.itemsCallbackMultiChoice(selected, (dialog, which, text) -> {
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(which != null && which.length != 0);
            return true;
         });
         // Only the positive button acts: it saves the checked indices, then clears those items
         // with a toast. Cancelling changes nothing, so the previously saved selection stays.
         builder.onAny((dialog, whichButton) -> {
            if (whichButton == DialogAction.POSITIVE) {
               Integer[] checked = dialog.getSelectedIndices();
               if (checked != null) {
                  settings.setClearDataSelects(checked);
                  clearData(context, checked, true);
               }
            }

         });
         builder.show();
      }
   }

   /**
    * Applies each selected option by index. Null or empty input does nothing and shows no toast. 0
    * clears the cache. 1 clears the search history. 2 clears history. 3 clears site
    * data and geolocations, plus history on API 24 and above. 4 clears web storage, the cookie jar
    * and passwords, then stops the current tab. 5 clears web data. Other values are skipped, and
    * duplicates run again. An exception, including a null element failing to unbox, abandons the
    * remaining options and the toast.
    */
   public static void clearData(Context context, Integer[] selects, boolean showToast) {
      if (selects != null && selects.length > 0) {
         try {
            DataCleaner clearHelper = BrowserEnvironment.getInstance().getFileManager();
            Integer[] options = selects;
            int count = selects.length;

            // Worked example: {0, 3} on API 23 clears the cache, then site data and geolocations,
            // skips history through the continue, and shows the toast. On API 24 and above,
            // history is cleared as well.
            for(int i = 0; i < count; ++i) {
               Integer integer = options[i];
               if (integer == 0) {
                  clearHelper.clearCache();
               } else if (integer == 1) {
                  BrowserComponents.getInstance().getAppConfig().clearSearchHistory();
               } else if (integer != 2 && integer != 3) {
                  if (integer == 4) {
                     clearHelper.clearWebStorage();
                     clearHelper.clearFormData();
                     clearHelper.clearSavedPasswords();

                     // This inner try prints a failure in reaching the current tab without
                     // abandoning the later options or the toast.
                     try {
                        TabModelSelector videoHelper = BrowserEnvironment.getInstance().getVideoPlayer();
                        if (videoHelper != null) {
                           Tab currentTab = videoHelper.getCurrentTab();
                           if (currentTab != null) {
                              currentTab.clearFormData();
                           }
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  } else if (integer == 5) {
                     BrowserEnvironment.getInstance().getWebManager().reset();
                  }
               } else {
                  if (integer == 3) {
                     clearHelper.clearSiteData();
                     BrowserDataManager.getInstance().deleteAllGeolocations();
                     // Below API 24 this option does not also clear the history.
                     if (Build.VERSION.SDK_INT < 24) {
                        continue;
                     }
                  }

                  clearHelper.clearHistory();
               }
            }

            if (showToast) {
               ToastUtils.showToast(context, R.string.lt, Toast.LENGTH_SHORT);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if (buttonView == this.saveFormDataSwitch) {
         this.webSettings.setSaveFormData(isChecked);
      } else if (buttonView == this.acceptCookiesSwitch) {
         this.webSettings.setAcceptCookies(isChecked);
      } else if (buttonView == this.rememberPasswordsSwitch) {
         this.webSettings.setRememberPasswords(isChecked);
      } else if (buttonView == this.doNotTrackSwitch) {
         this.webSettings.setDoNotTrack(isChecked);
      } else if (buttonView == this.thirdPartyCookiesSwitch) {
         this.webSettings.setThirdPartyCookies(isChecked);
      } else if (buttonView == this.clearHistoryOnExitSwitch) {
         this.clearDataOptions.setClearHistoryOnExit(isChecked);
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
}
