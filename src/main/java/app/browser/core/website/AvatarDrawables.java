/*
 * Builds filled oval and rounded-rectangle drawables for site avatars. Each is coloured from a
 * colour string or, when that string is unusable, from a random palette entry. Also returns random
 * palette or gray colour resources read as strings, and checks whether a string parses as a
 * colour.
 */
package app.browser.core.website;

import com.calnevia.mini.browser.R;
import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.Random;

public class AvatarDrawables {

    /**
     * Colour resource ids, not colour values; callers resolve them through ContextCompat.getColor
     * or Context.getString.
     */
    public static final int[] RANDOM_COLORS = new int[] {
            R.color.random_bg_color_1,
            R.color.random_bg_color_2,
            R.color.random_bg_color_3,
            R.color.random_bg_color_4,
            R.color.random_bg_color_5,
            R.color.random_bg_color_6,
            R.color.random_bg_color_7,
            R.color.random_bg_color_8,
            R.color.random_bg_color_9,
            R.color.random_bg_color_10
    };

    /**
     * Shares colour resolution with createRoundRectDrawable; only the shape differs.
     */
    public static Drawable createOvalDrawable(Context context, String avatarColorStr) {
        int avatarColor = parseColorOrRandom(context, avatarColorStr);
        OvalShape ovalShape = new OvalShape();
        ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);
        shapeDrawable.getPaint().setColor(avatarColor);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    public static Drawable createRoundRectDrawable(Context context, String avatarColorStr) {
        int avatarColor = parseColorOrRandom(context, avatarColorStr);
        // Corner radius of 8dp, converted to pixels for the current screen density.
        float radius = DensityUtils.dpToPx(context, 8.0f);
        // Eight values give an x and a y radius for each of the four corners, so every corner is
        // rounded equally.
        float[] roundRect = new float[]{radius, radius,
                radius, radius, radius, radius, radius, radius};
        // Null inset and inner radii make a solid shape with no hole.
        RoundRectShape roundRectShape = new RoundRectShape(roundRect, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(avatarColor);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    // Falls back to a random palette color when the string is empty, invalid or parses to 0.
    public static int parseColorOrRandom(Context context, String avatarColorStr) {
        int avatarColor = 0;
        if (!TextUtils.isEmpty(avatarColorStr)) {
            try {
                // Color.parseColor throws for unknown formats; the exception is printed and
                // avatarColor stays 0.
                avatarColor = Color.parseColor(avatarColorStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (avatarColor == 0) {
            avatarColor = ContextCompat.getColor(context, randomColor());
        }
        return avatarColor;
    }

    public static int randomColor() {
        int[] randomColors = RANDOM_COLORS;
        // Math.random() is in [0, 1), so the product truncates to an index from 0 to length - 1;
        // with 10 entries, 0.57 gives 5.7, which becomes index 5.
        int randomInt = (int) (randomColors.length * Math.random());
        return randomColors[randomInt];
    }

    public static String randomGrayText(Context context) {
        int[] colors = new int[]{
                R.color.random_bg_color_gray_1,
                R.color.random_bg_color_gray_2,
                R.color.random_bg_color_gray_3,
                R.color.random_bg_color_gray_4
        };
        Random random = new Random();
        // Looks the chosen gray resource up as a string rather than resolving it to a colour int.
        String grayText = context.getString(colors[random.nextInt(3)]);
        return grayText;
    }

    public static String randomColorText(Context context) {
        // Picks a palette id the same way as randomColor and returns that resource read as a
        // string rather than as a resolved colour int.
        int randomColorInt = randomColor();
        String randomColorString = context.getString(randomColorInt);
        return randomColorString;
    }

    /**
     * Only checks that Color.parseColor accepts the string; a null or malformed string returns
     * false instead of throwing.
     */
    public static boolean isValidColor(String colorStr) {
        try {
            Color.parseColor(colorStr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
