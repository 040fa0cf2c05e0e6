/*
 * Lists search engines as rows with an icon and a name, marks the row whose name equals a given
 * selection, and reports the tapped engine's name to a SimpleChooseListener. It uses the same list
 * layout as SearchEngineChooseView but a different row layout and adapter, adding a selected
 * marker and a text colour set by the caller. The selection and the colour are stored on the
 * adapter and read each time a row is bound. They therefore apply only to rows bound after they
 * are set.
 */
package com.vs.browser.ui.homeview.searchbar;

import com.calnevia.mini.browser.R;
import app.res.drawables.ViewIds;
import app.util.AssetLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vs.browser.dataprovider.searchengine.SearchEngine;
import com.vs.commonview.recyclerview.FixedLinearLayoutManager;

import java.util.List;

public class SearchEngineSimpleChooseView extends LinearLayout {

    public final RecyclerView recyclerView;
    public final SimpleEngineAdapter adapter;
    public SimpleChooseListener listener;

    public SearchEngineSimpleChooseView(Context context) {
        this(context, null);
    }

    public SearchEngineSimpleChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchEngineSimpleChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_search_engine_choose, this);

        recyclerView = findViewById(android.R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(context));
        adapter = new SimpleEngineAdapter(R.layout.item_search_engine_choose_simple);
        recyclerView.setAdapter(adapter);

        // Same bounds check as the other chooser: a position past the end of the data list
        // produces no callback.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            List list = adapter1.getData();
            if (position < list.size()) {
                SearchEngine engine = (SearchEngine) list.get(position);
                if (listener != null) {
                    listener.onEngineChosen(engine.getName());
                }
            }
        });
    }

    /**
     * The text colour is only stored on the adapter and not pushed to rows already shown. Call
     * this before setEngines, or visible rows keep their old colour until they are bound again.
     */
    public void applyStyle(boolean nightMode, int textColor){
        setBackgroundResource(nightMode ? R.color.public_content_color_night : R.color.public_content_color);
        adapter.setTextColor(textColor);
    }

    public void setEngines(List<SearchEngine> data, String selectName){
        // The selection is stored before the data is replaced, so the rebind that setNewData
        // starts already sees it.
        adapter.setSelectedEngine(selectName);
        adapter.setNewData(data);
    }

    public void setOnChooseListener(SimpleChooseListener listener) {
        this.listener = listener;
    }

    public static class SimpleEngineAdapter extends BaseQuickAdapter<SearchEngine, SimpleViewHolder> {

        public String selectedEngineName;
        /**
         * Applied to every title when its row is bound. Until setTextColor is called it is 0,
         * which as an ARGB colour is fully transparent.
         */
        public int textColor;

        public SimpleEngineAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(SimpleViewHolder helper, SearchEngine item) {
            // Uses the engine's search icon, not the logo used by SearchEngineChooseView. A
            // non-asset URL leaves the recycled image unchanged.
            String iconUrl = item.getSearchIcon();
            if (iconUrl.startsWith("assets://")) {
                // Strip the "assets://" prefix to get the asset path.
                helper.icon.setImageBitmap(AssetLoader.loadBitmapFromAsset(mContext, iconUrl.substring(9)));
            }
            helper.title.setTextColor(textColor);
            String engineName = item.getName();
            helper.title.setText(engineName);

            // Names must match exactly, including case. A null selection marks no row, and two
            // engines with the same name would both be marked. GONE removes the marker's space on
            // rows that are not selected.
            if (selectedEngineName != null && selectedEngineName.equals(engineName)) {
                helper.selected.setVisibility(View.VISIBLE);
            } else {
                helper.selected.setVisibility(View.GONE);
            }
        }

        public void setSelectedEngine(String value) {
            this.selectedEngineName = value;
        }

        public void setTextColor(int value) {
            this.textColor = value;
        }
    }

    public static class SimpleViewHolder extends BaseViewHolder {

        public ImageView icon;
        public TextView title;
        public ImageView selected;

        public SimpleViewHolder(View view) {
            super(view);
            icon = view.findViewById(ViewIds.icon);
            title = view.findViewById(ViewIds.title);
            selected = view.findViewById(ViewIds.selected);
        }
    }

    public interface SimpleChooseListener {
        void onEngineChosen(String name);
    }
}
