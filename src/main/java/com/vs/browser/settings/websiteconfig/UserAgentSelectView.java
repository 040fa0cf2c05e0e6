/*
 * Shows a vertical list of user-agent choices, four built-in entries followed by custom entries
 * from BrowserDataManager, and reports the user's pick to a listener. The constructor builds the
 * RecyclerView and adapter but gives it no data; setSelection fills it by rebuilding the whole
 * list. Each UserAgent's selected flag drives its check mark in convert. A click on a built-in row
 * passes only its position, while a click on a custom row marks that row in place and passes its
 * title and value.
 */
package com.vs.browser.settings.websiteconfig;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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
import app.browser.core.BrowserComponents;
import app.browser.data.BrowserDataManager;

import java.util.ArrayList;
import java.util.List;

public class UserAgentSelectView extends LinearLayout {

    public final RecyclerView recyclerView;
    public CustomUserAgentAdapter adapter;
    /**
     * Matched against each custom agent's value in buildUserAgentList; if it is null, equals
     * throws, the catch there swallows it, and no custom entries are added.
     */
    public String selectedValue;
    /**
     * Position of the checked built-in entry; values outside 0..4 fall back to 0 when the list is
     * built.
     */
    public int selectedIndex;
    public boolean nightMode;
    public int textColor;

    public UserAgentSelectListener listener;

    public interface UserAgentSelectListener {
        /**
         * index is a built-in position 0 to 3 with empty title and value, or the Custom ordinal
         * with that agent's title and value.
         */
        void onUserAgentSelected(int index, String title, String value);
    }

    public static class CustomUserAgentViewHolder extends BaseViewHolder {
        public TextView titleView;
        public ImageView checkView;

        public CustomUserAgentViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            checkView = itemView.findViewById(R.id.vo);
            ImageButton deleteView = itemView.findViewById(R.id.hp);
        }
    }

    public static class CustomUserAgentAdapter extends BaseQuickAdapter<UserAgent, CustomUserAgentViewHolder> {

        public final int textColor;

        public CustomUserAgentAdapter(Context context, int layoutResId, int textColor) {
            super(layoutResId);
            this.textColor = textColor;
        }

        @Override
        public void convert(CustomUserAgentViewHolder helper, UserAgent item) {
            helper.titleView.setTextColor(textColor);
            helper.titleView.setText(item.getTitle());
            // INVISIBLE rather than GONE keeps the icon's space reserved, so titles line up
            // whether or not a row is checked.
            helper.checkView.setVisibility(item.getSelected() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public UserAgentSelectView(Context context) {
        this(context, null);
    }

    public UserAgentSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAgentSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        
        // Night mode is read once here, so the text color stays fixed for the life of this view.
        nightMode = BrowserComponents.getInstance().getSearchEngines().isNightMode();
        textColor = androidx.core.content.ContextCompat.getColor(context, nightMode? R.color.c8 : R.color.c6);
        
        recyclerView = new RecyclerView(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Must run after recyclerView and textColor are assigned, because setupAdapter uses both.
        setupAdapter();
    }

    public void setSelection(int index, String value) {
        selectedIndex = index;
        selectedValue = value;
        adapter.setNewData(buildUserAgentList());
    }
    
    public void setListener(UserAgentSelectListener listener) {
        this.listener = listener;
    }

    public final void setupAdapter() {
        // textColor is copied into the adapter now, so later changes to this view's field do not
        // reach it.
        adapter = new CustomUserAgentAdapter(getContext(), R.layout.d8, textColor);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    public final List<UserAgent> buildUserAgentList() {
        Context context = getContext();
        List<UserAgent> agentList = new ArrayList<>();

        // For example, selectedIndex 2 checks the third built-in entry, while -1 or 7 checks the
        // first; 4 passes the range test but equals none of the four indexes, so no built-in entry
        // is checked.
        int index = (selectedIndex >= 0 && selectedIndex <= 4) ? selectedIndex : 0;

        // Built-in entries carry id 0 and an empty value, so the listener gets no user-agent
        // string for them.
        UserAgent agent1 = new UserAgent(0L, context.getString(R.string.o3), "", index == 0, 0L);
        UserAgent agent2 = new UserAgent(0L, context.getString(R.string.o7), "", index == 1, 0L);
        UserAgent agent3 = new UserAgent(0L, context.getString(R.string.o6), "", index == 2, 0L);
        UserAgent agent4 = new UserAgent(0L, context.getString(R.string.o4), "", index == 3, 0L);

        agentList.add(agent1);
        agentList.add(agent2);
        agentList.add(agent3);
        agentList.add(agent4);

        try {
            // Any exception while loading or marking leaves the list holding only the four
            // built-in entries.
            List<UserAgent> customAgents = BrowserDataManager.getInstance().getUserAgents();
            for (UserAgent agent : customAgents) {
                // Selection is by value, so every custom agent whose value equals selectedValue is
                // checked.
                if (selectedValue.equals(agent.getValue())) {
                    agent.setSelected(true);
                } else {
                    agent.setSelected(false);
                }
            }
            if (!customAgents.isEmpty()) {
                agentList.addAll(customAgents);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return agentList;
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        try {
            List<UserAgent> adapterData = adapter.getData();
            if (position >= 0 && position < adapterData.size()) {
                // The first four entries are the built-in agents, the rest are custom ones
                if (position <= 3) {
                    // No check marks change here; a built-in pick shows only after setSelection
                    // rebuilds the list.
                    if (listener != null) {
                        listener.onUserAgentSelected(position, "", "");
                    }
                } else {
                    // subList is a view backed by the adapter's data, so setSelected below changes
                    // the adapter's own items; position 6, for example, is customList index 2.
                    List<UserAgent> customList = adapterData.subList(4, adapterData.size());

                    for (UserAgent agent : customList) {
                        agent.setSelected(false);
                    }

                    UserAgent selectedAgent = customList.get(position - 4);
                    selectedAgent.setSelected(true);
                    // Only rows from index 4 on are redrawn, so a built-in row that was checked
                    // keeps its check mark.
                    adapter.notifyItemRangeChanged(4, customList.size());

                    if (listener != null) {
                        listener.onUserAgentSelected(UserAgent.UserAgentIndex.Custom.ordinal(),
                                selectedAgent.getTitle(), selectedAgent.getValue());
                    }
                }
            }
        } catch (Exception ignored) { }
    }
}
