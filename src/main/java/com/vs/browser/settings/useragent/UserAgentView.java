/*
 * Shows a vertical list of user agents with a check icon on the selected row: four built-in rows
 * come first, then the custom user agents from BrowserDataManager. The constructor reads night
 * mode from the shared web settings to pick the text colour, builds the RecyclerView, and then
 * calls initAdapter, which fills the list through buildUserAgentList and routes row clicks to
 * onUserAgentClick. Clicking a built-in row stores its position as the user agent index. Clicking
 * a custom row marks only that entry selected, saves the custom list and stores index 4. After
 * either kind of valid click the registered listener is notified.
 */
package com.vs.browser.settings.useragent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnevia.mini.browser.R;
import com.vs.browser.core.db.UserAgent;
import com.vs.browser.core.impl.settings.IWebSettings;

import app.browser.BrowserEnvironment;
import app.browser.data.BrowserDataManager;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class UserAgentView extends LinearLayout {

    public interface OnUserAgentChangedListener {
        void onSelectionChanged();
    }

    /**
     * Fetched once in the constructor, so the night mode flag and text colour are fixed for the
     * life of this view.
     */
    public final IWebSettings webSettings;
    public final RecyclerView recyclerView;
    public CustomUserAgentAdapter adapter;
    /**
     * May stay null; onUserAgentClick checks for null before notifying.
     */
    public OnUserAgentChangedListener listener;
    public boolean nightMode;
    public int textColor;

    public UserAgentView(Context context) {
        this(context, null);
    }

    public UserAgentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAgentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        webSettings = BrowserEnvironment.getInstance().getWebSettings();
        nightMode = webSettings.isNightMode();
        // The colour is resolved here, before initAdapter runs, because the adapter takes it as a
        // fixed value.
        textColor = ContextCompat.getColor(context, nightMode ? R.color.c8 : R.color.c6);
        recyclerView = new RecyclerView(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // -1 is MATCH_PARENT, so the list fills this layout in both directions.
        addView(recyclerView, new LayoutParams(-1, -1));
        // Must run last, since the adapter setup uses recyclerView and textColor, which are
        // assigned above.
        initAdapter();
    }

    public void setListener(OnUserAgentChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the rows in adapter order: positions 0 to 3 are built-in, and any custom agents
     * follow from position 4, which matches the offsets used in onUserAgentClick.
     */
    public final List<UserAgent> buildUserAgentList() {
        final Context context = getContext();
        List<UserAgent> items = new ArrayList<>();
        int fontIndex = webSettings.getUserAgentIndex();
        // An out-of-range stored index falls back to 0. Index 4 passes this check but matches none
        // of the four built-in rows, so every built-in row is unchecked when a custom agent is in
        // use.
        if (fontIndex < 0 || fontIndex > 4) {
            fontIndex = 0;
        }
        // Built-in rows have id 0 and an empty value. Only the selected flag, set from the stored
        // index, tells them apart apart from the title.
        UserAgent smallFont = new UserAgent(0L, context.getString(R.string.o3), "", fontIndex == 0, 0L);
        UserAgent normalFont = new UserAgent(0L, context.getString(R.string.o7), "", fontIndex == 1, 0L);
        UserAgent largeFont = new UserAgent(0L, context.getString(R.string.o6), "", fontIndex == 2, 0L);
        UserAgent extraLargeFont = new UserAgent(0L, context.getString(R.string.o4), "", fontIndex == 3, 0L);
        items.add(smallFont);
        items.add(normalFont);
        items.add(largeFont);
        items.add(extraLargeFont);
        try {
            // If loading fails, the exception is printed and the list keeps just the four built-in
            // rows.
            List<UserAgent> customList = BrowserDataManager.getInstance().getUserAgents();
            if (!customList.isEmpty()) {
                items.addAll(customList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    public final void initAdapter() {
        adapter = new CustomUserAgentAdapter(getContext(), R.layout.d8, textColor);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(buildUserAgentList());
        // The lambda forwards to onUserAgentClick, which reads the rows from this.adapter rather
        // than from the adapter passed in.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) ->
                UserAgentView.this.onUserAgentClick(baseQuickAdapter, view, position));
    }

    /**
     * Any exception thrown while handling the click is swallowed, and in that case the listener is
     * not called.
     */
    private void onUserAgentClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<UserAgent> data = this.adapter.getData();
            // A position outside the data is ignored silently, and the listener is not notified.
            if (position >= 0 && position < data.size()) {
                // Positions 0 to 3 are the built-in rows. The position is passed straight to
                // setUserAgentIndex and any custom selection is cleared.
                if (position <= 3) {
                    // Based on the selected position, call webSettings.setUserAgentIndex
                    webSettings.setUserAgentIndex(position);
                    BrowserDataManager.getInstance().clearSelectedUserAgents();
                } else {
                    // Get the sublist starting from index 4
                    List<UserAgent> customAgents = data.subList(4, data.size());
                    // Mark none selected and sync data with the subList
                    for (UserAgent agent : customAgents) {
                        // subList returns a view of the adapter's own list, so these flag changes
                        // alter the rows the adapter draws.
                        agent.setSelected(false);
                    }
                    // The adapter position is shifted into the sublist. For example, position 6
                    // selects customAgents index 2, the third custom agent.
                    customAgents.get(position - 4).setSelected(true);
                    // Only rows from position 4 onward are redrawn. The selected flags of the
                    // built-in rows are not touched here.
                    this.adapter.notifyItemRangeChanged(4, customAgents.size());
                    // Passes every custom agent, so the stored selection ends up with exactly one
                    // entry marked.
                    BrowserDataManager.getInstance().updateUserAgents(customAgents);
                    // After the selection is stored, so live pages get the chosen agent for index 4.
                    webSettings.setUserAgentIndex(4);
                }
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds each UserAgent to a row: the title in the fixed colour, and the check icon shown only
     * when the item is selected.
     */
    public static class CustomUserAgentAdapter extends BaseQuickAdapter<UserAgent, CustomUserAgenViewHolder> {
        public final int textColor;

        public CustomUserAgentAdapter(Context context, int resId, int textColor) {
            super(resId);
            this.textColor = textColor;
        }

        @Override
        public void convert(CustomUserAgenViewHolder holder, UserAgent item) {
            holder.titleView.setTextColor(textColor);
            holder.titleView.setText(item.getTitle());
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the icon is
            // shown.
            holder.checkIcon.setVisibility(item.getSelected() ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Looks up the row's views once, when the holder is created, so convert can set them directly.
     */
    public static class CustomUserAgenViewHolder extends BaseViewHolder {
        public ImageView checkIcon;
        public TextView titleView;

        public CustomUserAgenViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            checkIcon = itemView.findViewById(R.id.vo);
            ImageButton editIcon = itemView.findViewById(R.id.hp);
        }
    }
}
