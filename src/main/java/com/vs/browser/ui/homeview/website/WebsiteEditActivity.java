/*
 * Edits the name, URL and background colour of one home website shortcut. start packs the item's
 * fields into intent extras, and onCreate then finds the views, wires the listeners, copies the
 * extras into the fields and editors, and themes the screen. This order matters because readIntent
 * writes into views that initViews looks up. The colour field opens a colour picker whose choice
 * is written back as hex text. The done button checks the name, the URL and the colour in turn,
 * and only when all pass does it store the change through the app config, post a main-thread
 * message and close the screen.
 */
package com.vs.browser.ui.homeview.website;

import com.calnevia.mini.browser.R;
import app.res.drawables.StringIds;
import app.res.drawables.ViewIds;
import app.util.StatusBarUtils;
import app.util.UrlUtils;
import app.browser.core.BrowserComponents;
import app.browser.core.website.AvatarDrawables;
import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;

public class WebsiteEditActivity extends BaseSwipeBackActivity implements View.OnClickListener {
	public long id;
	public String title;
	public String url;
	public String bgColor;
	public boolean nightMode;
	public View rootLayout;
	public View toolbar;
	public TextView titleView;
	public TextView doneButton;
	public AppCompatEditText nameEdit;
	public AppCompatEditText urlEdit;
	public TextView colorHintView;
	public TextView colorEdit;

