/*
 * Shows a modal ListPopupWindow anchored to a view, listing the visible items of an Android Menu
 * that is either inflated from a menu resource or passed in. The constructors set defaults: light
 * theme, an animation style, repositioning on, and item width and height from dimension resources.
 * The setters should run before show(). show() builds the window, picks a background by theme,
 * measures the visible display frame, sizes the popup, attaches a PopupMenuAdapter and displays
 * it. After the list's first layout it plays enter animations stored as tags on the item views,
 * and item clicks are forwarded to an ItemClickListener.
 */
package com.vs.commonview.popupmenu;

import com.calnevia.mini.browser.R;
import app.res.ids.DrawableIds;
import app.adapter.PopupMenuAdapter;
import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class ListPopupMenu implements AdapterView.OnItemClickListener, View.OnKeyListener {

    public final Context context;
    public final Activity activity;
    public final View anchorView;
    /**
     * The menu whose visible items fill the adapter in show(); it is read only when show() runs.
     */
    public Menu menu;

    /**
     * Null until show() creates it, so adjustHeight, adjustHorizontalOffset and playItemAnimations
     * must only run after show().
     */
    public ListPopupWindow popupWindow;
    public ListPopupMenu.Theme theme = ListPopupMenu.Theme.LIGHT;
    public ItemClickListener itemClickListener;
    /**
     * popupHeight is used by adjustHeight as the height of one item row, not of the whole popup.
     */
    public int popupWidth, popupHeight;
    public int itemSpacing;
    /**
     * show() applies this only when it is not -1, so -1 keeps the window's default animation.
     */
    public int animationStyle;
    public boolean repositionOnLayout;
    //Animation stuff
    public AnimatorSet animatorSet;
    public PopupMenuAdapter adapter;

    public ListPopupMenu(Activity activity, View anchorView, int menuId) {
        this.theme = ListPopupMenu.Theme.LIGHT;
        this.animationStyle = R.style.ListPopupMenuAnim;
        this.repositionOnLayout = true;
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.anchorView = anchorView;
        // A throwaway PopupMenu is used only to inflate the resource into a Menu object.
        PopupMenu popupMenu = new PopupMenu(this.context, anchorView);
        popupMenu.inflate(menuId);
        this.menu = popupMenu.getMenu();
        this.popupWidth = this.context.getResources().getDimensionPixelSize(R.dimen.list_popup_menu_width);
        this.popupHeight = this.context.getResources().getDimensionPixelSize(R.dimen.list_popup_menu_height);
        this.itemSpacing = 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        int screenRotation = display.getRotation();
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
    }

    public ListPopupMenu(Activity activity, View anchorView, Menu menu) {
        this.theme = ListPopupMenu.Theme.LIGHT;
        this.animationStyle = R.style.ListPopupMenuAnim;
        this.repositionOnLayout = true;
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.anchorView = anchorView;
        this.menu = menu;
        this.popupWidth = this.context.getResources().getDimensionPixelSize(R.dimen.list_popup_menu_width);
        this.popupHeight = this.context.getResources().getDimensionPixelSize(R.dimen.list_popup_menu_height);
        this.itemSpacing = 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        int screenRotation = display.getRotation();
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    public void setRepositionOnLayout(boolean repositionOnLayout) {
        this.repositionOnLayout = repositionOnLayout;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Chooses the larger space above or below the anchor, then fits whole rows into it. If rows
     * overflow, it adds half a row so a partly cut row hints at more items. Example: popupHeight
     * 48, spacing 0, space 200 after bottom padding, 6 items gives 4 rows, realHeight 192 and a
     * half row of 24. Since 216 is not under 200, it drops one row: 192-48+24 = 168, plus top and
     * bottom padding.
     */
    public final void adjustHeight(int itemCount, Rect displayFrame, Rect padding) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Makes the anchor's y relative to the visible frame, so status bar space is not counted
        // as room above.
        location[1] -= displayFrame.top;
        int heightAbove = location[1];
        int heightBellow = displayFrame.height() - location[1] - anchorView.getHeight();
        int height = Math.max(heightAbove, heightBellow);
        height -= padding.bottom;
        int visibleItemCount = height / (popupHeight + itemSpacing);
        if (visibleItemCount < itemCount) {
            int realHeight = visibleItemCount * (popupHeight + itemSpacing);
            int moreItemsHeightBit = (int) (popupHeight * 0.5f);
            int desiredHeight = realHeight + moreItemsHeightBit;
            if (desiredHeight < height) {
                popupWindow.setHeight(desiredHeight + padding.top + padding.bottom);
            } else {
                desiredHeight = realHeight - popupHeight + moreItemsHeightBit;
                popupWindow.setHeight(desiredHeight + padding.top + padding.bottom);
            }
        } else
            popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
    }

    public final void adjustHorizontalOffset(Rect displayFrame, Rect padding) {
        // Sets the offset to half of what is left when the popup width is taken from the frame's
        // right edge. For example, (1080 - 600) / 2 = 240.
        popupWindow.setHorizontalOffset((displayFrame.right - popupWindow.getWidth()) / 2);
    }

    /**
     * Runs the Animator stored on each item view's tag, so that all of them start together. The
     * first one found becomes the play() anchor, and the rest are joined with with(). Views
     * without a tag are skipped. Only children currently attached to the list are visited.
     */
    public final void playItemAnimations() {
        animatorSet = new AnimatorSet();
        ViewGroup listView = popupWindow.getListView();
        AnimatorSet.Builder builder = null;
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            Animator tag = (Animator) child.getTag(R.id.menu_item_enter_anim_id);
            if (tag != null) {
                if (builder == null) {
                    builder = animatorSet.play(tag);
                } else {
                    builder.with(tag);
                }
            }
        }
        animatorSet.start();
    }

    public void show() {
        popupWindow = new ListPopupWindow(activity, null, android.R.attr.popupMenuStyle);
        popupWindow.setModal(true);
        popupWindow.setAnchorView(anchorView);
        popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);

        if (theme == Theme.LIGHT) {
            Drawable menuBg = ContextCompat.getDrawable(context, DrawableIds.menu_bg);
            popupWindow.setBackgroundDrawable(menuBg);
        } else {
            popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context,
                    R.color.black_1d252d)));
        }
        if (animationStyle != -1)
            popupWindow.setAnimationStyle(animationStyle);
        Rect displayFrame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrame);
        // If the frame has a negative origin, it falls back to the decor view's full size.
        if (displayFrame.left < 0 && displayFrame.top < 0) {
            displayFrame.left = 0;
            displayFrame.top = 0;
            displayFrame.right = activity.getWindow().getDecorView().getWidth();
            displayFrame.bottom = activity.getWindow().getDecorView().getHeight();
        }
        int width = this.popupWidth;
        Rect rectPadding = new Rect();
        popupWindow.getBackground().getPadding(rectPadding);
        // Adds the background's horizontal padding so the content area itself is popupWidth wide.
        width += (rectPadding.left + rectPadding.right);
        popupWindow.setWidth(width);
        // Hidden items are left out of the adapter, so click positions index this list and not the
        // menu.
        List<MenuItem> visibleItems = new ArrayList<>();
        int itemCount = menu.size();
        for (int i = 0; i < itemCount; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                visibleItems.add(item);
            }
        }
        adjustHeight(itemCount, displayFrame, rectPadding);
        adjustHorizontalOffset(displayFrame, rectPadding);
        adapter = new PopupMenuAdapter(this.context, ListPopupMenu.this, visibleItems);
        popupWindow.setAdapter(adapter);
        popupWindow.setOnItemClickListener(ListPopupMenu.this);
        popupWindow.show();
        // These list calls follow show(), because the list view exists only after the window is
        // shown.
        popupWindow.getListView().setItemsCanFocus(true);
        popupWindow.getListView().setOnKeyListener(this);
        if (repositionOnLayout) {
            popupWindow.getListView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself first, so the enter animations play only once,
                    // on the first layout.
                    getPopupWindow(ListPopupMenu.this).getListView().removeOnLayoutChangeListener(this);
                    animateItems(ListPopupMenu.this);
                }
            });
        }
    }

    /**
     * Static accessors let the anonymous layout listener reach the outer popup through an explicit
     * reference.
     */
    public static ListPopupWindow getPopupWindow(ListPopupMenu popupMenu) {
        return popupMenu.popupWindow;
    }

    public static void animateItems(ListPopupMenu popupMenu) {
        popupMenu.playItemAnimations();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Clicks are ignored when no listener is set. The position passed on is the index within
        // the visible items.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, i, l);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key event to the list's default handling.
        return false;
    }

    public enum Theme {
        LIGHT, DARK
    }

    public interface ItemClickListener {
        void onItemClick(View view, int pos, long id);
    }
}
