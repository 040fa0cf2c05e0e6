/*
 * A find-in-page toolbar tied to a tab model selector. show registers listeners on the selector,
 * on every tab model and on the current tab, and sets the tab's page listener for results;
 * clearSession removes them again, and isShowing keeps the two balanced. Typing runs findAll on
 * the tab, results update the status text and its accessibility description, and the buttons and
 * query keys step through matches via findMatch. Page starts, tab focus changes, crashes, model
 * switches and tab selections all hide the bar. Views are bound in onFinishInflate and the
 * selector must be set before show.
 */
package com.vs.browser.ui.findinpage;

import app.find.ui.FindToolbarObserver;
import app.tab.Tab;
import app.tab.TabEventListener;
import app.tab.TabObserverAdapter;
import app.tabs.model.TabModelObserver;
import app.tabs.model.TabModelObserverAdapter;
import app.tabs.model.TabModelSelector;
import app.tabs.model.TabModelSelectorObserver;
import app.tabs.model.TabModelSelectorObserverAdapter;
import app.util.KeyboardUtils;
import app.webview.callbacks.FindResultListener;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevia.mini.browser.R;
import com.vs.browser.core.impl.tabmodel.TabModel;
import com.vs.commonview.tintview.TintedImageButton;

public class FindToolbar extends LinearLayout  implements View.OnClickListener  {
    public TintedImageButton closeButton;
    /**
     * True from a completed show until clearSession; guards against registering listeners twice or
     * removing them when none were added.
     */
    public boolean isShowing = false;
    public TintedImageButton nextButton;
    public TintedImageButton prevButton;
    public FindQuery queryField;
    public TextView statusText;

    public Tab currentTab;
    public FindToolbarObserver observer;
    public TabModelSelector tabModelSelector;
    public Handler handler = new Handler();
    /**
     * Set when the keyboard is requested without window focus; consumed by the next window focus
     * change.
     */
    public boolean pendingFocusRequest = false;
    public Resources resources;

    public final TabModelSelectorObserver tabModelListener;
    public final TabEventListener tabObserver;
    public final TabModelObserver tabSelectionListener;
    public final FindResultListener findResultListener;

