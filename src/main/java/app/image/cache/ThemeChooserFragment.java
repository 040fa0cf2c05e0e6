/*
 * Shows a grid of strings taken from a string-array resource and lets the user pick one to store
 * as the web page color setting. onCreate reads the night flag and fetches the web settings.
 * onCreateView inflates the root view or reuses it. onActivityCreated finds the list, builds the
 * four-column adapter, fills it and applies the background, in that order, because loadItems needs
 * the adapter. Each cell draws an oval from its string and shows a mark when that string equals
 * the stored page color. A tap stores the tapped string and redraws the grid so the mark moves.
 */
package app.image.cache;

import app.browser.core.BrowserComponents;
import app.browser.core.website.AvatarDrawables;
import app.browser.BrowserEnvironment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnevia.mini.browser.R;
import com.vs.browser.core.impl.settings.IWebSettings;
import com.vs.browser.database.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

public class ThemeChooserFragment extends Fragment {

    public boolean night;
    public View rootView;
    public ArrayList<StringItem> items;

    public IWebSettings webSettings;

    public ItemAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * In night mode the background is a fixed color. Otherwise the current theme's drawable is
     * used only when that theme exists, is not the default and was not added by the user. Every
     * other case falls back to a second fixed color.
     */
    public void applyTheme(boolean isNightMode) {
        if(isNightMode) {
            rootView.setBackgroundResource(R.color.c1);
        } else {
            ThemeInfo theme = BrowserComponents.getInstance()
                    .getBookmarkStore().getCurrentTheme();
            if(theme != null && !theme.isDefault() && !theme.getUserAdd()) {
                Drawable drawable = theme.getThemeDrawable(getContext());
                rootView.setBackground(drawable);
            } else {
                rootView.setBackgroundResource(R.color.ji);
            }
        }
    }

    public final void findRecyclerView() {
        recyclerView = rootView.findViewById(android.R.id.list);
    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // bindToRecyclerView runs before setAdapter, and the click listener is attached after
        // both, so no tap can reach the listener before the adapter exists.
        recyclerView.setHasFixedSize(true);
        adapter = new ItemAdapter(R.layout.dt);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                List data = baseQuickAdapter.getData();
                // A position outside the adapter's current data is ignored, so a stale position
                // such as -1 cannot throw.
                if(position >= 0 && position < data.size()) {
                    StringItem item = (StringItem) data.get(position);
                    webSettings.setWebPageColor(StringItem.getName(item));
                    // The whole grid is refreshed because both the old marked cell and the new one
                    // must rebind against the new setting.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public final void setupEmpty(){
    }

    /**
     * The night flag goes into the arguments bundle, so the framework can hand it back to onCreate
     * when it recreates the fragment.
     */
    public static ThemeChooserFragment newInstance(boolean isNight) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("night", isNight);
        ThemeChooserFragment fragment = new ThemeChooserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, night keeps its default of false.
        if(getArguments() != null) {
            night = getArguments().getBoolean("night", false);
        }

        BrowserEnvironment env =
                BrowserEnvironment.getInstance();
        webSettings = env.getWebSettings();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation. It must be detached from its old parent
        // first, because adding a view that already has a parent throws.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cx, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    public final void loadItems() {
        // Each array entry becomes one item, in resource order. setNewData then replaces the
        // adapter's contents, so setupRecyclerView must already have run.
        items = new ArrayList<>(8);
        Resources res = getResources();
        String[] stringArray = res.getStringArray(R.array.s);
        for(int i=0; i<stringArray.length; i++) {
            StringItem item = new StringItem();
            StringItem.setName(item, stringArray[i]);
            items.add(item);
        }
        adapter.setNewData(items);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list must be found before the adapter is built on it, and the adapter must exist
        // before loadItems hands it data.
        findRecyclerView();
        setupEmpty();
        setupRecyclerView();
        loadItems();
        applyTheme(night);
    }


    public static class ItemViewHolder extends BaseViewHolder{

        public View thumbnail;
        public View selectedMark;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.lh);
            this.selectedMark = itemView.findViewById(R.id.vo);
        }
    }

    public static class StringItem {

        public String name;

        public static String getName(StringItem item) {
            return item.name;
        }

        public static String setName(StringItem item, String name) {
            item.name = name;
            return name;
        }
    }

    public class ItemAdapter extends BaseQuickAdapter<StringItem, ItemViewHolder> {

        public ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(ItemViewHolder holder, StringItem item) {

            // Any exception while binding is printed and leaves the cell partly bound. For
            // example, a null stored page color makes the equals call throw, so the mark keeps its
            // previous visibility.
            try{
                Drawable drawable = AvatarDrawables.createOvalDrawable(holder.itemView.getContext(), StringItem.getName(item));
                holder.thumbnail.setBackground(drawable);

                int visible = webSettings.getWebPageColor()
                        .equals(StringItem.getName(item)) ? View.VISIBLE : View.GONE;
                holder.selectedMark.setVisibility(visible);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
