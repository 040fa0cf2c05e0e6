/*
 * Color arithmetic on packed ARGB ints: channel blending, a luminance-based contrast ratio, and
 * HSL-style lightness, which textColorOn and isLight use to pick text colors. Each calculation
 * reads only the red, green and blue channels and ignores alpha.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Color;

public class ColorUtils {
	
	/**
	 * Interpolates each channel separately with MathUtils.lerp; Color.rgb makes the result fully
	 * opaque, whatever the inputs' alpha.
	 */
	public static int blend(int color1, int color2, float ratio) {
		int red = (int) MathUtils.lerp(Color.red(color1), Color.red(color2), ratio);
		int green = (int) MathUtils.lerp(Color.green(color1), Color.green(color2), ratio);
		int blue = (int) MathUtils.lerp(Color.blue(color1), Color.blue(color2), ratio);
		return Color.rgb(red, green , blue);
	}

	public static float contrastAgainstBlack(int color) {
		float r = Color.red(color) / 255f;
		float g = Color.green(color) / 255f;
		float b = Color.blue(color) / 255f;

		// Converts each gamma-encoded sRGB channel to linear light before weighting.
		r = r < 0.03928f ? r / 12.92f : (float)Math.pow(((r + 0.055f) / 1.055f), 2.4f);
		g = g < 0.03928f ? g / 12.92f : (float)Math.pow(((g + 0.055f) / 1.055f), 2.4f);
		b = b < 0.03928f ? b / 12.92f : (float)Math.pow(((b + 0.055f) / 1.055f), 2.4f);

		float l = 0.2126f * r + 0.7152f  * g + 0.0722f * b;
		// Returns 1.05 / (luminance + 0.05), the ratio of full white to this color, so black gives
		// 1.05 / 0.05 = 21 and white gives 1.
		return Math.abs((1.05f) / (l + 0.05f));
	}

	public static float lightness(int color) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		int min = Math.min(r, Math.min(g, b));
		int max = Math.max(r, Math.max(g, b));
		// The integer division truncates before scaling, so white gives 510 / 2 = 255, or 1.0.
		return (min + max) / 2 / 255f;
	}

	public static int textColorOn(int color, boolean preferBlack) {
		// Contrast of at least 3 means a luminance of at most 1.05 / 3 − 0.05 = 0.3.
		if (hasSufficientContrast(color) && !preferBlack) {
			return Color.WHITE;
		}
		// Otherwise the text is the background color mixed toward black at ratio 0.64.
		return blend(color, Color.BLACK, 0.64f);
	}

	public static boolean isLight(int color) {
		// Needs min + max of at least 480, since (min + max) / 2 must reach 240 to exceed 0.94 ×
		// 255.
		return lightness(color) > 0.94f;
	}
	
	public static boolean isColorResource(Resources resources, int resourceId) {
		return true;
	}

	public static boolean hasSufficientContrast(int foreground) {
		return ColorUtils.contrastAgainstBlack(foreground) >= 3f;
	}

}