    public FindToolbar(Context context, AttributeSet attrs){
        super(context, attrs);
        resources = context.getResources();

        tabObserver = new TabObserverAdapter() {
            @Override
            public void onPageStarted(final Tab caller, String url) { FindToolbar.this.hide(); }
            @Override
            public void onFocusChanged(final Tab caller) { FindToolbar.this.hide(); }
            @Override
            public void onCrashedChanged(Tab tab, boolean crashed) {
                if(crashed) FindToolbar.this.hide();
            }
        };

        tabModelListener = new TabModelSelectorObserverAdapter() {
            @Override
            public void onTabModelSwitched(TabModel oldModel, TabModel newModel) {
                FindToolbar.this.hide();
                FindToolbar.this.applyTheme(oldModel.isEmpty());
            }
        };

        tabSelectionListener = new TabModelObserverAdapter() {
            @Override
            public void onTabSelected(Tab tab, TabModel.TabSelectionType type, int lastId){
                FindToolbar.this.hide();
            }
        };

        findResultListener = new FindResultListener() {
            @Override
            public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                // A reported ordinal is zero-based when there are matches, so the first of 3 shows
                // as 1 of 3; Math.max turns a negative ordinal into 0, and zero matches are shown
                // as an error.
                if(numberOfMatches > 0){ activeMatchOrdinal += 1; }
                setPrevNextEnabled(true);
                String status = FindToolbar.resourcesOf(FindToolbar.this).getString(R.string.f5, Integer.valueOf(Math.max(activeMatchOrdinal, 0)), Integer.valueOf(numberOfMatches));
                FindToolbar.setStatusText(FindToolbar.this, status, numberOfMatches == 0);
                String content = formatCountDescription(FindToolbar.this, Math.max(activeMatchOrdinal, 0), numberOfMatches);
                // Set after the status because setStatus clears the content description.
                statusText.setContentDescription(content);
            }
        };
    }

    public static Resources resourcesOf(FindToolbar toolbar){ return toolbar.resources; }
    public static void setStatusText(FindToolbar toolbar, String status, boolean isError){ toolbar.setStatus(status, isError); }
    public static String formatCountDescription(FindToolbar toolbar, int matchIndex, int matchCount){ return toolbar.formatResultCount(matchIndex, matchCount); }
    public static Tab getCurrentTab(FindToolbar toolbar){ return toolbar.currentTab; }
    public static void showKeyboardFor(FindToolbar toolbar){ toolbar.requestQueryFocus(); }


    public final String formatResultCount(int matchIndex, int matchCount){
        // With matches, the al string gets the one-based index and the count; with none, the am
        // string is used alone.
        return (matchCount > 0) ? resources.getString(R.string.al, Integer.valueOf(matchIndex), Integer.valueOf(matchCount)) : this.resources.getString(R.string.am);
    }

    public void show(){
        setVisibility(View.VISIBLE);
        // The bar becomes visible even when the check fails; with no current tab or a blank one,
        // no listeners are registered and isShowing stays false.
        if(!hasActiveTab()) return;
        // When already showing, only focus and the keyboard are requested again.
        if(isShowing){
            queryField.requestFocus();
            requestQueryFocus();
            return;
        }

        tabModelSelector.addObserver(tabModelListener);
        for(final TabModel model : tabModelSelector.getModels()){ model.addObserver(tabSelectionListener); }

        // clearSession detaches from this same tab, so it has to stay unchanged until the session
        // is cleared.
        currentTab = tabModelSelector.getCurrentTab();
        currentTab.addObserver(tabObserver);
        currentTab.setPageListener(findResultListener);

        setStatus("", false);
        queryField.requestFocus();
        requestQueryFocus();
        isShowing = true;

        applyTheme(tabModelSelector.isIncognitoSelected());
        if(observer != null){ observer.onShow(); }
    }

    public void hide(){
        clearSession(true);
        setVisibility(GONE);
    }

    public void clearSession(boolean clearSearchString){
        // Makes repeated hide calls harmless, since several listeners can trigger hide for one
        // event.
        if (!isShowing) return;
        if (observer != null) { observer.onHide(); }

        tabModelSelector.removeObserver(tabModelListener);
        for (final TabModel model : tabModelSelector.getModels()) { model.removeObserver(tabSelectionListener); }

        currentTab.removeObserver(tabObserver);
        currentTab.setPageListener(null);


        KeyboardUtils.hideKeyboard(queryField);
        // A non-empty query clears the tab's matches and the field. Clearing fires the text watcher
        // while currentTab is still set.
        if (queryField.getText().length() > 0) {
            currentTab.clearFindMatches();
            queryField.setText("");
        }
        isShowing = false;
    }

    public int resolveTintColor(boolean isError, boolean isIncognito) {
        // Error status uses the dj colour, normal status the dm colour.
        int tintColor = isError ? R.color.dj : R.color.dm;
        return ContextCompat.getColor(getContext(), tintColor);
    }


    public void findMatch(boolean forward){
        String findString = this.queryField.getText().toString();
        // An empty query or missing tab does nothing; otherwise the keyboard is hidden before
        // stepping to the next or previous match.
        if(findString.length() > 0 && currentTab != null){
            KeyboardUtils.hideKeyboard(this.queryField);
            currentTab.findNext(forward);
        }
    }


    public final void bindViews(){
        statusText = findViewById(R.id.k_);
        queryField = findViewById(R.id.k8);
        prevButton = findViewById(R.id.k7);
        nextButton = findViewById(R.id.k6);
        closeButton = findViewById(R.id.g8);
    }

    public final void setStatus(String status, boolean isError) {
        statusText.setText(status);
        statusText.setContentDescription(null);
        boolean isIncognito = tabModelSelector != null && tabModelSelector.isIncognitoSelected();
        statusText.setTextColor(resolveTintColor(isError, isIncognito));
    }

    public boolean hasActiveTab() {
        Tab currentTab = tabModelSelector.getCurrentTab();
        // A blank tab counts as having nothing to search.
        return currentTab != null && !currentTab.isBlank();
    }

    public final void requestQueryFocus() {
        // The keyboard can only be shown with window focus; otherwise the request is deferred to
        // onWindowFocusChanged.
        if (!queryField.hasWindowFocus()) {
            pendingFocusRequest = true;
        } else {
            KeyboardUtils.showKeyboard(queryField);
        }
    }

    public void applyTheme(boolean incognito){
        int i;
        // Incognito swaps the background, button tints and query text colour together, so all
        // three change on every call.
        if(incognito){
            setBackgroundResource(R.color.e2);
            ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), R.color.e5);
            nextButton.setTint(colorStateList);
            prevButton.setTint(colorStateList);
            closeButton.setTint(colorStateList);
            i = R.color.dl;
        }else{
            setBackgroundColor(-1);
            ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), R.color.c4);
            nextButton.setTint(colorStateList);
            prevButton.setTint(colorStateList);
            closeButton.setTint(colorStateList);
            i = R.color.dk;
        }
        queryField.setTextColor(ContextCompat.getColorStateList(getContext(), i));
    }

    @Override
    public void onClick(View view){
        // The next button searches forward and the previous button backward.
        if(view == closeButton){ this.hide(); }
        else if (view == this.nextButton || view == this.prevButton){ this.findMatch((view == this.nextButton));  }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(HORIZONTAL);
        setGravity(16);

        // Find the different views that we need to use.
        bindViews();
        // Stays disabled until text is typed or a find result arrives.
        setPrevNextEnabled(false);

        // Register the click listeners.
        closeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        // Gives the query field the reference its key handlers need.
        queryField.setFindToolbar(this);



        queryField.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER);
        // Selecting all on focus lets typing replace the previous query when the bar is reopened.
        queryField.setSelectAllOnFocus(true);





        queryField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if(!hasFocus){
                    if(queryField.getText().length() > 0){
                    }
                    // Losing focus always hides the keyboard.
                    KeyboardUtils.hideKeyboard(queryField);
                }
            }
        });


        queryField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text disables prev/next, clears the status and the tab's matches.
                setPrevNextEnabled((s.length() > 0) ? true : false);

                // Each change reruns findAll over the whole text, so typing "ab" searches for "a"
                // and then for "ab".
                if(getCurrentTab(FindToolbar.this) != null){
                    if(s.length() > 0){
                        getCurrentTab(FindToolbar.this).findAll(s.toString());
                    }else{
                        setStatusText(FindToolbar.this, "", false);
                        getCurrentTab(FindToolbar.this).clearFindMatches();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });


        queryField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
                // Returning false leaves editor actions to the default handling; Enter is handled
                // by the query field's own key handler.
                return false;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The flag is cleared before posting, so one deferred request shows the keyboard once;
        // posting runs it after the current focus dispatch, and then two accessibility events are
        // sent from the query field.
        if (this.pendingFocusRequest) {
            this.pendingFocusRequest = false;
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FindToolbar.showKeyboardFor(FindToolbar.this);
                    FindToolbar.this.queryField.sendAccessibilityEvent(128);
                    FindToolbar.this.queryField.sendAccessibilityEvent(32768);
                }
            }, 0L);
        }
    }

    public void setActionModeCallbackForTextEdit(ActionMode.Callback callback) {
        queryField.setCustomSelectionActionModeCallback(callback);
    }

    public void setObserver(FindToolbarObserver findToolbarObserver){ observer = findToolbarObserver; }

    public void setPrevNextEnabled(boolean enabled){
        this.prevButton.setEnabled(enabled);
        this.nextButton.setEnabled(enabled);
    }

    public void setTabModelSelector(TabModelSelector selector) {
        tabModelSelector = selector;
        // A null selector applies the non-incognito theme.
        applyTheme(selector != null && selector.isIncognitoSelected());
    }

}
