/*
 * Shows a vertical list of search engine logos and reports the name of the tapped engine to a
 * ChooseListener. SearchBar builds one of these for each dialog, fills it through
 * setSearchEngineData and sets the listener. The view stores no selection and holds no reference
 * to the dialog. Each row shows only the engine's logo, and it is drawn only when the logo URL
 * points into the app's assets.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vs.browser.dataprovider.searchengine.SearchEngine;

import java.util.List;

public class SearchEngineChooseView extends LinearLayout {

    public RecyclerView recyclerView;
    public EngineAdapter adapter;
    public ChooseListener listener;

    public SearchEngineChooseView(Context context) {
        this(context, null);
    }

    public SearchEngineChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchEngineChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_search_engine_choose, this);

        recyclerView = findViewById(android.R.id.list);
        // The list's own size does not depend on its contents, which lets RecyclerView skip a full
        // relayout when the data changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new EngineAdapter(R.layout.item_search_engine_choose);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List list = adapter.getData();
                // Positions outside the data list are ignored, so a tap that no longer maps to an
                // engine sends nothing.
                if(position < list.size()){
                    SearchEngine engine = (SearchEngine) list.get(position);
                    // With no listener set, the tap is dropped. Only the engine's name is passed
                    // on, not the engine object.
                    if(listener != null){
                        listener.onEngineChosen(engine.getName());
                    }
                }
            }
        });
    }

    public void setOnChooseListener(ChooseListener listener){
        this.listener = listener;
    }

    public void setSearchEngineData(List<SearchEngine> data){
        // Replaces the whole list and rebinds every row.
        adapter.setNewData(data);
    }

    public static class EngineAdapter extends BaseQuickAdapter<SearchEngine, IconViewHolder> {


        public EngineAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(IconViewHolder helper, SearchEngine item) {
            String logoUrl = item.getSearchLogo();
            if(logoUrl.startsWith("assets://")){
                // Strip the "assets://" prefix to get the asset path.
                helper.icon.setImageBitmap(AssetLoader.loadBitmapFromAsset(mContext, logoUrl.substring(9)));
            }
        }
    }

    public static class IconViewHolder extends BaseViewHolder{

        public ImageView icon;

        /**
         * Looks up the icon once for each row view, so convert does not search the layout on every
         * bind.
         */
        public IconViewHolder(View view) {
            super(view);
            icon = view.findViewById(ViewIds.icon);
        }
    }

    public interface ChooseListener{
        void onEngineChosen(String name);
    }
}
