/*
 * Tracks touch gestures over a bottom bar and a content view to slide both vertically and to drive
 * edge-swipe back and forward navigation. Vertical drags go through moveBottombarBy and
 * moveContent, which clamp the bar's translationY to [0, bottombarTravel] and the content's to
 * [-bottombarHeight, 0]. On release, settleBottombarOpen and settleContentOpen animate any
 * half-way position to the nearer end. Horizontal drags that begin in the outer eighth of the
 * screen on either side slide leftView or rightView in. If the drag goes far enough, they call
 * goBack or goForward on the current tab. onStateChanged reports layout targets through the
 * listener.
 */
package app.bottombar.ui;

import app.tabs.model.TabModelSelector;
import app.tab.Tab;
import app.browser.core.BrowserComponents;
import app.browser.settings.SettingsContract;
import app.util.DensityUtils;
import app.util.LocaleUtils;

import androidx.core.view.ViewCompat;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.calnevia.mini.browser.R;
import com.vs.browser.ui.bottombar.MultiBottombar;

public class BottombarScrollController {
    public final Context appContext;
    public final View contentView;
    /**
     * Used only by clampContent, which leaves the content this many pixels short of its full
     * upward shift.
     */
    public final int contentOffset;
    public final MultiBottombar bottombar;
    /**
     * Largest upward content shift: the content's translationY stays within [-bottombarHeight, 0].
     */
    public final int bottombarHeight;
    /**
     * Largest downward bar translation: 0 shows the bar fully, and bottombarTravel moves it its
     * whole travel down.
     */
    public final int bottombarTravel;

    public final TabModelSelector host;
    public final SettingsContract settings;

    public BottombarListener listener;

    /**
     * True for right-to-left app languages; it turns edge swiping off through isSlideEnabled.
     */
    public boolean hidden;
    /**
     * Set once a content drag from the left or right edge has started moving its panel;
     * onContentTouch reads these on release to decide on navigation.
     */
    public boolean leftSwiped = false;
    public boolean rightSwiped = false;

    public View leftView;
    public View rightView;
    /**
     * Screen width in pixels; it defines the edge zones (its outer eighths) and the right panel's
     * resting translation.
     */
    public int sideWidth;
    /**
     * Measured width of leftView, 0 until the first layout pass; it is also the drag distance
     * needed to trigger navigation.
     */
    public int slideRange;

    /**
     * Pointer position from the previous event, shared by both touch handlers, so deltas are per
     * event rather than per gesture.
     */
    public int lastX;
    public int lastY;
    public int downX;
    /**
     * Sum of horizontal-dominant deltas since ACTION_DOWN; positive means rightward.
     */
    public int totalDeltaX;

    public interface BottombarListener {
        /**
         * Receives the content's new translationY, which lies between -bottombarHeight and 0.
         */
        void onOffsetChanged(int offset);

        /**
         * Receives a status, which this class always passes as -1, and two pixel values chosen by
         * onStateChanged.
         */
        void onAnimate(int finalStatus, int bottombarVisibility, int bottomMargin);
    }

    public BottombarScrollController(Activity activity, TabModelSelector host,
            View contentView, int bottombarToolbarHeightResId, MultiBottombar bottombar,
            int bottombarHeightResId) {
        this.appContext = activity.getApplicationContext();

        this.host = host;
        this.contentView = contentView;
        bottombarHeight = activity.getResources().getDimensionPixelSize(
                bottombarToolbarHeightResId);
        contentOffset = activity.getResources().getDimensionPixelSize(
                R.dimen.oa);
        this.bottombar = bottombar;
        bottombarTravel = activity.getResources().getDimensionPixelSize(bottombarHeightResId);

        leftView = activity.findViewById(R.id.a2w);
        rightView = activity.findViewById(R.id.a2x);

        this.settings = BrowserComponents.getInstance().getSearchEngines();

        // Right-to-left languages turn edge swiping off for the lifetime of this controller, since
        // hidden is never recomputed.
        hidden = LocaleUtils.isRtlLanguage(settings.getAppLanguage());
        leftView.setVisibility(isSlideEnabled() ?
                View.VISIBLE : View.GONE);
        rightView.setVisibility(isSlideEnabled() ?
                View.VISIBLE : View.GONE);
        sideWidth = DensityUtils.getScreenWidth(appContext);
        // Must run after leftView and rightView are assigned, because the panels can only be
        // placed off-screen once leftView has a width.
        observeLayout();
    }