	/**
	 * Any exception while building or launching the intent is printed and the screen simply does
	 * not open; one example is starting an activity from a non-activity context without a new-task
	 * flag.
	 */
	public static void start(Context context, long id, String title, String url, String bgColor, String icon) {
		try {
			Intent intent = new Intent(context, WebsiteEditActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			intent.putExtra("bgColor", bgColor);
			intent.putExtra("iconUrl", icon);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_edit_website;
	}

	public final void bindListeners() {
		titleView.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		colorEdit.setOnClickListener((view) -> onColorClick(view));
	}

	public final void initViews() {
		rootLayout = findViewById(ViewIds.root_layout);
		toolbar = findViewById(ViewIds.toolbar);
		titleView = findViewById(ViewIds.title);
		doneButton = findViewById(ViewIds.done);
		doneButton.setVisibility(View.VISIBLE);
		titleView.setText(StringIds.edit);
		doneButton.setText(StringIds.confirm);
		nameEdit = findViewById(ViewIds.edittext_name);
		urlEdit = findViewById(ViewIds.edittext_url);
		colorHintView = findViewById(ViewIds.edit_color_hint);
		colorHintView.setText(getString(StringIds.bookmark_hint_color) + ":");
		colorEdit = findViewById(ViewIds.edittext_color);
	}

	public final void readIntent(Intent intent) {
		// A missing id extra yields -1, and that value is passed as is to updateWebsite on save.
		id = intent.getLongExtra("id", -1);
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		bgColor = intent.getStringExtra("bgColor");
		intent.getStringExtra("iconUrl");
		nameEdit.setText(title);
		urlEdit.setText(url);
		colorEdit.setText(bgColor);
	}

	/**
	 * There are three looks: night resources, the current theme's colours when the theme is
	 * neither default nor user-added, and the default light resources otherwise. The status bar
	 * call made first is made again inside each branch, so the call in the branch decides the
	 * final state.
	 */
	public final void applyTheme(boolean nightMode) {
		StatusBarUtils.setLightStatusBar(this, nightMode);
		titleView.setActivated(nightMode);
		if (nightMode) {
			StatusBarUtils.setLightStatusBar(this, true);
			rootLayout.setBackgroundResource(R.color.content_bg_night);
			toolbar.setBackgroundResource(R.drawable.toolbar_bg_night);
			nameEdit.setBackgroundResource(R.drawable.bg_editbox_shape_night);
			urlEdit.setBackgroundResource(R.drawable.bg_editbox_shape_night);
			colorEdit.setBackgroundResource(R.drawable.bg_editbox_shape_night);
			titleView.setTextColor(textColorNight);
			doneButton.setTextColor(textColorNight);
			nameEdit.setTextColor(textColorNight);
			urlEdit.setTextColor(textColorNight);
			colorEdit.setTextColor(textColorNight);
		} else {
			ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
			if (themeInfo != null && !themeInfo.isDefault() && !themeInfo.getUserAdd()) {
				StatusBarUtils.setStatusBarWithColor(this, false, themeInfo.getStatusBarColor());
				toolbar.setBackgroundColor(themeInfo.getToolbarColor());
				rootLayout.setBackground(themeInfo.getThemeDrawable(appContext));
				nameEdit.setBackgroundResource(R.drawable.bg_editbox_shape_theme);
				urlEdit.setBackgroundResource(R.drawable.bg_editbox_shape_theme);
				colorEdit.setBackgroundResource(R.drawable.bg_editbox_shape_theme);
			} else {
				StatusBarUtils.setLightStatusBar(this, false);
				rootLayout.setBackgroundResource(R.color.content_bg);
				toolbar.setBackgroundResource(R.drawable.toolbar_bg);
				nameEdit.setBackgroundResource(R.drawable.bg_editbox_shape);
				urlEdit.setBackgroundResource(R.drawable.bg_editbox_shape);
				colorEdit.setBackgroundResource(R.drawable.bg_editbox_shape);
			}
		}
	}

	private void onColorClick(View view) {
		showColorPicker();
	}

	/**
	 * The picker starts at the colour typed in the field, and empty or unparsable text makes
	 * Color.parseColor throw, leaving the start colour at white.
	 */
	public final void showColorPicker() {
		int color = Color.WHITE;
		try {
			color = Color.parseColor(colorEdit.getText().toString().trim());
		} catch (Exception e) {
			// ignore
		}
		try {
			ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
			builder.setColor(color);
			builder.setDialogTitle(StringIds.bookmark_hint_color);
			builder.setDialogType(0);
			builder.setShowAlphaSlider(true);
			builder.setDialogId(123);
			builder.setAllowPresets(true);
			ColorPickerDialog dialog = builder.create();
			dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
				@Override
				public void onDialogDismissed(int dialogId) {
				}

				@Override
				public void onColorSelected(int dialogId, int selectedColor) {
					try {
						// The chosen ARGB value is written in hex with the alpha first when the
						// alpha is non-zero, so opaque red 0xFFFF0000 becomes #FFFF0000. A zero
						// alpha drops those digits, so 0x00112233 becomes #112233.
						// Color.parseColor in showColorPicker reads both forms back.
						String htmlColor = String.format("#%06X", (0xFFFFFFFF & selectedColor));
						colorEdit.setText(htmlColor);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// A failure while creating or showing the dialog is printed and the field keeps its
			// text.
			dialog.show(getSupportFragmentManager(), "color-picker-dialog");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// The toolbar title also works as a back control.
		if (view == titleView) {
			finish();
		} else if (view == doneButton) {
			// The checks stop at the first failure and show the error on that field: a blank name,
			// then a blank URL, then a URL that UrlUtils rejects, then a colour that
			// AvatarDrawables rejects. Text is trimmed first, so a name made only of spaces counts
			// as blank.
			String name = nameEdit.getEditableText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				nameEdit.setError(appContext.getString(StringIds.hint_bookmark_title_empty));
				return;
			}
			String url = urlEdit.getEditableText().toString().trim();
			if (TextUtils.isEmpty(url)) {
				urlEdit.setError(appContext.getString(StringIds.hint_bookmark_url_empty));
				return;
			}
			if (!UrlUtils.isValidUrl(url)) {
				urlEdit.setError(appContext.getString(StringIds.hint_invalid_url));
				return;
			}
			String bgColor = "";
			// The colour is checked and saved only while its field is on screen; otherwise an
			// empty colour is stored.
			if (colorEdit.isShown()) {
				bgColor = colorEdit.getText().toString().trim();
				if (!AvatarDrawables.isValidColor(bgColor)) {
					colorEdit.setError(appContext.getString(StringIds.hint_invalid_color));
					return;
				}
			}

			BrowserComponents.getInstance().getAppConfig().updateWebsite(id, name, url, bgColor);
			MainThreadRunner.getInstance().handle(new IntObjectPair(514, null));
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
		readIntent(getIntent());
		// Night mode is read once at creation; the resume and pause overrides do not apply the
		// theme again.
		nightMode = BrowserComponents.getInstance().getSearchEngines().isNightMode();
		applyTheme(nightMode);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
