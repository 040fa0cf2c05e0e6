/*
 * A search and address input bar: it shows saved search history or live suggestions under an edit
 * field, offers a clipboard popup on long press and a search-engine chooser popup, and reports a
 * submitted query or a cancel through SearchInputCallback. Each edit runs afterTextChanged: empty
 * text brings back the history list, and other text posts message 0 to SearchHandler, which calls
 * requestSuggestions after 500 ms; the provider then answers through onSuggestions. The search
 * button, the keyboard action, suggestion taps and the popup's search option all end in
 * submitSearch. The adapter and the provider are created in the constructor, before any text
 * change can reach cancelPendingSuggestions or loadHistory.
 */
package com.vs.browser.ui.searchinput;

import app.search.SuggestionItem;
import app.browser.main.ui.search.KeyboardHelper;
import app.search.SearchQueryExtractor;
import app.search.suggest.SuggestionListener;
import app.search.suggest.SuggestionProvider;
import app.search.suggest.BaiduSuggestProvider;
import app.search.suggest.GoogleSuggestProvider;
import app.browser.core.BrowserComponents;
import app.browser.search.SearchEngineProvider;
import app.browser.settings.SettingsContract;
import app.browser.data.BrowserDataManager;
import app.threading.MainThreadRunner;
import app.threading.IntObjectPair;
import app.util.AssetLoader;
import app.util.ClipboardUtil;
import app.util.DensityUtils;
import app.util.MainThreadUtils;
import app.util.WeakReferenceHandler;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calnevia.mini.browser.R;
import com.vs.browser.database.SearchHistory;
import com.vs.browser.database.ThemeInfo;
import com.vs.browser.dataprovider.searchengine.SearchEngine;
import com.vs.browser.ui.homeview.searchbar.SearchEngineSimpleChooseView;
import com.vs.commonview.popupmenu.ListPopupMenu;
import com.vs.commonview.recyclerview.FixedLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SearchInputView extends RelativeLayout implements View.OnClickListener, SuggestionListener {

    /**
     * The Activity or other Context the view was built with; showContextMenu and the action button
     * cast it to Activity.
     */
    public final Context context;
    public SearchInputCallback callback;
    public boolean nightMode;
    public ListPopupMenu contextMenu;
    /**
     * One-shot flag set by setSearchUrl so the text it sets programmatically does not start a
     * suggestion request; afterTextChanged resets it on the next non-empty change.
     */
    public boolean ignoreTextChange = false;
    public PopupWindow suggestionPopup;
    public PopupWindow enginePopup;
    /**
     * One-shot flag set by the popup's long-click option, so the long click it triggers goes to
     * the EditText's default handling instead of reopening the popup.
     */
    public boolean ignoreLongClick;
    public SuggestionProvider suggestionProvider;
    /**
     * Carries the debounced suggestion requests as message 0, with the query text as msg.obj.
     */
    public final SearchHandler handler = new SearchHandler(this);
    public final SettingsContract searchSettings;
    /**
     * Name of the engine whose icon updateEngineIcon last applied, so the asset is not reloaded
     * while the setting is unchanged.
     */
    public String engineName;
    /**
     * Text colours are resolved once here and reused by applyTheme, showEngineChooser and the
     * helper view.
     */
    public final int lightTextColor;
    public final int darkTextColor;
    public final int hintColor;
    public final int itemColor;
    public final boolean showActionButton;

    public View container;
    public View innerContainer;
    public UrlInputHelperView inputHelper;
    public EditText inputEdit;
    public View clearButton;
    public View actionButton;
    public TextView searchButton;
    public TextView cancelButton;
    public ImageView engineIcon;
    public RecyclerView suggestionList;
    public View historyFooter;
    public UrlSuggestionAdapter suggestionAdapter;

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated into this view before initViews looks up its children. The init
     * steps run in dependency order: listeners and the adapter need the found views, and
     * loadHistory needs the adapter.
     */
    public SearchInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.i7, this);

        this.context = context;
        searchSettings = BrowserComponents.getInstance().getSearchEngines();
        showActionButton = KeyboardHelper.shouldShowActionButton(context);
        lightTextColor = ContextCompat.getColor(context, R.color.c6);
        darkTextColor = ContextCompat.getColor(context, R.color.c8);
        hintColor = ContextCompat.getColor(context, R.color.c8);
        itemColor = ContextCompat.getColor(context, R.color.b6);

        initViews();
        initListeners();
        initSuggestionList();
        loadHistory();
        initSuggestionProvider();
    }

    public final void initViews() {
        container = findViewById(R.id.a2p);
        innerContainer = findViewById(R.id.a2m);
        inputHelper = findViewById(R.id.a2l);
        inputEdit = findViewById(R.id.j4);
        clearButton = findViewById(R.id.a2k);
        actionButton = findViewById(R.id.a2n);
        searchButton = findViewById(R.id.em);
        cancelButton = findViewById(R.id.el);
        engineIcon = findViewById(R.id.v8);
        suggestionList = findViewById(R.id.tu);
        // The footer is inflated without a parent because loadHistory attaches it to the adapter
        // as a footer only while history exists.
        historyFooter = LayoutInflater.from(context).inflate(R.layout.hw, null);
    }

    /**
     * Prepares the bar for a new session. An empty url shows the action button instead of the
     * clear button; otherwise the url is set and fully selected, so typing replaces it. That
     * setText goes through afterTextChanged, which swaps the buttons and schedules a suggestion
     * request.
     */
    public void initWithCallback(SearchInputCallback callback, String url) {
        this.callback = callback;
        if (TextUtils.isEmpty(url)) {
            clearButton.setVisibility(View.GONE);
            actionButton.setVisibility(showActionButton ? View.VISIBLE : View.GONE);
        }
        else {
            actionButton.setVisibility(View.GONE);
            inputEdit.setText(url);
            inputEdit.selectAll();
        }
    }

    /**
     * The action button gets a click listener only when showActionButton is true, so onClick never
     * sees it otherwise.
     */
    public final void initListeners() {
        clearButton.setOnClickListener(this);
        if (showActionButton) {
            actionButton.setOnClickListener(this);
        }
        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        engineIcon.setOnClickListener(this);
        inputHelper.setOnClickListener(view -> insertHelperText(view));
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows the history list instead of suggestions.
                String text = editable.toString().trim();
                if (text.length() == 0) {
                    searchButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.GONE);
                    actionButton.setVisibility(showActionButton ? View.VISIBLE : View.GONE);

                    // Any scheduled or running suggestion request is dropped before the history
                    // list is restored, so late results cannot be added on top of it.
                    cancelPendingSuggestions();
                    loadHistory();
                }
                else {
                    searchButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    clearButton.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    if (ignoreTextChange) {
                        ignoreTextChange = false;
                    }
                    else {
                        // Debounce suggestion requests while the user is typing
                        handler.removeMessages(0);
                        // Because earlier message 0 is removed first, typing "ab" and then "abc"
                        // within 500 ms produces a single request, for "abc".
                        Message msg = handler.obtainMessage(0, text);
                        handler.sendMessageDelayed(msg, 500);
                    }
                }
            }
        });
        inputEdit.setOnEditorActionListener((view, i, keyEvent) -> onEditorAction(view, i, keyEvent));
        inputEdit.setOnLongClickListener(view -> onEditLongClick(view));
    }

    /**
     * Taps and long presses on rows go to onSuggestionItemClick and onSuggestionItemLongClick; the
     * footer clears all saved history.
     */
    public final void initSuggestionList() {
        suggestionAdapter = new UrlSuggestionAdapter(context, R.layout.ds);
        suggestionList.setLayoutManager(new FixedLinearLayoutManager(context));
        suggestionList.setHasFixedSize(true);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionAdapter.setOnItemClickListener((adapter, view, position) -> onSuggestionItemClick(adapter, view, position));
        suggestionAdapter.setOnItemLongClickListener((adapter, view, position) -> onSuggestionItemLongClick(adapter, view, position));
        historyFooter.setOnClickListener(view -> onClearHistoryClick(view));
    }

    public void initSuggestionProvider() {
        // Only an exact "Baidu" selects the Baidu provider; any other name, or null, uses Google.
        // Chosen when the view is built and again after each engine change (bus event 260).
        suggestionProvider = "Baidu".equals(searchSettings.getSearchEngine()) ? new BaiduSuggestProvider() : new GoogleSuggestProvider();
    }

    /**
     * Turns each saved keyword into a suggestion row of type 3 with no hint, clears the query that
     * onSuggestions may have set, and adds the clear-history footer. When the history is null or
     * empty the list is emptied and the footer removed.
     */
    public final void loadHistory() {
        ArrayList<SearchHistory> history = BrowserComponents.getInstance().getAppConfig().getSearchHistory();
        if (history != null && !history.isEmpty()) {
            ArrayList<SuggestionItem> items = new ArrayList<>(history.size());
            for (SearchHistory item : history) {
                items.add(new SuggestionItem(item.getKeyword(), null, 3));
            }
            suggestionAdapter.setQuery(null);
            suggestionAdapter.setNewData(items);
            suggestionAdapter.setFooterView(historyFooter);
        }
        else {
            suggestionAdapter.setNewData(null);
            suggestionAdapter.removeAllFooterView();
        }
    }

    public void setCallback(SearchInputCallback callback) {
        this.callback = callback;
    }

    public void setInputHelperVisible(boolean visible) {
        inputHelper.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the stored history and empties the list; the footer goes too, since nothing remains
     * for it to clear.
     */
    private void onClearHistoryClick(View view) {
        BrowserComponents.getInstance().getAppConfig().clearSearchHistory();
        suggestionAdapter.setNewData(null);
        suggestionAdapter.removeAllFooterView();
    }

    /**
     * The position check skips taps past the data rows. History rows submit their hint and other
     * rows their text; any exception is swallowed, so a failed tap does nothing.
     */
    private void onSuggestionItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<SuggestionItem> data = suggestionAdapter.getData();
            if (position < data.size()) {
                SuggestionItem item = data.get(position);
                submitSearch(item.isHistory() ? item.getHint() : item.getText());
            }
        }
        catch (Exception e) {
        }
    }

    private boolean onSuggestionItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<SuggestionItem> data = suggestionAdapter.getData();
            if (position < data.size()) {
                SuggestionItem item = data.get(position);
                showContextMenu(item, view, position);
            }
        }
        catch (Exception e) {
        }
        // The long press is consumed, so the item click does not also fire on release.
        return true;
    }

    /**
     * The context must be an Activity; a failed cast or menu error is printed and no menu is
     * shown. The menu is kept in contextMenu so submitSearch and the delete handler can dismiss
     * it.
     */
    public final void showContextMenu(SuggestionItem item, View view, int position) {
        try {
            Activity activity = (Activity) context;
            contextMenu = new ListPopupMenu(activity, view, R.menu.i);
            contextMenu.setRepositionOnLayout(false);
            contextMenu.setTheme(nightMode ? ListPopupMenu.Theme.DARK : ListPopupMenu.Theme.LIGHT);
            contextMenu.setItemClickListener((view1, i, id) -> onContextMenuItemClick(position, item, view1, i, id));
            contextMenu.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the helper button's label into the input. With no selection it goes in at the
     * cursor. With a partial selection it is inserted after the selection end and the selected
     * range is then deleted; this keeps start and end valid. Example: "abcd" with 1..3 selected
     * and ".com" gives "abc.comd", then "a.comd". If the whole text is selected, it is replaced.
     */
    private void insertHelperText(View view) {
        TextView textView = (TextView) view;
        CharSequence insertedText = textView.getText();
        Editable editable = inputEdit.getEditableText();
        int start = inputEdit.getSelectionStart();
        int end = inputEdit.getSelectionEnd();
        int diff = end - start;
        if (diff <= 0) {
            editable.insert(start, insertedText);
        }
        else if (diff < editable.length()) {
            editable.insert(end, insertedText);
            editable.delete(start, end);
        }
        else {
            editable.clear();
            editable.append(insertedText);
        }
    }

    /**
     * Every editor action, whatever its id, submits the trimmed text, and returning true consumes
     * it.
     */
    private boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        submitSearch(inputEdit.getEditableText().toString().trim());
        return true;
    }

    /**
     * Returning true consumes the long press when the clipboard popup is shown; returning false
     * leaves the EditText's own long-press handling to run.
     */
    private boolean onEditLongClick(View view) {
        return shouldShowHelper();
    }

    /**
     * Saves the chosen engine and updates the icon when the provider knows the name. It then posts
     * event 260 on the main thread. Dismissing the popup runs onEngineChooserDismiss, which
     * reopens the keyboard.
     */
    private void onEngineChosen(SearchEngineProvider provider, String engineName) {
        searchSettings.setSearchEngine(engineName);
        SearchEngine engine = provider.findEngine(engineName);
        if (engine != null) {
            setSearchEngineIcon(engine.getSearchIcon());
        }
        MainThreadRunner.getInstance().handle(new IntObjectPair(260));
        if (enginePopup != null) {
            enginePopup.dismiss();
        }
    }

    /**
     * Only the delete item (a53) is handled. The row is removed from the adapter first. A history
     * row is then deleted from browser data by its hint, and any other row from the saved searches
     * by its text. If something throws, it is swallowed and the menu stays open.
     */
    private void onContextMenuItemClick(int position, SuggestionItem item, View view, int i, long id) {
        if (id == R.id.a53) {
            try {
                suggestionAdapter.remove(position);
                if (item.isHistory()) {
                    BrowserDataManager.getInstance().deleteHistoryByUrl(item.getHint());
                }
                else {
                    BrowserComponents.getInstance().getAppConfig().removeSearchHistory(item.getText());
                }
                contextMenu.dismiss();
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Results are appended with addData because requestSuggestions already emptied the list. The
     * history footer is removed, and the keyword is passed to the adapter as the current query.
     */
    @Override
    public void onSuggestions(String keyword, ArrayList<SuggestionItem> suggestions) {
        suggestionAdapter.removeAllFooterView();
        suggestionAdapter.setQuery(keyword);
        suggestionAdapter.addData(suggestions);
    }

    /**
     * Checks the one-shot ignoreLongClick flag first. Otherwise it shows the helper popup only
     * when the clipboard holds non-empty text.
     */
    public final boolean shouldShowHelper() {
        if (ignoreLongClick) {
            ignoreLongClick = false;
            return false;
        }
        String text = ClipboardUtil.getClipboardText(context);
        if (!TextUtils.isEmpty(text)) {
            showHelperPopup(text);
            return true;
        }
        return false;
    }

    /**
     * The callback may be null after detachCallback; the keyboard is still hidden and the context
     * menu dismissed either way.
     */
    public final void submitSearch(String url) {
        if (callback != null) {
            callback.onSearch(url);
        }
        hideKeyboard();
        dismissContextMenu();
    }

    public final void dismissContextMenu() {
        if (contextMenu != null) {
            contextMenu.dismiss();
        }
    }

    public final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputEdit, 0);
        }
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Builds a popup with four options: fill from the clipboard, search the clipboard, long-click
     * and copy. The long-click and copy options act on the current input, so they are hidden when
     * the trimmed input is empty. All four share one listener, which tells them apart by view
     * identity.
     */
    public final void showHelperPopup(String text) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.i8, null);
            View fillSelector = view.findViewById(R.id.rv);
            View searchSelector = view.findViewById(R.id.rw);
            View longClickSelector = view.findViewById(R.id.vl);
            View copySelector = view.findViewById(R.id.gu);
            final String currentInput = inputEdit.getEditableText().toString().trim();
            if (TextUtils.isEmpty(currentInput)) {
                longClickSelector.setVisibility(View.GONE);
                copySelector.setVisibility(View.GONE);
            }
            View.OnClickListener listener = (clickView) -> onPopupItemClick(fillSelector, text, searchSelector, longClickSelector, copySelector, currentInput, clickView);
            fillSelector.setOnClickListener(listener);
            searchSelector.setOnClickListener(listener);
            longClickSelector.setOnClickListener(listener);
            copySelector.setOnClickListener(listener);

            // A new popup window is created and shown only when none is currently showing.
            if (suggestionPopup == null || !suggestionPopup.isShowing()) {
                suggestionPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                suggestionPopup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.mipmap.am));
                suggestionPopup.setOutsideTouchable(true);
                suggestionPopup.setFocusable(true);
                suggestionPopup.showAsDropDown(inputEdit);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fill replaces the input with the clipboard text and selects it. Search sets the text and
     * submits it, then hides the keyboard again after 100 ms. Long-click sets ignoreLongClick and
     * replays the long press so the EditText handles it. Copy puts the trimmed input on the
     * clipboard. In every case the popup is dismissed and cleared, so the next long press builds a
     * fresh one.
     */
    private void onPopupItemClick(View fillSelector, String text, View searchSelector,
                                  View longClickSelector, View copySelector, String currentInput, View clickView) {
        try {
            if (clickView == fillSelector) {
                inputEdit.setText(text);
                inputEdit.selectAll();
            }
            else if (clickView == searchSelector) {
                inputEdit.setText(text);
                submitSearch(text);
                MainThreadUtils.postDelayed(() -> hideKeyboard(), 100L);
            }
            else if (clickView == longClickSelector) {
                ignoreLongClick = true;
                inputEdit.performLongClick();
            }
            else if (clickView == copySelector) {
                ClipboardUtil.copyToClipboard(context, currentInput, false);
            }
            suggestionPopup.dismiss();
            suggestionPopup = null;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the text goes through afterTextChanged, which switches back to the cancel button
     * and the history list.
     */
    @Override
    public void onClick(View view) {
        if (view == searchButton) {
            submitSearch(inputEdit.getEditableText().toString().trim());
        }
        else if (view == cancelButton) {
            hideKeyboard();
            if (callback != null) {
                callback.onCancel();
            }
        }
        else if (view == clearButton) {
            inputEdit.getEditableText().clear();
        }
        else if (view == engineIcon) {
            showEngineChooser();
        }
        else if (view == actionButton) {
            KeyboardHelper.openActionPanel((Activity) context);
        }
    }

    /**
     * Returns without a popup when the provider has no engines. The chooser marks the current
     * engine, and its choice goes to onEngineChosen.
     */
    public final void showEngineChooser() {
        final Context context = this.context;
        SearchEngineProvider provider = BrowserComponents.getInstance().getSearchProvider();
        List<SearchEngine> engines = provider.getEngines();
        if (engines == null || engines.isEmpty()) {
            return;
        }
        String engineName = searchSettings.getSearchEngine();
        SearchEngineSimpleChooseView chooseView = new SearchEngineSimpleChooseView(context);
        chooseView.applyStyle(nightMode, nightMode ? darkTextColor : lightTextColor);
        chooseView.setEngines(engines, engineName);
        chooseView.setOnChooseListener(keyword -> onEngineChosen(provider, keyword));
        try {
            // After this block enginePopup is either null or not showing, so a fresh popup is
            // built on each call.
            if (enginePopup != null && enginePopup.isShowing()) {
                enginePopup.dismiss();
                enginePopup = null;
            }
            if (enginePopup == null || !enginePopup.isShowing()) {
                int width = DensityUtils.getScreenWidth(context) / 2;
                // The height is one row dimension per engine plus 20 dp of padding, capped at the
                // screen height. For example, 5 engines with 48 px rows and 20 dp = 60 px give 300
                // px. The width is half the screen.
                int height = (int) this.context.getResources().getDimension(R.dimen.ns) * engines.size() + DensityUtils.dpToPx(context, 20.0F);
                height = Math.min(height, DensityUtils.getScreenHeight(context));
                enginePopup = new PopupWindow(chooseView, width, height);
                enginePopup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.mipmap.a2));
                enginePopup.setAnimationStyle(R.style.um);
                enginePopup.setOutsideTouchable(true);
                enginePopup.setFocusable(true);
                enginePopup.setOnDismissListener(() -> onEngineChooserDismiss());
                enginePopup.showAsDropDown(engineIcon);
                hideKeyboard();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The 100 ms delay gives the popup time to finish closing before the input asks for the
     * keyboard again.
     */
    private void onEngineChooserDismiss() {
        MainThreadUtils.postDelayed(() -> showKeyboard(), 100L);
    }

    /**
     * Three styles are applied. Night mode uses the dark resources. In day mode, a null, default
     * or user-added theme uses the light resources. Any other theme takes its toolbar colour, its
     * drawable and its default text colour, where 0 means the colour is unset and the fixed light,
     * hint or item colour is used instead.
     */
    public void applyTheme(boolean nightMode, ThemeInfo themeInfo) {
        this.nightMode = nightMode;
        if (nightMode) {
            container.setBackgroundResource(R.drawable.gf);
            innerContainer.setBackgroundResource(R.drawable.ci);
            setBackgroundResource(R.color.c1);
            searchButton.setTextColor(darkTextColor);
            cancelButton.setTextColor(darkTextColor);
            inputEdit.setTextColor(darkTextColor);
            inputEdit.setHintTextColor(hintColor);
            suggestionAdapter.setNormalTextColor(itemColor);
        }
        else {
            if (themeInfo == null || themeInfo.isDefault() || themeInfo.getUserAdd()) {
                container.setBackgroundResource(R.drawable.ge);
                innerContainer.setBackgroundResource(R.drawable.ch);
                setBackgroundResource(R.color.bz);
                searchButton.setTextColor(lightTextColor);
                cancelButton.setTextColor(lightTextColor);
                inputEdit.setTextColor(lightTextColor);
                inputEdit.setHintTextColor(hintColor);
                suggestionAdapter.setNormalTextColor(itemColor);
            }
            else {
                container.setBackgroundColor(themeInfo.getToolbarColor());
                innerContainer.setBackgroundResource(R.drawable.cj);
                setBackground(themeInfo.getThemeDrawable(context));
                int defaultTextColor = themeInfo.getDefaultTextColor();
                searchButton.setTextColor(defaultTextColor == 0 ? lightTextColor : defaultTextColor);
                cancelButton.setTextColor(defaultTextColor == 0 ? lightTextColor : defaultTextColor);
                inputEdit.setHintTextColor(defaultTextColor == 0 ? hintColor : defaultTextColor);
                suggestionAdapter.setNormalTextColor(defaultTextColor == 0 ? itemColor : defaultTextColor);
            }
        }
        suggestionAdapter.setHighlighted(nightMode);
        inputHelper.applyTheme(nightMode, nightMode ? darkTextColor : lightTextColor);
        actionButton.setActivated(nightMode);
    }

    /**
     * Switches only the backgrounds and the action button's activated state; text colours keep
     * whatever applyTheme last set.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        if (nightMode) {
            container.setBackgroundResource(R.drawable.gf);
            innerContainer.setBackgroundResource(R.drawable.ci);
            setBackgroundResource(R.color.c1);
        }
        else {
            container.setBackgroundResource(R.drawable.ge);
            innerContainer.setBackgroundResource(R.drawable.ch);
            setBackgroundResource(R.color.bz);
        }
        actionButton.setActivated(nightMode);
    }

    /**
     * A non-empty url is reduced by SearchQueryExtractor before it is shown, and ignoreTextChange
     * stops that programmatic setText from requesting suggestions. An empty url clears the input,
     * which brings back the history list. In both cases the input takes focus, the keyboard opens
     * and the engine icon is refreshed.
     */
    public void setSearchUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            inputEdit.setText(null);
            clearButton.setVisibility(View.GONE);
            actionButton.setVisibility(showActionButton ? View.VISIBLE : View.GONE);
        }
        else {
            actionButton.setVisibility(View.GONE);
            String search = SearchQueryExtractor.extractSearchQuery(url);
            ignoreTextChange = true;
            inputEdit.setText(search);
            inputEdit.selectAll();
        }
        inputEdit.requestFocus();
        showKeyboard();
        updateEngineIcon();
    }

    /**
     * Returns early when the setting is null or equals the cached name. The cache is updated only
     * when the provider finds the engine, so an unknown name is looked up again on every call.
     */
    public final void updateEngineIcon() {
        String name = searchSettings.getSearchEngine();
        if (name == null || name.equals(engineName)) {
            return;
        }
        BrowserComponents components = BrowserComponents.getInstance();
        SearchEngine engine = components.getSearchProvider().findEngine(name);
        if (engine != null) {
            setSearchEngineIcon(engine.getSearchIcon());
            this.engineName = engine.getName();
        }
    }

    private void setSearchEngineIcon(String path) {
        if (path != null && path.startsWith("assets://")) {
            engineIcon.setImageBitmap(AssetLoader.loadBitmapFromAsset(context, path.substring(9)));
        }
    }

    /**
     * Drops the callback and stops any scheduled or running suggestion request, so neither reaches
     * this view's owner later.
     */
    public void detachCallback() {
        callback = null;
        cancelPendingSuggestions();
    }

    /**
     * Empties the list and stops any earlier request before asking the provider, so onSuggestions
     * only appends results for this text.
     */
    public void requestSuggestions(String text) {
        cancelPendingSuggestions();
        suggestionAdapter.setNewData(null);
        suggestionProvider.requestSuggestions(text, this);
    }

    /**
     * Removing message 0 stops a debounced request that has not fired yet; provider.cancel handles
     * one already sent.
     */
    public void cancelPendingSuggestions() {
        handler.removeMessages(0);
        suggestionProvider.cancel();
    }

    /**
     * onCancel is called from the cancel button, and onSearch with the submitted text from
     * submitSearch.
     */
    public interface SearchInputCallback {
        void onCancel();

        void onSearch(String text);
    }

    /**
     * Runs the debounced suggestion request. The owner comes from getReference().get() and may be
     * null, in which case the message is dropped.
     */
    public static class SearchHandler extends WeakReferenceHandler<SearchInputView> {

        public SearchHandler(SearchInputView owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final SearchInputView v = (SearchInputView) getReference().get();
            if (v != null) {
                v.requestSuggestions((String) msg.obj);
            }
        }
    }
}
