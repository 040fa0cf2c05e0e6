package app.ui.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * A class used to create {@link ObjectAnimator} that changes the translationY property by setting {@code startValue} and {@code endValue}.
 */
public class ViewTranslationAnimator {

    /**
     * Creates an animator that moves the target's translationY from {@code startValue} to {@code endValue}.
     *
     * @param startValue Animation start value
     * @param endValue   Animation final value
     * @param target     Animation target
     * @return the translationY animator for {@code target}
     */
    public static ObjectAnimator createTranslationYAnimator(float startValue, float endValue, View target) {
        // The property name is resolved to the view's translationY setter, so it must match
        // exactly.
        return ObjectAnimator.ofFloat(target, "translationY", startValue, endValue);
    }

    /**
     * Creates a set that plays translationY animators for all given views together.
     *
     * @param startValue       Animation start value
     * @param endValue         Animation final value
     * @param viewsToTranslate Animation targets
     * @return the animator set, empty if no views are given
     */
    public static AnimatorSet createTranslationAnimatorSet(float startValue, float endValue, View[] viewsToTranslate) {
        AnimatorSet animatorSet = new AnimatorSet();

        // An empty array yields an empty set, and a null array throws here.
        if (viewsToTranslate.length == 0)
            return animatorSet;

        // Every later animator is attached with with(), so all views start at the same moment as
        // the first.
        AnimatorSet.Builder animatorBuilder = animatorSet.play(createTranslationYAnimator(startValue, endValue, viewsToTranslate[0]));
        for (int i = 1; i < viewsToTranslate.length; i++) {
            animatorBuilder.with(createTranslationYAnimator(startValue, endValue, viewsToTranslate[i]));
        }

        return animatorSet;
    }
}
