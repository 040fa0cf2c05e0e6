/*
 * Lists the ad hosts marked for blocking, taken from the app config, and lets the user remove each
 * one. onCreate reads the night-mode flag first, because initRecyclerView and the adapter's row
 * binding use it for text color and icons. It then binds the views, sets the title and list, and
 * applies the theme. Each row shows the host and two formatted counts. Tapping a row's delete
 * button unmarks the host in AdblockRuleManager and removes the row, and the empty-view layout
 * shows once the list is empty.
 */
package com.vs.browser.settings.adblock;

import app.util.StatusBarUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnevia.mini.browser.R;
import com.vs.browser.database.AdblockMarkAd;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;

import java.util.List;

import app.adblock.AdblockRuleManager;
import app.browser.core.BrowserComponents;

public class AdblockMarkedActivity extends BaseSwipeBackActivity {
    public boolean nightMode;
    public View rootView;
    public View headerView;
    public TextView titleView;
    public RecyclerView recyclerView;
    public AdAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.a3;
    }

    public final List<AdblockMarkAd> getMarkedAds() {
        return BrowserComponents.getInstance().getAppConfig().getAdblockMarkAds();
    }

    public final void initViews() {
        rootView = findViewById(R.id.u8);
        headerView = findViewById(R.id.a14);
        titleView = findViewById(R.id.title);
        // The list is looked up under rootView by the platform list id.
        recyclerView = rootView.findViewById(android.R.id.list);
    }

    public final void initTitle() {
        titleView.setText(R.string.lf);
        titleView.setOnClickListener(view -> onBackClick(view));
    }

    public final void applyTheme(boolean night) {
        titleView.setActivated(night);
        if (night) {
            StatusBarUtils.setLightStatusBar(this, true);
            headerView.setBackgroundResource(R.drawable.gf);
            rootView.setBackgroundResource(R.color.c1);
            titleView.setTextColor(textColorNight);
        } else {
            ThemeInfo theme = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            // A missing, default or user-added theme uses resource backgrounds. Other themes
            // supply their own status bar color, toolbar color and background drawable.
            if (theme == null || theme.isDefault() || theme.getUserAdd()) {
                StatusBarUtils.setLightStatusBar(this, false);
                headerView.setBackgroundResource(R.drawable.ge);
                rootView.setBackgroundResource(R.color.bz);
            } else {
                StatusBarUtils.setStatusBarWithColor(this, false, theme.getStatusBarColor());
                headerView.setBackgroundColor(theme.getToolbarColor());
                rootView.setBackground(theme.getThemeDrawable(appContext));
            }
        }
    }

    public final void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        // Depends on nightMode, which onCreate must set before this runs.
        int textColor = nightMode ? textColorNight : this.textColor;
        adapter = new AdAdapter(appContext, R.layout.d6, textColor);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        // Shown by the adapter whenever the data list has no items.
        adapter.setEmptyView(R.layout.cs);
        adapter.setNewData(getMarkedAds());
        // Fires for child views the adapter registered in convert, which here is only the delete
        // button.
        adapter.setOnItemChildClickListener(this::onUnblockClick);
    }

    private void onUnblockClick(BaseQuickAdapter quickAdapter, View view, int position) {
        List<AdblockMarkAd> ads = adapter.getData();
        // The position must be inside the current data, so a stale position after a removal is
        // ignored.
        if (position < ads.size()) {
            AdblockMarkAd ad = ads.get(position);
            // Unmarks the host in the rule manager first, then drops the row so the list matches.
            AdblockRuleManager.getInstance().unmarkAd(ad.getHost());
            adapter.remove(position);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    public static void start(Context context, boolean nightMode) {
        Intent intent = new Intent(context, AdblockMarkedActivity.class);
        intent.putExtra("nightMode", nightMode);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initRecyclerView, because the adapter's text color and delete icon depend on
        // it.
        nightMode = getIntent().getBooleanExtra("nightMode", false);

        initViews();
        initTitle();
        initRecyclerView();
        applyTheme(nightMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Caches the host, counts and delete button views by their ids in the row layout.
     */
    public static class AdViewHolder extends BaseViewHolder {
        public TextView hostText, countText;
        public ImageButton deleteButton;

        public AdViewHolder(View itemView) {
            super(itemView);

            hostText = itemView.findViewById(R.id.title);
            countText = itemView.findViewById(R.id.a2v);
            deleteButton = itemView.findViewById(R.id.hp);
        }
    }

    /**
     * Inner class, so convert can read the activity's nightMode to pick the delete icon.
     */
    public class AdAdapter extends BaseQuickAdapter<AdblockMarkAd, AdViewHolder> {
        public final Context context;
        public final int textColor;

        public AdAdapter(Context context, int itemLayoutResId, int textColor) {
            super(itemLayoutResId);

            this.context = context;
            this.textColor = textColor;
        }

        @Override
        public void convert(AdViewHolder holder, AdblockMarkAd item) {
            try {
                holder.hostText.setTextColor(textColor);
                holder.countText.setTextColor(textColor);
                int resId = nightMode ? R.mipmap.b0 : R.mipmap.az;
                holder.deleteButton.setImageResource(resId);

                holder.hostText.setText(item.getHost());

                // Each count fills its own format string, and the two results are joined with ",
                // ".
                String totalHits = String.format(context.getString(R.string.lh), item.getTotal());
                String blockHits = String.format(context.getString(R.string.li), item.getBlock());
                holder.countText.setText(totalHits + ", " + blockHits);

                // Registers the delete button so its taps reach onUnblockClick. An exception in
                // any earlier step is swallowed and skips this, so that row's button does nothing.
                holder.addOnClickListener(R.id.hp);
            } catch (Exception ignored) {}
        }
    }
}
