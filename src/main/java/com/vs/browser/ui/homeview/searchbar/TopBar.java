/*
 * Draws a simpler home top bar with a search field and a QR button but no engine logo. A tap on
 * the field goes to a HomeCallback, and a tap on the QR button starts a scan through the
 * camera-permission helper. Its night and day styles follow SearchBar.applyTheme but use a
 * different pair of text colours and have no theme variant.
 */
package com.vs.browser.ui.homeview.searchbar;

import com.calnevia.mini.browser.R;
import app.res.drawables.ViewIds;

import app.analytics.CrashReporter;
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

public class TopBar extends RelativeLayout implements View.OnClickListener {

    public Context context;
    public View searchBarLayout;
    public ImageButton qrCodeButton;
    public TextView urlBar;
    public HomeCallback callback;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.home_topbar_layout, this);

        searchBarLayout = findViewById(ViewIds.search_bar_layout);
        qrCodeButton = findViewById(ViewIds.qrcode);
        urlBar = findViewById(ViewIds.url_bar);

        this.context = context;
        searchBarLayout.setOnClickListener(this);
        qrCodeButton.setOnClickListener(this);

    }

    /**
     * After this, taps on the search field are ignored. The QR button keeps working because it
     * never uses the callback.
     */
    public void clearDelegate(){
        callback = null;
    }

    @Override
    public void onClick(View v) {
        // Same click dispatch as SearchBar without the engine logo. onSearch receives null.
        if(v == searchBarLayout){
            if(callback != null){
                callback.onSearch(null);
            }
        }else if(v == qrCodeButton){
            CameraPermissions.scanWithCameraPermission((Activity) context);
            CrashReporter.log("qrcode_click");
        }
    }

    public void setDelegate(HomeCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets the background, the QR icon and the text colour together. A later setTextColor call
     * overrides only the text colour, and only until this runs again.
     */
    public void setNightMode(boolean mode){
        int textColorId;
        if(mode){
            searchBarLayout.setBackgroundResource(R.drawable.bg_home_searchbar_shape_night);
            qrCodeButton.setImageResource(R.drawable.qrcode_selector_night);
            textColorId = R.color.default_text_color_night;
        }else{
            searchBarLayout.setBackgroundResource(R.drawable.bg_home_searchbar_shape);
            qrCodeButton.setImageResource(R.drawable.qrcode_selector_normal);
            textColorId = R.color.default_text_color;
        }
        urlBar.setTextColor(ContextCompat.getColor(context, textColorId));
    }

    public void setTextColor(int color){
        urlBar.setTextColor(color);
    }
}
