/*
 * Builds the home-page search bar: it inflates its layout, shows the current search engine's logo,
 * and passes taps on to a HomeCallback, the QR scanner or an engine-choice dialog. The engine name
 * comes from the search engine settings in BrowserComponents and is looked up through the search
 * provider. Picking another engine in the dialog saves the setting, redraws the logo and notifies
 * the callback. The theme flag set by applyTheme is kept in nightMode so a later dialog matches
 * it. Every use of the callback checks it for null, so taps on the search field do nothing until
 * setDelegate is called.
 */
package com.vs.browser.ui.homeview.searchbar;

import com.calnevia.mini.browser.R;
import app.res.drawables.ViewIds;

import app.analytics.CrashReporter;
import app.util.AssetLoader;
import app.browser.core.BrowserComponents;
import app.browser.search.SearchEngineProvider;
import app.resources.CameraPermissions;
import app.ui.home.HomeCallback;
import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.vs.browser.dataprovider.searchengine.SearchEngine;
import com.vs.commonview.tintview.TintImageView;

public class SearchBar extends RelativeLayout implements View.OnClickListener {

    public Context context;
    public View searchBarLayout;
    public View engineLogoLayout;
    public TintImageView engineLogo;
    public ImageButton qrCodeButton;
    public TextView urlBar;
    public HomeCallback callback;
    /**
     * Holds the last dialog opened by showEngineChooser, so the choose listener can dismiss it
     * after a pick.
     */
    public MaterialDialog engineDialog;
    /**
     * Set only by applyTheme and false until then, so a chooser opened before any theme call uses
     * the light dialog theme.
     */
    public boolean nightMode;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.home_searchbar_layout, this);

        searchBarLayout = findViewById(ViewIds.url_search_bar_layout);
        engineLogoLayout = findViewById(ViewIds.home_search_engine_logo_layout);
        engineLogo = findViewById(ViewIds.search_engine_logo);
        qrCodeButton = findViewById(ViewIds.qrcode);
        urlBar = findViewById(ViewIds.url_bar);

        // Both run before the listeners are attached, so the bar shows the saved engine and the
        // saved logo setting as soon as it is built.
        updateEngineLogo();
        updateLogoVisibility();

        engineLogoLayout.setOnClickListener(this);
        searchBarLayout.setOnClickListener(this);
        qrCodeButton.setOnClickListener(this);

    }

    public void updateLogoVisibility(){
        // Hide the engine logo when it is turned off.
        boolean isSearchLogoVisible = BrowserComponents.getInstance().getSearchEngines().isHomePageLogo();
        // INVISIBLE rather than GONE keeps the logo's space, so the rest of the bar does not shift
        // when the setting changes.
        engineLogoLayout.setVisibility(isSearchLogoVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void clearDelegate(){
        callback = null;
    }

    /**
     * Redraws the logo from the current setting and then notifies the callback, the same two steps
     * the chooser runs after a pick. Logo visibility is not checked again here.
     */
    public void refresh(){
        updateEngineLogo();
        if(callback != null){
            callback.onBookmarksOpened();
        }
    }

    public final void updateEngineLogo(){
        String name = BrowserComponents.getInstance().getSearchEngines().getSearchEngine();
        SearchEngine engine = BrowserComponents.getInstance().getSearchProvider().findEngine(name);
        // If the provider finds no engine for the saved name, the logo keeps whatever image it
        // last had.
        if(engine != null){
            String logoUrl = engine.getSearchLogo();
            if(logoUrl.startsWith("assets://")){
                // Strip the "assets://" prefix to get the asset path.
                engineLogo.setImageBitmap(AssetLoader.loadBitmapFromAsset(context, logoUrl.substring(9)));
            }
        }
    }

    /**
     * Night mode wins over the other two flags, and useWhiteIcon only matters when isSupportTheme
     * is true and night mode is off. For example, (false, true, true) picks the theme background,
     * the white QR icon and black26 text.
     */
    public void applyTheme(boolean isNightMode, boolean isSupportTheme, boolean useWhiteIcon){
        this.nightMode = isNightMode;
        int textColorId;
        if(isNightMode){
            searchBarLayout.setBackgroundResource(R.drawable.bg_home_searchbar_shape_night);
            qrCodeButton.setImageResource(R.drawable.qrcode_selector_night);
            textColorId = R.color.default_text_color;
        }else{
            if(isSupportTheme){
                searchBarLayout.setBackgroundResource(R.drawable.bg_home_searchbar_shape_theme);
                if(useWhiteIcon){
                    qrCodeButton.setImageResource(R.drawable.qrcode_selector_white);
                }else {
                    qrCodeButton.setImageResource(R.drawable.qrcode_selector_normal);
                }
                textColorId = R.color.black26;
            }else {
                searchBarLayout.setBackgroundResource(R.drawable.bg_home_searchbar_shape);
                qrCodeButton.setImageResource(R.drawable.qrcode_selector_normal);
                textColorId = R.color.gray_B9B9B9;
            }
        }
        urlBar.setTextColor(ContextCompat.getColor(context, textColorId));
    }

    public final void showEngineChooser(){
        // The dialog is shown only for an Activity that is not finishing. With any other context
        // the call does nothing. An exception while building or showing the dialog is caught and
        // dropped, so nothing appears.
        if(context instanceof Activity && !((Activity) context).isFinishing()){
            try {
                final SearchEngineProvider provider = BrowserComponents.getInstance().getSearchProvider();
                SearchEngineChooseView engineView = new SearchEngineChooseView(context);
                engineView.setSearchEngineData(provider.getEngines());
                engineView.setOnChooseListener(new SearchEngineChooseView.ChooseListener() {
                    @Override
                    public void onEngineChosen(String engineName) {
                        // The pick is saved first so updateEngineLogo reads the new name. Then the
                        // callback is notified and the dialog that hosts this view is closed.
                        BrowserComponents.getInstance().getSearchEngines().setSearchEngine(engineName);
                        updateEngineLogo();
                        if(callback != null){
                            callback.onBookmarksOpened();
                        }
                        if(engineDialog != null){
                            engineDialog.dismiss();
                        }
                    }
                });
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                builder.theme(nightMode ? Theme.DARK : Theme.LIGHT)
                        .customView(engineView, false)
                        .cancelable(true);
                // Storing the shown dialog lets the listener above dismiss it. A pick can only
                // arrive after show returns, so the field is set by then.
                engineDialog = builder.show();
            }catch (Exception e){}
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the three views given this listener. A tap on the
        // search field passes null to onSearch.
        if(v == searchBarLayout){
            if(callback != null){
                callback.onSearch(null);
            }
        }else if(v == qrCodeButton){
            // Starts the scan through the camera-permission helper, then logs the tap.
            CameraPermissions.scanWithCameraPermission((Activity) context);
            CrashReporter.log("qrcode_click");
        }else if(v == engineLogoLayout){
            showEngineChooser();
        }
    }

    public void setDelegate(HomeCallback callback) {
        this.callback = callback;
    }

    /**
     * Overrides the colour chosen by applyTheme until applyTheme runs again.
     */
    public void setTextColor(int color){
        urlBar.setTextColor(color);
    }
}
