/*
 * Lists saved themes in a three-column grid above a bottom bar that switches between a normal bar
 * (edit and setDefault buttons) and an edit bar (delete and cancel buttons). In normal mode,
 * tapping a theme applies it, moves the selected mark and recolors this fragment and the hosting
 * ThemeActivity. In edit mode, tapping or checking a deletable theme toggles it in selectedThemes,
 * whose size sets the delete button's label and enabled state. Delete removes the selected themes
 * from the store and the adapter, then leaves edit mode. onActivityCreated runs findViews before
 * setClickListeners and loadThemes before setupAdapter, since each later step reads fields that
 * the earlier one sets.
 */
package app.image.cache;

import app.browser.core.BrowserComponents;
import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;
import app.util.ImageLoader;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.mini.browser.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vs.browser.database.ThemeInfo;
import com.vs.browser.settings.theme.ThemeActivity;

import java.util.ArrayList;
import java.util.List;

public class ThemeEditFragment extends Fragment implements View.OnClickListener {
    public View rootView;
    public View bottomBar;
    public View editBar;
    public RecyclerView recyclerView;
    public boolean isNight;

    /**
     * Read by ThemeAdapter.convert to choose between showing checkboxes and the selected mark. It
     * changes only through setEditMode.
     */
    public boolean editMode;
    public ArrayList<ThemeInfo> themes;
    public ThemeAdapter adapter;
    public Button editButton;
    public Button deleteButton;
    public Button cancelButton;

    public Button setDefaultButton;

    public View normalBar;

    public Context context;

    /**
     * Compared against every theme's name in convert. It is loaded in loadThemes and replaced when
     * a new theme is tapped.
     */
    public String currentThemeName;
    /**
     * Themes that are checked for deletion. Checking adds a theme and unchecking removes it, so
     * the delete button's count follows this list's size. The list is cleared on every setEditMode
     * call.
     */
    public ArrayList<ThemeInfo> selectedThemes = new ArrayList<>();


    public final void findViews() {
        recyclerView = rootView.findViewById(android.R.id.list);
        bottomBar = rootView.findViewById(com.calnevia.mini.browser.R.id.dl);

        editBar = bottomBar.findViewById(com.calnevia.mini.browser.R.id.d5);
        deleteButton = editBar.findViewById(com.calnevia.mini.browser.R.id.hp);
        cancelButton = editBar.findViewById(com.calnevia.mini.browser.R.id.et);

        normalBar = bottomBar.findViewById(com.calnevia.mini.browser.R.id.dd);
        setDefaultButton = normalBar.findViewById(com.calnevia.mini.browser.R.id.nf);
        editButton = normalBar.findViewById(com.calnevia.mini.browser.R.id.ix);

    }

