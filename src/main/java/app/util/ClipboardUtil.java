/*
 * Copies text to the system clipboard and reads text from it, fetching ClipboardManager from the
 * given Context on every call; a copy can be confirmed with a short toast.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.calnevia.mini.browser.R;

public class ClipboardUtil {

    /**
     * showToast confirms the copy with a short toast.
     */
    public static void copyToClipboard(Context context, String text, boolean showToast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service or null text makes the copy do nothing, and no toast is
        // shown.
        if (clipboard != null && text != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
            if (showToast) {
                ToastUtils.showToast(context, R.string.copy_to_clipboard_success_message, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * The text of the first clip item, or null when the clipboard holds none.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText also turns a non-text item, such as a URI, into text, so a clip that was
        // not copied as plain text can still give a string.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }
}
