/*
 * Hosts the current tab's web view as the lowest child of this layout and moves it in step with a
 * bottom bar scroll controller. bindTabSelector resolves the fixed top offset and runs
 * updateCurrentTab, which reads the selector's current tab; setTab then moves a tab observer onto
 * it and swaps the attached view. Tab focus changes and tab state destruction rerun
 * updateCurrentTab. As the controller's listener, the holder receives offset and margin callbacks
 * and passes touch events to the controller first. The controller sync in updateCurrentTab runs
 * only if setFullscreenManager was called beforehand.
 */
package com.vs.browser.ui.compositor;

import app.bottombar.ui.BottombarScrollController;
import app.tab.Tab;
import app.tab.TabEventListener;
import app.tab.TabObserverAdapter;
import app.tabs.model.TabModelSelector;
import app.tabs.model.TabModelSelectorObserverAdapter;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

public class CompositorViewHolder extends RelativeLayout implements BottombarScrollController.BottombarListener {

    public final Context context;
    public TabModelSelector tabSelector;
    public BottombarScrollController fullscreenManager;

    public TabEventListener tabObserver;
    public Tab currentTab;
    public View currentView;
    public int topOffset;

    /**
     * Creates a CompositorViewHolder
     *
     * @param context The context used to create this.
     */
    public CompositorViewHolder(Context context) {
        this(context, null);
    }

    /**
     * @see android.view.View#View(Context, AttributeSet)
     */
    public CompositorViewHolder(Context context, AttributeSet atts) {
        this(context, atts, 0);
    }

    /**
     * @see android.view.View#View(Context, AttributeSet, int)
     */
    public CompositorViewHolder(Context context, AttributeSet atts, int level) {
        super(context, atts, level);
        this.context = context;

        // Attached to whichever tab is current; a focus change on it rereads the selector's
        // current tab.
        tabObserver = new TabObserverAdapter() {
            @Override
            public void onFocusChanged(Tab tab) {
                onTabSelectionChanged(CompositorViewHolder.this);
            }
        };
    }

    public static void onTabSelectionChanged(CompositorViewHolder holder) {
        holder.updateCurrentTab();
    }

    private void setTab(Tab currentTab) {
        if (currentTab == null) return;
        // The observer moves only when the tab actually changes, so selecting the same tab again
        // does not register it twice.
        if (this.currentTab != currentTab) {
            if (this.currentTab != null) {
                this.currentTab.removeObserver(tabObserver);
            }
            currentTab.addObserver(tabObserver);
        }
        this.currentTab = currentTab;
        View view = currentTab.getProviderWebView();
        // When the provider view differs, the old view is detached before the new one is attached;
        // a null view still detaches the old one and leaves currentView null.
        if (view == null || currentView != view) {
            setCurrentViewAttached(false);
            currentView = view;
            setCurrentViewAttached(true);
        }
    }

    // BottombarScrollController.BottombarListener

    @Override
    public void onOffsetChanged(int topOffset) {
        if (currentView != null) {
            // Translation is the fixed top offset plus the controller's offset, e.g. topOffset 56
            // and an offset of -20 place the view at 36 pixels.
            ViewCompat.setTranslationY(currentView, this.topOffset + topOffset);
        }
    }

    @Override
    public void onAnimate(int pinned, int visible, int hidden) {
        if (currentView != null) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) currentView.getLayoutParams();
            // Margins take over the shift: the top margin equals the visible height and the bottom
            // margin the hidden height, and once visible is nonzero the translation is reset to 0
            // so the shift is not applied twice.
            marginLayoutParams.topMargin = visible;
            marginLayoutParams.bottomMargin = hidden;
            currentView.setLayoutParams(marginLayoutParams);

            if (visible != 0) {
                currentView.setTranslationY(0.f);
            }
        }
    }

    public void bindTabSelector(TabModelSelector selector, int dimen) {
        // The dimension resource is converted to whole pixels once and reused by onOffsetChanged.
        topOffset = context.getResources().getDimensionPixelSize(dimen);
        tabSelector = selector;

        // A new observer is added on every call, so binding twice registers it twice.
        tabSelector.addObserver(new TabModelSelectorObserverAdapter() {
            @Override
            public void onTabRestored(Tab tab) {
            }

            @Override
            public void onTabStateDestroyed() {
                onTabSelectionChanged(CompositorViewHolder.this);
            }
        });

        updateCurrentTab();
    }

    public void clearFullscreenManager() {
        fullscreenManager.setListener(null);
    }


    public final void updateCurrentTab() {
        Tab chromeTab = tabSelector.getCurrentTab();
        setTab(chromeTab);
        if (chromeTab != null && fullscreenManager != null) {
            // Content is revealed only for a non-blank tab with auto-hide enabled; a blank tab or
            // disabled auto-hide hides it, and the bar is then reset and told the tab's state.
            if(!(chromeTab.isBlank() || !fullscreenManager.isAutoHideEnabled())){
                fullscreenManager.revealContent();
            }else{
                fullscreenManager.hideContent();
            }
            fullscreenManager.resetBottombar();
            fullscreenManager.onStateChanged(chromeTab);
        }
    }


    public final void setCurrentViewAttached(boolean attached) {
        if (currentView == null) return;
        if (attached) {
            // A view still owned by another parent is removed from it first, because a view can
            // have only one parent; index 0 puts the web view beneath the other children.
            if (currentView.getParent() != this) {
                if(currentView.getParent() instanceof ViewGroup){
                    ((ViewGroup)currentView.getParent()).removeView(currentView);
                }
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(currentView, 0, layoutParams);
            }
        } else {
            if (currentView.getParent() == this) {
                // Before removal the holder is made focusable, and if it holds focus while the
                // input method is active for it, the soft keyboard is dismissed.
                setFocusable(true);
                setFocusableInTouchMode(true);
                if(hasFocus()){
                    InputMethodManager inputManager = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(inputManager.isActive(this)){
                        inputManager.hideSoftInputFromWindow(getWindowToken(), 0, null);
                    }
                }
                removeView(currentView);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the controller claims the gesture, returning true sends the rest of it to
        // onTouchEvent here instead of the children.
        if (fullscreenManager != null && fullscreenManager.onBottombarTouch(ev)) return true;

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With a controller set, every touch reaching the holder goes to onContentTouch and the
        // default handling is skipped.
        if (fullscreenManager != null) return fullscreenManager.onContentTouch(ev);

        return super.onTouchEvent(ev);
    }

    public void setAttachViewHeight(int attachViewHeight) {
        // Without an attached view this does nothing.
        if (currentView != null) {
            ViewGroup.LayoutParams params = currentView.getLayoutParams();
            params.height = attachViewHeight;
            currentView.setLayoutParams(params);
        }
    }

    public void setFullscreenManager(BottombarScrollController manager) {
        fullscreenManager = manager;
        // Registering the holder here is what delivers onOffsetChanged and onAnimate callbacks.
        manager.setListener(this);
    }
}