    public final void setClickListeners() {
        cancelButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        setDefaultButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    public final void setupAdapter() {
        // The item listener handles taps on a whole cell. The child listener handles the checkbox,
        // which convert registers through addOnClickListener.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setHasFixedSize(true);
        adapter = new ThemeAdapter(com.calnevia.mini.browser.R.layout.dr);
        adapter.setNewData(themes);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> onThemeClicked(a, v, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onThemeChildClicked(adapter, view, position));
    }


    private void onThemeClicked(BaseQuickAdapter adapter, View view, int position) {
        try {
            // The position is checked against themes, so a stale or -1 position does nothing.
            if (position >= 0 && position < themes.size()) {
                ThemeInfo info = themes.get(position);
                if (editMode) {
                    if(info.getDeleteAble()){
                        // A tap on the cell flips the checkbox by hand. The ThemeInfo selected
                        // flag is kept in step so a later rebind shows the same state. Any
                        // exception, such as a checkbox view that cannot be found, is printed and
                        // the tap is dropped.
                        AppCompatCheckBox box = (AppCompatCheckBox) adapter.getViewByPosition(position, R.id.checkbox);
                        boolean checked = !box.isChecked();

                        box.setChecked(checked);
                        info.setSelected(checked);
                        if(checked) {
                            selectedThemes.add(info);
                        } else {
                            selectedThemes.remove(info);
                        }
                        updateDeleteButton(selectedThemes.size());
                    }
                } else {
                    String themeName = info.getName();
                    // Tapping the theme that is already current does nothing. Otherwise the name
                    // is stored, the marks are refreshed, an IntObjectPair is posted through
                    // MainThreadRunner, and the bars and the activity are recolored.
                    if (themeName != null && !themeName.equals(currentThemeName)) {
                        BrowserComponents.getInstance().getSearchEngines()
                                .setTheme(themeName);

                        currentThemeName = themeName;
                        this.adapter.notifyDataSetChanged();
                        MainThreadRunner.getInstance()
                                .handle(new IntObjectPair(264));
                        // After a theme change, both this fragment and the activity are recolored
                        // in day style, whatever isNight holds.
                        applyBarColors(false);
                        ThemeActivity a = (ThemeActivity) getActivity();
                        if (a != null) {
                            a.applyTheme(false, true);
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onThemeChildClicked(BaseQuickAdapter adapter, View view, int position) {
        try {
            if (position >= 0 && position < themes.size()) {
                ThemeInfo info = themes.get(position);
                if(info.getDeleteAble()){
                    AppCompatCheckBox box = (AppCompatCheckBox) adapter.getViewByPosition(position, R.id.checkbox);
                    // By the time this listener runs, the checkbox has already toggled itself on
                    // click. So its current state is read rather than inverted, the opposite of
                    // onThemeClicked. Exceptions here are silently dropped.
                    boolean checked = box.isChecked();
                    info.setSelected(checked);
                    if(checked) {
                        selectedThemes.add(info);
                    } else {
                        selectedThemes.remove(info);
                    }
                    updateDeleteButton(selectedThemes.size());
                }
            }
        } catch (Exception e){

        }
    }

    public final void loadThemes() {
        // Themes come from the bookmark store, while the current theme's name comes from the
        // search-engines component.
        themes = BrowserComponents
                .getInstance().getBookmarkStore().getThemes();
        currentThemeName = BrowserComponents.getInstance().getSearchEngines().getTheme();
    }

    /**
     * Stores the night flag in the arguments bundle, so onCreate can read it back when the
     * framework recreates the fragment.
     */
    public static ThemeEditFragment newInstance(boolean night) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("night", night);
        ThemeEditFragment fragment = new ThemeEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isNight = getArguments().getBoolean("night", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is reused across view recreation and detached from its old parent first,
        // because adding a view that already has a parent throws.
        if (rootView == null) {
            rootView = inflater.inflate(com.calnevia.mini.browser.R.layout.d2, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 判断当前是否处于编辑模式
     * @return true表示编辑模式，false表示普通模式
     */
    public boolean isEditMode() {
        return editMode;
    }


    /**
     * Both branches swap the bars, set the flag, rebind every cell, empty the selection, reset the
     * delete label to zero and switch the activity's swipe. Leaving edit mode also clears every
     * theme's selected flag, so checkboxes start unchecked the next time edit mode opens.
     */
    public void setEditMode(boolean edit) {
        if(edit){
            editBar.setVisibility(View.VISIBLE);
            normalBar.setVisibility(View.GONE);
            editMode = true;
            adapter.notifyDataSetChanged();
            selectedThemes.clear();
            updateDeleteButton(0);
            ThemeActivity a = (ThemeActivity) getActivity();
            if(a != null) {
                a.setSwipeEnabled(false);
            }
        } else {
            editBar.setVisibility(View.GONE);
            normalBar.setVisibility(View.VISIBLE);
            editMode = false;
            adapter.notifyDataSetChanged();
            selectedThemes.clear();
            updateDeleteButton(0);
            for(ThemeInfo eachTheme : adapter.getData()){
                eachTheme.setSelected(false);
            }
            ThemeActivity a = (ThemeActivity) getActivity();
            if(a != null) {
                a.setSwipeEnabled(true);
            }
        }
    }

    public void addTheme(ThemeInfo info) {
        // Appends one theme to the end of the grid through the adapter.
        adapter.addData(info); // 使用BaseQuickAdapter的addData方法
    }

    public final void loadPreview(ThemeInfo info, ImageView v) {
        // A null or default theme shows a fixed color. Otherwise two non-empty color strings, such
        // as "#FF0000" and "#0000FF", give a top-to-bottom gradient from red to blue. If either
        // string fails to parse, the exception is swallowed and the view keeps its previous image.
        // A picture URL is used only when a color is missing. With neither set, the view is left
        // unchanged.
        if (info == null || info.isDefault()) {
            v.setImageResource(com.calnevia.mini.browser.R.color.ja);
        } else {
            String start = info.getMiddleStartColor();
            String end = info.getMiddleEndColor();
            String picUrl = info.getMiddleRes();
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                try {
                    int s = Color.parseColor(start);
                    int e = Color.parseColor(end);
                    v.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{s, e}));
                } catch (Exception e) {

                }
            } else if(!TextUtils.isEmpty(picUrl)) {
                ImageLoader.loadUrl(getContext(), picUrl, v);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The context is saved here because applyBarColors uses it for its ContextCompat color
        // lookups.
        context = this.getContext();
        findViews();
        setClickListeners();
        loadThemes();
        setupAdapter();
        applyBarColors(isNight);
    }

    public final void updateDeleteButton(int count) {
        // The resource string is a format with one placeholder for the count. For example, a count
        // of 2 fills it with 2 and enables the button, while a count of 0 disables it.
        String string = getResources().getString(com.calnevia.mini.browser.R.string.b0);
        String txt = String.format(string, count);
        deleteButton.setText(txt);
        boolean enable = count > 0;
        deleteButton.setEnabled(enable);
    }

    public final void applyBarColors(boolean isNight){
        // Night mode uses fixed backgrounds and text colors. Day mode follows the same rule as the
        // theme chooser: a stored theme that exists, is not the default and was not user-added
        // supplies both the bottom bar color and the root drawable. Otherwise fixed resources are
        // used.
        if(isNight){
            rootView.setBackgroundResource(com.calnevia.mini.browser.R.color.c1);
            bottomBar.setBackgroundResource(com.calnevia.mini.browser.R.drawable.cl);
            int color = ContextCompat.getColor(context, com.calnevia.mini.browser.R.color.c8);

            setDefaultButton.setTextColor(color);
            editButton.setTextColor(color);

            ColorStateList nightColors = ContextCompat.getColorStateList(context, com.calnevia.mini.browser.R.color.iu);
            cancelButton.setTextColor(nightColors);
            deleteButton.setTextColor(nightColors);
        } else {
            ThemeInfo theme = BrowserComponents.getInstance()
                    .getBookmarkStore().getCurrentTheme();
            if(theme != null && !theme.isDefault() && !theme.getUserAdd()) {
                bottomBar.setBackgroundColor(theme.getBottomlbarColor());
                Drawable drawable = theme.getThemeDrawable(getContext());
                rootView.setBackground(drawable);
            } else {
                rootView.setBackgroundResource(com.calnevia.mini.browser.R.color.je);
                bottomBar.setBackgroundResource(com.calnevia.mini.browser.R.drawable.ck);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v == editButton) {
            setEditMode(true);
        } else if(v == deleteButton) {
            try{
                // The themes are deleted from the store before the adapter data is touched. If
                // deleteThemes throws, the grid and edit mode stay as they were and the error is
                // printed. If it succeeds, each selected theme leaves the data, and
                // setEditMode(false) then empties the selection.
                List<ThemeInfo> data = adapter.getData();
                BrowserComponents.getInstance()
                        .getBookmarkStore().deleteThemes(selectedThemes);
                for(ThemeInfo info : selectedThemes) {
                    data.remove(info);
                }
                adapter.notifyDataSetChanged();
                setEditMode(false);
            } catch (Exception e){
                e.printStackTrace();
            }
        } else if(v == cancelButton) {
            setEditMode(false);
        } else if(v == setDefaultButton){
            // The setDefault button starts ImageUtils.startPick with the hosting activity.
            ImageUtils.startPick(getActivity());
        }
    }

    public static class ThemeViewHolder extends BaseViewHolder{
        public View root;
        public ImageView preview;
        public ImageView selectedMark;
        public AppCompatCheckBox checkBox;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            this.preview = (ImageView) itemView
                    .findViewById(com.calnevia.mini.browser.R.id.ci);
            this.selectedMark = (ImageView) itemView
                    .findViewById(com.calnevia.mini.browser.R.id.vo);
            this.checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    public class ThemeAdapter extends BaseQuickAdapter<ThemeInfo, ThemeViewHolder> {

        public ThemeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(ThemeViewHolder holder, ThemeInfo info) {
            // In edit mode, a checkbox appears only on deletable themes and reflects their
            // selected flag, and the mark is hidden. In normal mode, the checkbox is hidden and
            // the mark shows only on the theme whose name equals currentThemeName. A null
            // currentThemeName throws there, and the exception is swallowed.
            try{
                loadPreview(info, holder.preview);
                if (editMode) {
                    int visible = !info.getDeleteAble() ? View.GONE : View.VISIBLE;
                    holder.checkBox.setVisibility(visible);
                    holder.selectedMark.setVisibility(View.GONE);
                    holder.checkBox.setChecked(info.isSelected());
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.selectedMark.setVisibility(View.VISIBLE);
                    if (currentThemeName.equals(info.getName())) {
                        holder.selectedMark.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedMark.setVisibility(View.GONE);
                    }
                }

                // Registering the checkbox here routes clicks on it to onThemeChildClicked instead
                // of the item click listener.
                holder.addOnClickListener(R.id.checkbox);
            } catch (Exception e) {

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
