/*
 * Shows an About screen with website, email, Telegram, privacy and rating rows, plus a title that
 * closes the screen. onCreate binds the views, sets their labels and click listeners, then reads
 * the night-mode flag passed in by start and themes the screen from it. onClick sends each row to
 * its action: opening a link through IntentLauncher, a mail chooser, the privacy page, or a rating
 * dialog. The dialog's confirm button either opens the app market or shows a toast, and then logs
 * the rounded star count.
 */
package com.vs.browser.settings.about;

import app.util.LocaleUtils;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.calnevia.mini.browser.R;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;

import app.browser.core.BrowserComponents;
import app.analytics.CrashReporter;
import app.util.IntentLauncher;
import app.util.ToastUtils;
import app.util.ViewTextColorUtils;
import app.util.StatusBarUtils;
import app.browser.common.util.MarketUtils;

public class AboutActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    
    /**
     * Comes from the "nightMode" intent extra read in onCreate, and is false when the extra is
     * missing. The rating dialog reads it for its theme and for the feedback box background.
     */
    public boolean nightMode;
    public View rootView;
    public View headerView;
    public TextView titleView;
    public LinearLayout bodyLayout;
    public View websiteRow, emailRow, telegramRow, privacyRow, rateRow;
    public TextView websiteTitle, emailTitle, telegramTitle, privacyTitle, rateTitle;
    public TextView emailText, telegramText, websiteText;

    @Override
    public int getLayoutId() {
        return R.layout.a2;
    }

    public final void initData() {
    }

    public final void initViews() {
        rootView = findViewById(R.id.u8);
        headerView = findViewById(R.id.a14);
        titleView = findViewById(R.id.title);
        bodyLayout = findViewById(R.id.f6);
        
        // Every row is looked up by its own id, and its title and value views are then found
        // inside that row, because the rows share the same child ids.
        websiteRow = findViewById(R.id.ws);
        websiteTitle = websiteRow.findViewById(R.id.title);
        websiteText = websiteRow.findViewById(R.id.a2v);
        websiteTitle.setText(R.string.l5);
        websiteText.setText("https://website.example");
        
        emailRow = findViewById(R.id.wk);
        emailTitle = emailRow.findViewById(R.id.title);
        emailText = emailRow.findViewById(R.id.a2v);
        emailTitle.setText(R.string.l4);
        emailText.setText("support@mail.example");
        
        telegramRow = findViewById(R.id.xi);
        telegramTitle = telegramRow.findViewById(R.id.title);
        telegramText = telegramRow.findViewById(R.id.a2v);
        telegramTitle.setText(R.string.l7);
        telegramText.setText("https://t.me/ExampleChannel");
        
        privacyRow = findViewById(R.id.x5);
        privacyTitle = privacyRow.findViewById(R.id.title);
        privacyTitle.setText(R.string.n4);
        
        rateRow = findViewById(R.id.wm);
        rateTitle = rateRow.findViewById(R.id.title);
        rateTitle.setText(R.string.m9);

        websiteRow.setOnClickListener(this);
        emailRow.setOnClickListener(this);
        telegramRow.setOnClickListener(this);
        privacyRow.setOnClickListener(this);
        rateRow.setOnClickListener(this);
    }

    public final void initTitle() {
        titleView.setText(R.string.l3);
        // A tap on the title reaches the last branch of onClick, which finishes the activity.
        titleView.setOnClickListener(this);
    }

    /**
     * Night mode uses fixed resources and the night text color. Day mode checks the current theme
     * from the bookmark store.
     */
    public final void applyTheme(boolean night) {
        titleView.setActivated(night);
        if (night) {
            StatusBarUtils.setLightStatusBar(this, true);
            headerView.setBackgroundResource(R.drawable.gf);
            rootView.setBackgroundResource(R.color.c1);
            int color = ContextCompat.getColor(appContext, R.color.hv);
            bodyLayout.setBackgroundColor(color);
            titleView.setTextColor(textColorNight);
            websiteTitle.setTextColor(textColorNight);
            emailTitle.setTextColor(textColorNight);
            telegramTitle.setTextColor(textColorNight);
            privacyTitle.setTextColor(textColorNight);
            rateTitle.setTextColor(textColorNight);
        } else {
            ThemeInfo theme = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            // A missing, default or user-added theme falls back to resource backgrounds. Only
            // other themes supply their own status bar color, toolbar color and background
            // drawable.
            if (theme == null || theme.isDefault() || theme.getUserAdd()) {
                rootView.setBackgroundResource(R.color.c0);
                boolean lightStatusBar = false;
                StatusBarUtils.setLightStatusBar(this, lightStatusBar);
                int color = ContextCompat.getColor(appContext, R.color.hu);
                bodyLayout.setBackgroundColor(color);
            } else {
                StatusBarUtils.setStatusBarWithColor(this, false, theme.getStatusBarColor());
                headerView.setBackgroundColor(theme.getToolbarColor());
                rootView.setBackground(theme.getThemeDrawable(appContext));
                int color = ContextCompat.getColor(appContext, R.color.j_);
                bodyLayout.setBackgroundColor(color);
                int textColor = theme.getDefaultTextColor();
                // A default text color of 0 leaves the text colors alone. Any other value is
                // pushed down the view tree from rootView.
                if (textColor != 0) {
                    ViewTextColorUtils.setTextColorRecursive(rootView, textColor);
                }
            }
        }
    }

    /**
     * The flag passed here is the one onCreate reads back under the same "nightMode" key.
     */
    public static void start(Context context, boolean nightMode) {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.putExtra("nightMode", nightMode);
        context.startActivity(intent);
    }

    /**
     * Builds a SENDTO intent with a mailto URI, so only apps that handle mail links are offered.
     * Any exception from the launch, such as no matching app, is caught and printed, and the
     * screen stays open.
     */
    public final void sendEmail() {
        try {
            String uri = "android.intent.action.SENDTO";
            String mailto = "mailto:support@mail.example";
            Uri emailUri = Uri.parse(mailto);
            Intent emailIntent = new Intent(uri, emailUri);
            startActivity(Intent.createChooser(emailIntent, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openPrivacyPolicy() {
        String url;
        // The locale check picks one of two privacy page URLs, which then open through
        // IntentLauncher.
        if (LocaleUtils.isChinaMainland(appContext)) {
            url = "https://website.example/privacy/privacy.html";
        } else {
            url = "http://api.website-cn.example/privacy.html";
        }
        IntentLauncher.openUrl(appContext, url, true);
    }

    /**
     * Inflates a custom view with a rating bar and a feedback box. The feedback box is shown only
     * while the rounded rating is below the maximum.
     */
    public final void showRatingDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.i4, null);
        TextView textView = contentView.findViewById(R.id.jp);
        String title = String.format(getString(R.string.ma), getString(R.string.ar));
        textView.setText(title);
        EditText editView = contentView.findViewById(R.id.j4);
        RatingBar ratingBar = contentView.findViewById(R.id.tq);
        editView.setBackgroundResource(nightMode ? R.drawable.c5 : R.drawable.c4);
        ratingBar.setOnRatingBarChangeListener((ratingBarView, value, fromUser) -> {
            int rating = Math.round(value);
            int starNumber = ratingBarView.getNumStars();
            // With 5 stars, a value of 3.5 rounds to 4 and shows the box, while 4.5 rounds to 5
            // and hides it. A value of 0 also shows the box.
            editView.setVisibility(rating < starNumber ? View.VISIBLE : View.GONE);
        });
        
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(title);
        builder.titleGravity(GravityEnum.CENTER);
        builder.customView(contentView, false);
        builder.canceledOnTouchOutside(false);
        builder.positiveText(R.string.c8);
        builder.negativeText(R.string.bs);
        // onAny fires for every button, and handleRatingAction acts only on the positive one.
        builder.onAny((MaterialDialog dialog, DialogAction which) -> {
            handleRatingAction(ratingBar, editView, dialog, which);
        });
        
        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * On confirm, a rounded rating of 0 returns early and nothing is logged. Below the maximum, a
     * toast appears only if feedback text was typed; the text itself is used for nothing else
     * here. At the maximum, the app market opens.
     */
    private void handleRatingAction(RatingBar ratingBar, EditText editView, MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            try {
                int rating = Math.round(ratingBar.getRating());
                if (rating == 0) {
                    return;
                }
                int starNumber = ratingBar.getNumStars();
                if (rating < starNumber) {
                    String text = editView.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        ToastUtils.showToast(appContext, R.string.mc, Toast.LENGTH_SHORT);
                    }
                } else {
                    MarketUtils.openMarket(this);
                }
                // 记录评分
                String star = "" + rating;
                // Logs the rating as a string, for example "4", for any non-zero confirmed rating.
                CrashReporter.logEventWithVersion("rate us", star);
            } catch (Exception e) {
                // Any exception, for example from opening the market, is printed, and the dialog
                // has already handled the button.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference against the fields set in initViews, so any other view
        // falls through without action.
        if (view == websiteRow) {
            // open website
            String url = "https://website.example";
            IntentLauncher.openUrl(this, url, true);
            // Only the website and Telegram rows close this screen after opening their link. The
            // email, privacy and rate actions leave it open.
            finish();
        } else if (view == emailRow) {
            // open email
            sendEmail();
        } else if (view == telegramRow) {
            // open telegram
            String url = "https://t.me/ExampleChannel";
            IntentLauncher.openUrl(this, url, true);
            finish();
        } else if (view == privacyRow) {
            // open privacy
            openPrivacyPolicy();
        } else if (view == rateRow) {
            // open rate us
            showRatingDialog();
        } else if (view == titleView) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        initTitle();
        initData();
        
        // The views must already be bound, because applyTheme writes to them.
        nightMode = getIntent().getBooleanExtra("nightMode", false);
        applyTheme(nightMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