    public void observeLayout() {
        leftView.getViewTreeObserver().addOnGlobalLayoutListener((new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so slideRange is measured once; later layout
                // changes do not update it.
                leftView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                slideRange = BottombarScrollController.this.leftView.getWidth();
                // Parks leftView exactly its own width left of the edge and rightView at the
                // screen width, the resting positions that the touch handlers restore on release.
                leftView.setTranslationX(-slideRange);
                rightView.setTranslationX(sideWidth);
            }
        }));
    }


    /**
     * Returns true only for a horizontal move that began within the outer eighth of the screen on
     * a side where the tab can navigate; for example, with sideWidth 1080 the zones are x < 135
     * and x > 945.
     */
    public boolean onBottombarTouch(MotionEvent event) {
        Tab tab = this.host.getCurrentTab();
        if (tab == null) return false;

        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                downX = lastX;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = Math.abs(((int) event.getX()) - lastX);
                int deltaY = Math.abs(((int) event.getY()) - lastY);
                // Compares per-event deltas; an exact tie takes neither branch.
                if (deltaX < deltaY) {
                    // Vertical drags move the bar only if it is already part way, or when
                    // auto-hide is on for a non-blank web page.
                    if (isBottombarShifted()
                            || (!tab.isBlank() && tab.isWebPage() && this.settings.isAutoHideToolbar())) {
                        if (this.settings.isBottomBarEnabled()) {
                            // Uses the signed delta: moving the finger down (positive) pulls the
                            // content toward 0 and the bar back into view.
                            moveContent((int) (event.getY() - lastY));
                        }
                        moveBottombarBy((int) (event.getY() - lastY));
                    }
                } else if (deltaX > deltaY) {
                    if (this.isSlideEnabled()) {
                        if (downX < sideWidth / 8) {
                            handled = tab.canGoBack();
                        } else if (downX > sideWidth - sideWidth / 8) {
                            handled = tab.canGoForward();
                        }
                    }
                }

                lastX = (int) event.getX();
                lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release, a half-moved bar and content snap to their nearer end. Unlike the
                // move case, tab.isWebPage() is not checked here.
                if (isBottombarShifted()
                        || (!tab.isBlank() && this.settings.isAutoHideToolbar())) {
                    if (this.settings.isBottomBarEnabled()) {
                        settleContentOpen();
                    }
                    settleBottombarOpen();
                }
                // Resets tracking and returns both side panels to their resting positions even
                // when no swipe happened.
                lastX = 0;
                lastY = 0;
                downX = 0;
                leftView.setTranslationX(-slideRange);
                rightView.setTranslationX(sideWidth);
                break;
        }

        return handled;
    }

    /**
     * Tracks edge swipes over the content and always returns false, so the event keeps flowing to
     * other handlers; navigation happens on release.
     */
    public boolean onContentTouch(MotionEvent event) {
        Tab tab = this.host.getCurrentTab();
        if (tab == null) return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                downX = (int) event.getX();
                totalDeltaX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = ((int) event.getX() - lastX);
                int deltaY = ((int) event.getY() - lastY);
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    // Only horizontal-dominant moves accumulate, so vertical jitter does not count
                    // toward the swipe.
                    totalDeltaX += deltaX;
                    if (downX < sideWidth / 8) {
                       if(tab.canGoBack()) {
                           if (totalDeltaX >= 0) {
                               // Slides leftView in from -slideRange; for example, slideRange 200
                               // and totalDeltaX 150 give -50, and any total past 200 pins it at
                               // 0.
                               int delta = totalDeltaX - slideRange;
                               ViewCompat.setTranslationX(leftView, delta> 0 ? 0 : delta);
                               leftSwiped = true;
                           }
                       }
                    }else if(downX> sideWidth - sideWidth / 8) {
                        if(tab.canGoForward()) {
                            if(totalDeltaX<=0) {
                                // Mirrors the left case: slideRange 200 and totalDeltaX -50 give
                                // 150, and totals below -200 pin it at 0.
                                int delta = totalDeltaX+slideRange;
                                ViewCompat.setTranslationX(rightView, delta< 0 ? 0 : delta);
                                rightSwiped = true;
                            }
                        }
                    }
                }
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Navigates only when the accumulated drag reaches the full slideRange; for
                // example, 180 of 200 just resets the panels.
                if(leftSwiped && totalDeltaX>=slideRange) {
                    tab.goBack();
                }else if(rightSwiped && totalDeltaX<=-slideRange) {
                    tab.goForward();
                }
                leftSwiped = false;
                rightSwiped = false;
                lastX = 0;
                lastY = 0;
                downX = 0;
                totalDeltaX = 0;
                ViewCompat.setTranslationX(leftView,-slideRange);
                ViewCompat.setTranslationX(rightView,sideWidth);
                break;
        }

        return false;
    }


    public void setListener(BottombarListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the bar back at translation 0 without notifying the listener.
     */
    public void resetBottombar() {
        ViewCompat.setTranslationY(bottombar,0);
    }

    /**
     * Shifts the content up by the full bottombarHeight; the listener hears of it only when
     * auto-hide is on.
     */
    public void hideContent() {
        ViewCompat.setTranslationY(contentView, -bottombarHeight);
        if (listener != null && this.settings.isAutoHideToolbar()) {
            listener.onOffsetChanged(-bottombarHeight);
        }
    }

    public void revealContent() {
        ViewCompat.setTranslationY(contentView, 0f);
        if (listener != null && this.settings.isAutoHideToolbar()) {
            listener.onOffsetChanged(0);
        }
    }

    /**
     * Acts only on content already shifted up, leaving it contentOffset pixels short of its full
     * shift; content at 0 stays put.
     */
    public void clampContent() {
        int translationY = (int) ViewCompat.getTranslationY(contentView);
        if (translationY < 0) {
            ViewCompat.setTranslationY(contentView, -bottombarHeight + contentOffset);
        }
    }

    /**
     * Same check as clampContent, but it returns shifted content to the full -bottombarHeight.
     */
    public void snapContentBack() {
        int translationY = (int) ViewCompat.getTranslationY(contentView);
        if (translationY < 0) {
            ViewCompat.setTranslationY(contentView, -bottombarHeight);
        }
    }

    /**
     * Chooses the onAnimate arguments: a non-blank tab with auto-hide gets (0, 0); without
     * auto-hide it gets (bottombarHeight, bottombarTravel) if the bottom bar is on, else (0,
     * bottombarTravel); blank tabs get (0, bottombarTravel). The listener must be set first, since
     * it is called here without a null check.
     */
    public void onStateChanged(Tab tab) {
        if (tab == null) return;

        boolean autoHide = this.settings.isAutoHideToolbar();
        boolean bottomBar = this.settings.isBottomBarEnabled();
        boolean blank = tab.isBlank();

        if (!blank) {
            if (autoHide) {
                listener.onAnimate(-1, 0, 0);
            } else {
                if (bottomBar) {
                    listener.onAnimate(-1, bottombarHeight, bottombarTravel);
                } else {
                    listener.onAnimate(-1, 0, bottombarTravel);
                }
            }
        } else {
            listener.onAnimate(-1, 0, bottombarTravel);
        }

        // The content is left unshifted only for a non-blank tab with the bottom bar on; otherwise
        // it is shifted up.
        if (bottomBar && !blank) {
            revealContent();
        } else {
            hideContent();
        }
    }

    /**
     * Any non-zero translation, including one left mid-animation, counts as shifted.
     */
    public final boolean isBottombarShifted() {
        int bottombarShift = (int) bottombar.getTranslationY();
        return bottombarShift != 0;
    }

    /**
     * Subtracts delta from the bar's translation and clamps it to [0, bottombarTravel]; for
     * example, travel 150, shift 100 and delta -80 give 180, clamped to 150. Returns false when
     * the bar already sits at the end the delta pushes toward.
     */
    public final boolean moveBottombarBy(int delta) {
        if (delta == 0) return false;

        int bottombarShift = (int) ViewCompat.getTranslationY(bottombar);
        boolean isExpanding = (delta > 0 && bottombarShift > 0);
        boolean isCollapsing = (delta < 0 && bottombarShift < bottombarTravel);
        if (isExpanding || isCollapsing) {
            int finalShift = bottombarShift - delta;
            if (finalShift >= bottombarTravel) {
                finalShift = bottombarTravel;
            } else if (finalShift <= 0) {
                finalShift = 0;
            }
            ViewCompat.setTranslationY(bottombar,finalShift);
            return true;
        }
        return false;
    }

    /**
     * Adds delta to the content translation, clamps it to [-bottombarHeight, 0] and reports the
     * result; for example, height 120, shift -100 and delta 30 give -70. Returns false at the end
     * the delta pushes toward.
     */
    public final boolean moveContent(int delta) {
        if (delta == 0) return false;

        int contentShift = (int) ViewCompat.getTranslationY(contentView);
        boolean isExpanding = (delta > 0 && contentShift < 0);
        boolean isCollapsing = (delta < 0 && contentShift > -bottombarHeight);
        if (isExpanding || isCollapsing) {
            int finalShift = contentShift + delta;
            if (finalShift >= 0) {
                finalShift = 0;
            } else if (finalShift <= -bottombarHeight) {
                finalShift = -bottombarHeight;
            }
            ViewCompat.setTranslationY(contentView,finalShift);
            if (listener != null) {
                listener.onOffsetChanged(finalShift);
            }
            return true;
        }
        return false;
    }

    /**
     * Animates a bar stopped strictly between the ends to the nearer end over 200 ms; for example,
     * travel 150 and offset 80 passes 75, so it goes to 150. A bar at 0 or at full travel is left
     * alone.
     */
    public final void settleBottombarOpen() {
        int offset = (int) ViewCompat.getTranslationY(bottombar);
        if (offset > 0 && offset < bottombarTravel) {
            int target = offset > bottombarTravel / 2 ? bottombarTravel : 0;

            ValueAnimator animator = ValueAnimator.ofInt(offset, target).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    // Applies only the difference from the current translation, with
                    // moveBottombarBy's sign (positive shows the bar), so its clamps still hold.
                    moveBottombarBy((int) ViewCompat.getTranslationY(bottombar) - value);
                }
            });
            animator.start();
        }
    }

    /**
     * Same snapping for the content: with height 120, an offset of -50 is above -60 and animates
     * to 0, while -70 goes to -120.
     */
    public final void settleContentOpen() {
        int offset = (int) ViewCompat.getTranslationY(contentView);
        if (offset > -bottombarHeight && offset < 0) {
            int target = offset > -bottombarHeight / 2 ? 0 : -bottombarHeight;

            ValueAnimator animator = ValueAnimator.ofInt(offset, target).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    // Passes the gap to the animated value, so moveContent lands exactly on it and
                    // notifies the listener each frame.
                    moveContent(value - (int) ViewCompat.getTranslationY(contentView));
                }
            });
            animator.start();
        }
    }

    /**
     * Reports the bottom-bar setting rather than the auto-hide setting.
     */
    public boolean isAutoHideEnabled() {
        return this.settings.isBottomBarEnabled();
    }

    /**
     * Rereads the screen width and reapplies state for the current tab; slideRange is not
     * remeasured.
     */
    public void refreshSideWidth() {
        sideWidth = DensityUtils.getScreenWidth(appContext);
        onStateChanged(host.getCurrentTab());
    }

    /**
     * Requires the slide-back setting and a left-to-right app language.
     */
    public final boolean isSlideEnabled() {
        return this.settings.isSlideBack() && !hidden;
    }
}
