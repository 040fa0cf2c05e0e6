/*
 * Converts a caption style into fixed appearance values. Each color or edge type that counts as
 * unset is recorded in its has-flag and replaced by a default. The window color only sets
 * hasWindowColor and is not stored. The typeface is passed through unchanged.
 */
package app.ui.util;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Build;
import android.view.accessibility.CaptioningManager;

/**
 * Valid wrapper for {@link CaptioningManager.CaptionStyle}
 */
public final class CaptionAppearance {

    /**
     * As ARGB ints, -1 is opaque white and -16777216 (0xFF000000) is opaque black; window color
     * 255 counts as set under hasColor.
     */
    public static final CaptionAppearance DEFAULT = new CaptionAppearance(-1, -16777216, 0, -16777216, 255,null);

    public final int foregroundColor;
    public final int backgroundColor;
    public final int edgeType;
    public final int edgeColor;
    /**
     * Not final, so it can be reassigned after construction; it may be null, as in DEFAULT.
     */
    public Typeface typeface;

    public final boolean hasForegroundColor;
    public final boolean hasBackgroundColor;
    public final boolean hasEdgeType;
    public final boolean hasEdgeColor;
    public final boolean hasWindowColor;

    /**
     * Constructs a caption appearance, replacing unset values with defaults.
     */
    public CaptionAppearance(int foregroundColor, int backgroundColor, int edgeType, int edgeColor, int windowColor, Typeface typeface) {
        this.hasForegroundColor = hasColor(foregroundColor);
        this.hasBackgroundColor = hasColor(backgroundColor);
        // Only -1 marks the edge type as unset; any other value is kept as given.
        this.hasEdgeType       = edgeType != -1;
        this.hasEdgeColor      = hasColor(edgeColor);
        this.hasWindowColor    = hasColor(windowColor);

        // The flags must be computed first because each default is chosen from them.
        this.foregroundColor = !hasForegroundColor ? -1 : foregroundColor;
        this.backgroundColor = !hasBackgroundColor ? -16777216 : backgroundColor;
        this.edgeType        = !hasEdgeType ? 0 : edgeType;
        this.edgeColor       = !hasEdgeColor ? -16777216 : edgeColor;
        this.typeface        = typeface;

    }

    @SuppressLint("NewApi")
    public CaptionAppearance(CaptioningManager.CaptionStyle style){
        this(
            style.foregroundColor,
            style.backgroundColor,
            style.edgeType,
            style.edgeColor,
            Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 255 : style.windowColor,
            style.getTypeface()
        );
    }

    // A color counts as set when its alpha is non-zero or its middle bytes are zero.
    public static boolean hasColor(int color) {
        // For example, 0x00FF0000 has zero alpha and non-zero middle bytes, so it is unset;
        // 0x000000FF is set because its middle bytes are zero.
        return color >>> 24 != 0 || (color & 0xFFFF00) == 0;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean hasBackgroundColor() {
        return hasBackgroundColor;
    }

    public boolean hasEdgeColor() {
        return hasEdgeColor;
    }

    public boolean hasForegroundColor() {
        return hasForegroundColor;
    }

    public boolean hasEdgeType() {
        return hasEdgeType;
    }
}
