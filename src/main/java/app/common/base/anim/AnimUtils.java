package app.common.base.anim;

import android.animation.TimeInterpolator;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class AnimUtils {

    /**
     * Material's curve for elements entering the screen: fast start, gentle stop.
     */
    public static final TimeInterpolator enterInterpolator = new LinearOutSlowInInterpolator();
}
