/*
 * Builds home-screen shortcuts that open a URL, and draws icons for them. requestPinShortcut uses
 * ShortcutManager pinning from API 26 and the launcher INSTALL_SHORTCUT broadcast below that, and
 * swallows any failure. createShortcutIcon either lays an asset bitmap over a colour fill or, when
 * there is no asset, draws the first letter of the name in white on a coloured square.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public class ShortcutUtils {

    public static void requestPinShortcut(Context context, String shortcutId, String shortcutUrl, Bitmap icon) {
        int version = Build.VERSION.SDK_INT;
        try {
            if (version >= 26) {
                ShortcutManager shortcutManager = (ShortcutManager)context.getSystemService(Context.SHORTCUT_SERVICE);
                // If the launcher does not support pinning, nothing happens and the broadcast path
                // is not tried.
                if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                    Intent intent = new Intent();
                    intent.setClassName(context, "com.vs.browser.MainActivity");
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(shortcutUrl);
                    intent.setData(uri);
                    // shortcutId serves both as the shortcut's unique ID and as its visible label.
                    ShortcutInfo dynamicShortcut = new ShortcutInfo.Builder(context, shortcutId)
                            .setIcon(Icon.createWithBitmap(icon))
                            .setShortLabel(shortcutId)
                            .setIntent(intent)
                            .build();
                    // A null callback means the app gets no notice when the user accepts the pin.
                    shortcutManager.requestPinShortcut(dynamicShortcut, null);
                }
            } else {
                Intent shortcut = new Intent("android.intent.action.MAIN");
                shortcut.setAction(IntentLauncher.openUrlAction);
                Uri uri = Uri.parse(shortcutUrl);
                shortcut.setData(uri);

                Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                // The "duplicate" extra set to false asks the launcher not to add a second copy of
                // the same shortcut.
                intent.putExtra("duplicate", false);
                intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutId);
                intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
                context.sendBroadcast(intent);
            }
        } catch (Exception ignored) {
        }
    }

    public static Bitmap createShortcutIcon(Context context, String fromColor, String icon, String name) {
        Bitmap source = null;
        try {
            int iconColor;
            // Color.parseColor expects a form such as "#RRGGBB" and throws otherwise; the catch
            // prints the error and the method returns null.
            iconColor = Color.parseColor(fromColor);

            if (!TextUtils.isEmpty(icon)) {
                source = AssetLoader.loadBitmapFromAsset(context, icon);
            }

            if (source != null) {
                Paint paint = new Paint();
                paint.setColor(iconColor);
                // The new bitmap matches the source's size and config, and the colour fill shows
                // through any transparent pixels of the asset.
                Bitmap resultBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
                Canvas canvas = new Canvas(resultBitmap);
                canvas.drawRect(0, 0, source.getWidth(), source.getHeight(), paint);
                canvas.drawBitmap(source, 0, 0, paint);

                return resultBitmap;
            } else {
                // The fallback icon is a 40 dp square; RGB_565 has no alpha channel, so the fill
                // is opaque.
                int iconSize = DensityUtils.dpToPx(context, 40.0f);
                Bitmap bmcanvas = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.RGB_565);
                bmcanvas.eraseColor(iconColor);

                RectF rect = new RectF();
                rect.top = 0;
                rect.right = rect.bottom = iconSize;

                Canvas canvas = new Canvas(bmcanvas);
                Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                int padding = 3;

                paint2.setStrokeWidth(padding);
                // The text size is three quarters of the side, for example 90 px on a 120 px icon.
                paint2.setTextSize((iconSize * 3) / 4);
                paint2.setColor(Color.WHITE);
                paint2.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetricsInt fm = paint2.getFontMetricsInt();
                // This centres the glyph box vertically, then lifts it by the 3 px padding. For
                // example, with a 120 px rect, fm.top -95 and fm.bottom 25: (120 + 0 - 25 + 95) /
                // 2 - 3 = 92.
                int commonY = (int)((rect.bottom + rect.top - fm.bottom - fm.top)/2.0f - padding);
                // name must be non-null and non-empty; otherwise charAt throws and, like any other
                // failure here, the method returns null.
                canvas.drawText("" + name.charAt(0), rect.centerX(), commonY, paint2);

                return bmcanvas;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (source != null) {
                // The asset bitmap is recycled whether drawing succeeded or failed; the returned
                // bitmap is a separate one drawn from it.
                source.recycle();
            }
        }
        return null;
    }
}
