/*
 * Turns a byte count into a localized size string. toFormattedSize scales the count into a unit
 * and picks the number of decimals from the magnitude and the flags. formatFileSizeWithFlags then
 * joins number and unit through a string resource and wraps the result for right-to-left locales.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.view.View;

import app.res3.StringResources;

import java.util.Locale;

public class FileSizeFormatter {

	/**
	 * Bit flags for toFormattedSize; only FORMAT_KB_INTEGERS changes the decimals chosen.
	 */
	public static final int FORMAT_KB_INTEGERS = 1;
	public static final int FORMAT_KB = 2;
	/**
	 * Sets neither bit tested in toFormattedSize, so callers passing it get the two-decimal
	 * formats.
	 */
	public static final int NO_TRIM = 4;

	public static String bidiWrap(Context context, String source) {
		String formatted = source;
		int dir = TextUtils.getLayoutDirectionFromLocale(getLocale(context));
		if (dir == View.LAYOUT_DIRECTION_RTL) {
			// Wraps the text in Unicode directional marks so the number and unit keep their order
			// inside right-to-left text.
			formatted = BidiFormatter.getInstance(true).unicodeWrap(source);
		}
		return formatted;
	}

	public static FormattedSize toFormattedSize(Resources res, long bytes, int flags) {
		// Thresholds are checked on the magnitude, and the sign is put back just before
		// formatting.
		boolean isNegative = bytes < 0;
		float result = isNegative ? -bytes : bytes;
		int suffix = StringResources.byteShort;
		long mult = 1;
		// A unit steps up once the value passes 900, not 1024. For example, 950 bytes becomes 950
		// / 1024 ≈ 0.93 KB.
		if (result > 900) {
			suffix = StringResources.kilobyteShort;
			mult = 1024;
			result = result / 1024;
		}
		if (result > 900) {
			suffix = StringResources.megabyteShort;
			mult *= 1024;
			result = result / 1024;
		}
		if (result > 900) {
			suffix = StringResources.gigabyteShort;
			mult *= 1024;
			result = result / 1024;
		}
		if (result > 900) {
			suffix = StringResources.terabyteShort;
			mult *= 1024;
			result = result / 1024;
		}
		if (result > 900) {
			suffix = StringResources.petabyteShort;
			mult *= 1024;
			result = result / 1024;
		}
		long roundFactor = 100;
		String roundFormat = "%.0f";
		// Plain bytes and values of 100 or more are shown with no decimals.
		if (mult == 1 || (result >= 100)) {
			roundFactor = 1;
		} else if (result < 1) {
			roundFormat = "%.2f";
		} else if (result < 10) {
            // For example, 5,000,000 bytes ÷ 1024 ÷ 1024 ≈ 4.77 MB. That shows as "4.8" with
            // FORMAT_KB_INTEGERS and as "4.77" without it.
            if ((flags & FORMAT_KB_INTEGERS) != 0) {
                roundFactor = 10;
                roundFormat = "%.1f";
            } else {
                roundFormat = "%.2f";
            }
        } else {
            if ((flags & FORMAT_KB_INTEGERS) != 0) {
                roundFactor = 1;
            } else {
                roundFormat = "%.2f";
            }
        }
        if (isNegative) {
        	result = -result;
        }
        float value = result;
        // String.format without a locale uses the default locale's decimal separator.
        String size = String.format(roundFormat, value);
        long bytesTrimmed = 0;
        if ((flags & FORMAT_KB) != 0) {
        	bytesTrimmed = Math.round(result * roundFactor) * mult / roundFactor;
    	}
        String unit = res.getString(suffix);
        return new FormattedSize(size, unit, bytesTrimmed);
	}
	
	public static String formatFileSize(Context context, long bytes) {
		return formatFileSizeWithFlags(context, bytes, NO_TRIM);
	}

	public static String formatFileSizeWithFlags(Context context, long bytes, int flags) {
		// A null context yields an empty string instead of throwing.
		if (context == null) {
			return "";
		}
		FormattedSize formattedSize = toFormattedSize(context.getResources(), bytes, flags);
		String text = context.getString(StringResources.fileSizeSuffix, formattedSize.value, formattedSize.unit);
		text = bidiWrap(context, text);
		return text;
	}

	public static Locale getLocale(Context context) {
		// API 24 and later read the first entry of the configuration's locale list; older versions
		// fall back to the JVM default locale.
		if (Build.VERSION.SDK_INT >= 24) {
			return context.getResources().getConfiguration().getLocales().get(0);
		}
		return Locale.getDefault();
	}

	public static class FormattedSize {
		public final String unit;
		public final String value;

		public FormattedSize(String value, String unit, long roundedBytes) {
			this.value = value;
			this.unit = unit;
		}
	}

}
